package backend;

import java.nio.charset.StandardCharsets;

/** Stand-in server: dictionaries by group and the service agreement. */
class InfoApi {
    static void register(Backend b) {
        b.route("/dictionary/common/listByGroup", r -> {
            Object group = b.data.getJSONObject("dictionaries").get(r.param("group"));
            return group == null ? Backend.refuse("no such group") : Backend.ok(group);
        });
        b.route("/dictionary/agreement/get", r -> Backend.ok(b.data.getString("agreementUrl")));
        b.route("/agreement.html", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                b.data.getString("agreementPage").getBytes(StandardCharsets.UTF_8)));
    }
}
