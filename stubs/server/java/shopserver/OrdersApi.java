// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * My orders, delivery tracking, reviews, refunds, returns and arbitration: orderLists,
 * update_order, order_cofirm_save_new, transport, shopping_goods_commont, OrderEva,
 * shouhou_tuikuan_first_app, shouhou_first_app, orderDetails_shouhou, quxiaotuikuan_app,
 * quxiaotuihuo_app, wuliugongsi_app, shouhou_third_app, zhongcai_first_app.
 * <p>
 * The after-sale state is the order's shouhou_status; its details are a row of the table
 * "shouhou" (id, order_id, user_id, kind "refund"/"return", addtime, money, content, photos,
 * goods [{goods_id, count, spec_info}], lishi_photos, bohuireason, tuihuoreason, jujuemsg,
 * tongyiTime, tuihuoTime, finishTime, return_shipCode, return_ec, shoujianren, shmobile,
 * shaddress, shyoubian, zhongcai_buyermsg, zhongcai_buyer_photos, zhongcai_sellermsg,
 * zhongcai_seller_photos, zhongcai_adminmsg), which the order's shouhou_id names. Shipping, the
 * seller's and the platform's decisions are not made here: they are set in the store. A shipped
 * order carries shift_company and shift_code. Uploaded pictures are kept in the map "uploads"
 * (path to Base64).
 */
class OrdersApi {

    static void register(ShopServer server) {
        Store store = server.store();
        store.load("orders.json");

        server.route("orderLists", req -> {
            String status = req.str("orderStatus");
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject order : store.where("orders", "user_id", req.user("userId"))) {
                if (status.isEmpty() || status.equals(order.getString("order_status"))) {
                    mine.add(0, order);
                }
            }
            int size = Math.max(1, req.num("pageSize", 10));
            int from = (Math.max(1, req.num("currentPage", 1)) - 1) * size;
            List<JSONObject> rows = new ArrayList<>();
            for (int i = from; i < Math.min(from + size, mine.size()); i++) {
                rows.add(listRow(store, mine.get(i)));
            }
            return Reply.ok("成功", rows);
        });

        server.route("update_order", req -> {
            JSONObject order = order(store, req.str("order_id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            int status = order.getIntValue("order_status");
            if ("0".equals(req.str("order_status"))) {
                if (status != 10) {
                    return Reply.fail(400, "该订单不能取消");
                }
                restoreStock(store, order);
                order.put("order_status", 0);
                order.put("over_time", now());
                return Reply.ok("取消成功");
            }
            if ("-1".equals(req.str("order_status"))) {
                if (status != 0 && status != 50) {
                    return Reply.fail(400, "该订单不能删除");
                }
                store.table("orders").remove(order);
                return Reply.ok("删除成功");
            }
            return Reply.fail(400, "参数错误");
        });

        server.route("order_cofirm_save_new", req -> {
            JSONObject order = order(store, req.str("order_id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (order.getIntValue("order_status") != 30) {
                return Reply.fail(400, "该订单不能确认收货");
            }
            order.put("order_status", 40);
            order.put("receive_time", now());
            return Reply.ok("确认收货成功");
        });

        server.route("transport", req -> {
            JSONObject order = order(store, req.str("order_id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            JSONArray steps = new JSONArray();
            JSONObject info = new JSONObject();
            info.put("o_id", order.getString("order_no"));
            if ("1".equals(req.str("flag"))) {
                JSONObject record = store.find("shouhou", "id", order.get("shouhou_id"));
                if (record == null || isEmpty(record.getString("return_shipCode"))) {
                    return Reply.fail(400, "暂无物流信息");
                }
                info.put("num", record.getString("return_shipCode"));
                info.put("ec_name", record.getString("return_ec"));
                if (!isEmpty(record.getString("finishTime"))) {
                    steps.add(step(record.getString("finishTime"), "商家已签收退货"));
                }
                steps.add(step(record.getString("tuihuoTime"), "买家已寄出退货，等待揽收"));
            } else {
                if (order.getIntValue("order_status") < 30 || isEmpty(order.getString("shift_code"))) {
                    return Reply.fail(400, "暂无物流信息");
                }
                info.put("num", order.getString("shift_code"));
                info.put("ec_name", order.getString("shift_company"));
                if (!isEmpty(order.getString("receive_time"))) {
                    steps.add(step(order.getString("receive_time"), "已签收，签收人：" + order.getString("addr_truename")));
                }
                steps.add(step(order.getString("shift_time"), "卖家已发货，" + order.getString("shift_company") + "已揽收"));
            }
            JSONObject transInfo = new JSONObject();
            transInfo.put("data", steps);
            info.put("transInfo", transInfo);
            return Reply.ok("成功", info);
        });

        server.route("shopping_goods_commont", req -> {
            JSONObject order = order(store, req.str("of_id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            if (order.getIntValue("order_status") != 40) {
                return Reply.fail(400, "该订单不能评价");
            }
            JSONArray evaluate = parse(req.str("Evaluatetable")).getJSONArray("Evaluate");
            if (evaluate == null || evaluate.isEmpty()) {
                return Reply.fail(400, "请填写评价");
            }
            for (int i = 0; i < evaluate.size(); i++) {
                JSONObject item = evaluate.getJSONObject(i);
                JSONObject review = new JSONObject();
                review.put("user_id", order.getString("user_id"));
                review.put("goods_id", item.getString("goos_id"));
                review.put("order_id", order.getString("id"));
                review.put("grade", Math.max(0, Math.min(5, item.getIntValue("good_num"))));
                review.put("content", item.getString("content") == null ? "" : item.getString("content"));
                review.put("spec", item.getString("spec"));
                review.put("time", System.currentTimeMillis());
                review.put("reply", "");
                int id = store.insert("reviews", review);
                review.put("photos", savePhotos(store, "upload/evaluate/" + id + "_", item.getString("photo")));
            }
            order.put("order_status", 50);
            order.put("over_time", now());
            return Reply.ok("评价成功");
        });

        server.route("OrderEva", req -> {
            JSONObject order = order(store, req.str("orderId"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            JSONArray lines = new JSONArray();
            for (JSONObject line : lines(order)) {
                JSONObject row = new JSONObject();
                row.put("goods_id", line.getIntValue("goods_id"));
                row.put("goods_name", line.getString("goods_name"));
                row.put("goods_image", line.getString("goods_image"));
                row.put("goods_price", line.getDoubleValue("goods_price"));
                row.put("goods_count", line.getIntValue("goods_count"));
                row.put("goods_spec", line.getString("goods_spec"));
                row.put("sjprice", money(line.getDoubleValue("goods_price") * line.getIntValue("goods_count")));
                lines.add(row);
            }
            JSONObject data = new JSONObject();
            data.put("goodsList", lines);
            data.put("ship_price", order.getDoubleValue("shift_price"));
            data.put("totalPrice", order.getDoubleValue("total_price"));
            return Reply.ok("成功", data);
        });

        server.route("shouhou_tuikuan_first_app", req -> apply(store, req, "refund"));
        server.route("shouhou_first_app", req -> apply(store, req, "return"));

        server.route("orderDetails_shouhou", req -> {
            JSONObject order = order(store, req.str("id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            return Reply.ok("成功", shouhouDetails(store, order));
        });

        server.route("quxiaotuikuan_app", req -> cancel(store, req, "refund", 1));
        server.route("quxiaotuihuo_app", req -> cancel(store, req, "return", 1, 2, 3));

        server.route("wuliugongsi_app", req -> Reply.ok("成功", store.table("carriers")));

        server.route("shouhou_third_app", req -> {
            JSONObject order = order(store, req.str("order_id"), req.user("user_id"));
            JSONObject record = order == null ? null : store.find("shouhou", "id", order.get("shouhou_id"));
            if (record == null || order.getIntValue("shouhou_status") != 2) {
                return Reply.fail(400, "当前不能退货");
            }
            JSONObject carrier = store.find("carriers", "id", req.str("return_ec_id"));
            if (carrier == null) {
                return Reply.fail(400, "请选择物流公司");
            }
            if (req.str("return_shipCode").isEmpty()) {
                return Reply.fail(400, "请输入运单号");
            }
            record.put("return_shipCode", req.str("return_shipCode"));
            record.put("return_ec", carrier.getString("company_name"));
            record.put("tuihuoTime", now());
            order.put("shouhou_status", 4);
            return Reply.ok("提交成功");
        });

        server.route("zhongcai_first_app", req -> {
            JSONObject order = order(store, req.str("orderId"), req.user("user_id"));
            JSONObject record = order == null ? null : store.find("shouhou", "id", order.get("shouhou_id"));
            if (record == null || order.getIntValue("shouhou_status") != 6) {
                return Reply.fail(400, "当前不能发起仲裁");
            }
            JSONObject table = parse(req.str("Zhongcaitable"));
            if (isEmpty(table.getString("buyermsg"))) {
                return Reply.fail(400, "请输入发起仲裁的原因");
            }
            List<String> photos = savePhotos(store, "upload/zhongcai/" + record.getString("id") + "_", table.getString("photo"));
            if (photos.isEmpty()) {
                return Reply.fail(400, "请至少上传一张图片");
            }
            record.put("zhongcai_buyermsg", table.getString("buyermsg"));
            record.put("zhongcai_buyer_photos", photos);
            order.put("shouhou_status", 7);
            return Reply.ok("提交成功");
        });
    }

    /** A refund (order 20) or a return (order 30, 40, 50) application; a refused return may be made again. */
    private static Reply apply(Store store, Req req, String kind) {
        JSONObject order = order(store, req.str("of_id"), req.user("user_id"));
        if (order == null) {
            return Reply.fail(400, "订单不存在");
        }
        int status = order.getIntValue("order_status");
        int shouhou = order.getIntValue("shouhou_status");
        boolean refund = "refund".equals(kind);
        boolean allowed = refund ? status == 20 && shouhou == 0
                : (status == 30 || status == 40 || status == 50) && (shouhou == 0 || shouhou == 3);
        if (!allowed) {
            return Reply.fail(400, refund ? "该订单不能申请退款" : "该订单不能申请退货");
        }
        JSONObject table = parse(req.str("Shouhoutable"));
        JSONArray goods = table.getJSONArray("ShGoods");
        if (goods == null || goods.isEmpty()) {
            return Reply.fail(400, "请选择需要退款的商品");
        }
        for (int i = 0; i < goods.size(); i++) {
            if (line(order, goods.getJSONObject(i).getString("goods_id")) == null) {
                return Reply.fail(400, "商品不属于该订单");
            }
        }
        if (isEmpty(table.getString("content"))) {
            return Reply.fail(400, refund ? "请输入退款原因" : "请输入退货原因");
        }
        List<String> photos = savePhotos(store, "upload/shouhou/" + order.getString("id") + "_" + System.currentTimeMillis() + "_",
                table.getString("photo"));
        if (!refund && photos.isEmpty()) {
            return Reply.fail(400, "请至少上传一张图片");
        }
        JSONObject record = shouhou == 3 ? store.find("shouhou", "id", order.get("shouhou_id")) : null;
        if (record == null) {
            record = new JSONObject();
            record.put("order_id", order.getString("id"));
            record.put("user_id", order.getString("user_id"));
            record.put("kind", kind);
            store.insert("shouhou", record);
        } else {
            // A new round after a refusal keeps the last one as history
            record.put("lishi_photos", record.get("photos"));
            record.put("bohuireason", record.getString("jujuemsg"));
            record.put("tuihuoreason", record.getString("content"));
            record.put("jujuemsg", "");
        }
        record.put("addtime", now());
        record.put("money", money(table.getDoubleValue("shmoney")));
        record.put("content", table.getString("content"));
        record.put("photos", photos);
        record.put("goods", goods);
        order.put("shouhou_id", record.getIntValue("id"));
        order.put("shouhou_status", 1);
        return Reply.ok(refund ? "申请退款成功" : "申请退货成功");
    }

    /** Cancels the after-sale while it is in one of the given states. */
    private static Reply cancel(Store store, Req req, String kind, int... states) {
        JSONObject order = order(store, req.str("order_id"), req.user("user_id"));
        JSONObject record = order == null ? null : store.find("shouhou", "id", order.get("shouhou_id"));
        if (record == null || !kind.equals(record.getString("kind"))) {
            return Reply.fail(400, "没有该售后记录");
        }
        for (int state : states) {
            if (order.getIntValue("shouhou_status") == state) {
                order.put("shouhou_status", 0);
                order.put("shouhou_id", 0);
                record.put("cancelTime", now());
                return Reply.ok("取消成功");
            }
        }
        return Reply.fail(400, "当前不能取消");
    }

    private static JSONObject shouhouDetails(Store store, JSONObject order) {
        JSONObject record = store.find("shouhou", "id", order.get("shouhou_id"));
        if (record == null) {
            record = new JSONObject();
        }
        JSONObject shop = store.find("stores", "id", order.get("store_id"));
        JSONObject data = new JSONObject();
        data.put("order_status", order.getIntValue("order_status"));
        data.put("store_id", order.getString("store_id"));
        data.put("store_name", shop == null ? "" : shop.getString("name"));
        data.put("order_no", order.getString("order_no"));
        data.put("shouhou_id", record.getIntValue("id"));
        data.put("shouhou_status", order.getIntValue("shouhou_status"));
        JSONArray goods = new JSONArray();
        JSONArray chosen = record.getJSONArray("goods");
        for (JSONObject line : lines(order)) {
            JSONObject pick = null;
            for (int i = 0; chosen != null && i < chosen.size(); i++) {
                if (line.getString("goods_id").equals(chosen.getJSONObject(i).getString("goods_id"))) {
                    pick = chosen.getJSONObject(i);
                }
            }
            if (chosen == null || pick != null) {
                JSONObject row = new JSONObject();
                row.put("shouhou_goods_id", line.getString("goods_id"));
                row.put("shouhou_goods_img", line.getString("goods_image"));
                row.put("shouhou_goods_name", line.getString("goods_name"));
                row.put("shouhou_goods_price", line.getString("goods_price"));
                row.put("shouhou_goods_count", pick == null ? line.getString("goods_count") : pick.getString("count"));
                row.put("shouhou_goods_spec_info", line.getString("goods_spec"));
                goods.add(row);
            }
        }
        data.put("shouhougoods", goods);
        data.put("shouhou_addtime", text(record, "addtime"));
        data.put("shouhou_shouhoumoney", record.containsKey("money") ? record.getString("money") : money(order.getDoubleValue("total_price")));
        data.put("shouhou_content", text(record, "content"));
        data.put("shouhou_photos", list(record, "photos"));
        data.put("lishishouhou_photos", list(record, "lishi_photos"));
        data.put("bohuireason", text(record, "bohuireason"));
        data.put("tuihuoreason", text(record, "tuihuoreason"));
        data.put("shouhou_jujuemsg", text(record, "jujuemsg"));
        data.put("shouhou_tongyiTime", text(record, "tongyiTime"));
        data.put("shouhou_tuihuoTime", text(record, "tuihuoTime"));
        data.put("shouhou_finishTime", text(record, "finishTime"));
        data.put("shouhou_return_shipCode", text(record, "return_shipCode"));
        data.put("shouhou_return_ec", text(record, "return_ec"));
        // The return goes to the shop unless the seller named another address
        data.put("shouhou_shshoujianren", record.containsKey("shoujianren") || shop == null ? text(record, "shoujianren") : shop.getString("name"));
        data.put("shouhou_shmobile", record.containsKey("shmobile") || shop == null ? text(record, "shmobile") : shop.getString("mobile"));
        data.put("shouhou_shaddress", record.containsKey("shaddress") || shop == null ? text(record, "shaddress") : shop.getString("address"));
        data.put("shouhou_shyoubian", text(record, "shyoubian"));
        for (String key : new String[] {"coupon_amount", "coupondanpin_amount", "couponpingtai_amount", "couponshop_amount", "manjian_amount"}) {
            data.put(key, order.containsKey(key) ? order.getString(key) : "0");
        }
        data.put("zhongcai_buyermsg", text(record, "zhongcai_buyermsg"));
        data.put("zhongcai_buyer_zcphotos", list(record, "zhongcai_buyer_photos"));
        data.put("zhongcai_sellermsg", text(record, "zhongcai_sellermsg"));
        data.put("zhongcai_seller_zcphotos", list(record, "zhongcai_seller_photos"));
        data.put("zhongcai_adminmsg", text(record, "zhongcai_adminmsg"));
        return data;
    }

    private static JSONObject listRow(Store store, JSONObject order) {
        JSONObject shop = store.find("stores", "id", order.get("store_id"));
        int status = order.getIntValue("order_status");
        JSONObject row = new JSONObject();
        row.put("order_id", order.getString("id"));
        row.put("store_id", order.getString("store_id"));
        row.put("store_name", shop == null ? "" : shop.getString("name"));
        row.put("total_price", money(order.getDoubleValue("total_price")));
        row.put("order_status", status);
        row.put("order_status_text", statusText(order));
        putGoods(row, order);
        row.put("shift_price", money(order.getDoubleValue("shift_price")));
        row.put("shouhou_status", order.getIntValue("shouhou_status"));
        return row;
    }

    /** Puts the order's goods (goodsList) and how many pieces they are (total_count) into the row. */
    static void putGoods(JSONObject row, JSONObject order) {
        int count = 0;
        JSONArray goods = new JSONArray();
        for (JSONObject line : lines(order)) {
            count += line.getIntValue("goods_count");
            JSONObject item = new JSONObject();
            for (String key : new String[] {"goods_id", "goods_name", "goods_image", "goods_price", "goods_count", "goods_spec"}) {
                item.put(key, line.getString(key));
            }
            goods.add(item);
        }
        row.put("total_count", String.valueOf(count));
        row.put("goodsList", goods);
    }

    /** The status text of the order: a closed order whose after-sale refunded it says so. */
    static String statusText(JSONObject order) {
        int status = order.getIntValue("order_status");
        return status == 0 && order.getIntValue("shouhou_status") == 5 ? "退款完成" : statusText(status);
    }

    private static String statusText(int status) {
        switch (status) {
            case 10:
                return "待付款";
            case 20:
                return "待发货";
            case 30:
                return "待收货";
            case 40:
                return "待评价";
            case 50:
                return "已完成";
            default:
                return "交易关闭";
        }
    }

    /** The user's order of that id, or null. */
    static JSONObject order(Store store, String id, String userId) {
        JSONObject order = store.find("orders", "id", id);
        return order != null && userId.equals(order.getString("user_id")) ? order : null;
    }

    private static List<JSONObject> lines(JSONObject order) {
        List<JSONObject> lines = new ArrayList<>();
        JSONArray goods = order.getJSONArray("goods");
        for (int i = 0; goods != null && i < goods.size(); i++) {
            lines.add(goods.getJSONObject(i));
        }
        return lines;
    }

    private static JSONObject line(JSONObject order, String goodsId) {
        for (JSONObject line : lines(order)) {
            if (line.getString("goods_id").equals(goodsId)) {
                return line;
            }
        }
        return null;
    }

    /** Puts a cancelled order's goods back into stock, and into their spec's stock. */
    private static void restoreStock(Store store, JSONObject order) {
        for (JSONObject line : lines(order)) {
            JSONObject goods = store.find("goods", "id", line.get("goods_id"));
            if (goods == null) {
                continue;
            }
            int count = line.getIntValue("goods_count");
            goods.put("inventory", String.valueOf(goods.getIntValue("inventory") + count));
            JSONArray groups = goods.getJSONArray("spec_groups");
            for (int i = 0; groups != null && i < groups.size(); i++) {
                JSONArray children = groups.getJSONObject(i).getJSONArray("SpecItemChild");
                for (int j = 0; children != null && j < children.size(); j++) {
                    JSONObject child = children.getJSONObject(j);
                    if (Arrays.asList(String.valueOf(line.get("spec_id")).split(",")).contains(child.getString("id"))) {
                        child.put("count", String.valueOf(child.getIntValue("count") + count));
                    }
                }
            }
        }
    }

    /** Keeps the "#"-joined Base64 pictures under paths made from the prefix; returns the paths. */
    private static List<String> savePhotos(Store store, String prefix, String joined) {
        List<String> paths = new ArrayList<>();
        if (isEmpty(joined)) {
            return paths;
        }
        for (String photo : joined.split("#")) {
            photo = photo.replaceAll("\\s", "");
            if (photo.isEmpty() || !isBase64(photo)) {
                continue;
            }
            String path = prefix + (paths.size() + 1) + ".jpg";
            store.map("uploads").put(path, photo);
            paths.add(path);
        }
        return paths;
    }

    private static boolean isBase64(String text) {
        try {
            Base64.getDecoder().decode(text);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static JSONObject parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? new JSONObject() : object;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    private static JSONObject step(String time, String context) {
        JSONObject step = new JSONObject();
        step.put("time", time);
        step.put("context", context);
        return step;
    }

    static String text(JSONObject row, String key) {
        return row.getString(key) == null ? "" : row.getString(key);
    }

    private static JSONArray list(JSONObject row, String key) {
        JSONArray list = row.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
