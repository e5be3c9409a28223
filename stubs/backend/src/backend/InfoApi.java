package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/** Stand-in server: dictionaries by group, the service agreement, file upload and download, statistics. */
class InfoApi {
    static void register(Backend b) {
        b.route("/dictionary/common/listByGroup", r -> {
            Object group = b.data.getJSONObject("dictionaries").get(r.param("group"));
            return group == null ? Backend.refuse("no such group") : Backend.ok(group);
        });
        b.route("/dictionary/agreement/get", r -> Backend.ok(b.data.getString("agreementUrl")));
        b.route("/agreement.html", r -> new Backend.Reply(200, "text/html; charset=utf-8",
                b.data.getString("agreementPage").getBytes(StandardCharsets.UTF_8)));
        // a logged-in member's multipart upload, part "file": stored, and served back by its id
        b.route("/upload", r -> {
            Backend.Part file = r.parts().get("file");
            if (r.member() == null) {
                return Backend.refuse("请先登录");
            }
            if (file == null || file.data.length == 0) {
                return Backend.refuse("没有上传文件");
            }
            String id = b.newId();
            b.files.put(id, new Backend.Reply(200, file.type, file.data));
            JSONObject data = new JSONObject();
            data.put("file", id);
            JSONObject answer = Backend.ok(data);
            answer.put("msg", "上传成功");
            return answer;
        });
        b.route("/get", r -> {
            Backend.Reply file = b.files.get(r.param("fileId"));
            return file != null ? file : Backend.Reply.error(404, "no such file");
        });
        for (String kind : new String[]{"members", "products", "productlist", "applys"}) {
            b.route("/statall/" + kind + "/add", r -> {
                JSONObject stat = new JSONObject();
                stat.putAll(r.json());
                stat.putAll(r.query);
                stat.put("path", r.path);
                b.stats.add(stat);
                return Backend.ok(null);
            });
        }
    }
}
