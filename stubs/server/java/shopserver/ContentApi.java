// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSONObject;

/** Documents and articles: getDoc. */
class ContentApi {

    static void register(ShopServer server) {
        Store store = server.store();
        server.route("getDoc", req -> {
            String content = store.map("docs").getString(req.str("type"));
            if (content == null) {
                return Reply.fail(400, "没有该文档");
            }
            JSONObject doc = new JSONObject();
            doc.put("title", req.str("type"));
            doc.put("content", content);
            return Reply.ok("成功", doc);
        });
    }
}
