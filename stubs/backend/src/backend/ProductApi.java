package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Stand-in server: adverts, the member's product checks and orders, the e-shop page (issue 5). */
class ProductApi {
    static void register(Backend b) {
        // data "adverts": the records of one advGroup (firstTop, firstMiddle, secondTop); type=1 without
        // a group: the loan home's slots (HomeApi)
        b.route("/advert/show", r -> {
            if (r.param("advGroup") == null && r.param("type") != null) {
                return HomeApi.loanAdverts(b, r);
            }
            List<Object> records = new ArrayList<>();
            for (Object advert : b.data.getJSONArray("adverts")) {
                if (((JSONObject) advert).getString("advGroup").equals(r.param("advGroup"))) {
                    records.add(advert);
                }
            }
            JSONObject data = new JSONObject();
            data.put("records", records);
            return Backend.ok(data);
        });
        // an advert's image: a plain picture in the advert's colour
        b.route("/advert/image", r -> {
            for (Object advert : b.data.getJSONArray("adverts")) {
                if (((JSONObject) advert).getString("id").equals(r.param("id"))) {
                    BufferedImage image = new BufferedImage(360, 150, BufferedImage.TYPE_INT_RGB);
                    int rgb = Integer.parseInt(((JSONObject) advert).getString("color"), 16);
                    for (int x = 0; x < image.getWidth(); x++) {
                        for (int y = 0; y < image.getHeight(); y++) {
                            image.setRGB(x, y, rgb);
                        }
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", out);
                    return new Backend.Reply(200, "image/png", out.toByteArray());
                }
            }
            return Backend.Reply.error(404, "no such advert");
        });
        // whether the member has passed the ID (liveness) step and has a bank card (four keys)
        b.route("/member/checkProductValid", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            JSONArray cards = member.getJSONArray("cards");
            JSONObject data = new JSONObject();
            data.put("livenessIdAuth", member.get("people") != null);
            data.put("4keysValid", cards != null && !cards.isEmpty());
            return Backend.ok(data);
        });
        // the member's orders, newest first, a page at a time; without a page: the member's loan requests (HomeApi)
        b.route("/apply/queryMember", r -> {
            JSONObject member = r.member();
            if (member == null) {
                return Backend.refuse("请先登录");
            }
            if (r.param("page") == null) {
                return HomeApi.requests(b, member);
            }
            List<JSONObject> orders = new ArrayList<>();
            for (Object order : b.data.getJSONArray("orders")) {
                if (member.getString("id").equals(((JSONObject) order).getString("memberId"))) {
                    orders.add((JSONObject) order);
                }
            }
            orders.sort((x, y) -> y.getString("applyTime").compareTo(x.getString("applyTime")));
            return Backend.ok(Backend.page(orders, Integer.parseInt(r.param("page")), Integer.parseInt(r.param("pageSize"))));
        });
        // the e-shop's page, opened by the e-shop tab and its adverts
        b.route("/wap/thirdapp.html", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                b.data.getString("eshopPage").getBytes(StandardCharsets.UTF_8)));
    }
}
