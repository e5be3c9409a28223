/*
 * Shows a searchable list of loan products fetched from a server, and routes a tap on a product
 * through login, authorization and face checks before opening its detail screen. onCreate wires
 * the search box and the filter dialog, then getBills loads the products. Its success callback
 * fills billProducts, reports the shown products, builds the pinyin-sorted SortModel list and
 * first displays the hot-product adapter. Typing in the search box later switches the ListView to
 * the SortAdapter over sourceDateList, which is refilled in place. Results from the login,
 * authorization and face screens refresh the cached member, and a successful detail screen
 * finishes this one with RESULT_OK.
 */
package com.yk.faceapplication.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvinia.xed.R;
import com.evvinia.xed.module.userinfo.adapter.GridViewAdapter;
import com.android.volley.VolleyError;
import com.yk.faceapplication.adapter.HotProductAdapter;
import com.yk.faceapplication.adapter.SortAdapter;
import com.yk.faceapplication.callback.ProductCallback;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.BillProduct;
import com.yk.faceapplication.entity.Member;
import com.yk.faceapplication.entity.ShowProductPoint;
import com.yk.faceapplication.entity.SortModel;
import com.yk.faceapplication.util.ActivityUtil;
import com.yk.faceapplication.util.CharacterParser;
import com.yk.faceapplication.util.LogDebugger;
import com.yk.faceapplication.util.RequestUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketListActivity extends BaseActivity {
    /**
     * Three distinct request codes that tell onActivityResult which screen is returning: the
     * detail screen, the login or authorization screen, or the member-info screen.
     */
    private final int REQUEST_ADDBILL = 1000;
    private final int REQUEST_AUTH = 1003;
    private final int REQUEST_FACE = 1004;

    private ListView proLV;
    /**
     * Stays null until the first successful product response, and the search watcher returns early
     * while it is null.
     */
    private List<BillProduct> billProducts;

    private EditText searchET;
    private LinearLayout mMarkListScreenLl;

    /**
     * Built in the getBills callback over sourceDateList, but only attached to the ListView once
     * the search text changes.
     */
    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Holds the SortModel rows shown by the SortAdapter; search clears and refills this same list
     * object instead of replacing it.
     */
    private List<SortModel> sourceDateList;

    private PinyinComparator pinyinComparator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("小通融e");
        proLV = (ListView) findViewById(R.id.pro_lv);

        mMarkListScreenLl = (LinearLayout) findViewById(R.id.xed_mark_list_screen_ll);
        mMarkListScreenLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了筛选
                showScreenDialog();
            }
        });
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        searchET = (EditText) findViewById(R.id.search_et);
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                String content = s.toString();
                // Until the product list has arrived there is nothing to search.
                if (billProducts == null) {
                    return;
                }
                // Clearing the box rebuilds the full sorted list and binds the SortAdapter, so
                // after a search the unsorted hot-product view is not shown again.
                if (content.equals("")) {
                    sourceDateList.clear();
                    sourceDateList.addAll(filledData(billProducts));  // 对listview数据进行排列
                    Collections.sort(sourceDateList, pinyinComparator);
                    // Setting the adapter again makes the ListView re-read the refilled list, so
                    // no separate notify call is needed on this branch.
                    proLV.setAdapter(adapter);
                } else {
                    sourceDateList.clear();
                    List<BillProduct> tempList = new ArrayList<BillProduct>();
                    for (BillProduct p : billProducts) {
                        // Matching is a plain case-sensitive substring test on the product name,
                        // and the matches keep their server order until they are sorted below.
                        if (p.getBaseProduct().getProductName().contains(content)) {
                            tempList.add(p);
                        }
                    }
                    sourceDateList.addAll(filledData(tempList));
                    Collections.sort(sourceDateList, pinyinComparator);
                    // The SortAdapter is attached only on the first non-empty search, while the
                    // hot-product adapter is still showing; later keystrokes just refresh it.
                    if (proLV.getAdapter() != adapter) {
                        proLV.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });
        getBills();
    }

    /**
     * 获取产品列表
     */
    private void getBills() {
        Map<String, String> form = new HashMap<>();
        form.put("page", "-1");
        form.put("pageSize", "-1");
        // Each optional filter extra from the launching Intent is added to the form only when
        // present, so absent filters are left out of the request.
        if (getIntent().hasExtra("minLoanAmt")) {
            form.put("minLoanAmt", getIntent().getStringExtra("minLoanAmt"));
        }
        if (getIntent().hasExtra("loanUse")) {
            form.put("loanUse", getIntent().getStringExtra("loanUse"));
        }
        if (getIntent().hasExtra("extend1")) {
            form.put("extend1", getIntent().getStringExtra("extend1"));
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                LogDebugger.info("success:" + jsonObject.toString());
                try {
                    //解析后台返回的对象数组
                    billProducts = JSON.parseArray(jsonObject.getJSONObject("data").getString("records"), BillProduct.class);
                    LogDebugger.info("billProducts:" + billProducts);
                    //通知后台展示的产品
                    showProductsPoint(billProducts);
                    // Builds the sort rows from the full list once, so the search watcher has a
                    // list to clear and refill.
                    sourceDateList = filledData(billProducts);
                    ProductCallback callback = new ProductCallback() {
                        @Override
                        public void clickItem(SortModel sortModel) {
                            // The checks run in order: no member goes to login, then
                            // authorization, then the face check, and only a user who passes all
                            // three reaches the product detail screen.
                            if (mApplication.getMember() == null) {
                                Intent intent = new Intent(MarketListActivity.this, LoginActivity.class);
                                startActivityForResult(intent, REQUEST_AUTH);
                            } else if (!ActivityUtil.isAuth(MarketListActivity.this)) {
                                Intent intent = new Intent(MarketListActivity.this, AuthorizeActivity.class);
                                startActivityForResult(intent, REQUEST_AUTH);
                            } else if (!ActivityUtil.isFace(MarketListActivity.this)) {
                                Intent intent = new Intent(MarketListActivity.this, MemberInfoActivity.class);
                                startActivityForResult(intent, REQUEST_FACE);
                            } else {
                                Intent intent = new Intent(MarketListActivity.this, ProductDetailActivity.class);
                                // The detail screen receives the product's loanShowId, which
                                // filledData copied into the row's uid.
                                intent.putExtra("loanShowId", sortModel.getUid());
                                startActivityForResult(intent, REQUEST_ADDBILL);
                            }
                        }
                    };
                    adapter = new SortAdapter(MarketListActivity.this, sourceDateList, callback);
                    // The first view shows the raw billProducts in server order through
                    // HotProductAdapter, while the pinyin-sorted SortAdapter waits for a search.
                    proLV.setAdapter(new HotProductAdapter(MarketListActivity.this, billProducts, callback));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(VolleyError volleyError) {
                // A failure is only logged, so billProducts stays null and typing in the search
                // box does nothing.
                LogDebugger.info("fail:" + volleyError.getMessage());
            }
        };
        RequestUtil.request(this, "https://openapi.lender.example/xed.product.aggregation/product/aggregator/getXedProductPageList?appType=app&token=" + mToken, callback, form);
    }


    //通知后台，用户查看产品
    private void showProductsPoint(List<BillProduct> billProducts) {
        // Builds one ShowProductPoint per product, copying its category, maximum term, term type,
        // organization and show id.
        List<ShowProductPoint> points = new ArrayList<>();
        for (BillProduct billProduct : billProducts) {
            ShowProductPoint showProductPoint = new ShowProductPoint();
            showProductPoint.setCategoryId(billProduct.getBaseProduct().getCategoryId());
            showProductPoint.setLoanTerm(billProduct.getMaxLoanTerm());
            showProductPoint.setLoanTermType(billProduct.getLoanTermType());
            showProductPoint.setOrgId(billProduct.getBaseProduct().getOrgId());
            showProductPoint.setProductShowId(billProduct.getLoanShowId());
            // Every point carries the same fixed user agent code "2".
            showProductPoint.setUserAgentCode("2");
            points.add(showProductPoint);
        }
        String pointsJson = com.alibaba.fastjson.JSONObject.toJSONString(points);
        // Posts the JSON array with no callback, so the list screen never learns whether the
        // report succeeded.
        RequestUtil.request("https://openapi.lender.example/stat.all/statall/productlist/add?showType=1&token=" + mToken + "&appType=app", pointsJson);

    }

    private void getMember() {
        // Sends an empty form; this request uses the application's token instead of mToken.
        Map<String, String> form = new HashMap<>();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(JSONObject jsonObject) {
                try {
                    // Replaces the cached member, so the next product tap re-runs the login,
                    // authorization and face checks against fresh data; a failed request leaves
                    // the old member in place.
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
        RequestUtil.request(this, "https://openapi.lender.example/xed.provision/member/getMember?appType=app&token=" + mApplication.getToken(), callback, form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen is passed on to this screen's own caller before it
        // closes.
        if (requestCode == REQUEST_ADDBILL) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finishAct();
            }
        } else if (requestCode == REQUEST_AUTH || requestCode == REQUEST_FACE) {
            // After the login, authorization or face screen succeeds, the member is fetched again,
            // because the click checks read it from the application.
            if (resultCode == RESULT_OK)
                getMember();
        }
    }

    /**
     * Puts every "#" entry after the lettered ones. For example, "B" against "#" returns -1, so
     * "B" comes first. Lettered entries compare alphabetically, and two "#" entries are equal.
     * Collections.sort is stable, so items with the same letter keep their input order.
     */
    class PinyinComparator implements Comparator<SortModel> {

        @Override
        public int compare(SortModel o1, SortModel o2) {
            if (o2.getSortLetters().equals("#")) {
                return o1.getSortLetters().equals("#") ? 0 : -1;
            } else if (o1.getSortLetters().equals("#")) {
                return 1;
            } else {
                // Rows other than "#" each hold one uppercase letter, so "A" against "C" returns
                // -2 and "A" sorts first.
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }

    }

    // 为listview填充数据
    private List<SortModel> filledData(List<BillProduct> result) {
        List<SortModel> mSortList = new ArrayList<SortModel>();

        // Each BillProduct becomes one SortModel in the same order, so an empty input gives an
        // empty list.
        for (int i = 0; i < result.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setIcon(result.get(i).getProductIconId());
            sortModel.setName(result.get(i).getBaseProduct().getProductName());
            sortModel.setUid(result.get(i).getLoanShowId());
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(result.get(i).getBaseProduct().getProductName());
            // Takes the first pinyin character in upper case, so this needs getSelling to return a
            // non-empty string; pinyin "abc" gives "A", while a name whose pinyin starts with "3"
            // falls to "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 筛选弹框，点击筛选，选择相关内容
     */
    private void showScreenDialog() {
        // Builds a new dialog on every tap of the filter bar, so choices made in an earlier dialog
        // are not kept.
        final Dialog mScreenDlg = new Dialog(this, R.style.dialog_theme);
        mScreenDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mScreenDlg.setContentView(R.layout.xed_mark_list_screen_item_dlg);
        //初始化
        ArrayList<String> listDataMoney = new ArrayList<>();
        listDataMoney.add("1000以下");
        listDataMoney.add("1000-5000");
        listDataMoney.add("5000-10000");
        listDataMoney.add("10000以上");
        // Each grid gets its own GridViewAdapter, so amount, term and rate each keep a separate
        // selection.
        final GridViewAdapter gridViewAdapterMoney = new GridViewAdapter(this, listDataMoney);
        TextView xed_screen_cancel_tv = (TextView) mScreenDlg.findViewById(R.id.xed_screen_cancel_tv);
        xed_screen_cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScreenDlg.dismiss();
            }
        });
        GridView xtdc_screen_money_gv = (GridView) mScreenDlg.findViewById(R.id.xtdc_screen_money_gv);
        xtdc_screen_money_gv.setAdapter(gridViewAdapterMoney);
        xtdc_screen_money_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the tapped position in the adapter and redraws the grid, so one cell per
                // grid is marked at a time; the choice is kept only in the adapter.
                gridViewAdapterMoney.setSelection(position);
                gridViewAdapterMoney.notifyDataSetChanged();
            }
        });
        ArrayList<String> listDataDays = new ArrayList<>();
        listDataDays.add("0-7天");
        listDataDays.add("7天-1个月");
        listDataDays.add("1-3个月");
        listDataDays.add("3个月以上");
        final GridViewAdapter gridViewAdapterDays = new GridViewAdapter(this, listDataDays);
        GridView xtdc_screen_days_gv = (GridView) mScreenDlg.findViewById(R.id.xtdc_screen_days_gv);
        xtdc_screen_days_gv.setAdapter(gridViewAdapterDays);
        xtdc_screen_days_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewAdapterDays.setSelection(position);
                gridViewAdapterDays.notifyDataSetChanged();
            }
        });
        ArrayList<String> listDataProfit = new ArrayList<>();
        listDataProfit.add("0-0.05%");
        listDataProfit.add("0.05%-0.1%");
        listDataProfit.add("0.1%以上");
        final GridViewAdapter gridViewAdapterProfit = new GridViewAdapter(this, listDataProfit);
        GridView xtdc_screen_profit_gv = (GridView) mScreenDlg.findViewById(R.id.xtdc_screen_profit_gv);
        xtdc_screen_profit_gv.setAdapter(gridViewAdapterProfit);
        xtdc_screen_profit_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewAdapterProfit.setSelection(position);
                gridViewAdapterProfit.notifyDataSetChanged();
            }
        });
        Button xed_screen_reset_btn = (Button) mScreenDlg.findViewById(R.id.xed_screen_reset_btn);
        // The window's gravity, animation and size are set on the shown dialog, anchoring it
        // full-width at the bottom with a height that fits its content.
        mScreenDlg.show();
        Window window = mScreenDlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BankListDataDialogStyleAnim);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


}
