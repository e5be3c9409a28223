/*
 * Runs the app's main screen. A radio group switches a non-swiping pager between the bills, loan
 * and profile pages, and every switch first runs checkLogin. When the application holds no member,
 * checkLogin logs in silently with the phone and password kept in preferences. A successful login
 * stores the token and member, then loads the first page of bills and four cached dictionaries
 * behind a loading dialog. The loan page shows advert images, an advert carousel and a ticker of
 * recent loans driven by delayed handler messages. Clicks and activity results send the user
 * through login, authorization and member-info screens before any feature opens.
 */
package com.yk.faceapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.activity.MineUserInfoManageActivity;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.yk.faceapplication.MyApplication;
import com.yk.faceapplication.adapter.AccountAdapter;
import com.yk.faceapplication.adapter.MyPagerAdapter;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.callback.UpdateBillStatusCallback;
import com.yk.faceapplication.entity.AccountItem;
import com.yk.faceapplication.entity.Advance;
import com.yk.faceapplication.entity.BankInfo;
import com.yk.faceapplication.entity.Bill;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.entity.Purpose;
import com.yk.faceapplication.entity.RecordRecent;
import com.yk.faceapplication.entity.StudyInfo;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.ImageUtil;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.util.RequestUtil;
import com.yk.faceapplication.util.ViewFactory;
import com.yk.faceapplication.view.AutoVerticalScrollTextView;
import com.yk.faceapplication.view.CycleViewPager;
import com.yk.faceapplication.view.NoScrollViewPager;
import com.yk.faceapplication.view.PagerScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on inherited state that is not declared here: mApplication carries the session member,
 * token, cached dictionaries and a home-page flag shared with other screens. preferences and
 * editor persist the phone, password and token. mToken is the token appended to most request URLs.
 */
public class HomeActivity extends BaseActivity {

    /**
     * The pager's pages are, in order, bills (0), loan (1) and profile (2), as built in onCreate.
     * Only the radio group listener changes the page.
     */
    private NoScrollViewPager mPager;
    private RadioGroup radioGroup;
    private List<View> listViews;
    /**
     * The three inflated pages. initBillsView, initMeView, initLoanView and getAdvance each look
     * up their child views on one of them.
     */
    private View mView, billsView, loanView;
    private Button marketBtn;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. REQUEST_SETTING is
     * also used by the request list and contact screens. A RESULT_OK from any of those screens
     * therefore clears the local session.
     */
    private final int REQUEST_LOGIN = 1000;
    private final int REQUEST_BILLLIST = 1001;
    private final int REQUEST_SETTING = 1002;
    private final int REQUEST_AUTH = 1003;
    private final int REQUEST_FACE = 1004;

    private ListView accountListView;
    private List<AccountItem> cccountItemList = new ArrayList<>();
    private Button addAccountBtn = null;
    private ImageView addAccountIV = null;
    private TextView moneyTV = null, noteTV = null;
    private LinearLayout emityLayout;
    private AccountAdapter accountAdapter;

    /**
     * The 1-based page number sent to the bills endpoint. It is reset to 1 for a full reload and
     * raised by the bottom-of-scroll drag. When a later page fails, it is lowered back.
     */
    private int currentPage = 1;
    /**
     * Gates the scroll-triggered load of the next page. getBills clears it while a request is in
     * flight, so further drags to the bottom do not request another page. The success callback
     * sets it again only when a full page came back.
     */
    private boolean hasMore = true;

    private TextView memberNameTV = null, memberMobileTV = null;

    private RelativeLayout mTopLayout = null, mLoginLayout = null, contactLayout = null, settingLayout = null,
            cardManageLayout = null, requestLayout = null, thirdPartyLayout = null;
    private Button registerBtn;
    private TextView memberInfoTV = null, updatePwdTV = null;


    /**
     * Index into records for the ticker. onHandleMessage moves it forward and wraps it to 0 after
     * the last record.
     */
    private int recordPosition = 0;

    private AutoVerticalScrollTextView autoRollTV;

    private ImageView advance2IV;
    private ImageView advance3IV;
    private ImageView advance4IV;
    /**
     * Advert groups parsed from keys "1" to "4" of data.map. Group 1 feeds the carousel. Groups 2
     * to 4 each show only their first advert, in a fixed image that stays blank if the group is
     * empty.
     */
    private List<Advance> advanceList1;
    private List<Advance> advanceList2;
    private List<Advance> advanceList3;
    private List<Advance> advanceList4;
    /**
     * Ids taken from every advert in all four groups whose URL starts with "product". They are
     * reported together by showAdvancePoint after each advert load.
     */
    private List<String> productShowIds = new ArrayList<>();
    /**
     * Carousel image views, built fresh on each advert load with wrap-around copies of the last
     * and first adverts.
     */
    private List<ImageView> views = new ArrayList<>();
    /**
     * Both come from the advert response. Carousel image URLs are built as xedFileGateUrl +
     * "?token=" + fileToken + "&fileId=" + image id. The fixed images pass the same two values to
     * ImageUtil.
     */
    private String fileToken;
    private String xedFileGateUrl;
    private CycleViewPager advanceCycleView;

    /**
     * Message code for the ticker. SHOW_RECORD_TIME is its delay in milliseconds, so 5000 shows
     * each record for 5 seconds.
     */
    private final int SHOW_NEXT_RECORD = 10001;
    private final int SHOW_RECORD_TIME = 5000;

    /**
     * Counts ACTION_MOVE events since the last ACTION_UP. A nonzero count means the touch was a
     * drag and not a tap.
     */
    private int index = 0;

    /**
     * Each flag is set once its dictionary request succeeds or fails, or is skipped because the
     * application already caches that list. checkLoadingDialogDismiss hides the dialog only when
     * all four are true.
     */
    private boolean getBank;
    private boolean getBankType;
    private boolean getWork;
    private boolean getStudy;

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once and reused. initConfigData shows it, and checkLoadingDialogDismiss hides
        // it.
        loadingDialog = ActivityUtil.createLoadingDialog(this, "数据加载中,请稍候~");
        setTitle("帐单");
        LogDebugger.info("width:" + ActivityUtil.getScreenWidth(this));
        LogDebugger.info("height:" + ActivityUtil.getScreenHeight(this));
        LogDebugger.info("density:" + ActivityUtil.getScreenDensity(this));

        // The order of adding sets the pager indexes used in the radio listener: billsView 0,
        // loanView 1, mView 2.
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        mView = mInflater.inflate(R.layout.view_me, null);
        billsView = mInflater.inflate(R.layout.view_account, null);
        loanView = mInflater.inflate(R.layout.view_loan, null);
        listViews.add(billsView);
        listViews.add(loanView);
        listViews.add(mView);

        mPager = (NoScrollViewPager) findViewById(R.id.m_viewpager);
        mPager.setAdapter(new MyPagerAdapter(listViews));

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // Runs checkLogin before every page switch, so any tab change can start a silent login.
        // Selecting the loan tab refetches adverts each time, not just the first time.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                checkLogin();
                switch (checkedId) {
                    case R.id.bills_btn:
                        mPager.setCurrentItem(0);
                        setTitle("帐单");
                        break;
                    case R.id.loan_btn:
                        getAdvance();
                        mPager.setCurrentItem(1);
                        setTitle("借款");
                        break;
                    case R.id.me_btn:
                        mPager.setCurrentItem(2);
                        setTitle("我的");
                        break;
                }
            }
        });

        // Loads the recent-loan ticker whether or not anyone is logged in. initLoanView runs only
        // once records arrive.
        getRecordsRecent();

        marketBtn = (Button) loanView.findViewById(R.id.market_btn);
        marketBtn.setOnClickListener(this);

        // Both init methods must run before radioGroup.check below. That call fires the listener,
        // and checkLogin writes to mTopLayout, mLoginLayout, moneyTV and noteTV, which would still
        // be null otherwise.
        initMeView();
        initBillsView();

        // Fires the checked-change listener, so the activity opens on the loan tab with adverts
        // requested and a login attempt made.
        radioGroup.check(R.id.loan_btn);
    }

    /**
     * Acts only when the application holds no member. With a saved phone it posts a background
     * login. Without one it shows zeroed totals and the login prompt. When a member is already
     * present it does nothing.
     */
    private void checkLogin() {
        if (mApplication.getMember() == null) {
            // A phone of "" (the default when none is saved) counts as never logged in.
            if (!"".equals(preferences.getString("phone", ""))) {
                // The logged-in header is shown before the response arrives. The failure and
                // non-matching-code paths hide it again.
                mTopLayout.setVisibility(View.VISIBLE);
                Response.Listener<JSONObject> sListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogDebugger.info("success:" + jsonObject.toString());
                        try {
                            // Only on a matching code is data parsed into a Member. The token and
                            // tokenMemberId are read from the top level of the response, not from
                            // data. If the member parses to null, no layout changes.
                            if ("000000".equals(jsonObject.getString("code"))) {
                                Member member = JSON.parseObject(jsonObject.getString("data"), Member.class);
                                if (member != null) {
                                    mToken = jsonObject.getString("token");
                                    // commit writes the token synchronously. getAdvance reads it
                                    // back from preferences to add it to the advert URL.
                                    editor.putString("token", mToken).commit();
                                    mApplication.setToken(jsonObject.getString("token"));
                                    mApplication.setMemberId(jsonObject.getString("tokenMemberId"));
                                    mApplication.setMember(member);
                                    memberNameTV.setText(mApplication.getMember().getRealName());
                                    memberMobileTV.setText(mApplication.getMember().getMobile());
                                    mLoginLayout.setVisibility(View.GONE);
                                    // Uses currentPage as it stands, which is 1 unless earlier
                                    // scrolling raised it. initConfigData then shows the dialog
                                    // and loads the dictionaries.
                                    getBills();
                                    initConfigData();
                                }
                            } else {
                                // Any other code shows the login prompt and hides the member
                                // header. Bill totals are left as they were.
                                mLoginLayout.setVisibility(View.VISIBLE);
                                mTopLayout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                };
                Response.ErrorListener eListener = new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // A network or parse failure shows zero totals and the login prompt.
                        moneyTV.setText("0.00");
                        noteTV.setText("0笔");
                        mLoginLayout.setVisibility(View.VISIBLE);
                        mTopLayout.setVisibility(View.GONE);
                        volleyError.printStackTrace();
                        LogDebugger.info("fail:" + volleyError.getMessage());
                    }
                };
                LogDebugger.info("https://openapi.paygate.example/paygate.member.all/member/login?name=" + preferences.getString("phone", ""));
                try {
                    JSONObject jObj = new JSONObject();
                    jObj.put("name", preferences.getString("phone", ""));
                    jObj.put("password", preferences.getString("pwd", ""));
                    JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST,
                            "https://openapi.paygate.example/paygate.member.all/member/login",
                            jObj, sListener, eListener) {
                        @Override
                        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                            try {
                                JSONObject jsonObject = new JSONObject(new String(response.data, "UTF-8"));
                                return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                return Response.error(new ParseError(e));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return Response.error(new ParseError(e));
                            }
                        }
                    };
                    ((MyApplication) getApplicationContext()).getrQueue().add(req);
                } catch (Exception e) {
                }
            } else {
                moneyTV.setText("0.00");
                noteTV.setText("0笔");
                mLoginLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the member means the next checkLogin, in a new instance of this screen, logs in
        // again from preferences.
        mApplication.setMember(null);
        super.onDestroy();
    }

    /**
     * Shows the record at recordPosition and queues SHOW_NEXT_RECORD. onHandleMessage calls back
     * here, which makes a loop that advances the ticker every SHOW_RECORD_TIME. It requires
     * records to be non-null with recordPosition in range. getRecordsRecent guarantees this for
     * the first call.
     */
    private void initLoanView() {
        autoRollTV = (AutoVerticalScrollTextView) loanView
                .findViewById(R.id.textview_auto_roll);
        autoRollTV.setText("恭喜" + records.get(recordPosition).getMobileShow() + "获得" + records.get(recordPosition).getLoanAmt() + "的额度");
        // Styles whichever child getCurrentView returns on each pass, because the text was just
        // set on the ticker.
        TextView textView = (TextView) autoRollTV.getCurrentView();
        textView.setTextSize(14);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.textBlack));
        sendMessageDelayed(SHOW_NEXT_RECORD, SHOW_RECORD_TIME);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case SHOW_NEXT_RECORD:
                // Wraps around: with 3 records the positions run 0, 1, 2, 0, 1 and so on.
                if (recordPosition == records.size() - 1) {
                    recordPosition = 0;
                } else {
                    recordPosition++;
                }
                initLoanView();
                break;
            default:
                break;
        }
    }

    /**
     * Binds the profile page and routes its clicks to onClick. mLoginLayout (login prompt) and
     * mTopLayout (member header) are shown alternately by the login-state code elsewhere.
     */
    private void initMeView() {
        registerBtn = (Button) mView.findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(this);
        memberNameTV = (TextView) mView.findViewById(R.id.member_name_tv);
        memberMobileTV = (TextView) mView.findViewById(R.id.member_mobile_tv);
        mTopLayout = (RelativeLayout) mView.findViewById(R.id.m_authorized_layout);
        mTopLayout.setOnClickListener(this);
        memberInfoTV = (TextView) mView.findViewById(R.id.contact_tv);
        memberInfoTV.setOnClickListener(this);
        updatePwdTV = (TextView) mView.findViewById(R.id.update_pwd_tv);
        updatePwdTV.setOnClickListener(this);

        mLoginLayout = (RelativeLayout) mView.findViewById(R.id.m_layout);
        settingLayout = (RelativeLayout) mView.findViewById(R.id.setting_layout);
        settingLayout.setOnClickListener(this);
        requestLayout = (RelativeLayout) mView.findViewById(R.id.request_layout);
        requestLayout.setOnClickListener(this);
        contactLayout = (RelativeLayout) mView.findViewById(R.id.contact_layout);
        contactLayout.setOnClickListener(this);
        cardManageLayout = (RelativeLayout) mView.findViewById(R.id.card_layout);
        cardManageLayout.setOnClickListener(this);
    }

    /**
     * Binds the bills page. The touch listener turns a drag that ends at the bottom of the scroll
     * view into a request for the next page.
     */
    private void initBillsView() {
        addAccountBtn = (Button) billsView.findViewById(R.id.add_btn);
        addAccountBtn.setOnClickListener(this);
        moneyTV = (TextView) billsView.findViewById(R.id.money_tv);
        noteTV = (TextView) billsView.findViewById(R.id.note_tv);
        accountListView = (ListView) billsView.findViewById(R.id.account_lv);

        pagerScrollView = (PagerScrollView) billsView.findViewById(R.id.action_scrollview);
        pagerScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        index++;
                        break;
                }
                // Only an ACTION_UP after at least one move is checked, so taps on list items
                // never trigger paging.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (index > 0) {
                        // 重置
                        index = 0;

                        //监听子view的高度是否等于:ScrollView的高度+滚动的距离
                        View view = ((ScrollView) v).getChildAt(0);
                        // For example, with a child 2000 px tall, scrollY 1400 and a view height
                        // of 600, 2000 <= 1400 + 600, so the bottom is reached.
                        if (view.getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
                            LogDebugger.info("bottom");
                            // While a page is loading, hasMore is false, so extra drags during the
                            // request do nothing.
                            if (hasMore) {
                                currentPage = currentPage + 1;
                                getBills();
                            }
                        }
                    }
                }
                // Returning false leaves the event to the scroll view, so normal scrolling still
                // works.
                return false;
            }
        });
    }

    /**
     * Shows the dialog, then starts the four dictionary loads. Each one ends by setting its flag
     * and calling checkLoadingDialogDismiss, whether it is served from cache, succeeds or fails.
     * The dialog closes after the last of them.
     */
    private void initConfigData() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        getBanks();

        getStudys();

        getBankTypes();

        getWorks();
    }

    private PagerScrollView pagerScrollView;

    /**
     * Clears the application's home-page flag first, so onResume runs this only once per setting.
     * A null token resets the page to logged out. A token with a member reloads bills from page 1
     * and refreshes the header. A token without a member leaves everything as it is.
     */
    private void initMemberInfo() {
        mApplication.setHomePageGetMember(false);
        mToken = mApplication.getToken();
        if (mToken == null) {
            mLoginLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.GONE);
            moneyTV.setText("0.00");
            noteTV.setText("0笔");
            accountListView.setAdapter(null);
            mToken = null;
            mApplication.setMember(null);
        } else {
            if (mApplication.getMember() != null) {
                currentPage = 1;
                getBills();
                initConfigData();
                memberNameTV.setText(mApplication.getMember().getRealName());
                memberMobileTV.setText(mApplication.getMember().getMobile());
                mTopLayout.setVisibility(View.VISIBLE);
                mLoginLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGIN:

                break;
            case REQUEST_BILLLIST:
                // A bill list or account setting screen returning OK reloads bills from page 1,
                // which rebuilds the adapter.
                if (resultCode == RESULT_OK) {
                    if (mApplication.getMember() != null) {
                        currentPage = 1;
                        getBills();
                    }
                }
                break;
            case REQUEST_SETTING:
                if (resultCode == RESULT_OK) {
                    // Clears the token and member in the application and resets the bills and
                    // profile pages to their logged-out look.
                    mLoginLayout.setVisibility(View.VISIBLE);
                    mTopLayout.setVisibility(View.GONE);
                    moneyTV.setText("0.00");
                    noteTV.setText("0笔");
                    accountListView.setAdapter(null);
                    mToken = null;
                    mApplication.setMember(null);
                    mApplication.setToken(null);
                }
                break;
            case REQUEST_AUTH:
                if (resultCode == RESULT_OK) {
                    // Refetches the member, so later reads of mApplication.getMember() see the
                    // record after authorization.
                    getMember();
                }
                break;
            case REQUEST_FACE:
                if (resultCode == RESULT_OK) {
                    getMember();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts an empty form with the token in the query string. On success it replaces the
     * application's member. On failure the old member is kept.
     */
    private void getMember() {
        Map<String, String> form = new HashMap<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    Member member = JSON.parseObject(jsonObject.getString("data"), Member.class);
                    mApplication.setMember(member);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        RequestUtil.request(this, "https://openapi.paygate.example/paygate.xed.provision/member/getMember?appType=app&token=" + mToken, callback, form);
    }

    /**
     * Most protected actions use the same chain: no member goes to login, then unauthorized goes
     * to authorize, then an unmet face check goes to member info, and only then the target opens.
     * clickAdvance repeats the chain.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_btn: {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_LOGIN);
                break;
            }
            case R.id.add_btn:
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else if (!ActivityUtil.isAuth(this)) {
                    Intent intent = new Intent(this, AuthorizeActivity.class);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else if (!ActivityUtil.isFace(this)) {
                    Intent intent = new Intent(this, MemberInfoActivity.class);
                    startActivityForResult(intent, REQUEST_FACE);
                } else {
                    Intent intent = new Intent(this, BillListActivity.class);
                    startActivityForResult(intent, REQUEST_BILLLIST);
                }
                break;
            // These ids get this listener only in getAdvance's success callback, after the advert
            // lists are assigned. Each one opens the first advert of its group.
            case R.id.advance_2_img:
                if (!advanceList2.isEmpty()) {
                    clickAdvance(advanceList2.get(0));
                }
                break;
            case R.id.advance_3_img:
                if (!advanceList3.isEmpty()) {
                    clickAdvance(advanceList3.get(0));
                }
                break;
            case R.id.advance_4_img:
                if (!advanceList4.isEmpty()) {
                    clickAdvance(advanceList4.get(0));
                }
                break;
            case R.id.market_btn: {
                Intent intent = new Intent(this, MarketListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.contact_tv:
                // This chain skips the face check. It opens user-info management under
                // REQUEST_FACE, so an OK result refetches the member.
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else if (!ActivityUtil.isAuth(this)) {
                    Intent intent = new Intent(this, AuthorizeActivity.class);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else {
                    Intent intent = new Intent(this, MineUserInfoManageActivity.class);
                    startActivityForResult(intent, REQUEST_FACE);
                }
                break;
            case R.id.update_pwd_tv:
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else {
                    Intent intent = new Intent(this, UpdatePwdActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.card_layout:
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else if (!ActivityUtil.isAuth(this)) {
                    Intent intent = new Intent(this, AuthorizeActivity.class);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else if (!ActivityUtil.isFace(this)) {
                    Intent intent = new Intent(this, MemberInfoActivity.class);
                    startActivityForResult(intent, REQUEST_FACE);
                } else {
                    Intent intent = new Intent(this, CardListActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.request_layout:
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else if (!ActivityUtil.isAuth(this)) {
                    Intent intent = new Intent(this, AuthorizeActivity.class);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else if (!ActivityUtil.isFace(this)) {
                    Intent intent = new Intent(this, MemberInfoActivity.class);
                    startActivityForResult(intent, REQUEST_FACE);
                } else {
                    // The request list is started with REQUEST_SETTING, so a RESULT_OK from it
                    // clears the session in onActivityResult.
                    Intent intent = new Intent(this, RequestListActivity.class);
                    startActivityForResult(intent, REQUEST_SETTING);
                }
                break;
            case R.id.contact_layout: {
                Intent intent = new Intent(this, ContactActivity.class);
                startActivityForResult(intent, REQUEST_SETTING);
                break;
            }
            case R.id.setting_layout: {
                Intent intent = new Intent(this, SettingActivity.class);
                startActivityForResult(intent, REQUEST_SETTING);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Fetches all four advert groups and their image token. The saved token and appType are added
     * to the URL only when the preferences token is not empty.
     */
    private void getAdvance() {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // Each group is parsed from its own string key under data.map.
                    advanceList1 = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("map").getString("1"), Advance.class);
                    advanceList2 = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("map").getString("2"), Advance.class);
                    advanceList3 = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("map").getString("3"), Advance.class);
                    advanceList4 = JSON.parseArray(jsonObject.getJSONObject("data").getJSONObject("map").getString("4"), Advance.class);

                    // Cleared first, so selecting the loan tab again does not pile up duplicate
                    // ids or carousel views.
                    productShowIds.clear();
                    views.clear();

                    for (Advance advance : advanceList1) {
                        if (advance.getAdvUrl() != null && advance.getAdvUrl().startsWith("product")) {
                            // For example, "product-42" splits into ["product", "42"], and "42" is
                            // collected.
                            String[] urls = advance.getAdvUrl().split("-");
                            productShowIds.add(urls[1]);
                        }
                    }

                    for (Advance advance : advanceList2) {
                        if (advance.getAdvUrl() != null && advance.getAdvUrl().startsWith("product")) {
                            String[] urls = advance.getAdvUrl().split("-");
                            productShowIds.add(urls[1]);
                        }
                    }

                    for (Advance advance : advanceList3) {
                        if (advance.getAdvUrl() != null && advance.getAdvUrl().startsWith("product")) {
                            String[] urls = advance.getAdvUrl().split("-");
                            productShowIds.add(urls[1]);
                        }
                    }

                    for (Advance advance : advanceList4) {
                        if (advance.getAdvUrl() != null && advance.getAdvUrl().startsWith("product")) {
                            String[] urls = advance.getAdvUrl().split("-");
                            productShowIds.add(urls[1]);
                        }
                    }

                    fileToken = jsonObject.getJSONObject("data").getString("fileToken");
                    xedFileGateUrl = jsonObject.getJSONObject("data").getString("xedFileGateUrl");
                    // Looked up on every load. When the fragment is absent, the carousel is not
                    // filled and no impressions are reported.
                    advanceCycleView = (CycleViewPager) getFragmentManager().findFragmentById(R.id.advance_cycle_view);

                    advance2IV = (ImageView) loanView.findViewById(R.id.advance_2_img);
                    advance3IV = (ImageView) loanView.findViewById(R.id.advance_3_img);
                    advance4IV = (ImageView) loanView.findViewById(R.id.advance_4_img);
                    if (!advanceList2.isEmpty()) {
                        ImageUtil.displayImage(HomeActivity.this, advanceList2.get(0).getAdvImageId(), advance2IV, fileToken, xedFileGateUrl);
                    }
                    if (!advanceList3.isEmpty()) {
                        ImageUtil.displayImage(HomeActivity.this, advanceList3.get(0).getAdvImageId(), advance3IV, fileToken, xedFileGateUrl);
                    }
                    if (!advanceList4.isEmpty()) {
                        ImageUtil.displayImage(HomeActivity.this, advanceList4.get(0).getAdvImageId(), advance4IV, fileToken, xedFileGateUrl);
                    }
                    // Listeners are attached even when a group is empty. onClick checks emptiness
                    // before using the list.
                    advance2IV.setOnClickListener(HomeActivity.this);
                    advance3IV.setOnClickListener(HomeActivity.this);
                    advance4IV.setOnClickListener(HomeActivity.this);

                    if (!advanceList1.isEmpty()) {
                        // 将最后一个ImageView添加进来
                        views.add(ViewFactory.getImageView(HomeActivity.this, xedFileGateUrl + "?token=" + fileToken + "&fileId=" + advanceList1.get(advanceList1.size() - 1).getAdvImageId()));
                        for (int i = 0; i < advanceList1.size(); i++) {
                            views.add(ViewFactory.getImageView(HomeActivity.this, xedFileGateUrl + "?token=" + fileToken + "&fileId=" + advanceList1.get(i).getAdvImageId()));
                        }
                        // 将第一个ImageView添加进来
                        views.add(ViewFactory.getImageView(HomeActivity.this, xedFileGateUrl + "?token=" + fileToken + "&fileId=" + advanceList1.get(0).getAdvImageId()));
                    }

                    if (advanceCycleView != null) {
                        // 设置循环，在调用setData方法前调用
                        advanceCycleView.setCycle(true);
                        advanceCycleView.setData(views, advanceList1, mAdCycleViewListener);
                        //设置轮播
                        advanceCycleView.setWheel(true);

                        // 设置轮播时间
                        advanceCycleView.setTime(5000);
                        //设置圆点指示图标组居中显示
                        advanceCycleView.setIndicatorCenter();
                        // Reports product ids gathered from all four groups, not only the
                        // carousel, and only after the carousel is set up.
                        showAdvancePoint();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        // With a saved token t, the query becomes "type=1&token=t&appType=app". With no saved
        // token it is just "type=1".
        RequestUtil.getRequest(this, "https://openapi.paygate.example/paygate.xed.advert/advert/show?type=1" + (preferences.getString("token", "").equals("") ? "" : "&token=" + preferences.getString("token", "") + "&appType=app"), callback);
    }

    /**
     * Carousel taps are forwarded to clickAdvance only while the carousel is in cycle mode.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(Advance info, int position, View imageView) {
            if (advanceCycleView.isCycle()) {
                clickAdvance(info);
            }
        }
    };

    /**
     * Ignores adverts with a null or empty URL. "product" URLs open the product detail for the id
     * after the first hyphen and record a click. Any other URL opens in the web view. Both paths
     * use the same login, authorize and face chain.
     */
    private void clickAdvance(Advance advance) {
        if (advance.getAdvUrl() != null && !advance.getAdvUrl().isEmpty()) {
            if (advance.getAdvUrl().startsWith("product")) {
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else if (!ActivityUtil.isAuth(HomeActivity.this)) {
                    Intent intent = new Intent(HomeActivity.this, AuthorizeActivity.class);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else if (!ActivityUtil.isFace(HomeActivity.this)) {
                    Intent intent = new Intent(HomeActivity.this, MemberInfoActivity.class);
                    startActivityForResult(intent, REQUEST_FACE);
                } else {
                    String[] urls = advance.getAdvUrl().split("-");
                    // Records the click before opening the detail screen. The statistics request
                    // is sent either way, without waiting for its result.
                    clickAdvancePoint(urls[1]);
                    Intent intent = new Intent(HomeActivity.this, ProductDetailActivity.class);
                    intent.putExtra("loanShowId", urls[1]);
                    startActivity(intent);
                }
            } else {
                if (mApplication.getMember() == null) {
                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    startActivityForResult(intent, REQUEST_LOGIN);
                } else if (!ActivityUtil.isAuth(HomeActivity.this)) {
                    Intent intent = new Intent(HomeActivity.this, AuthorizeActivity.class);
                    startActivityForResult(intent, REQUEST_AUTH);
                } else if (!ActivityUtil.isFace(HomeActivity.this)) {
                    Intent intent = new Intent(HomeActivity.this, MemberInfoActivity.class);
                    startActivityForResult(intent, REQUEST_FACE);
                } else {
                    Intent intent = new Intent(this, WebviewActivity.class);
                    intent.putExtra("url", advance.getAdvUrl());
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends every collected id in one request with showType "1". clickAdvancePoint sends a single
     * id with showType "2". Responses and errors are ignored, and nothing is sent when no product
     * adverts were found.
     */
    private void showAdvancePoint() {
        if (!productShowIds.isEmpty()) {
            Map<String, Object> form = new HashMap<>();
            form.put("productShowIds", productShowIds);
            form.put("showType", "1");
            form.put("userAgentType", "2");
            RequestCallback callback = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                }

                @Override
                public void fail(VolleyError volleyError) {

                }
            };
            RequestUtil.request(this, "https://openapi.paygate.example/paygate.stat.all/statall/products/add", callback, form);
        }
    }

    private void clickAdvancePoint(String loanshowid) {
        // This local list hides the field of the same name, so reporting a click leaves the
        // impression ids untouched.
        List<String> productShowIds = new ArrayList<>();
        productShowIds.add(loanshowid);
        Map<String, Object> form = new HashMap<>();
        form.put("productShowIds", productShowIds);
        form.put("showType", "2");
        form.put("userAgentType", "2");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        RequestUtil.request(this, "https://openapi.paygate.example/paygate.stat.all/statall/products/add", callback, form);
    }

    /**
     * Recent loan records for the ticker. It stays null until getRecordsRecent succeeds.
     */
    private List<RecordRecent> records;

    /**
     * Starts the ticker only when the response holds at least one record. An empty or null list
     * leaves the ticker blank, and failures are ignored.
     */
    private void getRecordsRecent() {
        Map<String, String> form = new HashMap<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    records = JSON.parseArray(jsonObject.getJSONObject("data").getString("records"), RecordRecent.class);
                    if (records != null && !records.isEmpty()) {
                        initLoanView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {

            }
        };
        RequestUtil.request(this, "https://openapi.paygate.example/paygate.apply.all/apply/recent", callback, form);
    }

    /**
     * The list shown by AccountAdapter. Once created, it is cleared and refilled in place on
     * page-1 reloads. Later pages append to it before the adapter is notified.
     */
    private List<Bill> bills;

    /**
     * Does nothing without a member. It sends memberId, page size 10 and currentPage, with the
     * token in the query string.
     */
    private void getBills() {
        if (mApplication.getMember() != null) {
            hasMore = false;
            Map<String, String> form = new HashMap<>();
            form.put("memberId", mApplication.getMember().getId());
            form.put("pageSize", "10");
            form.put("page", "" + currentPage);
            // Tapping a bill's status in the adapter opens AccountSettingActivity with that bill.
            // An OK result reloads page 1 through REQUEST_BILLLIST.
            UpdateBillStatusCallback updateBillStatusCallback = new UpdateBillStatusCallback() {
                @Override
                public void updateStatus(Bill bill) {
                    Intent intent = new Intent(HomeActivity.this, AccountSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("account", bill);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, REQUEST_BILLLIST);
                }
            };
            RequestCallback callback = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    try {
                        if (currentPage == 1) {
                            if (bills != null) {
                                bills.clear();
                                bills.addAll(JSON.parseArray(jsonObject.getJSONObject("data").getString("data"), Bill.class));
                            } else {
                                bills = JSON.parseArray(jsonObject.getJSONObject("data").getString("data"), Bill.class);
                            }
                        } else {
                            bills.addAll(JSON.parseArray(jsonObject.getJSONObject("data").getString("data"), Bill.class));
                        }
                        // The page is parsed again to count only this response. With pageSize 10,
                        // a count of 10 means another page may exist. A count of 7 ends paging.
                        List<Bill> tmps = JSON.parseArray(jsonObject.getJSONObject("data").getString("data"), Bill.class);
                        if (tmps.size() > 9) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }

                        // Total and count come straight from the server, not from summing the
                        // pages loaded so far.
                        moneyTV.setText(jsonObject.getJSONObject("data").getString("total"));
                        noteTV.setText(jsonObject.getJSONObject("data").getString("count") + "笔");

                        // Page 1 gets a new adapter over bills. Later pages only notify the
                        // existing one, which was built on the same list.
                        if (currentPage == 1) {
                            accountAdapter = new AccountAdapter(HomeActivity.this, bills, updateBillStatusCallback);
                            accountListView.setAdapter(accountAdapter);
                        } else {
                            accountAdapter.notifyDataSetChanged();
                        }

                        // 列表高度按每项175dp计算
                        ViewGroup.LayoutParams params = accountListView.getLayoutParams();
                        // The list's height is set explicitly, 175 dp per loaded bill. If dip2px
                        // turns 175 into 350, then 12 bills give 4200 px.
                        params.height = ActivityUtil.dip2px(HomeActivity.this, 175) * bills.size();
                        accountListView.setLayoutParams(params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(VolleyError volleyError) {
                    // the page that failed is asked for again at the next scroll to the bottom
                    if (currentPage > 1) {
                        // When the first page fails, nothing is rolled back and hasMore stays
                        // false. Scrolling will not retry it, and only a page-1 reload from
                        // elsewhere does.
                        currentPage = currentPage - 1;
                        hasMore = true;
                    }
                }
            };
            RequestUtil.request(this, "https://openapi.paygate.example/paygate.xed.account.all/accountAll/account/queryRecent?appType=app&token=" + mToken, callback, form);
        }
    }

    /**
     * The bank list is cached on the application and fetched only while that cache is null. The
     * flag is set before parsing, so a parse error still lets the dialog close.
     */
    private void getBanks() {
        if (mApplication.getBanks() == null) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    getBank = true;
                    checkLoadingDialogDismiss();
                    try {
                        mApplication.setBanks(JSON.parseArray(jsonObject.getString("data"), BankInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(VolleyError volleyError) {
                    getBank = true;
                    checkLoadingDialogDismiss();
                }
            };
            RequestUtil.getRequest(this, "https://openapi.paygate.example/paygate.xed.dictionary/dictionary/bank/listByPlatform?platform=xed&appType=app&token=" + mToken, callback);
        } else {
            getBank = true;
            checkLoadingDialogDismiss();
        }
    }

    /**
     * Dismisses only when all four flags are true and the dialog is showing. Calls made before
     * then have no effect.
     */
    private void checkLoadingDialogDismiss() {
        if (getBank && getBankType && getWork && getStudy) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * Fetches bank card types once per application cache. They are parsed into StudyInfo, the same
     * type used for education levels.
     */
    private void getBankTypes() {
        if (mApplication.getBankTypes() == null) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    getBankType = true;
                    checkLoadingDialogDismiss();
                    try {
                        mApplication.setBankTypes(JSON.parseArray(jsonObject.getString("data"), StudyInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(VolleyError volleyError) {
                    getBankType = true;
                    checkLoadingDialogDismiss();
                }
            };
            RequestUtil.getRequest(this, "https://openapi.paygate.example/paygate.xed.dictionary/dictionary/common/listByGroup?group=xed-bank-card-type&appType=app&token=" + mToken, callback);
        } else {
            getBankType = true;
            checkLoadingDialogDismiss();
        }
    }

    /**
     * Fetches the top-level career entries (level=1) as Purpose items, once per application cache.
     */
    private void getWorks() {
        if (mApplication.getWorks() == null) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    getWork = true;
                    checkLoadingDialogDismiss();
                    try {
                        mApplication.setWorks(JSON.parseArray(jsonObject.getString("data"), Purpose.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(VolleyError volleyError) {
                    getWork = true;
                    checkLoadingDialogDismiss();
                }
            };
            RequestUtil.getRequest(this, "https://openapi.paygate.example/paygate.xed.dictionary/dictionary/tree/listByGroup?group=career&level=1&appType=app&token=" + mToken, callback);
        } else {
            getWork = true;
            checkLoadingDialogDismiss();
        }
    }

    /**
     * Fetches the education list once per application cache. Like the other three, it marks its
     * flag on success, on failure or when the cache is already filled.
     */
    private void getStudys() {
        if (mApplication.getStudyInfos() == null) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void success(JSONObject jsonObject) {
                    getStudy = true;
                    checkLoadingDialogDismiss();
                    try {
                        mApplication.setStudyInfos(JSON.parseArray(jsonObject.getString("data"), StudyInfo.class));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void fail(VolleyError volleyError) {
                    getStudy = true;
                    checkLoadingDialogDismiss();
                }
            };
            RequestUtil.getRequest(this, "https://openapi.paygate.example/paygate.xed.dictionary/dictionary/common/listByGroup?group=education&appType=app&token=" + mToken, callback);
        } else {
            getStudy = true;
            checkLoadingDialogDismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen sets this application flag to ask for a refresh. initMemberInfo clears
        // it, so the refresh runs once per request.
        if (mApplication.isHomePageGetMember()) {
            initMemberInfo();
        }
    }
}
