/*
 * Lists the user's loan applications in pages of five from a remote order query, with pull-down to
 * reload and pull-up to load the next page. initData requests page 1; each successful reply
 * appends its records to one shared list and stores the server totals, then showRecordData builds
 * the adapter on the first reply and only notifies it afterwards. The pull handlers and item
 * clicks read that same list, and a tapped row opens the detail screen with the record's fields as
 * extras. Error replies show the server's message as a toast.
 */
package com.evvinia.xed.module.firstTab.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.evvinia.xed.R;
import com.evvinia.xed.module.firstTab.adapter.ProductApplyListAdapter;
import com.evvinia.xed.module.firstTab.dataModel.ProductApplyListDaoRec;
import com.evvinia.xed.module.firstTab.dataModel.ProductApplyListDaoSub;
import com.evvinia.xed.module.userinfo.activity.BaseActivity;
import com.evvinia.xed.module.userinfo.utils.XtdcPreferencesManage;
import com.evvinia.xed.xedNetWork.HttpResult;
import com.evvinia.xed.xedNetWork.RequestCallBack;
import com.evvinia.xed.xedNetWork.RetrofitClient;
import com.evvinia.xed.xedNetWork.apiService.appAPIService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ProductApplyListActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mProductApplyListLv;
    private XtdcPreferencesManage preferencesManage;
    private ProductApplyListAdapter productApplyListAdapter;
    /**
     * The last page requested, starting at 1; pull-up increments it and pull-down resets it to 1.
     */
    private int page = 1; //页数
    private int pageSize = 5; //每页显示的数据条数
    /**
     * Both stay 0 until the first successful reply and are overwritten by each later one;
     * totalPage is what stops pull-up.
     */
    private int totalPage = 0;
    private int totalCount = 0;
    /**
     * The single list shared with the adapter; it is only changed in place with addAll and clear,
     * so the adapter always sees the current contents.
     */
    private ArrayList<ProductApplyListDaoRec.Records> mProductApplyRecordsListData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xed_product_apply_list_act);
    }

    @Override
    protected void initView() {
        mProductApplyListLv = (PullToRefreshListView)findViewById(R.id.xed_product_apply_list_lv);
    }

    @Override
    protected void initData() {
        preferencesManage = new XtdcPreferencesManage(this);
        mActionBarTitleTv.setText("我的申请");
        mActionBarBackIv.setOnClickListener(this);

        mProductApplyRecordsListData = new ArrayList<ProductApplyListDaoRec.Records>();
        requestProApplyData(page);
    }

    /**
     * The parameter shadows the page field, so the request uses the value passed in. The token is
     * read again on each call, and the reply is handled later in the callback, not before this
     * method returns.
     */
    private void requestProApplyData(int page) {
        String token = preferencesManage.getUserToken();

        ProductApplyListDaoSub productApplyListDaoSub = new ProductApplyListDaoSub();
        productApplyListDaoSub.setPage(page);
        productApplyListDaoSub.setPageSize(pageSize);

        Call<HttpResult<ProductApplyListDaoRec>> requestCall = RetrofitClient.getService(appAPIService.class).queryOrder(
                "app", token, productApplyListDaoSub);
        requestCall.enqueue(new RequestCallBack<HttpResult<ProductApplyListDaoRec>>() {
            @Override
            public void onSuccess(Call<HttpResult<ProductApplyListDaoRec>> call, Response<HttpResult<ProductApplyListDaoRec>> response) {
                // Code "000000" marks success; only then are the records appended and the totals
                // updated. Any other code shows the server's message and leaves the list
                // unchanged.
                if ("000000".equals(response.body().getCode())){
                    mProductApplyRecordsListData.addAll (response.body().getData().getRecords());
                    totalCount =  response.body().getData().getTotalCount(); //总条数
                    totalPage =  response.body().getData().getTotalPage(); //总页数
                    showRecordData();
                }else{
                    Toast.makeText(ProductApplyListActivity.this, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(Call<HttpResult<ProductApplyListDaoRec>> call, Response<HttpResult<ProductApplyListDaoRec>> response) {
                try {
                    // The error body is expected to be JSON with a "msg" field; if it cannot be
                    // read or parsed, the stack trace is printed and no message is shown.
                    String errorStr = response.errorBody().string();
                    try {
                        JSONObject jsonObj = new JSONObject(errorStr);
                        errorStr = jsonObj.getString("msg");
                        Toast.makeText(ProductApplyListActivity.this, errorStr, Toast.LENGTH_SHORT).show();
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
     * Enqueues the next page and notifies the adapter at once, before the records arrive;
     * onSuccess later appends them and notifies again through showRecordData. The indicator closes
     * after 2 seconds whether or not the reply has come.
     */
    private void getRecordMoreData(int page){
        requestProApplyData(page);
        productApplyListAdapter.notifyDataSetChanged();
        mProductApplyListLv.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProductApplyListLv.onRefreshComplete();
            }
        }, 2000);
    }

    /**
     * Builds the adapter over the list once and registers the refresh and item-click listeners;
     * later pages only notify it, so the list stays where it was scrolled to. Pull mode BOTH
     * enables both pull-down and pull-up.
     */
    private void showRecordData(){
        if (productApplyListAdapter != null) {
            productApplyListAdapter.notifyDataSetChanged();
            return;
        }
        productApplyListAdapter = new ProductApplyListAdapter(ProductApplyListActivity.this, mProductApplyRecordsListData);
        mProductApplyListLv.setAdapter(productApplyListAdapter);
        mProductApplyListLv.setMode(PullToRefreshBase.Mode.BOTH);
        mProductApplyListLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setPullLabel("释放刷新");
                refreshView.getLoadingLayoutProxy().setRefreshingLabel("刷新中...");
                refreshView.getLoadingLayoutProxy().setReleaseLabel("释放刷新");

                // After a 2-second delay this restarts from page 1 with the list emptied (the
                // adapter shows the same list) and enqueues the request. The indicator closes
                // without waiting for the reply.
                mProductApplyListLv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        mProductApplyRecordsListData.clear();
                        productApplyListAdapter.notifyDataSetChanged();
                        requestProApplyData(page);
                        mProductApplyListLv.onRefreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the check: with totalPage 3 and page 3, the next pull
                // makes page 4, and since 4 > 3 no request is sent. Each further pull raises it
                // again until a pull-down sets it back to 1.
                page++; //记录页数加1


                // Past the last page, the labels switch to a no-more-content message and the
                // indicator closes after 2 seconds without any request.
                if(page > totalPage){
                    refreshView.getLoadingLayoutProxy().setPullLabel("没有更多内容了");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("没有更多内容了...");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("没有更多内容了");
                    mProductApplyListLv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mProductApplyListLv.onRefreshComplete();
                        }
                    }, 2000);
                }else{
                    // Within range, the labels switch to loading text and the next page is
                    // fetched.
                    refreshView.getLoadingLayoutProxy().setPullLabel("更多");
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel("正在获取数据...");
                    refreshView.getLoadingLayoutProxy().setReleaseLabel("松开获取更多数据");
                    getRecordMoreData(page);
                }
            }
        });

        mProductApplyListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Copies the selected record's fields into extras and opens its detail. The list's
                // refresh header is row 0, so position-1 is the record. currentDueRepayDate comes
                // from the record's nested order detail.
                position = position - 1;
                Intent mIntent = new Intent(ProductApplyListActivity.this, ProductApplyDetailActivity.class);
                mIntent.putExtra("creditAmount", mProductApplyRecordsListData.get(position).getCreditAmount());
                mIntent.putExtra("usedCreditAmount", mProductApplyRecordsListData.get(position).getUsedCreditAmount());
                // The detail screen casts interestRate to BigDecimal and applyTime to Date, so
                // these getters must return those types.
                mIntent.putExtra("interestRate", mProductApplyRecordsListData.get(position).getInterestRate());
                mIntent.putExtra("interestType", mProductApplyRecordsListData.get(position).getInterestType());
                mIntent.putExtra("applyTime", mProductApplyRecordsListData.get(position).getApplyTime());
                mIntent.putExtra("repaymentType", mProductApplyRecordsListData.get(position).getRepaymentType());
                mIntent.putExtra("period", mProductApplyRecordsListData.get(position).getPeriod());
                mIntent.putExtra("periodType", mProductApplyRecordsListData.get(position).getPeriodType());
                // Both current-due values come from the record's nested order detail, not from the
                // record itself.
                mIntent.putExtra("currentDueRepayDate", mProductApplyRecordsListData.get(position).getOrderDetail().getCurrentDueRepayDate());
                mIntent.putExtra("currentDueAmount", mProductApplyRecordsListData.get(position).getOrderDetail().getCurrentDueAmount());
                startActivity(mIntent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xed_actionBar_back_iv:
                // Back closes the list with the same slide transition that the other screens use.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                finish();
                break;
            default:
                break;
        }
    }
}
