package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in server: loan home: bills, approvals, requests (issue 7). */
class HomeApi {
    /** accountStatus of a bill still to repay, and of a repaid one. */
    static final String UNPAID = "1";
    static final String REPAID = "2";

    static void register(Backend b) {
        // a member's bills, by repayment date, paged; total and count of the unpaid ones
        b.route("/account/queryRecent", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            if (!member.getString("id").equals(r.param("memberId"))) {
                return Backend.refuse("会员不符");
            }
            List<JSONObject> bills = bills(b, member);
            bills.sort(Comparator.comparing(bill -> bill.getLong("repaymentDate")));
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (JSONObject bill : bills) {
                if (UNPAID.equals(bill.getString("accountStatus"))) {
                    total = total.add(new BigDecimal(bill.getString("loanAmt")));
                    count++;
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("data", Backend.page(bills, Integer.parseInt(r.param("page")), Integer.parseInt(r.param("pageSize"))).get("records"));
            data.put("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            data.put("count", String.valueOf(count));
            return Backend.ok(data);
        });
        // a new bill of the member for one of the products, to repay
        b.route("/account/save", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            JSONObject product = product(b, r.param("loanShowId"));
            if (product == null) {
                return Backend.refuse("没有这个产品");
            }
            String name = r.param("accountName");
            String amount = r.param("loanAmt");
            long date = r.param("repaymentDate") == null ? 0 : Long.parseLong(r.param("repaymentDate"));
            if (name == null || name.trim().isEmpty() || amount == null || !amount.matches("\\d+(\\.\\d{1,2})?") || date <= 0) {
                return Backend.refuse("帐单信息不全");
            }
            JSONObject bill = new JSONObject(true);
            for (String key : new String[]{"accountName", "realName", "identityId", "mobile", "loanShowId", "loanAmt",
                    "accountMark", "loanInstalment", "orgId"}) {
                bill.put(key, r.param(key));
            }
            bill.put("accountId", b.newId());
            bill.put("memberId", member.getString("id"));
            bill.put("repaymentDate", date);
            bill.put("productIconId", product.getString("productIconId"));
            bill.put("loanProductName", product.getJSONObject("baseProduct").getString("productName"));
            bill.put("accountType", "0");
            bill.put("accountStatus", UNPAID);
            bill.put("accountTime", String.valueOf(System.currentTimeMillis()));
            b.data.getJSONArray("bills").add(bill);
            return Backend.ok(bill.getString("accountId"));
        });
        // marks one of the member's bills repaid
        b.route("/account/updateAccountStatus", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            for (JSONObject bill : bills(b, member)) {
                if (bill.getString("accountId").equals(r.param("accountId"))) {
                    bill.put("accountStatus", REPAID);
                    return Backend.ok(null);
                }
            }
            return Backend.refuse("没有这个帐单");
        });
        // the latest approved loans, newest first, with mobile and name masked
        b.route("/apply/recent", r -> {
            List<JSONObject> approvals = new ArrayList<>();
            JSONArray all = b.data.getJSONArray("approvals");
            for (int i = 0; i < all.size(); i++) {
                approvals.add(all.getJSONObject(i));
            }
            approvals.sort(Comparator.comparing((JSONObject a) -> a.getLong("approveTime")).reversed());
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject approval : approvals.subList(0, Math.min(10, approvals.size()))) {
                JSONObject record = new JSONObject(true);
                String mobile = approval.getString("mobile");
                record.put("mobileShow", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
                record.put("realName", approval.getString("realName").substring(0, 1) + "**");
                record.put("loanAmt", approval.getLong("loanAmt"));
                records.add(record);
            }
            JSONObject data = new JSONObject();
            data.put("records", records);
            return Backend.ok(data);
        });
    }

    /** The member's bills, as stored (changes to them are kept). */
    static List<JSONObject> bills(Backend b, JSONObject member) {
        List<JSONObject> bills = new ArrayList<>();
        JSONArray all = b.data.getJSONArray("bills");
        for (int i = 0; i < all.size(); i++) {
            if (member.getString("id").equals(all.getJSONObject(i).getString("memberId"))) {
                bills.add(all.getJSONObject(i));
            }
        }
        return bills;
    }

    /** The loan product shown under loanShowId, or null. */
    static JSONObject product(Backend b, String loanShowId) {
        JSONArray products = b.data.getJSONArray("products");
        for (int i = 0; products != null && i < products.size(); i++) {
            if (products.getJSONObject(i).getString("loanShowId").equals(loanShowId)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * advert/show?type=1, the loan home's adverts: those of advGroup "loanHome" in data "adverts",
     * by slot (advPosition "1" to "4", each slot there, empty when it has none) and in each by advSeq,
     * with the file gateway and its token to fetch their images (advImageId, a file id).
     */
    static Object loanAdverts(Backend b, Backend.Request r) {
        JSONObject map = new JSONObject(true);
        for (String slot : new String[]{"1", "2", "3", "4"}) {
            map.put(slot, new JSONArray());
        }
        List<JSONObject> adverts = new ArrayList<>();
        for (Object advert : b.data.getJSONArray("adverts")) {
            if ("loanHome".equals(((JSONObject) advert).getString("advGroup"))) {
                adverts.add((JSONObject) advert);
            }
        }
        adverts.sort(Comparator.comparing(advert -> advert.getInteger("advSeq")));
        for (JSONObject advert : adverts) {
            String slot = advert.getString("advPosition");
            if (map.getJSONArray(slot) == null) {
                map.put(slot, new JSONArray());
            }
            map.getJSONArray(slot).add(advert);
        }
        JSONObject data = new JSONObject(true);
        data.put("fileToken", r.param("token") == null ? "" : r.param("token"));
        data.put("xedFileGateUrl", b.data.getString("fileGateUrl"));
        data.put("map", map);
        return Backend.ok(data);
    }

    /** apply/queryMember without paging (my requests): the member's loan applications, newest first. */
    static Object requests(Backend b, JSONObject member) {
        List<JSONObject> records = new ArrayList<>();
        synchronized (b.applys) {
            for (JSONObject apply : b.applys) {
                if (member.getString("id").equals(apply.getString("memberId"))) {
                    JSONObject record = (JSONObject) apply.clone();
                    record.put("loanAmt", new BigDecimal(apply.getString("loanAmt")).longValue());
                    record.put("loanTerm", Integer.valueOf(apply.getString("loanTerm")));
                    records.add(record);
                }
            }
        }
        records.sort(Comparator.comparing((JSONObject record) -> record.getLong("applicationTime")).reversed());
        JSONObject data = new JSONObject();
        data.put("records", records);
        return Backend.ok(data);
    }
}
