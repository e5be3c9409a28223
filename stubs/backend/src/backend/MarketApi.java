package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in server: loan market (products, detail, applications), dictionaries, the member (issue 6). */
class MarketApi {
    static void register(Backend b) {
        // the market: every product (page -1) or a page, kept to those that lend the amount
        // (minLoanAmt), for the purpose (loanUse) and the term (extend1) asked for
        b.route("/getXedProductPageList", r -> {
            String amount = r.param("minLoanAmt");
            String use = r.param("loanUse");
            String term = r.param("extend1");
            // the xed tabs ask by product type (mark, or several in batchMark), status and sort;
            // the loan market asks for neither and gets the products that have no mark
            JSONArray batch = r.json().getJSONArray("batchMark");
            List<String> marks = r.param("mark") != null ? Arrays.asList(r.param("mark"))
                    : batch != null ? batch.toJavaList(String.class) : Arrays.asList((String) null);
            String status = r.param("statusCd");
            String sortField = r.param("sortField");
            List<Object> found = new ArrayList<>();
            for (Object item : b.data.getJSONArray("products")) {
                JSONObject product = (JSONObject) item;
                if (amount != null && !amount.isEmpty() && (new BigDecimal(amount).compareTo(product.getBigDecimal("minLoanAmt")) < 0
                        || new BigDecimal(amount).compareTo(product.getBigDecimal("maxLoanAmt")) > 0)) {
                    continue;
                }
                if (use != null && !codes(product.getString("loanUse")).contains(use)
                        || term != null && !codes(product.getString("extend1")).contains(term)) {
                    continue;
                }
                if (!marks.contains(product.getString("mark")) || status != null && !status.equals(product.getString("statusCd"))) {
                    continue;
                }
                found.add(product);
            }
            if (sortField != null) {
                found.sort((x, y) -> ((JSONObject) x).getBigDecimal(sortField).compareTo(((JSONObject) y).getBigDecimal(sortField))
                        * ("DESC".equals(r.param("order")) ? -1 : 1));
            }
            int page = Integer.parseInt(nonNull(r.param("page"), "1"));
            int size = Integer.parseInt(nonNull(r.param("pageSize"), "10"));
            return Backend.ok(page < 0 || size < 0 ? Backend.page(found, 1, Math.max(1, found.size())) : Backend.page(found, page, size));
        });
        b.route("/getXedProduct", r -> {
            JSONObject product = HomeApi.product(b, r.param("loanShowId"));
            // the xed detail names the product by its productId
            for (Object item : b.data.getJSONArray("products")) {
                if (product == null && ((JSONObject) item).getJSONObject("baseProduct").getString("productId").equals(r.param("productId"))) {
                    product = (JSONObject) item;
                }
            }
            return product == null ? Backend.refuse("产品不存在") : Backend.ok(product);
        });
        // an application of the token's member, kept with the product's name and icon and the time
        b.route("/apply/add", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            JSONObject product = HomeApi.product(b, r.param("loanShowId"));
            if (product == null) {
                return Backend.refuse("产品不存在");
            }
            JSONObject apply = new JSONObject(true);
            apply.putAll(r.json());
            apply.put("memberId", member.getString("id"));
            apply.put("loanProductName", product.getJSONObject("baseProduct").getString("productName"));
            apply.put("productIconId", product.getString("productIconId"));
            apply.put("applicationTime", System.currentTimeMillis());
            b.applys.add(apply);
            return Backend.ok(null);
        });
        // the lender's apply page the app opens after an application
        b.route("/loan/apply", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                ("<html><body><h3>申请已提交</h3><p>产品 " + r.param("productId") + "</p></body></html>").getBytes("UTF-8")));
        b.route("/member/getMember", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            JSONObject answer = (JSONObject) member.clone();
            answer.remove("password");
            return Backend.ok(answer);
        });
        b.route("/dictionary/tree/listByGroup", r -> {
            Object group = b.data.getJSONObject("dictionaryTrees").get(r.param("group"));
            return group == null ? Backend.refuse("no such group") : Backend.ok(group);
        });
        b.route("/dictionary/bank/listByPlatform", r -> Backend.ok(b.data.getJSONArray("banks")));
        // the entries of the common dictionaries named by each code parameter, by code
        b.route("/dictionary/common/batchGet", r -> {
            JSONObject found = new JSONObject(true);
            for (String code : r.params("code")) {
                for (Object group : b.data.getJSONObject("dictionaries").values()) {
                    for (Object entry : (JSONArray) group) {
                        if (code.equals(((JSONObject) entry).getString("code"))) {
                            found.put(code, entry);
                        }
                    }
                }
            }
            return Backend.ok(found);
        });
    }

    /** The codes of a "|"-separated list. */
    private static List<String> codes(String list) {
        return list == null ? new ArrayList<String>() : Arrays.asList(list.split("\\|"));
    }

    private static String nonNull(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }
}
