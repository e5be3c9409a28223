/*
 * Lists loan products fetched from the server and lets the user filter them by name. getBills
 * posts the request; its success callback parses data.records into billProducts and reports the
 * shown products through showProductsPoint. The same callback then turns billProducts into
 * SortModel rows with filledData and binds a SortAdapter. Tapping a row opens AddBillActivity for
 * a result, and a RESULT_OK from it closes this screen with RESULT_OK too. Each search edit
 * rebuilds sourceDateList in place from billProducts and re-sorts it with PinyinComparator.
 */
package com.yk.faceapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.R;
import com.android.volley.VolleyError;
import com.yk.faceapplication.adapter.SortAdapter;
import com.yk.faceapplication.callback.ProductCallback;
import com.yk.faceapplication.callback.RequestCallback;
import com.yk.faceapplication.entity.BillProduct;
import com.yk.faceapplication.entity.ShowProductPoint;
import com.yk.faceapplication.entity.SortModel;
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

public class BillListActivity extends BaseActivity {
    /**
     * Request code used when starting AddBillActivity and checked again in onActivityResult.
     */
    private final int REQUEST_ADDBILL = 1000;
    private EditText searchET;
    private List<BillProduct> billProducts;
    private ListView proLV;
    private SortAdapter adapter;
    private List<SortModel> sourceDateList;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // afterTextChanged relies on billProducts, sourceDateList and adapter, which are assigned
        // only in the success callback of getBills, so until then a search does nothing.
        getBills();
        // Both proLV and characterParser are read inside the getBills success callback.
        proLV = (ListView) findViewById(R.id.pro_lv);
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
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Returns until the product list has loaded, since the lists and adapter used
                // below are still unset.
                if (billProducts == null) {
                    return;
                }
                // Cleared text restores the full product list, sorted, and re-attaches the adapter
                // instead of only notifying it.
                if (content.equals("")) {
                    sourceDateList.clear();
                    sourceDateList.addAll(filledData(billProducts));
                    Collections.sort(sourceDateList, pinyinComparator);
                    proLV.setAdapter(adapter);
                } else {
                    sourceDateList.clear();
                    List<BillProduct> tempList = new ArrayList<>();
                    for (BillProduct p : billProducts) {
                        // Case-sensitive substring match on the product name; e.g. typing "cash"
                        // does not match "Cash Loan".
                        if (p.getBaseProduct().getProductName().contains(content)) {
                            tempList.add(p);
                        }
                    }
                    sourceDateList.addAll(filledData(tempList));
                    Collections.sort(sourceDateList, pinyinComparator);
                    // Calling notify is enough here because sourceDateList is filled in place
                    // rather than replaced.
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Builds one ShowProductPoint per loaded product from its category, max loan term, term type,
     * org and show id. It posts the list as a JSON array through RequestUtil.request, with no
     * callback and no use of the reply.
     */
    private void showProductsPoint(List<BillProduct> billProducts) {
        List<ShowProductPoint> points = new ArrayList<>();
        for (BillProduct billProduct : billProducts) {
            ShowProductPoint showProductPoint = new ShowProductPoint();
            showProductPoint.setCategoryId(billProduct.getBaseProduct().getCategoryId());
            showProductPoint.setLoanTerm(billProduct.getMaxLoanTerm());
            showProductPoint.setLoanTermType(billProduct.getLoanTermType());
            showProductPoint.setOrgId(billProduct.getBaseProduct().getOrgId());
            showProductPoint.setProductShowId(billProduct.getLoanShowId());
            showProductPoint.setUserAgentCode("2");
            points.add(showProductPoint);
        }
        String pointsJson = JSONObject.toJSONString(points);
        RequestUtil.request("https://openapi.lender.example/svc.stat.all/statall/productlist/add?showType=1&token=" + mToken + "&appType=app", pointsJson);
    }

    private void getBills() {
        Map<String, String> form = new HashMap<>();
        form.put("page", "-1");
        form.put("pageSize", "-1");
        RequestCallback callback = new RequestCallback() {
            @Override
            public void success(org.json.JSONObject jsonObject) {
                LogDebugger.info("success:" + jsonObject.toString());
                try {
                    // A missing data or records key throws JSONException, which is caught below;
                    // billProducts then stays unset and search remains a no-op.
                    billProducts = JSON.parseArray(jsonObject.getJSONObject("data").getString("records"), BillProduct.class);
                    showProductsPoint(billProducts);
                    LogDebugger.info("billProducts:" + String.valueOf(billProducts));
                    // This first list keeps the server's order; PinyinComparator is applied only
                    // when the search text changes.
                    sourceDateList = filledData(billProducts);
                    ProductCallback callback = new ProductCallback() {
                        @Override
                        public void clickItem(SortModel model) {
                            Intent intent = new Intent(BillListActivity.this, AddBillActivity.class);
                            intent.putExtra("icon", model.getIcon());
                            intent.putExtra("id", model.getUid());
                            intent.putExtra("name", model.getName());
                            intent.putExtra("orgId", model.getExtraId());
                            startActivityForResult(intent, REQUEST_ADDBILL);
                        }
                    };
                    // The adapter gets this same sourceDateList object, which the search later
                    // clears and refills rather than reassigning.
                    adapter = new SortAdapter(BillListActivity.this, sourceDateList, callback);
                    proLV.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(VolleyError volleyError) {
                // On failure only a log line is written, and the list stays empty.
                LogDebugger.info("fail:" + volleyError.getMessage());
            }
        };
        RequestUtil.request(this, "https://openapi.lender.example/svc.xed.product.aggregation/product/aggregator/getXedProductPageList?appType=app&token=" + mToken, callback, form);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the bill was added, the OK result is passed up to this screen's caller and the
        // screen closes with the back animation.
        if (requestCode == REQUEST_ADDBILL && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishAct();
        }
    }

    /**
     * Entries under "#" sort after all letters. For example, A, C, # for keys "C", "#", "A". Two
     * "#" entries are equal.
     */
    class PinyinComparator implements Comparator<SortModel> {
        @Override
        public int compare(SortModel o1, SortModel o2) {
            // The "#" checks come first, so "#" sorts last whichever side it is on, before the
            // plain letter comparison.
            if (o2.getSortLetters().equals("#")) {
                return o1.getSortLetters().equals("#") ? 0 : -1;
            } else if (o1.getSortLetters().equals("#")) {
                return 1;
            } else {
                // Both keys are single letters from A to Z here, so compareTo gives alphabetical
                // order.
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }

    private List<SortModel> filledData(List<BillProduct> products) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < products.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setIcon(products.get(i).getProductIconId());
            sortModel.setName(products.get(i).getBaseProduct().getProductName());
            sortModel.setUid(products.get(i).getLoanShowId());
            sortModel.setExtraId(products.get(i).getBaseProduct().getOrgId());
            String productName = products.get(i).getBaseProduct().getProductName();
            // Takes the first character of getSelling's result for the name, upper-cased; an empty
            // result makes substring(0, 1) throw StringIndexOutOfBoundsException.
            String sortString = characterParser.getSelling(productName).substring(0, 1).toUpperCase();
            // Only A to Z counts as a letter group; e.g. a leading digit "3" puts the row under
            // "#".
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
