/*
 * Shows an advertisement banner above a paged, pull-to-refresh product list whose two tabs choose
 * the product type mark sent to the server ("XED" or "YEDC"). Whenever the fragment resumes
 * visible or is shown again, it resets paging and the tab style to the first tab and calls
 * requestAdvertise, which starts the banner request and then, without waiting, the first product
 * page. Each successful product answer appends to listProductListData and rebuilds the list
 * adapter over it. Every reset swaps in a new list object, and an identity check drops answers
 * that arrive for an older list. Banners and products that are shown, and clicks on them by a
 * logged-in user, are reported through commonRequest.createStat; a click while logged out opens
 * the login screen instead.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.evvinia.xed.module.firstTab.activity.ProductDetailActivity;
import com.evvinia.xed.module.firstTab.adapter.SecProductAdapter;
import com.evvinia.xed.module.firstTab.dataModel.AdvertiseDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoSub;
import com.evvinia.xed.module.userinfo.activity.ThirdWebViewActivity;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.CommonRequest;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.stx.xhb.xbanner.XBanner;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.activity.LoginActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 第二个Tab首页Fragment
 *
 */

public class SecondFragment extends BaseFragment implements View.OnClickListener {

    private XBanner mSecAdvertiseBanner;//轮播广告
    private static final int[] pics = {
            R.drawable.xed_onlineretailers_banner_1,
            R.drawable.xed_onlineretailers_banner_2,
            R.drawable.xed_onlineretailers_banner_3,
    };//轮播广告图片

    /**
     * Pull-to-refresh wrapper around the product ListView; its header row occupies list position
     * 0.
     */
    private PullToRefreshListView mSecProductLv;//推荐产品列表

    private RelativeLayout mSecTab1Rl;//推荐列表tab1
    private RelativeLayout mSecTab2Rl;//推荐列表tab2

    private TextView mSecTab1Tv;//tab文字1
    private TextView mSecTab2Tv;//tab文字2
    private View mSecTab1View;//tab下划线1
    private View mSecTab2View;//tab下划线2

    /**
     * Last product page requested. Resets set it to 1, a pull-up raises it by one before its
     * check, and a failed page load sets it back by one.
     */
    private int page = 1;//请求页数
    private int pageSize = 5;//每页显示多少条数据
    /**
     * Page count from the server's "data.totalPage", refreshed on each successful page. While it
     * is 0, before the first answer, any pull-up finds page greater than totalPage and loads
     * nothing.
     */
    private int totalPage = 0;//一共查询多少页

    private MyApplication myApplication;

    /**
     * Parallel to the banner's image URL list, so a banner position indexes straight into it.
     */
    private ArrayList<AdvertiseDaoRec> listAdvertiseData;
    private ArrayList<ArrayList<ProductListDaoRec>> listProductListAllData;
    /**
     * Rows shown by the adapter. Resets replace this object rather than clearing it, because
     * pending answers compare against the object itself.
     */
    private ArrayList<ProductListDaoRec> listProductListData;

    private XtdcPreferencesManage preferencesManage;
    private CommonRequest commonRequest;
    private SecProductAdapter secProductAdapter;

    private int totalCount = 0;

    /**
     * Mark sent with every product request: "XED" for the first tab, "YEDC" for the second.
     */
    private String proType = "XED";

    @Override
    protected int setLayoutView() {
        return R.layout.xed_second_tab;
    }

    /**
     * Binds the views. Both tab containers route their clicks to this fragment's onClick.
     */
    @Override
    protected void initView(View view) {
        mSecAdvertiseBanner = (XBanner) view.findViewById(R.id.xed_sec_tab_banner);
        mSecTab1Rl = (RelativeLayout)view.findViewById(R.id.xed_sec_tab1);
        mSecTab1Rl.setOnClickListener(this);
        mSecTab2Rl = (RelativeLayout)view.findViewById(R.id.xed_sec_tab2);
        mSecTab2Rl.setOnClickListener(this);
        mSecTab1Tv = (TextView)view.findViewById(R.id.xed_sec_tab1_tv);
        mSecTab2Tv = (TextView)view.findViewById(R.id.xed_sec_tab2_tv);
        mSecTab1View = view.findViewById(R.id.xed_sec_tab1_view);
        mSecTab2View = view.findViewById(R.id.xed_sec_tab2_view);
        mSecProductLv = (PullToRefreshListView)view.findViewById(R.id.xed_sec_product_info_lv);
    }

    /**
     * Creates the helpers and a starting empty list, and styles the first tab as selected. No
     * request is made here; loading starts from onResume or onHiddenChanged.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cast to the app's Application subclass, which the click handlers ask for the login
        // state.
        myApplication = (MyApplication) getActivity().getApplicationContext();
        preferencesManage = new XtdcPreferencesManage(getActivity());
        commonRequest = new CommonRequest(getActivity());
        listProductListData = new ArrayList<ProductListDaoRec>();

        //默认选中tab1
        resetTabStyle();
        mSecTab1View.setVisibility(View.VISIBLE);
        changeTabTxtColors(mSecTab1Tv,R.color.xed_txt_color8);

    }

    /**
     * Reloads only when the fragment is visible. A fragment hidden through a transaction reloads
     * from onHiddenChanged when it is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            // A new list object makes any product answer still pending for the old one be ignored.
            listProductListData = new ArrayList<ProductListDaoRec>();
            page = 1;
            totalPage = 0;
            //默认选中tab1
            resetTabStyle();
            mSecTab1View.setVisibility(View.VISIBLE);
            changeTabTxtColors(mSecTab1Tv,R.color.xed_txt_color8);
            // The tab style is reset to the first tab, so the mark goes back with it.
            proType = "XED";
            requestAdvertise();
        }
    }

    /**
     * Repeats the onResume reset each time the fragment goes from hidden to shown, reloading both
     * the banner and the first product page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            listProductListData = new ArrayList<ProductListDaoRec>();
            page = 1;
            totalPage = 0;
            //默认选中tab1
            resetTabStyle();
            mSecTab1View.setVisibility(View.VISIBLE);
            changeTabTxtColors(mSecTab1Tv,R.color.xed_txt_color8);
            proType = "XED";
            requestAdvertise();
        }
    }

    /*****************轮播图片接口调用******************/
    private void requestAdvertise(){
        // The token goes with both the banner and product requests, and "secondTop" selects which
        // banner group the server returns.
        String token = preferencesManage.getUserToken();
        String advGroup = "secondTop";
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class)
                .getAdvertise("app",token,advGroup);

        requestCall.enqueue(new RequestCallBack<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An answer that comes after the fragment has left its activity has nowhere to show.
                if (getActivity() == null) {
                    return;
                }
                String advertiseInfo = null;
                try {
                    // A successful body is read fully and decoded with the platform default
                    // charset; a read failure is only logged and the banner stays as it was.
                    advertiseInfo = new String(response.body().bytes());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(advertiseInfo);
                        // Code "000000" marks success, with the banners under data.records; any
                        // other code shows the server's "msg" as a toast.
                        if (jsonObject.getString("code").equals("000000")) {//查询成功
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");
                            initAdvertiseBanner(jsonArray);
                        } else {
                            Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                    // The error body is expected to be JSON with a "msg" field; if it is not, the
                    // parse error is logged and no toast appears.
                    String errorStr = response.errorBody().string();
                    try {
                        JSONObject jsonObject = new JSONObject(errorStr);
                        errorStr = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The product list doesn't wait on the banner's answer.
        requestGetProductList(proType,1);
    }

    /**
     * Turns each record into one image URL and one AdvertiseDaoRec. A record missing any field
     * throws before either add, so it is skipped whole and the two lists stay aligned by index. A
     * null array gives an empty banner.
     */
    private void initAdvertiseBanner(JSONArray jsonArray){
        List<String> mImagesUrlList = new ArrayList<>();
        listAdvertiseData = new ArrayList<AdvertiseDaoRec>();
        if(jsonArray != null){
            for (int i = 0;i<jsonArray.length();i++){
                try {
                    AdvertiseDaoRec advertiseDaoRec = new AdvertiseDaoRec();
                    advertiseDaoRec.setAdvImageId(jsonArray.getJSONObject(i).getString("advImageId"));
                    advertiseDaoRec.setAdvName(jsonArray.getJSONObject(i).getString("advName"));
                    advertiseDaoRec.setAdvUrl(jsonArray.getJSONObject(i).getString("advUrl"));
                    advertiseDaoRec.setId(jsonArray.getJSONObject(i).getString("id"));
                    advertiseDaoRec.setTypeCode(jsonArray.getJSONObject(i).getInt("typeCode"));
                    // The image is loaded from the advImageId value, which is used as the URL.
                    mImagesUrlList.add(jsonArray.getJSONObject(i).getString("advImageId"));
                    listAdvertiseData.add(advertiseDaoRec);
                    // Impression report: "1" as the first argument here versus "2" for a click,
                    // and "1" as the third for banners versus "2" for products.
                    commonRequest.createStat("1",advertiseDaoRec.getId(),"1","");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The second argument, tip texts, is not supplied.
        mSecAdvertiseBanner.setData(mImagesUrlList, null);//第二个参数为提示文字资源集合
        mSecAdvertiseBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Reads the URL list this call built, so a later rebuild does not affect a banner
                // already set up with its own adapter.
                Glide.with(getActivity()).load(mImagesUrlList.get(position)).into((ImageView) view);
            }
        });
        // Logged-out clicks only open login and send no report. Logged-in clicks are reported,
        // then routed by typeCode: 1 restarts the main screen on its second tab, 2 opens product
        // detail, 4 a fixed web page, 5 the banner's own link. Any other code does nothing.
        mSecAdvertiseBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                if (!myApplication.getIsLogin()) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                }else {
                    commonRequest.createStat("2",listAdvertiseData.get(position).getId(),"1","");
                    switch (listAdvertiseData.get(position).getTypeCode()){
                        case 1://跳转主页第二个tab
                            Intent secIntent = new Intent();
                            secIntent.setClass(getActivity(), MainXedActivity.class);
                            secIntent.putExtra("tabSelect",R.id.xed_main_tab2);
                            startActivity(secIntent);
                            // The hosting activity is finished after the new main screen starts,
                            // so it is replaced rather than stacked, and the transition set right
                            // after finishing gives the slide animation.
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.in_from_right,
                                    R.anim.out_from_left);
                            break;
                        case 2://跳转产品详情
                            Intent willIntent = new Intent();
                            willIntent.setClass(getActivity(), ProductDetailActivity.class);
                            // For this type, advUrl carries the product id rather than a link.
                            willIntent.putExtra("productId",listAdvertiseData.get(position).getAdvUrl());
                            startActivity(willIntent);
                            break;
                        case 4://打开固定的第三方页面
                            Intent foIntent = new Intent();
                            foIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                            foIntent.putExtra("url","http://shop.example/wap/thirdapp.html?thirdapp=THIRDAPP_ID_PLACEHOLDER");
                            startActivity(foIntent);
                            break;
                        case 5://打开广告链接
                            Intent fiIntent = new Intent();
                            fiIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                            fiIntent.putExtra("url",listAdvertiseData.get(position).getAdvUrl());
                            startActivity(fiIntent);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab resets paging and the list the way onResume does but reloads only products, not
        // the banner. Clicking the tab already selected reloads it too.
        switch (v.getId()) {
            case R.id.xed_sec_tab1://tab1
                listProductListData = new ArrayList<ProductListDaoRec>();
                page = 1;
                totalPage = 0;
                resetTabStyle();
                mSecTab1View.setVisibility(View.VISIBLE);
                changeTabTxtColors(mSecTab1Tv,R.color.xed_txt_color8);
                proType = "XED";
                requestGetProductList(proType,1);
                break;
            case R.id.xed_sec_tab2://tab2
                listProductListData = new ArrayList<ProductListDaoRec>();
                page = 1;
                totalPage = 0;
                resetTabStyle();
                mSecTab2View.setVisibility(View.VISIBLE);
                changeTabTxtColors(mSecTab2Tv,R.color.xed_txt_color8);
                // Switching to the second tab changes the mark, so the following requests and
                // pull-ups all ask for the other product type.
                proType = "YEDC";
                requestGetProductList(proType,1);
                break;
            default:
                break;
        }

    }

    /**
     * The parameter page shadows the field; callers keep the field in step themselves, and the
     * answer sets it back when that page fails to load.
     */
    private void requestGetProductList(String productType,final int page){
        // A tab switch, refresh or re-show makes a new list: an answer to a request made for an
        // earlier list is dropped.
        final ArrayList<ProductListDaoRec> requestList = listProductListData;
        String token = preferencesManage.getUserToken();
        // Request body: the mark selects the product type, rows are sorted ascending by
        // "sortLevel" with status "Y", and pageSize of 5 sets rows per page.
        ProductListDaoSub productListDaoSub = new ProductListDaoSub();
        productListDaoSub.setMark(productType);
        productListDaoSub.setOrder("ASC");
        productListDaoSub.setPage(page);
        productListDaoSub.setPageSize(pageSize);
        productListDaoSub.setSortField("sortLevel");
        productListDaoSub.setStatusCd("Y");
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class)
                .getProductList("app", token,productListDaoSub);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {

            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The test is object identity, not equals: an old empty list and a new empty list
                // would compare equal and let a stale answer through.
                if (getActivity() == null || requestList != listProductListData) {
                    return;
                }
                String productListInfo = null;
                try {
                    productListInfo = new String(response.body().bytes());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(productListInfo);
                        // Unlike the banner call, a non-"000000" code here shows no message, and
                        // totalPage keeps its previous value; the page that did not load is asked
                        // for again by the next pull-up.
                        if (jsonObject.getString("code").equals("000000")) {//查询成功
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");
                            // Updated before the rows are appended, so the next pull-up checks
                            // against the latest page count.
                            totalPage = jsonObject.getJSONObject("data").getInt("totalPage");
                            // Appends to the same list earlier pages filled; only the resets start
                            // a new one.
                            initProductListData(jsonArray);
                        } else {
                            SecondFragment.this.page = page - 1;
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
                if (getActivity() == null || requestList != listProductListData) {
                    return;
                }
                // The rollback comes before the error body is read, so it happens even if that
                // body cannot be read or parsed. Example: a failed page 3 sets the field to 2, and
                // the next pull-up asks for 3 again.
                SecondFragment.this.page = page - 1;
                try {
                    String errorStr = response.errorBody().string();
                    try {
                        JSONObject jsonObject = new JSONObject(errorStr);
                        errorStr = jsonObject.getString("msg");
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

    /**
     * The request is asynchronous, so the adapter notification here sees only rows already
     * present. New rows appear when the answer reaches showProductList, which builds a new
     * adapter. The refresh indicator closes after 2000 ms whether or not the answer has arrived.
     */
    private void getRecordMoreData(int page){
        requestGetProductList(proType, page);
        //更新adapter
        secProductAdapter.notifyDataSetChanged();
        //回调刷新结束
        mSecProductLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                //刷新完毕
                mSecProductLv.onRefreshComplete();
            }
        }, 2000);
    }

    /**
     * A record missing a required field, including the nested "baseProduct" fields, throws before
     * it is added and is skipped, while later records are still read. The list is redrawn even
     * when the array is null or empty.
     */
    private void initProductListData(JSONArray jsonArray){
        if(jsonArray != null){
            for (int i = 0;i<jsonArray.length();i++){
                ProductListDaoRec productListDaoRec = new ProductListDaoRec();
                try {
                    productListDaoRec.setMaxLoanAmt(jsonArray.getJSONObject(i).getString("maxLoanAmt"));
                    // isNull is true for an absent key or a JSON null; in either case the rate is
                    // left unset.
                    if(!jsonArray.getJSONObject(i).isNull("maxLoanRate")){
                        productListDaoRec.setMaxLoanRate(jsonArray.getJSONObject(i).getString("maxLoanRate"));
                    }
                    if(!jsonArray.getJSONObject(i).isNull("minLoanRate")){
                        productListDaoRec.setMinLoanRate(jsonArray.getJSONObject(i).getString("minLoanRate"));
                    }
                    productListDaoRec.setMinLoanAmt(jsonArray.getJSONObject(i).getString("minLoanAmt"));
                    productListDaoRec.setLoanLabel(jsonArray.getJSONObject(i).getString("loanLabel"));
                    productListDaoRec.setProductName(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productName"));
                    productListDaoRec.setProductId(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productId"));
                    productListDaoRec.setIsShow(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("isShow"));
                    productListDaoRec.setIsAuth(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("isAuth"));
                    productListDaoRec.setOrgId(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("orgId"));
                    productListDaoRec.setLoanRateType(jsonArray.getJSONObject(i).getString("loanRateType"));
                    productListDaoRec.setLoanApplyUrl(jsonArray.getJSONObject(i).getString("loanApplyUrl"));
                    listProductListData.add(productListDaoRec);
                    // Product impression report, carrying the product's org id as the last
                    // argument.
                    commonRequest.createStat("1",productListDaoRec.getProductId(),"2",productListDaoRec.getOrgId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        showProductList();
    }

    /**
     * Called after every successful page: a new adapter over the current list replaces the old
     * one, and the refresh mode and listeners are set again each time.
     */
    private void showProductList(){
        secProductAdapter = new SecProductAdapter(getActivity(),listProductListData);
        mSecProductLv.setAdapter(secProductAdapter);
        //设置刷新模式有3种，这里设置为上下拉刷新
        mSecProductLv.setMode(PullToRefreshBase.Mode.BOTH);
        //设置监听函数
        mSecProductLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("刷新中...");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");
                //回调刷新结束
                mSecProductLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // The adapter still holds the old list, so the old rows stay visible until
                        // the first page of the new list arrives and showProductList rebuilds the
                        // adapter.
                        listProductListData = new ArrayList<ProductListDaoRec>();
                        requestGetProductList(proType,page);
                        //刷新完毕
                        mSecProductLv.onRefreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page advances before the check and is rolled back only when its page fails to
                // load, so further pulls past the end keep raising it until a reset sets it to 1.
                // Example: with totalPage 3, pulls request pages 2 and 3, and the next pull reaches
                // the check with page 4.
                page++;
                // Nothing is requested in this branch: the labels change and the indicator closes
                // after 2000 ms.
                if (page > totalPage) {//没有更多内容了
                    refreshView.getLoadingLayoutProxy().setPullLabel("没有更多内容了");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("没有更多内容了...");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("没有更多内容了");
                    mSecProductLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //刷新完毕
                            mSecProductLv.onRefreshComplete();
                        }
                    }, 2000);
                } else {
                    refreshView.getLoadingLayoutProxy().setPullLabel("更多");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在获取数据...");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开获取更多数据");
                    // Loads the page just counted.
                    getRecordMoreData(page);
                }
            }
        });

        mSecProductLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Logged-out users go to login, and the click is not reported.
                if (!myApplication.getIsLogin()) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                }else {
                    // The row is read from the list view (whose position 0 is its refresh header), as
                    // it shows it: after a tab switch or refresh listProductListData is already a
                    // new list, empty until its first page comes back.
                    ProductListDaoRec product = (ProductListDaoRec) parent.getItemAtPosition(position);
                    // Click report for a product, matching the impression report's arguments apart
                    // from the first.
                    commonRequest.createStat("2",product.getProductId(),"2",product.getOrgId());
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), ProductDetailActivity.class);
                    mIntent.putExtra("loanShowId", product.getLoanShowId());
                    mIntent.putExtra("productId", product.getProductId());
                    mIntent.putExtra("isAuth", product.getIsAuth());
                    mIntent.putExtra("orgId", product.getOrgId());
                    mIntent.putExtra("loanApplyUrl", product.getLoanApplyUrl());
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Puts both tabs in their unselected look: both underlines hidden and both texts in color1.
     * Callers then show one underline and turn its text to color8.
     */
    private void resetTabStyle(){
        changeTabViewStyle(mSecTab1View, R.color.xed_txt_color1);
        changeTabTxtColors(mSecTab1Tv, R.color.xed_txt_color1);
        changeTabViewStyle(mSecTab2View,R.color.xed_txt_color1);
        changeTabTxtColors(mSecTab2Tv, R.color.xed_txt_color1);
    }

    /**
     * GONE hides the underline and also removes it from layout.
     */
    private void changeTabViewStyle(View v, int color) {
        v.setVisibility(View.GONE);
    }

    /**
     * Resolves the color resource to a color value through the fragment's resources, so it needs
     * the fragment attached.
     */
    private void changeTabTxtColors(TextView tv, int color) {
        tv.setTextColor(getResources().getColor(color));
    }

}
