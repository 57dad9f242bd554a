// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "mine" tab: profile, phone/email/payment phone, seller application, settings, favourites,
 * history, coupons, messages, my reviews and shop messages, help centre, complaints.
 */
class MineApi {

    static void register(ShopServer server) {
        Store store = server.store();
        store.load("mine.json");

        // Profile
        server.route("my", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            String id = user.getString("id");
            JSONObject info = userInfo(user);
            info.put("goodsFacoriteNum", String.valueOf(collections(store, id, "goods").size()));
            info.put("storeFacoriteNum", String.valueOf(collections(store, id, "store").size()));
            info.put("historyNum", String.valueOf(store.where("history", "user_id", id).size()));
            info.put("share_link", "http://shop.example/wapwx/register.html?uid=" + id);
            info.put("share_link_title", "邀请你来商城逛逛");
            info.put("share_qr_image", "upload/share/qr_" + id + ".png");
            return Reply.ok("成功", info);
        });
        server.route("saveMyDate", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            if (req.str("trueName").isEmpty()) {
                return Reply.fail(400, "请输入昵称");
            }
            if (req.str("IDNum").length() != 18) {
                return Reply.fail(400, "请输入正确的身份证号");
            }
            user.put("trueName", req.str("trueName"));
            user.put("sex", req.num("sex", user.getIntValue("sex")));
            user.put("IDNum", req.str("IDNum"));
            user.put("email", req.str("email"));
            if (!req.str("img").isEmpty()) {
                user.put("imgPath", upload(store, "avatar", user.getString("id"), req.str("img")));
            }
            return Reply.ok("保存成功");
        });

        // Login phone, email, payment phone
        server.route("updatePhone", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            String phone = req.str("newPhone");
            if (!req.str("password").equals(user.getString("password"))) {
                return Reply.fail(400, "登录密码错误");
            }
            if (!AccountApi.useCode(store, phone, "R", req.str("code"))) {
                return Reply.fail(400, "验证码错误");
            }
            JSONObject other = store.find("users", "telephone", phone);
            if (other != null && other != user) {
                return Reply.fail(400, "该手机号已注册");
            }
            user.put("telephone", phone);
            return Reply.ok("修改成功");
        });
        server.route("getEmailCode", req -> {
            String email = req.str("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail(400, "请输入正确的邮箱");
            }
            JSONObject reply = new JSONObject();
            reply.put("code", AccountApi.issueCode(store, email, "email"));
            return Reply.ok("验证码已发送到邮箱", reply);
        });
        server.route("setEmail", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            if (!AccountApi.useCode(store, req.str("email"), "email", req.str("code"))) {
                return Reply.fail(400, "验证码错误");
            }
            user.put("email", req.str("email"));
            return Reply.ok("绑定成功");
        });
        server.route("tonglian/bindPhone", req -> {
            JSONObject user = store.find("users", "id", req.user("user_id"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            if (!AccountApi.useCode(store, req.str("phone"), "tl9", req.str("verificationCode"))) {
                return Reply.fail(400, "验证码错误");
            }
            user.put("TLmobile", req.str("phone"));
            return Reply.ok("成功");
        });
        server.route("tonglian/unbindPhone", req -> {
            JSONObject user = store.find("users", "id", req.user("user_id"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            if (!req.str("phone").equals(user.getString("TLmobile"))) {
                return Reply.fail(400, "不是已绑定的支付手机");
            }
            if (!AccountApi.useCode(store, req.str("phone"), "tl6", req.str("verificationCode"))) {
                return Reply.fail(400, "验证码错误");
            }
            user.remove("TLmobile");
            return Reply.ok("成功");
        });

        // Seller application
        server.route("applyStore", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            for (String key : new String[]{"storeName", "storeOwer", "storeTelephone", "storeOwerCard", "areaId",
                    "storeAddress", "license", "card", "fCard"}) {
                if (req.str(key).isEmpty()) {
                    return Reply.fail(400, "请填写完整的店铺资料");
                }
            }
            String status = user.getString("store_status");
            if ("1".equals(status) || "2".equals(status)) {
                return Reply.fail(400, "已提交过申请");
            }
            String id = user.getString("id");
            JSONObject apply = new JSONObject();
            apply.put("user_id", id);
            for (String key : new String[]{"storeName", "storeOwer", "storeTelephone", "storeOwerCard", "areaId",
                    "storeAddress"}) {
                apply.put(key, req.str(key));
            }
            apply.put("license", upload(store, "license", id, req.str("license")));
            apply.put("card", upload(store, "card", id, req.str("card")));
            apply.put("fCard", upload(store, "fcard", id, req.str("fCard")));
            apply.put("time", System.currentTimeMillis());
            store.insert("store_applications", apply);
            user.put("store_status", "1");
            return Reply.ok("提交成功，请等待审核");
        });

        // Settings
        server.route("updateVersons", req -> Reply.ok("成功", store.map("app_version")));
        server.route("aboutUs", req -> {
            JSONObject about = new JSONObject();
            about.put("art", store.table("about_us"));
            return Reply.ok("成功", about);
        });
        server.route("updatePassword", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            if (!req.str("oldPassword").equals(user.getString("password"))) {
                return Reply.fail(400, "原密码错误");
            }
            if (req.str("newPassword").length() < 6) {
                return Reply.fail(400, "新密码至少6位");
            }
            user.put("password", req.str("newPassword"));
            return Reply.ok("修改成功");
        });

        // Favourites and history
        server.route("goodsCollect", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : collections(store, req.user("userId"), "goods")) {
                JSONObject goods = store.find("goods", "id", c.get("target_id"));
                if (goods != null) {
                    JSONObject row = new JSONObject();
                    row.put("id", c.getString("id"));
                    row.put("goodsId", goods.getString("id"));
                    row.put("goodsImgPaht", goods.getString("photo"));
                    row.put("goodsName", goods.getString("name"));
                    row.put("goodsPrice", goods.getString("price"));
                    rows.add(row);
                }
            }
            return Reply.ok("成功", CatalogApi.page(rows, req.num("PageIndex", 1), req.num("PageSize", 10)));
        });
        server.route("storeCollect", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : collections(store, req.user("userId"), "store")) {
                JSONObject shop = store.find("stores", "id", c.get("target_id"));
                if (shop != null) {
                    JSONObject row = new JSONObject();
                    row.put("id", c.getString("id"));
                    row.put("storeId", shop.getString("id"));
                    row.put("store_logo", shop.getString("logo"));
                    row.put("store_name", shop.getString("name"));
                    row.put("store_credit", shop.getDoubleValue("credit"));
                    rows.add(row);
                }
            }
            return Reply.ok("成功", CatalogApi.page(rows, req.num("PageIndex", 1), req.num("PageSize", 10)));
        });
        server.route("scanHistory", req -> {
            List<JSONObject> history = store.where("history", "user_id", req.user("userId"));
            history.sort(Comparator.comparingLong((JSONObject h) -> h.getLongValue("time")).reversed());
            Map<String, JSONObject> days = new LinkedHashMap<>();
            for (JSONObject h : history) {
                JSONObject goods = store.find("goods", "id", h.get("goods_id"));
                if (goods == null) {
                    continue;
                }
                String time = format(h.getLongValue("time"));
                JSONObject day = days.computeIfAbsent(time.substring(0, 10), d -> {
                    JSONObject group = new JSONObject();
                    group.put("time", time);
                    group.put("goods", new JSONArray());
                    return group;
                });
                JSONObject shop = store.find("stores", "id", goods.get("store_id"));
                JSONObject bean = new JSONObject();
                bean.put("id", h.getString("id"));
                bean.put("goodsId", goods.getString("id"));
                bean.put("goodsImgPath", goods.getString("photo"));
                bean.put("goodsName", goods.getString("name"));
                bean.put("goodsPrice", goods.getString("price"));
                bean.put("goodsSalenum", goods.getString("salenum"));
                bean.put("storeId", goods.getString("store_id"));
                bean.put("storeName", shop == null ? "" : shop.getString("name"));
                day.getJSONArray("goods").add(bean);
            }
            return Reply.ok("成功", CatalogApi.page(new ArrayList<>(days.values()), req.num("PageIndex", 1), req.num("PageSize", 10)));
        });
        server.route("delScanHistory", req -> {
            List<String> ids = Arrays.asList(req.str("idStr").split(","));
            store.table("history").removeIf(h -> ids.contains(((JSONObject) h).getString("id")));
            return Reply.ok("删除成功");
        });

        // Coupons
        server.route("AJAXUserCoupon", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject coupon : store.where("user_coupons", "user_id", req.user("user_id"))) {
                JSONObject template = store.find("coupon_templates", "id", coupon.get("template_id"));
                if (template == null) {
                    continue;
                }
                JSONObject row = new JSONObject();
                row.putAll(template);
                row.put("id", coupon.getIntValue("id"));
                row.put("status", coupon.getIntValue("status"));
                JSONObject shop = store.find("stores", "id", template.get("store_id"));
                row.put("store_name", shop == null ? "" : shop.getString("name"));
                list.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("couponInfoList", list);
            return Reply.ok("成功", data);
        });
        server.route("user_coupon_delete", req -> {
            String user = req.user("user_id");
            boolean removed = store.table("user_coupons").removeIf(c -> req.str("couponInfo_id").equals(
                    ((JSONObject) c).getString("id")) && user.equals(((JSONObject) c).getString("user_id")));
            return removed ? Reply.ok("删除成功") : Reply.fail(400, "优惠券不存在");
        });

        // Messages
        server.route("sys_msg", req -> {
            String user = req.user("userId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : store.where("messages", "kind", "sys")) {
                if (user.equals(m.getString("user_id")) || "0".equals(m.getString("user_id"))) {
                    rows.add(message(m, user));
                }
            }
            rows.sort(Comparator.comparing((JSONObject m) -> m.getString("addDate")).reversed());
            return Reply.ok("成功", CatalogApi.page(rows, req.num("currentPage", 1), req.num("pageSize", 10)));
        });
        server.route("order_msg", req -> {
            String user = req.user("userId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : store.where("messages", "kind", "order")) {
                if (user.equals(m.getString("user_id"))) {
                    rows.add(message(m, user));
                }
            }
            // Shipped orders tell their buyer so, without a stored message.
            for (JSONObject order : store.where("orders", "user_id", user)) {
                if (order.getIntValue("order_status") >= 30) {
                    JSONObject m = new JSONObject();
                    m.put("id", "o" + order.getString("id"));
                    m.put("order_id", order.getString("id"));
                    m.put("order_no", order.getString("order_no"));
                    m.put("title", "订单已发货");
                    m.put("message_dsc", "您的订单已发货，请注意查收");
                    JSONArray goods = order.getJSONArray("goods");
                    m.put("img", goods == null || goods.isEmpty() ? "" : goods.getJSONObject(0).getString("goods_image"));
                    m.put("addDate", time(order.get("shift_time") != null ? order.get("shift_time") : order.get("createTime")));
                    m.put("is_read", 0);
                    rows.add(m);
                }
            }
            rows.sort(Comparator.comparing((JSONObject m) -> m.getString("addDate")).reversed());
            return Reply.ok("成功", CatalogApi.page(rows, req.num("currentPage", 1), req.num("pageSize", 10)));
        });
        server.route("get_msg_info", req -> {
            JSONObject m = store.find("messages", "id", req.str("msg_id"));
            String user = req.user("userId");
            if (m == null || !(user.equals(m.getString("user_id")) || "0".equals(m.getString("user_id")))) {
                return Reply.fail(400, "消息不存在");
            }
            JSONArray readBy = m.getJSONArray("read_by");
            if (readBy == null) {
                readBy = new JSONArray();
                m.put("read_by", readBy);
            }
            if (!readBy.contains(user)) {
                readBy.add(user);
            }
            JSONObject info = new JSONObject();
            info.put("id", m.getString("id"));
            info.put("title", m.getString("title"));
            info.put("addDate", m.getString("addDate"));
            info.put("content", m.getString("content"));
            return Reply.ok("成功", info);
        });

        // My reviews and my messages to shops
        server.route("shopping_goods_commontlist", req -> {
            JSONObject user = store.find("users", "id", req.user("user_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : store.where("reviews", "user_id", req.user("user_id"))) {
                JSONObject goods = store.find("goods", "id", r.get("goods_id"));
                JSONObject row = new JSONObject();
                row.put("evaluate_id", r.getString("id"));
                row.put("evaluate_info", r.getString("content"));
                row.put("evaluate_time", r.getLongValue("time"));
                row.put("evaluate_user", user == null ? "" : user.getString("trueName"));
                row.put("evaluate_userPhoto", user == null ? "" : user.getString("imgPath"));
                row.put("evaluate_goodid", r.getString("goods_id"));
                row.put("evaluate_goodname", goods == null ? "" : goods.getString("name"));
                row.put("evaluate_goodprice", goods == null ? "" : goods.getString("price"));
                row.put("evaluate_goodPhoto", goods == null ? "" : goods.getString("photo"));
                String reply = r.getString("reply");
                if (reply != null && !reply.isEmpty()) {
                    JSONObject shop = goods == null ? null : store.find("stores", "id", goods.get("store_id"));
                    row.put("evaluate_seller_user", shop == null ? "" : shop.getString("name"));
                    row.put("evaluate_seller_info", reply);
                    row.put("evaluate_seller_time", r.getLongValue("time"));
                }
                row.put("comment_reply_list", new JSONArray());
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("evaluate_time")).reversed());
            return Reply.ok("成功", CatalogApi.page(rows, req.num("PageIndex", 1), req.num("PageSize", 10)));
        });
        server.route("goods_LeaveMessage", req -> {
            JSONObject user = store.find("users", "id", req.user("user_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : store.where("leave_messages", "user_id", req.user("user_id"))) {
                JSONObject shop = store.find("stores", "id", m.get("store_id"));
                JSONObject row = new JSONObject();
                row.put("username", user == null ? "" : user.getString("trueName"));
                row.put("userphoto", user == null ? "" : user.getString("imgPath"));
                row.put("usercontent", m.getString("content"));
                row.put("addTime", m.getLongValue("time"));
                row.put("goodsname", shop == null ? "" : shop.getString("name"));
                row.put("goodsprice", "");
                row.put("PhotoPath", shop == null ? "" : shop.getString("logo"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("addTime")).reversed());
            return Reply.ok("成功", CatalogApi.page(rows, req.num("PageIndex", 1), req.num("PageSize", 10)));
        });

        // Help centre and customer service
        server.route("helpCenter", req -> Reply.ok("成功", center(store, "help")));
        server.route("callCenter", req -> Reply.ok("成功", center(store, "call")));
        server.route("articleDetail", req -> {
            JSONObject article = store.find("help_articles", "id", req.str("id"));
            if (article == null) {
                return Reply.fail(400, "文章不存在");
            }
            return Reply.ok("成功", article);
        });

        // Complaints and reports
        server.route("shop_complaints_report", req -> {
            String user = req.user("from_user_id");
            if (store.find("users", "id", user) == null) {
                return Reply.fail(400, "请先登录");
            }
            String type = req.str("complaints_type");
            if (!type.equals("1") && !type.equals("2")) {
                return Reply.fail(400, "请选择类型");
            }
            if (req.str("to_user_content").isEmpty()) {
                return Reply.fail(400, "请输入内容");
            }
            JSONObject complaint = new JSONObject();
            complaint.put("user_id", user);
            complaint.put("type", type);
            complaint.put("content", req.str("to_user_content"));
            complaint.put("time", System.currentTimeMillis());
            int id = store.insert("complaints", complaint);
            JSONArray photos = new JSONArray();
            for (String photo : req.str("PhotoBase64").split(",")) {
                if (!photo.isEmpty()) {
                    photos.add(upload(store, "complaint", id + "_" + photos.size(), photo));
                }
            }
            complaint.put("photos", photos);
            return Reply.ok("提交成功");
        });
        server.route("goods_complaints_tables", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : store.where("complaints", "user_id", req.user("user_id"))) {
                if (c.getString("type").equals(req.str("complaints_type"))) {
                    JSONObject row = new JSONObject();
                    row.put("ComplaintContent", c.getString("content"));
                    row.put("ComplaintTime", c.getLongValue("time"));
                    row.put("PhotoList", c.getJSONArray("photos"));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("ComplaintTime")).reversed());
            return Reply.ok("成功", CatalogApi.page(rows, req.num("PageIndex", 1), req.num("PageSize", 10)));
        });
    }

    /** The UserInfo keys of a user row. */
    private static JSONObject userInfo(JSONObject user) {
        JSONObject info = new JSONObject();
        info.put("userId", user.getString("id"));
        for (String key : new String[]{"hxUserName", "hxPassWord", "imgPath", "telephone", "trueName", "birthday",
                "sex", "email", "store_status", "TLmobile", "istlshiming", "userType", "IDNum"}) {
            if (user.get(key) != null) {
                info.put(key, user.get(key));
            }
        }
        return info;
    }

    private static List<JSONObject> collections(Store store, String user, String type) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.where("collections", "user_id", user)) {
            if (type.equals(c.getString("type"))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** Keeps an uploaded Base64 image under a relative path and returns the path. */
    private static String upload(Store store, String kind, String name, String base64) {
        String path = "upload/" + kind + "/" + name + "_" + System.currentTimeMillis() + ".jpg";
        store.map("uploads").put(path, base64.replaceAll("\\s", ""));
        return path;
    }

    /** A MessageSystem/MessageOrder row for the user. */
    private static JSONObject message(JSONObject m, String user) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"id", "title", "message_dsc", "img", "addDate", "order_no", "order_id"}) {
            if (m.get(key) != null) {
                row.put(key, m.getString(key));
            }
        }
        JSONArray readBy = m.getJSONArray("read_by");
        row.put("is_read", readBy != null && readBy.contains(user) ? 1 : 0);
        return row;
    }

    private static JSONObject center(Store store, String center) {
        JSONArray classify = new JSONArray();
        JSONArray art = new JSONArray();
        for (JSONObject c : store.where("help_classify", "center", center)) {
            classify.add(c);
            art.addAll(store.where("help_articles", "articleClassId", c.getString("id")));
        }
        JSONObject data = new JSONObject();
        data.put("classify", classify);
        data.put("art", art);
        return data;
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    /** A stored time (ms or text) as "yyyy-MM-dd HH:mm:ss". */
    private static String time(Object value) {
        if (value instanceof Number) {
            return format(((Number) value).longValue());
        }
        return value == null ? format(System.currentTimeMillis()) : value.toString();
    }
}
