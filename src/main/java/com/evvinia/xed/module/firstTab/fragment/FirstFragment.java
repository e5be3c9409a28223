/*
 * Builds a home tab with two advertising banners, a rotating line of sample credit grants, two
 * fixed grids of eight shortcuts each, and up to three loan product cards. initView binds the
 * views and sets click listeners. initData then sets up the shared objects, tries a background
 * login from saved credentials, fills both grids and starts the rotating line, which posts itself
 * again through mHandler every five seconds. Each time the fragment is resumed or shown,
 * requestAdvertise fetches the top banner and also starts the middle-banner and product requests,
 * and each answer replaces its list field and redraws its part. Taps on banners and cards send a
 * click statistic and open the matching screen, or open the login screen when the application
 * reports that the user is not logged in.
 */
package com.evvinia.xed.module.firstTab.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.activity.ChannelWebViewActivity;
import com.evvinia.xed.module.firstTab.activity.MainXedActivity;
import com.evvinia.xed.module.firstTab.activity.ProductDetailActivity;
import com.evvinia.xed.module.firstTab.adapter.GridViewAdapter;
import com.evvinia.xed.module.firstTab.dataModel.AdvertiseDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.GridChooseDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductListDaoSub;
import com.evvinia.xed.module.userinfo.activity.ThirdWebViewActivity;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedCommon.CommonRequest;
import com.evvinia.xed.xedCommon.MyGridView;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.stx.xhb.xbanner.XBanner;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.activity.AuthorizeActivity;
import com.yk.faceapplication.activity.LoginActivity;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.view.AutoVerticalScrollTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements View.OnClickListener so that the three product cards and the "more" row share one
 * handler, onClick, which tells them apart by view id.
 */
public class FirstFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Top banner, filled by initAdvertiseBanner. Its auto play is started in onResume and stopped
     * in onStop.
     */
    private XBanner mFirstAdvertiseBanner;
    /**
     * Shows one line of the sample grants at a time. initRecordView sets its text on every tick of
     * mHandler.
     */
    private AutoVerticalScrollTextView mAutoView;
    private XtdcPreferencesManage preferencesManage;
    /**
     * Records of the top banner, kept in the same order as the banner's image list so that a
     * banner position indexes both. It is replaced on each successful top-banner answer.
     */
    private ArrayList<AdvertiseDaoRec> listAdvertiseData;
    /**
     * Stays null until the first product answer arrives. It then holds at most three products,
     * because the request asks for a page size of 3. Index 0 feeds the study card, index 1 the
     * person card and index 2 the relax card, both in showProductList and in onClick.
     */
    private ArrayList<ProductListDaoRec> listProductListData;
    /**
     * Sends statistics through createStat. It is called with "1" where records are parsed for
     * display and with "2" where a user taps one.
     */
    private CommonRequest commonRequest;
    /**
     * Paired with moneys by index: recordPosition reads the same slot from both lists, so the two
     * lists must keep the same length.
     */
    private List<String> records;
    private List<String> moneys;
    /**
     * The only message code that mHandler acts on. Each message of this kind advances the ticker
     * by one record.
     */
    private final int SHOW_NEXT_RECORD = 10001;
    /**
     * Delay in milliseconds between two ticker lines: 5000 ms, which is five seconds.
     */
    private final int SHOW_RECORD_TIME = 5000;

    private LinearLayout mStudyProductLl;
    private ImageView mStudyLogoIv;
    private TextView mStudyContent;
    private TextView mStudyStyle1;
    private TextView mStudyStyle2;
    private TextView mStudyStyle3;
    private TextView mStudyLimit;
    private TextView mStudyProfit;
    private TextView mStudyRateType;

    private LinearLayout mRelaxProductLl;
    private ImageView mRelaxLogoIv;
    private TextView mRelaxContent;
    private TextView mRelaxStyle1;
    private TextView mRelaxStyle2;
    private TextView mRelaxStyle3;
    private TextView mRelaxLimit;
    private TextView mRelaxProfit;
    private TextView mRelaxRateType;

    private LinearLayout mPersonProductLl;
    private ImageView mPersonLogoIv;
    private TextView mPersonContent;
    private TextView mPersonStyle1;
    private TextView mPersonStyle2;
    private TextView mPersonStyle3;
    private TextView mPersonLimit;
    private TextView mPersonProfit;
    private TextView mPersonRateType;
    private TextView mRelaxApplyBtn;
    private TextView mStudyApplyBtn;
    private TextView mPersonApplyBtn;
    private LinearLayout mMoreProductLl;
    private XBanner mBusinessBanner;
    /**
     * initEshop assigns this field first and initCreditBank then overwrites it, so after initData
     * it refers to the bank grid's adapter. The e-shop grid keeps its own adapter through
     * setAdapter.
     */
    private GridViewAdapter gridViewAdapter;
    private ArrayList<GridChooseDaoRec> listGridData;
    private ArrayList<GridChooseDaoRec> listEShopData;
    /**
     * Application-wide state read and written here: the login flag, token, member id, member and
     * the Volley request queue.
     */
    private MyApplication myApplication;
    private ArrayList<AdvertiseDaoRec> listAdvertiseBusinessData;
    private MyGridView mGridBankView;
    private MyGridView mGridEShopView;

    /**
     * These are static, so every instance of this class shares them. Each initData call reassigns
     * them from the "mydata" file, where checkLogin reads "phone" and "pwd" and writes "token".
     */
    protected static SharedPreferences preferences;
    protected static SharedPreferences.Editor editor;

    /**
     * bankName, bankType and bankLogos are parallel arrays of eight entries. initCreditBank builds
     * the grid in array order, so a grid position equals the array index, and the click handler
     * dispatches on bankType[position].
     */
    private static final String[] bankName = {"招商银行", "中信银行", "交通银行", "浦发银行", "光大银行", "民生银行", "平安银行", "中国银行"};
    private static final String[] bankType = {"cmb", "citic", "bcm", "spd", "ebank", "cmbc", "pingan", "cb"};
    private static final int[] bankLogos = {R.drawable.xed_icon_cmb, R.drawable.xed_icon_citic, R.drawable.xed_icon_bcm, R.drawable.xed_icon_spd, R.drawable.xed_ebank_logo,
            R.drawable.xed_icon_cmbc, R.drawable.xed_icon_pingan, R.drawable.xed_icon_cb};
    /**
     * Parallel arrays of eight entries for the e-shop grid, used in the same way as the bank
     * arrays: the list is built in index order and clicks dispatch on eShopType[position].
     */
    private static final String[] eShopName = {"教育", "家装", "租房", "医美", "汽车", "商品", "热卖", "附近"};
    private static final String[] eShopType = {"edu", "decoration", "tenement", "cosmetology", "car", "goods", "hot", "nearby"};
    private static final int[] eShopLogos = {R.drawable.xed_icon_edu, R.drawable.xed_icon_decoration, R.drawable.xed_icon_tenement, R.drawable.xed_icon_cosmetology,
            R.drawable.xed_icon_car, R.drawable.xed_icon_goods, R.drawable.xed_icon_hot, R.drawable.xed_icon_nearby};

    @Override
    protected int setLayoutView() {
        return R.layout.xed_first_tab_act;
    }

    @Override
    protected void initView(View view) {

        mFirstAdvertiseBanner = (XBanner) view.findViewById(R.id.xed_first_tab_banner);
        mAutoView = (AutoVerticalScrollTextView) view.findViewById(R.id.xed_record_auto_roll_tv);

        mStudyProductLl = (LinearLayout) view.findViewById(R.id.xed_study_product_ll);
        // All card containers share one listener, onClick, which switches on the view id.
        mStudyProductLl.setOnClickListener(this);
        mStudyLogoIv = (ImageView) view.findViewById(R.id.xed_study_product_logo_iv);
        mStudyContent = (TextView) view.findViewById(R.id.xed_study_product_content_tv);
        mStudyStyle1 = (TextView) view.findViewById(R.id.xed_study_product_style1_tv);
        mStudyStyle2 = (TextView) view.findViewById(R.id.xed_study_product_style2_tv);
        mStudyStyle3 = (TextView) view.findViewById(R.id.xed_study_product_style3_tv);
        mStudyLimit = (TextView) view.findViewById(R.id.xed_study_product_limit_tv);
        mStudyProfit = (AutofitTextView) view.findViewById(R.id.xed_study_product_profit_tv);
        mStudyRateType = (TextView) view.findViewById(R.id.xed_study_rate_type_tv);

        mRelaxProductLl = (LinearLayout) view.findViewById(R.id.xed_relax_product_ll);
        mRelaxProductLl.setOnClickListener(this);
        mRelaxLogoIv = (ImageView) view.findViewById(R.id.xed_relax_product_logo_iv);
        mRelaxContent = (TextView) view.findViewById(R.id.xed_relax_product_content_tv);
        mRelaxStyle1 = (TextView) view.findViewById(R.id.xed_relax_product_style1_tv);
        mRelaxStyle2 = (TextView) view.findViewById(R.id.xed_relax_product_style2_tv);
        mRelaxStyle3 = (TextView) view.findViewById(R.id.xed_relax_product_style3_tv);
        mRelaxLimit = (TextView) view.findViewById(R.id.xed_relax_product_limit_tv);
        mRelaxProfit = (AutofitTextView) view.findViewById(R.id.xed_relax_product_profit_tv);
        mRelaxRateType = (TextView) view.findViewById(R.id.xed_relax_rate_type_tv);

        mPersonProductLl = (LinearLayout) view.findViewById(R.id.xed_person_product_ll);
        mPersonProductLl.setOnClickListener(this);
        mPersonLogoIv = (ImageView) view.findViewById(R.id.xed_person_product_logo_iv);
        mPersonContent = (TextView) view.findViewById(R.id.xed_person_product_content_tv);
        mPersonStyle1 = (TextView) view.findViewById(R.id.xed_person_product_style1_tv);
        mPersonStyle2 = (TextView) view.findViewById(R.id.xed_person_product_style2_tv);
        mPersonStyle3 = (TextView) view.findViewById(R.id.xed_person_product_style3_tv);
        mPersonLimit = (TextView) view.findViewById(R.id.xed_person_product_limit_tv);
        mPersonProfit = (AutofitTextView) view.findViewById(R.id.xed_person_product_profit_tv);
        mPersonRateType = (TextView) view.findViewById(R.id.xed_person_rate_type_tv);
        mMoreProductLl = (LinearLayout) view.findViewById(R.id.xed_more_product_ll);
        mMoreProductLl.setOnClickListener(this);

        mBusinessBanner = (XBanner) view.findViewById(R.id.xed_business_banner);
        mGridBankView = (MyGridView) view.findViewById(R.id.xed_credit_bank_gridview_gv);
        mGridBankView.setHaveScrollbar(false);
        // A transparent selector means a tapped grid cell shows no highlight background.
        mGridBankView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mGridEShopView = (MyGridView) view.findViewById(R.id.xed_eshop_gv);
        mGridEShopView.setHaveScrollbar(false);
        mGridEShopView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The application context is cast to MyApplication. That cast throws ClassCastException if
        // the running application is a different class.
        myApplication = (MyApplication) getActivity().getApplicationContext();
        preferencesManage = new XtdcPreferencesManage(getActivity());
        // Private preferences file "mydata", which holds the saved phone, password and token that
        // checkLogin uses.
        preferences = getActivity().getSharedPreferences("mydata", Context.MODE_PRIVATE);
        editor = preferences.edit();
        commonRequest = new CommonRequest(getActivity());

        // This call may open AuthorizeActivity straight away when a stored token exists but the
        // user has not yet done the step that getUserIsDoOpenSub reports.
        checkLogin();

        initEshop();
        initCreditBank();

        // Starts the ticker. Each call shows the current record and schedules the next message.
        initRecordView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            requestAdvertise();
        }
        mFirstAdvertiseBanner.startAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData starts the ticker again when the view is made anew.
        mHandler.removeMessages(SHOW_NEXT_RECORD);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestAdvertise();
        }
    }

    /**
     * Rebuilds both sample lists on every call, shows the pair at recordPosition, styles the
     * current view and schedules the next SHOW_NEXT_RECORD message. mHandler calls this method
     * back for each message, so the chain continues until onDestroyView removes the pending
     * message.
     */
    private void initRecordView(){
        records = new ArrayList<>();
        records.add("130****0001");
        records.add("130****0002");
        records.add("130****0003");
        records.add("130****0004");
        records.add("130****0005");
        moneys = new ArrayList<>();
        moneys.add("17000");
        moneys.add("6000");
        moneys.add("1200");
        moneys.add("5600");
        moneys.add("75000");
        // Worked example: with recordPosition at 2, the text uses the third entry of records and
        // "1200" from moneys.
        mAutoView.setText("恭喜" + records.get(recordPosition) + "获得" + moneys.get(recordPosition) + "的额度");
        // The styling is applied again on every tick, to whichever view getCurrentView returns at
        // that moment, cast to TextView.
        TextView textView = (TextView) mAutoView.getCurrentView();
        textView.setTextSize(14.0f);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#222222"));
        // Exactly one delayed message is posted per call. It is delivered after SHOW_RECORD_TIME,
        // 5000 ms.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(SHOW_NEXT_RECORD), SHOW_RECORD_TIME);
    }

    /**
     * Index shared by records and moneys. It is a field of the fragment instance, so it keeps its
     * value when the view is recreated.
     */
    private int recordPosition = 0;
    /**
     * Handles the ticker messages on the thread whose Looper was current when the fragment was
     * constructed. Any other message code is ignored apart from the call to super.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SHOW_NEXT_RECORD:
                    // Wraps around after the last record. With five records the positions run 0,
                    // 1, 2, 3, 4, 0 and so on.
                    if(recordPosition==records.size()-1){
                        recordPosition = 0;
                    }else{
                        recordPosition++;
                    }
                    // Calling initRecordView again both redraws the line and queues the next
                    // message, which keeps the cycle going.
                    initRecordView();
                    break;
            }
        }
    };

    /**
     * Does two independent things. It first queues a background login when no member is held and a
     * phone is saved. It then sets the login flag from the stored token straight away. The flag
     * therefore reflects the token already saved, not the answer to the login request, which
     * arrives later.
     */
    private void checkLogin() {
        //登录填入
        if (myApplication.getMember() == null && !"".equals(preferences.getString("phone", ""))) {

            // Runs when Volley delivers a parsed JSON body. Only code "000000" counts as success.
            // A JSONException caused by a missing key is printed and leaves the state unchanged.
            Response.Listener<JSONObject> sListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject jsonObject) {
                    LogDebugger.info("success:" + jsonObject.optString("code"));
                    try {
                        if ("000000".equals(jsonObject.getString("code"))) {
                            // fastjson maps the "data" object onto Member. When the result is
                            // null, nothing at all is stored.
                            Member member = JSON.parseObject(jsonObject.getString("data"), Member.class);
                            if (member != null) {
                                // commit writes the token to "mydata" synchronously before the
                                // application fields are set.
                                editor.putString("token", jsonObject.getString("token")).commit();
                                myApplication.setToken(jsonObject.getString("token"));
                                // The member id comes from the top-level "tokenMemberId" key, not
                                // from inside "data".
                                myApplication.setMemberId(jsonObject.getString("tokenMemberId"));
                                myApplication.setMember(member);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Network and parse failures are only printed and logged, so the user stays without a
            // member for this session.
            Response.ErrorListener eListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    LogDebugger.info("fail:" + volleyError.getMessage());
                }
            };

            try {
                // The request body carries the saved phone as "name" and the saved password as
                // "password".
                JSONObject jObj = new JSONObject();
                jObj.put("name", preferences.getString("phone", ""));
                jObj.put("password", preferences.getString("pwd", ""));
                JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                        "https://openapi.sample-pay.example/member.all/member/login",
                        jObj,
                        sListener, eListener) {
                    @Override
                    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        Response<JSONObject> response1;
                        try {

                            String jsonString = new String(response.data, "UTF-8");
                            JSONObject result = new JSONObject(jsonString);
                            response1 = Response.success(
                                    result,
                                    HttpHeaderParser.parseCacheHeaders(response));

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            response1 = Response.error(new ParseError(e));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            response1 = Response.error(new ParseError(e));
                        }
                        return response1;
                    }
                };
                // The request runs on the application's shared Volley queue. Any exception thrown
                // while building or queuing it falls into the empty catch below, so no login is
                // attempted.
                myApplication.getrQueue().add(req);
            } catch (Exception e) {

            }
        }

        // isLogin is true exactly when a user token is stored. The banners and onClick read this
        // flag to decide whether to open LoginActivity.
        if (preferencesManage.getUserToken() == null) {
            myApplication.setIsLogin(false);
        } else {
            myApplication.setIsLogin(true);
            if (!preferencesManage.getUserIsDoOpenSub()) {
                Intent intent = new Intent(getActivity(), AuthorizeActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Fetches the top banner with the advert group "firstTop" and the stored token. It then starts
     * the middle-banner and product requests without waiting, so all three answers can arrive in
     * any order.
     */
    private void requestAdvertise() {
        String token = preferencesManage.getUserToken();
        String advGroup = "firstTop";
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).getAdvertise("app", token, advGroup);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An answer that comes after the fragment has left its activity has nowhere to show.
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Reads the whole body and decodes it with the platform default charset, which
                    // is UTF-8 on Android.
                    String advertiseInfo = new String(response.body().bytes());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(advertiseInfo);
                        // Code "000000" means success, and the records under data.records feed the
                        // banner. Any other code shows the server's "msg" text as a toast and
                        // leaves the banner as it was.
                        if (jsonObject.getString("code").equals("000000")) {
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
            public void onFailed(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    String errorStr = response.errorBody().string();
                    JSONObject jsObject;
                    try {
                        jsObject = new JSONObject(errorStr);
                        errorStr = jsObject.getString("msg");
                        Toast.makeText(getActivity(), errorStr, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // The middle banner and the products don't wait on the top banner's answer.
        requestBusinessAdvertise();
        requestGetProductList();
    }

    /**
     * Rebuilds the top banner from the advert records. A record with a missing or ill-typed field
     * throws before either list is added to, so it is skipped in both lists. This keeps a banner
     * position equal to an index in listAdvertiseData.
     */
    private void initAdvertiseBanner(JSONArray jsonArray) {
        final List<String> mImagesUrlList = new ArrayList<>();
        listAdvertiseData = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AdvertiseDaoRec advertiseDaoRec = new AdvertiseDaoRec();

                    advertiseDaoRec.setAdvImageId(jsonArray.getJSONObject(i).getString("advImageId"));
                    advertiseDaoRec.setAdvName(jsonArray.getJSONObject(i).getString("advName"));
                    advertiseDaoRec.setAdvUrl(jsonArray.getJSONObject(i).getString("advUrl"));
                    // typeCode is read with getInt, so a value that is not an integer throws
                    // JSONException and drops the whole record.
                    advertiseDaoRec.setTypeCode(jsonArray.getJSONObject(i).getInt("typeCode"));
                    advertiseDaoRec.setId(jsonArray.getJSONObject(i).getString("id"));

                    // advImageId serves both as the record's field and as the address that Glide
                    // loads for this banner page.
                    mImagesUrlList.add(jsonArray.getJSONObject(i).getString("advImageId"));
                    listAdvertiseData.add(advertiseDaoRec);
                    // One display statistic is sent for each advert that parses, before the banner
                    // is shown.
                    commonRequest.createStat("1", advertiseDaoRec.getId(), "1", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The image list decides how many pages the banner has. An empty array gives a banner with
        // no pages.
        mFirstAdvertiseBanner.setData(mImagesUrlList, null);//第二个参数为提示文字资源集合
        // Glide loads the image for each page into the page view. The list is final and captured,
        // so each adapter keeps the list from its own answer.
        mFirstAdvertiseBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //Glide是一个支持去加载GIf图片的图片加载框架
                Glide.with(getActivity()).load(mImagesUrlList.get(position)).into((ImageView) view);

            }
        });

        mFirstAdvertiseBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {

            @Override
            public void onItemClick(XBanner banner, int position) {
                // A user who is not logged in goes to LoginActivity, and no click statistic is
                // sent.
                if (!myApplication.getIsLogin()) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // The click statistic is sent before the dispatch, for every typeCode,
                    // including codes the switch below ignores.
                    commonRequest.createStat("2", listAdvertiseData.get(position).getId(), "1", "");
                    // Dispatch by typeCode. 1 opens MainXedActivity on the second tab and finishes
                    // the current activity. 2 opens the product detail screen. 4 opens a fixed web
                    // page. 5 opens the advert's own advUrl in ThirdWebViewActivity. Any other
                    // code does nothing after the statistic.
                    switch (listAdvertiseData.get(position).getTypeCode()) {
                        case 1:
                            Intent mIntent = new Intent();
                            mIntent.setClass(getActivity(), MainXedActivity.class);
                            mIntent.putExtra("tabSelect", R.id.xed_main_tab2);
                            startActivity(mIntent);
                            // The hosting activity is finished right after the new MainXedActivity
                            // starts, so the new one replaces it instead of stacking on top.
                            getActivity().finish();
                            // This call comes after finish, so the slide-in-from-right animation
                            // applies to the switch between the two activities.
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                            break;
                        case 2:
                            Intent mIntent2 = new Intent();
                            mIntent2.setClass(getActivity(), ProductDetailActivity.class);
                            // The advert names its product in advUrl, as on the products tab.
                            mIntent2.putExtra("productId", listAdvertiseData.get(position).getAdvUrl());
                            startActivity(mIntent2);
                            break;
                        case 4:
                            Intent mIntent3 = new Intent();
                            mIntent3.setClass(getActivity(), ThirdWebViewActivity.class);
                            // Case 4 ignores the record's advUrl and always opens the same fixed
                            // address.
                            mIntent3.putExtra("url", "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID");
                            startActivity(mIntent3);
                            break;
                        case 5:
                            Intent mIntent4 = new Intent();
                            mIntent4.setClass(getActivity(), ThirdWebViewActivity.class);
                            mIntent4.putExtra("url", listAdvertiseData.get(position).getAdvUrl());
                            startActivity(mIntent4);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Same flow as the top banner, but with the advert group "firstMiddle", and it fills
     * mBusinessBanner. It does not start any further request.
     */
    private void requestBusinessAdvertise() {
        String token = preferencesManage.getUserToken();
        String advGroup = "firstMiddle";
        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).getAdvertise("app", token, advGroup);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    // Reads the whole body with the platform default charset, as the top banner
                    // does.
                    String advertiseInfo = new String(response.body().bytes());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(advertiseInfo);
                        // Anything other than "000000" shows the server's "msg" as a toast and
                        // leaves the middle banner unchanged.
                        if (jsonObject.getString("code").equals("000000")) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("records");
                            initAdvertiseBusinessBanner(jsonArray);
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
            public void onFailed(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    String errorStr = response.errorBody().string();
                    JSONObject jsObject;
                    try {
                        jsObject = new JSONObject(errorStr);
                        errorStr = jsObject.getString("msg");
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
     * Builds the middle banner the same way as initAdvertiseBanner, so a skipped record stays out
     * of both the image list and listAdvertiseBusinessData, and banner positions stay aligned with
     * record indexes.
     */
    private void initAdvertiseBusinessBanner(JSONArray jsonArray) {
        final List<String> mImagesUrlList = new ArrayList<>();
        listAdvertiseBusinessData = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    AdvertiseDaoRec advertiseDaoRec = new AdvertiseDaoRec();

                    advertiseDaoRec.setAdvImageId(jsonArray.getJSONObject(i).getString("advImageId"));
                    advertiseDaoRec.setAdvName(jsonArray.getJSONObject(i).getString("advName"));
                    advertiseDaoRec.setAdvUrl(jsonArray.getJSONObject(i).getString("advUrl"));
                    advertiseDaoRec.setTypeCode(jsonArray.getJSONObject(i).getInt("typeCode"));
                    advertiseDaoRec.setId(jsonArray.getJSONObject(i).getString("id"));

                    mImagesUrlList.add(jsonArray.getJSONObject(i).getString("advImageId"));
                    listAdvertiseBusinessData.add(advertiseDaoRec);
                    // A display statistic is sent for each middle-banner advert that parses.
                    commonRequest.createStat("1", advertiseDaoRec.getId(), "1", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The number of images decides the number of banner pages, and an empty answer leaves the
        // banner with no pages.
        mBusinessBanner.setData(mImagesUrlList, null);//第二个参数为提示文字资源集合
        mBusinessBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //Glide是一个支持去加载GIf图片的图片加载框架
                Glide.with(getActivity()).load(mImagesUrlList.get(position)).into((ImageView) view);
            }
        });

        // Uses the same login check and the same typeCode dispatch as the top banner, but reads
        // listAdvertiseBusinessData.
        mBusinessBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {

            @Override
            public void onItemClick(XBanner banner, int position) {
                if (!myApplication.getIsLogin()) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), LoginActivity.class);
                    startActivity(mIntent);
                } else {
                    // The click statistic goes out before the dispatch, whatever the typeCode is.
                    commonRequest.createStat("2", listAdvertiseBusinessData.get(position).getId(), "1", "");
                    switch (listAdvertiseBusinessData.get(position).getTypeCode()) {
                        case 1:
                            Intent mIntent = new Intent();
                            mIntent.setClass(getActivity(), MainXedActivity.class);
                            mIntent.putExtra("tabSelect", R.id.xed_main_tab2);
                            startActivity(mIntent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                            break;
                        case 2:
                            Intent mIntent2 = new Intent();
                            mIntent2.setClass(getActivity(), ProductDetailActivity.class);
                            // The advert names its product in advUrl, as on the products tab.
                            mIntent2.putExtra("productId", listAdvertiseBusinessData.get(position).getAdvUrl());
                            startActivity(mIntent2);
                            break;
                        case 4:
                            Intent mIntent3 = new Intent();
                            mIntent3.setClass(getActivity(), ThirdWebViewActivity.class);
                            mIntent3.putExtra("url", "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID");
                            startActivity(mIntent3);
                            break;
                        case 5:
                            Intent mIntent4 = new Intent();
                            mIntent4.setClass(getActivity(), ThirdWebViewActivity.class);
                            mIntent4.putExtra("url", listAdvertiseBusinessData.get(position).getAdvUrl());
                            startActivity(mIntent4);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Fills the e-shop grid from the three eShop arrays. The loop bound of 8 must match their
     * length, or the loop reads past an array end or leaves entries out.
     */
    private void initEshop() {
        listEShopData = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            GridChooseDaoRec gridChooseDaoRec = new GridChooseDaoRec();
            gridChooseDaoRec.setBankLogo(eShopLogos[i]);
            gridChooseDaoRec.setBankname(eShopName[i]);
            gridChooseDaoRec.setBankType(eShopType[i]);
            listEShopData.add(gridChooseDaoRec);
        }

        gridViewAdapter = new GridViewAdapter(getActivity(), listEShopData);

        mGridEShopView.setAdapter(gridViewAdapter);

        mGridEShopView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent mIntent = new Intent();
                // Each of the eight keys opens the same fixed address in ThirdWebViewActivity,
                // through the hosting activity. Because every key is covered, each cell opens that
                // page.
                if (eShopType[position].equals("edu")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("decoration")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("tenement")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("cosmetology")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("car")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("goods")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("hot")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (eShopType[position].equals("nearby")) {
                    String url = "http://shop.sample-pay.example/wap/thirdapp.html?thirdapp=YOUR_THIRDAPP_ID";
                    mIntent.setClass(getActivity(), ThirdWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Fills the bank grid from the three bank arrays. As in initEshop, the loop bound of 8 must
     * match the array length.
     */
    private void initCreditBank() {
        listGridData = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            GridChooseDaoRec gridChooseDaoRec = new GridChooseDaoRec();
            gridChooseDaoRec.setBankLogo(bankLogos[i]);
            gridChooseDaoRec.setBankname(bankName[i]);
            gridChooseDaoRec.setBankType(bankType[i]);
            listGridData.add(gridChooseDaoRec);
        }

        gridViewAdapter = new GridViewAdapter(getActivity(), listGridData);

        mGridBankView.setAdapter(gridViewAdapter);

        mGridBankView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent mIntent = new Intent();
                // Each bank key opens its own fixed application address in ChannelWebViewActivity.
                // Adding a bank means adding an entry to all three arrays and a branch here.
                if (bankType[position].equals("cmb")) {
                    String url = "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardsel=8745&where=zypt07&WT.mc_id=N3700MMA0821326700FS";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("citic")) {
                    String url = "https://creditcard.ecitic.com/h5/shenqing/index.html?sid=SJWCSDZT";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("bcm")) {
                    String url = "https://creditcardapp.bankcomm.com/applynew/front/apply/track/record.html?trackCode=A0328141597602";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("spd")) {
                    String url = "https://ecentre.spdbccc.com.cn/creditcard/indexActivity.htm?data=P908705&itemcode=hzwc000035";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("ebank")) {
                    String url = "https://xyk.cebbank.com/cebmms/apply/ps/card-list.htm?pro_code=FHTG237746SA0086HZCM";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("cmbc")) {
                    String url = "https://creditcard.cmbc.com.cn/wsv2/?enstr=eO1DiYnwLhliEb30j6AfWOSJhM0Q0ybGDiMjHfvATTkOrRac%2fVYroeTC39OGKp9sWcGGD%2fNQVIsS2KMPt%2f53%2bRw9T3gDlZ9cY9fWihLgHD8cHTu4vv673b0WeSd%2b5nhY%2bD3bXQ6x3mP9nZWNPhBoEfcNUh1%2b2B26VXpO49MlbbO3StPZ0KbWM5MzldWsEebJLAcjgPNpge3WGZxF7XqNcqOiih0h0YyepYAmYd9c7V8Oai%2fTeM0yum9DNAEYJ%2bXW4wbJXuv3mKc41zstzSc%2bzkC80efu4ip2SIHsD1iEFyrV7VKreZGUkqA%2f6rlfAOLtg9%2fSDf2nKPd69YSSC6DBiw%3d%3d";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("pingan")) {
                    String url = "https://c.pingan.com/ca/index?sign=bf77a36e734e12834beaffb939bebe34&versionNo=R10310&scc=940000044&channel=WX&onlineSQFlag=N";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                } else if (bankType[position].equals("cb")) {
                    String url = "https://apply.mcard.boc.cn/apply/umYZza";
                    mIntent.setClass(getActivity(), ChannelWebViewActivity.class);
                    mIntent.putExtra("url", url);
                    getActivity().startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Asks for the first page of three products whose batch mark is one of the two given values
     * and whose status is "Y", sorted by sortLevel in ascending order. Three is the number of
     * product cards.
     */
    private void requestGetProductList() {
        String token = preferencesManage.getUserToken();
        ProductListDaoSub productListDaoSub = new ProductListDaoSub();
        String[] batchMark = {"XED", "YEDC"};

        productListDaoSub.setBatchMark(batchMark);
        productListDaoSub.setOrder("ASC");
        productListDaoSub.setPage(1);
        // The page size matches the three cards. A larger page would still show only the first
        // three records.
        productListDaoSub.setPageSize(3);
        productListDaoSub.setSortField("sortLevel");
        productListDaoSub.setStatusCd("Y");

        Call<ResponseBody> requestCall = RetrofitClient.getService(appAPIService.class).getProductList("app", token, productListDaoSub);
        requestCall.enqueue(new RequestCallBack<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // onSuccess reads the whole body. Unlike the banner requests, it has no check
                    // on getActivity before drawing.
                    String productListInfo = new String(response.body().bytes());
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(productListInfo);
                        // A code other than "000000" is dropped without a toast, so the cards keep
                        // whatever they showed before.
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
            public void onFailed(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if (getActivity() == null) {
                    return;
                }
                try {
                    String errorStr = response.errorBody().string();
                    JSONObject jsObject;
                    try {
                        jsObject = new JSONObject(errorStr);
                        errorStr = jsObject.getString("msg");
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
     * Replaces the product list with the records that parse. A record missing any required key,
     * including the nested "baseProduct" object, is skipped, and it sends no statistic.
     * showProductList runs even when the list ends up empty, so that it can hide the cards.
     */
    private void initProductListData(JSONArray jsonArray) {
        listProductListData = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductListDaoRec productListDaoRec = new ProductListDaoRec();
                try {
                    productListDaoRec.setMaxLoanAmt(jsonArray.getJSONObject(i).getString("maxLoanAmt"));
                    productListDaoRec.setMinLoanAmt(jsonArray.getJSONObject(i).getString("minLoanAmt"));

                    // A JSON null rate is left unset, and showProductList checks both rates
                    // against null to decide between a range and a single value.
                    if (!jsonArray.getJSONObject(i).isNull("minLoanRate")) {
                        productListDaoRec.setMinLoanRate(jsonArray.getJSONObject(i).getString("minLoanRate"));
                    }
                    if (!jsonArray.getJSONObject(i).isNull("maxLoanRate")) {
                        productListDaoRec.setMaxLoanRate(jsonArray.getJSONObject(i).getString("maxLoanRate"));
                    }
                    productListDaoRec.setLoanLabel(jsonArray.getJSONObject(i).getString("loanLabel"));
                    productListDaoRec.setLoanShowId(jsonArray.getJSONObject(i).getString("loanShowId"));

                    // The name, product id, auth flag and org id come from the nested
                    // "baseProduct" object, not from the record itself.
                    productListDaoRec.setProductName(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productName"));
                    productListDaoRec.setProductId(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("productId"));
                    productListDaoRec.setIsAuth(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("isAuth"));
                    productListDaoRec.setOrgId(jsonArray.getJSONObject(i).getJSONObject("baseProduct").getString("orgId"));
                    productListDaoRec.setLoanRateType(jsonArray.getJSONObject(i).getString("loanRateType"));
                    productListDaoRec.setLoanApplyUrl(jsonArray.getJSONObject(i).getString("loanApplyUrl"));

                    listProductListData.add(productListDaoRec);
                    // A display statistic is sent only for records that reached the list. It
                    // carries the product id, "2" and the org id.
                    commonRequest.createStat("1", productListDaoRec.getProductId(), "2", productListDaoRec.getOrgId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        showProductList();
    }

    /**
     * Fills card i from record i: the study card from 0, the person card from 1 and the relax card
     * from 2. A card whose index is past the end of the list is hidden. With two records, the
     * relax card becomes GONE.
     */
    private void showProductList() {
        DecimalFormat myformat = new DecimalFormat();
        // Pattern with grouping by three and at most two decimals. For example, 50000 is shown as
        // "50,000" and 1234.5 as "1,234.5".
        myformat.applyPattern("##,##0.##");
        // Multiplying by 100 turns a fraction into a percentage. "0.0035" times 100 gives 0.3500,
        // which stripTrailingZeros turns into 0.35 and then "0.35%". "0.1" gives 10.0, which
        // strips to 1E+1, and toPlainString prints that as "10".
        BigDecimal baseDecimal = new BigDecimal("100");

        if (listProductListData.size() >= 1) {
            mStudyProductLl.setVisibility(View.VISIBLE);
            mStudyContent.setText(listProductListData.get(0).getProductName());
            // maxLoanAmt must be a numeric string, because Double.valueOf throws
            // NumberFormatException on anything else and nothing here catches it.
            mStudyLimit.setText(myformat.format(Double.valueOf(listProductListData.get(0).getMaxLoanAmt())));
            // When both rates are present, the card shows a range such as "0.35%~1.5%".
            if (listProductListData.get(0).getMinLoanRate() != null && listProductListData.get(0).getMaxLoanRate() != null) {
                BigDecimal studyMinRateDecimal = new BigDecimal(listProductListData.get(0).getMinLoanRate());
                BigDecimal studyMaxRateDecimal = new BigDecimal(listProductListData.get(0).getMaxLoanRate());
                mStudyProfit.setText(studyMinRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%~" + studyMaxRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
            } else {
                // Only one rate is given: it is shown alone.
                BigDecimal studyMinRateDecimal = new BigDecimal(listProductListData.get(0).getMinLoanRate() != null ? listProductListData.get(0).getMinLoanRate() : listProductListData.get(0).getMaxLoanRate());
                mStudyProfit.setText(studyMinRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
            }

            // Rate type "Y", "M" or "D" gives the year, month or day prefix. Any other code leaves
            // the prefix empty, so only the word for rate is shown.
            String loanRateType = listProductListData.get(0).getLoanRateType();
            String rateType = "";
            if (loanRateType.equals("Y")) {
                rateType = "年";
            } else if (loanRateType.equals("M")) {
                rateType = "月";
            } else if (loanRateType.equals("D")) {
                rateType = "日";
            }
            mStudyRateType.setText(rateType + "利率");

            String studyLoanLabel = listProductListData.get(0).getLoanLabel();
            // The card may show an earlier load's labels: a product whose labels are null or
            // don't parse shows none.
            mStudyStyle1.setVisibility(View.GONE);
            mStudyStyle2.setVisibility(View.GONE);
            mStudyStyle3.setVisibility(View.GONE);
            if (studyLoanLabel != null) {
                try {
                    JSONArray studyLoanLabelArray = new JSONArray(studyLoanLabel);
                    // Three or more labels fill all three slots, and labels past the third are
                    // ignored. ["a","b","c","d"] shows a, b and c.
                    if (studyLoanLabelArray.length() >= 3) {
                        mStudyStyle1.setText(studyLoanLabelArray.get(0).toString());
                        mStudyStyle2.setText(studyLoanLabelArray.get(1).toString());
                        mStudyStyle3.setText(studyLoanLabelArray.get(2).toString());
                        mStudyStyle1.setVisibility(View.VISIBLE);
                        mStudyStyle2.setVisibility(View.VISIBLE);
                        mStudyStyle3.setVisibility(View.VISIBLE);
                    } else if (studyLoanLabelArray.length() == 2) {
                        mStudyStyle1.setText(studyLoanLabelArray.get(0).toString());
                        mStudyStyle2.setText(studyLoanLabelArray.get(1).toString());
                        mStudyStyle1.setVisibility(View.VISIBLE);
                        mStudyStyle2.setVisibility(View.VISIBLE);
                        mStudyStyle3.setVisibility(View.GONE);
                    } else if (studyLoanLabelArray.length() == 1) {
                        mStudyStyle1.setText(studyLoanLabelArray.get(0).toString());
                        mStudyStyle1.setVisibility(View.VISIBLE);
                        mStudyStyle2.setVisibility(View.GONE);
                        mStudyStyle3.setVisibility(View.GONE);
                    } else {
                        mStudyStyle1.setVisibility(View.GONE);
                        mStudyStyle2.setVisibility(View.GONE);
                        mStudyStyle3.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mStudyProductLl.setVisibility(View.GONE);
        }

        // The second record feeds the person card, using the same formatting and label rules as
        // the study card.
        if (listProductListData.size() >= 2) {
            mPersonProductLl.setVisibility(View.VISIBLE);
            mPersonContent.setText(listProductListData.get(1).getProductName());
            mPersonLimit.setText(myformat.format(Double.valueOf(listProductListData.get(1).getMaxLoanAmt())));
            // A range is shown only when both rates exist. Otherwise whichever single rate exists
            // is shown as one percentage.
            if (listProductListData.get(1).getMinLoanRate() != null && listProductListData.get(1).getMaxLoanRate() != null) {
                BigDecimal personMinRateDecimal = new BigDecimal(listProductListData.get(1).getMinLoanRate());
                BigDecimal personMaxRateDecimal = new BigDecimal(listProductListData.get(1).getMaxLoanRate());
                mPersonProfit.setText(personMinRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%~" + personMaxRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
            } else {
                BigDecimal personMinRateDecimal = new BigDecimal(listProductListData.get(1).getMinLoanRate() != null ? listProductListData.get(1).getMinLoanRate() : listProductListData.get(1).getMaxLoanRate());
                mPersonProfit.setText(personMinRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
            }

            // The Y, M and D mapping is the same as for the study card, and an unknown code gives
            // no prefix.
            String loanRateType = listProductListData.get(1).getLoanRateType();
            String rateType = "";
            if (loanRateType.equals("Y")) {
                rateType = "年";
            } else if (loanRateType.equals("M")) {
                rateType = "月";
            } else if (loanRateType.equals("D")) {
                rateType = "日";
            }
            mPersonRateType.setText(rateType + "利率");

            String personLoanLabel = listProductListData.get(1).getLoanLabel();
            mPersonStyle1.setVisibility(View.GONE);
            mPersonStyle2.setVisibility(View.GONE);
            mPersonStyle3.setVisibility(View.GONE);
            if (personLoanLabel != null) {
                try {
                    JSONArray personLoanLabelArray = new JSONArray(personLoanLabel);
                    // Labels beyond the third are ignored. A shorter array shows one or two
                    // labels, and an empty array shows none.
                    if (personLoanLabelArray.length() >= 3) {
                        mPersonStyle1.setText(personLoanLabelArray.get(0).toString());
                        mPersonStyle2.setText(personLoanLabelArray.get(1).toString());
                        mPersonStyle3.setText(personLoanLabelArray.get(2).toString());
                        mPersonStyle1.setVisibility(View.VISIBLE);
                        mPersonStyle2.setVisibility(View.VISIBLE);
                        mPersonStyle3.setVisibility(View.VISIBLE);
                    } else if (personLoanLabelArray.length() == 2) {
                        mPersonStyle1.setText(personLoanLabelArray.get(0).toString());
                        mPersonStyle2.setText(personLoanLabelArray.get(1).toString());
                        mPersonStyle1.setVisibility(View.VISIBLE);
                        mPersonStyle2.setVisibility(View.VISIBLE);
                        mPersonStyle3.setVisibility(View.GONE);
                    } else if (personLoanLabelArray.length() == 1) {
                        mPersonStyle1.setText(personLoanLabelArray.get(0).toString());
                        mPersonStyle1.setVisibility(View.VISIBLE);
                        mPersonStyle2.setVisibility(View.GONE);
                        mPersonStyle3.setVisibility(View.GONE);
                    } else {
                        mPersonStyle1.setVisibility(View.GONE);
                        mPersonStyle2.setVisibility(View.GONE);
                        mPersonStyle3.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mPersonProductLl.setVisibility(View.GONE);
        }

        // The third record feeds the relax card, which appears only when the answer held at least
        // three products.
        if (listProductListData.size() >= 3) {
            mRelaxProductLl.setVisibility(View.VISIBLE);
            mRelaxContent.setText(listProductListData.get(2).getProductName());
            mRelaxLimit.setText(myformat.format(Double.valueOf(listProductListData.get(2).getMaxLoanAmt())));
            // Both rates give a range. With only one rate, that rate is shown on its own.
            if (listProductListData.get(2).getMinLoanRate() != null && listProductListData.get(2).getMaxLoanRate() != null) {
                BigDecimal relaxMinRateDecimal = new BigDecimal(listProductListData.get(2).getMinLoanRate());
                BigDecimal relaxMaxRateDecimal = new BigDecimal(listProductListData.get(2).getMaxLoanRate());
                mRelaxProfit.setText(relaxMinRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%~" + relaxMaxRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
            } else {
                BigDecimal relaxMinRateDecimal = new BigDecimal(listProductListData.get(2).getMinLoanRate() != null ? listProductListData.get(2).getMinLoanRate() : listProductListData.get(2).getMaxLoanRate());
                mRelaxProfit.setText(relaxMinRateDecimal.multiply(baseDecimal).stripTrailingZeros().toPlainString() + "%");
            }

            // An unknown rate type code leaves the prefix empty.
            String loanRateType = listProductListData.get(2).getLoanRateType();
            String rateType = "";
            if (loanRateType.equals("Y")) {
                rateType = "年";
            } else if (loanRateType.equals("M")) {
                rateType = "月";
            } else if (loanRateType.equals("D")) {
                rateType = "日";
            }
            mRelaxRateType.setText(rateType + "利率");

            String relaxLoanLabel = listProductListData.get(2).getLoanLabel();
            mRelaxStyle1.setVisibility(View.GONE);
            mRelaxStyle2.setVisibility(View.GONE);
            mRelaxStyle3.setVisibility(View.GONE);
            if (relaxLoanLabel != null) {
                try {
                    JSONArray relaxLoanLabelArray = new JSONArray(relaxLoanLabel);
                    // Three or more labels fill the three slots. Two, one or zero labels show that
                    // many views and hide the rest.
                    if (relaxLoanLabelArray.length() >= 3) {
                        mRelaxStyle1.setText(relaxLoanLabelArray.get(0).toString());
                        mRelaxStyle2.setText(relaxLoanLabelArray.get(1).toString());
                        mRelaxStyle3.setText(relaxLoanLabelArray.get(2).toString());
                        mRelaxStyle1.setVisibility(View.VISIBLE);
                        mRelaxStyle2.setVisibility(View.VISIBLE);
                        mRelaxStyle3.setVisibility(View.VISIBLE);
                    } else if (relaxLoanLabelArray.length() == 2) {
                        mRelaxStyle1.setText(relaxLoanLabelArray.get(0).toString());
                        mRelaxStyle2.setText(relaxLoanLabelArray.get(1).toString());
                        mRelaxStyle1.setVisibility(View.VISIBLE);
                        mRelaxStyle2.setVisibility(View.VISIBLE);
                        mRelaxStyle3.setVisibility(View.GONE);
                    } else if (relaxLoanLabelArray.length() == 1) {
                        mRelaxStyle1.setText(relaxLoanLabelArray.get(0).toString());
                        mRelaxStyle1.setVisibility(View.VISIBLE);
                        mRelaxStyle2.setVisibility(View.GONE);
                        mRelaxStyle3.setVisibility(View.GONE);
                    } else {
                        mRelaxStyle1.setVisibility(View.GONE);
                        mRelaxStyle2.setVisibility(View.GONE);
                        mRelaxStyle3.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            mRelaxProductLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mFirstAdvertiseBanner.stopAutoPlay();
    }

    @Override
    public void onClick(View view) {
        if (!myApplication.getIsLogin()) {
            Intent mIntent = new Intent();
            mIntent.setClass(getActivity(), LoginActivity.class);
            startActivity(mIntent);
        } else if (listProductListData == null || listProductListData.size() == 0) {
        } else {
            switch (view.getId()) {
                case R.id.xed_study_product_ll:
                    // Sends the click statistic for the first record, then opens its detail screen
                    // with the record's show id, product id, auth flag, org id and apply address
                    // as extras.
                    commonRequest.createStat("2", listProductListData.get(0).getProductId(), "2", listProductListData.get(0).getOrgId());
                    Intent mIntent = new Intent();
                    mIntent.setClass(getActivity(), ProductDetailActivity.class);
                    mIntent.putExtra("loanShowId", listProductListData.get(0).getLoanShowId());
                    mIntent.putExtra("productId", listProductListData.get(0).getProductId());
                    mIntent.putExtra("isAuth", listProductListData.get(0).getIsAuth());
                    mIntent.putExtra("orgId", listProductListData.get(0).getOrgId());
                    mIntent.putExtra("loanApplyUrl", listProductListData.get(0).getLoanApplyUrl());
                    startActivity(mIntent);
                    break;

                case R.id.xed_relax_product_ll:
                    // The relax card reads index 2, as in showProductList.
                    commonRequest.createStat("2", listProductListData.get(2).getProductId(), "2", listProductListData.get(2).getOrgId());
                    Intent mIntent3 = new Intent();
                    mIntent3.setClass(getActivity(), ProductDetailActivity.class);
                    mIntent3.putExtra("loanShowId", listProductListData.get(2).getLoanShowId());
                    mIntent3.putExtra("productId", listProductListData.get(2).getProductId());
                    mIntent3.putExtra("isAuth", listProductListData.get(2).getIsAuth());
                    mIntent3.putExtra("orgId", listProductListData.get(2).getOrgId());
                    mIntent3.putExtra("loanApplyUrl", listProductListData.get(2).getLoanApplyUrl());
                    startActivity(mIntent3);
                    break;

                case R.id.xed_person_product_ll:
                    // The person card reads index 1, matching the index it was filled from.
                    commonRequest.createStat("2", listProductListData.get(1).getProductId(), "2", listProductListData.get(1).getOrgId());
                    Intent mIntent2 = new Intent();
                    mIntent2.setClass(getActivity(), ProductDetailActivity.class);
                    mIntent2.putExtra("loanShowId", listProductListData.get(1).getLoanShowId());
                    mIntent2.putExtra("productId", listProductListData.get(1).getProductId());
                    mIntent2.putExtra("isAuth", listProductListData.get(1).getIsAuth());
                    mIntent2.putExtra("orgId", listProductListData.get(1).getOrgId());
                    mIntent2.putExtra("loanApplyUrl", listProductListData.get(1).getLoanApplyUrl());
                    startActivity(mIntent2);
                    break;

                case R.id.xed_more_product_ll:
                    // Switches MainXedActivity to its second tab and finishes the hosting
                    // activity, as banner typeCode 1 does.
                    Intent mIntent4 = new Intent();
                    mIntent4.setClass(getActivity(), MainXedActivity.class);
                    mIntent4.putExtra("tabSelect", R.id.xed_main_tab2);
                    startActivity(mIntent4);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                    break;

                default:
                    break;
            }
        }
    }
}
