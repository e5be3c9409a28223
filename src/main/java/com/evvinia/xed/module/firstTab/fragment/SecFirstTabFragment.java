/*
 * Fetches one page of products from the server and shows them in a list whose items open a product
 * detail screen. initData reads the stored token and calls requestGetProductList. The asynchronous
 * callback parses the JSON reply in initProductListData, which then calls showProductList to bind
 * a new adapter and item-click handler. The adapter and the click handler share
 * listProductListData, read by position. Server errors are shown as a toast, while read or parse
 * errors are only logged and leave the list as it was.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.ProductDetailActivity;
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

public class SecFirstTabFragment extends BaseFragment{
    private ListView mSecProductLv;
    private SecProductAdapter secProductAdapter;
    /**
     * Replaced on each successful parse; the adapter and the item-click handler both index into
     * this same list.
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
        // The fetch is started from initData, so each run of initData issues a new request.
        requestGetProductList();
    }

    //获取产品列表
    private void requestGetProductList(){
        // The stored token is passed to getProductList along with the fixed "app" argument.
        String token = preferencesManage.getUserToken();
        ProductListDaoSub productListDaoSub = new ProductListDaoSub();
        // Asks for page 1 with page size 3, sorted ascending by sortLevel and marked "XED", so at
        // most one page of three products is requested.
        productListDaoSub.setMark("XED");
        productListDaoSub.setOrder("ASC");
        productListDaoSub.setPage(1);
        productListDaoSub.setPageSize(3);
        productListDaoSub.setSortField("sortLevel");
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).getProductList("app",token,productListDaoSub);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An answer that comes after the fragment has left its activity has nowhere to show.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // new String(byte[]) decodes the body with the platform default charset.
                    String productListInfo = new String(response.body().bytes());
                    try {
                        JSONObject jsonObject = new JSONObject(productListInfo);
                        // Records are read only when code equals "000000"; any other code returns
                        // silently, leaving the list unchanged. A missing code or data field
                        // throws JSONException, which is caught below.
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
                if (getActivity() == null) {
                    return;
                }
                try {
                    // The error body is read as text and its msg field is toasted; if it is not
                    // JSON or has no msg, only a stack trace is printed.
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

    //请求返回json数据封装
    private void initProductListData(JSONArray jsonArray) {
        // A fresh list each time, so earlier results are dropped rather than appended to.
        listProductListData = new ArrayList<>();

        // A null array still reaches showProductList, which binds an empty list.
        if (jsonArray != null) {
            // Each record is parsed on its own: with three records where the second lacks
            // loanShowId, the second one throws and is skipped, so the list holds the first and
            // third at positions 0 and 1.
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductListDaoRec productListDaoRec = new ProductListDaoRec();
                try {
                    productListDaoRec.setMaxLoanAmt(jsonArray.getJSONObject(i).getString("maxLoanAmt"));
                    productListDaoRec.setMaxLoanRate(jsonArray.getJSONObject(i).getString("maxLoanRate"));
                    productListDaoRec.setMinLoanAmt(jsonArray.getJSONObject(i).getString("minLoanAmt"));
                    productListDaoRec.setMinLoanRate(jsonArray.getJSONObject(i).getString("minLoanRate"));
                    productListDaoRec.setLoanLabel(jsonArray.getJSONObject(i).getString("loanLabel"));
                    // productName, productId and isShow come from the nested baseProduct object;
                    // the other fields come from the record itself.
                    productListDaoRec.setProductName(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productName"));
                    productListDaoRec.setLoanShowId(jsonArray.getJSONObject(i).getString("loanShowId"));
                    productListDaoRec.setProductId(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productId"));
                    productListDaoRec.setIsShow(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("isShow"));
                    productListDaoRec.setLoanRateType(jsonArray.getJSONObject(i).getString("loanRateType"));
                    // Added only after every setter succeeds, so a record that is only partly
                    // filled never enters the list.
                    listProductListData.add(productListDaoRec);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        showProductList();
    }

    //展示产品列表
    private void showProductList() {
        // A new adapter is built on each parse instead of updating the old one.
        secProductAdapter = new SecProductAdapter(getActivity(), listProductListData);
        mSecProductLv.setAdapter(secProductAdapter);
        mSecProductLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent mIntent=new Intent();
                mIntent.setClass(getActivity(), ProductDetailActivity.class);
                // Position indexes listProductListData, the same list the adapter was given, so
                // the extras match the tapped row.
                mIntent.putExtra("loanShowId",listProductListData.get(position).getLoanShowId());
                mIntent.putExtra("productId",listProductListData.get(position).getProductId());
                mIntent.putExtra("isShow",listProductListData.get(position).getIsShow());
                startActivity(mIntent);
            }
        });
    }
}
