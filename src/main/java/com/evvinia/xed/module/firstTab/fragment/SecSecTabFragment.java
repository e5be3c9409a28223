/*
 * Requests the same product page as the first tab's fragment and shows it in a list, with no
 * handler for item taps. initData reads the stored token and starts requestGetProductList. The
 * callback parses records in initProductListData, which then calls showProductList to bind them.
 * Each record gets only the loan amounts, rates, label and product name.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.adapter.SecProductAdapter;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoSub;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.yk.faceapplication.MyApplication;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SecSecTabFragment extends BaseFragment{

    private ListView mSecProductLv;
    private SecProductAdapter secProductAdapter;
    /**
     * Rebuilt on each successful parse and handed to a new adapter.
     */
    private ArrayList<ProductListDaoRec> listProductListData;
    private MyApplication myApplication;
    private XtdcPreferencesManage preferencesManage;

    @Override
    protected int setLayoutView() {
        return R.layout.xed_sec_tab_act;
    }

    @Override
    protected void initView(View view) {
        mSecProductLv=view.findViewById(R.id.xed_sec_product_info_lv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        myApplication = (MyApplication) getActivity().getApplicationContext();
        preferencesManage = new XtdcPreferencesManage(getActivity());
        requestGetProductList();
    }

    /**
     * Sends the same parameters as the first tab's fragment: mark "XED", page 1, size 3, ascending
     * by sortLevel.
     */
    private void requestGetProductList(){
        String token = preferencesManage.getUserToken();
        ProductListDaoSub productListDaoSub = new ProductListDaoSub();
        productListDaoSub.setMark("XED");
        productListDaoSub.setOrder("ASC");
        productListDaoSub.setPage(1);
        productListDaoSub.setPageSize(3);
        productListDaoSub.setSortField("sortLevel");
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).getProductList("app",token,productListDaoSub);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is decoded with the platform default charset.
                    String productListInfo = new String(response.body().bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(productListInfo);
                        // Only the code "000000" leads to parsing; any other code leaves the list
                        // as it was, with no message.
                        if (jsonObject.getString("code").equals("000000")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");
                            initProductListData(jsonArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The msg field of the error body is toasted; a non-JSON body or a missing msg
                    // only prints a stack trace.
                    String errorStr = response.errorBody().string();
                    try {
                        errorStr = new JSONObject(errorStr).getString("msg");
                        Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    private void initProductListData(JSONArray jsonArray) {
        // Starts empty on every parse, so results replace the earlier ones.
        listProductListData = new ArrayList<>();

        if (jsonArray != null) {
            // A record that throws is skipped while the rest are kept; for example, five records
            // with one lacking loanLabel give a list of four.
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductListDaoRec productListDaoRec = new ProductListDaoRec();
                try {
                    productListDaoRec.setMaxLoanAmt(jsonArray.getJSONObject(i).getString("maxLoanAmt"));
                    productListDaoRec.setMaxLoanRate(jsonArray.getJSONObject(i).getString("maxLoanRate"));
                    productListDaoRec.setMinLoanAmt(jsonArray.getJSONObject(i).getString("minLoanAmt"));
                    productListDaoRec.setMinLoanRate(jsonArray.getJSONObject(i).getString("minLoanRate"));
                    productListDaoRec.setLoanLabel(jsonArray.getJSONObject(i).getString("loanLabel"));
                    productListDaoRec.setProductName(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productName"));
                    // loanShowId, productId, isShow and loanRateType are not set here, unlike in
                    // the first tab's parser.
                    listProductListData.add(productListDaoRec);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even for a null array, which binds an empty list.
        showProductList();
    }

    //展示产品列表
    private void showProductList() {
        secProductAdapter = new SecProductAdapter(getActivity(), listProductListData);
        // No item-click listener is set, so tapping a row does nothing.
        mSecProductLv.setAdapter(secProductAdapter);
    }
}
