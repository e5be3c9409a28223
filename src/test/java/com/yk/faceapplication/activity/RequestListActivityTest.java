/*
 * Checks the list of the member's loan applications. apply() puts entries straight into
 * server.applys. After logIn the list must show only member 1001's two entries, newest
 * applicationTime first, with the amount and a term suffix that depends on termType. Without a
 * login the server's refusal is toasted and the list gets no adapter.
 */
package com.yk.faceapplication.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvinia.xed.AppTest;
import com.evvinia.xed.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** My requests: the member's loan applications from the server. */
public class RequestListActivityTest extends AppTest {

    /**
     * Every entry uses product id 101; only the member, name, amount, term, term type and time
     * vary.
     */
    private void apply(String memberId, String product, String amount, String term, String termType, long time) {
        JSONObject apply = new JSONObject();
        apply.put("memberId", memberId);
        apply.put("loanShowId", "101");
        apply.put("loanProductName", product);
        apply.put("loanAmt", amount);
        apply.put("loanTerm", term);
        apply.put("termType", termType);
        apply.put("applicationTime", time);
        server.applys.add(apply);
    }

    @Test
    public void showsTheMembersApplicationsNewestFirst() {
        // The second entry has the latest time, so it must come first. The third belongs to member
        // 2002, so it must not appear, which is why the wait expects two rows.
        apply("1001", "闪电贷", "3000", "14", "D", 1790000000000L);
        apply("1001", "安心借", "12000", "6", "M", 1791000000000L);
        apply("2002", "极速钱包", "500", "7", "D", 1792000000000L);
        logIn();
        RequestListActivity requests = start(RequestListActivity.class);
        assertEquals("我的申请", text(requests, R.id.title_tv));
        ListView list = requests.findViewById(R.id.request_list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("安心借", ((TextView) list.getChildAt(0).findViewById(R.id.pro_title)).getText().toString());
        // termType M is shown as 月 and D as 日; for example term 6 with M gives 期限:6月, and 14 with
        // D gives 期限:14日.
        assertEquals("申请金额:12000元    期限:6月", ((TextView) list.getChildAt(0).findViewById(R.id.pro_content)).getText().toString());
        assertEquals("申请金额:3000元    期限:14日", ((TextView) list.getChildAt(1).findViewById(R.id.pro_content)).getText().toString());
    }

    @Test
    public void withoutLoginTheServerRefusesTheList() {
        RequestListActivity requests = start(RequestListActivity.class);
        waitFor(() -> "请先登录".equals(toast()));
        // The list is filled only from a successful answer, so after the refusal it has no adapter
        // at all.
        assertEquals(null, ((ListView) requests.findViewById(R.id.request_list)).getAdapter());
    }
}
