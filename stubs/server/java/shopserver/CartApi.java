// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart, checkout, addresses, the user's data for the real-name gate, payment and bank cards:
 * cart_details, goods_count_adjust, delete_goods_cart, goods_cart_addr, myDate, order_pay,
 * orderDetails, addressList, isDefault, deleteAddress, addressSave, getRegions,
 * tonglian/agentCollectApply, tonglian/paySure, bankList, addBank, addBank2, deleteBank.
 * <p>
 * Payment is billing and can't be had: a payment is a row of "payments" (id, pay_no, order_id,
 * user_id, pay_type, bank_id, status "pending" or "paid", time) that stays pending; only a test
 * sets one to "paid" in the store, and then paySure or orderDetails turn its order to 20. Bank
 * cards are rows of "bank_cards" (id, user_id, trueName, identityNo, mobile, bankinfo, type,
 * validate, CVV2, status "pending" or "confirmed"). Codes for cards and card payments are kept in
 * "codes" with kind "bank" and "pay", for the card's mobile.
 */
class CartApi {

    static void register(ShopServer server) {
        Store store = server.store();

        server.route("cart_details", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> group : byStore(store, ownLines(store, req.user("userId"))).entrySet()) {
                List<JSONObject> lines = group.getValue();
                JSONObject shop = store.find("stores", "id", group.getKey());
                double fee = freight(store, lines);
                JSONObject car = new JSONObject();
                car.put("store_id", group.getKey());
                car.put("store_name", shop == null ? "" : shop.getString("name"));
                car.put("shop_freight", fee > 0 ? "运费 ¥" + OrdersApi.money(fee) : "免运费");
                JSONArray goodsList = new JSONArray();
                for (JSONObject line : lines) {
                    JSONObject goods = goods(store, line);
                    JSONObject item = new JSONObject();
                    item.put("goods_cart_id", line.getString("id"));
                    item.put("goods_id", line.getString("goods_id"));
                    item.put("goods_name", goods.getString("name"));
                    item.put("goods_spc_info", OrdersApi.text(line, "spec_info"));
                    item.put("goods_price", OrdersApi.money(line.getDoubleValue("price")));
                    item.put("goods_count", String.valueOf(line.getIntValue("count")));
                    item.put("goods_image", goods.getString("photo"));
                    goodsList.add(item);
                }
                car.put("goods_list", goodsList);
                rows.add(car);
            }
            return Reply.ok("成功", rows);
        });

        server.route("goods_count_adjust", req -> {
            JSONObject line = cartLine(store, req.str("cart_id"), req.user("userId"));
            if (line == null) {
                return Reply.fail(400, "购物车中没有该商品");
            }
            int count = req.num("count", 0);
            if (count < 1) {
                return Reply.fail(400, "数量不能少于1件");
            }
            int stock = stock(store, line);
            if (count > stock) {
                return Reply.fail(400, "库存不足，最多可购买" + stock + "件");
            }
            line.put("count", count);
            return Reply.ok("修改成功");
        });

        server.route("delete_goods_cart", req -> {
            String user = req.user("userId");
            for (String id : req.str("ids").split(",")) {
                JSONObject line = cartLine(store, id.trim(), user);
                if (line != null) {
                    store.table("carts").remove(line);
                }
            }
            // The app empties its list on 400: no line is left.
            if (ownLines(store, user).isEmpty()) {
                return Reply.fail(400, "购物车已清空");
            }
            return Reply.ok("删除成功");
        });

        server.route("goods_cart_addr", req -> {
            List<JSONObject> lines = cartLines(store, req.str("goods_cart_ids"), req.user("userId"));
            if (lines == null) {
                return Reply.fail(400, "购物车商品已失效，请返回购物车刷新");
            }
            JSONObject bundle = bundle(store, req.str("taocan_id"), lines);
            if (bundle == null && !req.str("taocan_id").isEmpty()) {
                return Reply.fail(400, "套餐信息有误");
            }
            double total = 0;
            JSONArray orderInfo = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> entry : byStore(store, lines).entrySet()) {
                List<JSONObject> group = entry.getValue();
                JSONArray block = new JSONArray();
                JSONObject shop = store.find("stores", "id", entry.getKey());
                int count = 0;
                StringBuilder cartIds = new StringBuilder();
                for (JSONObject line : group) {
                    JSONObject goods = goods(store, line);
                    JSONObject item = new JSONObject();
                    item.put("store_id", entry.getKey());
                    item.put("store_name", shop == null ? "" : shop.getString("name"));
                    item.put("goods_cart_id", line.getString("id"));
                    item.put("goods_name", goods.getString("name"));
                    item.put("price", line.getDoubleValue("price"));
                    item.put("photo_img", goods.getString("photo"));
                    item.put("count", line.getIntValue("count"));
                    item.put("spec_info", OrdersApi.text(line, "spec_info"));
                    item.put("is_invoice", false);
                    block.add(item);
                    count += line.getIntValue("count");
                    cartIds.append(line.getString("id")).append(',');
                }
                double price = goodsTotal(group, bundle);
                double fee = freight(store, group);
                JSONObject trans = new JSONObject();
                trans.put("shift_fee", fee);
                trans.put("shift_fee_text", freightText(fee));
                JSONObject install = new JSONObject();
                install.put("install_service", "无需安装");
                JSONObject summary = new JSONObject();
                summary.put("store_id", entry.getKey());
                summary.put("cartIds", cartIds.toString());
                summary.put("store_total_count", count);
                summary.put("store_total_price", price);
                summary.put("trans", Arrays.asList(trans));
                summary.put("install", install);
                block.add(summary);
                orderInfo.add(block);
                total += price;
            }
            JSONObject data = new JSONObject();
            data.put("total_price", total);
            data.put("orderInfo", orderInfo);
            return Reply.ok("成功", data);
        });

        server.route("myDate", req -> {
            JSONObject user = store.find("users", "id", req.user("userId"));
            if (user == null) {
                return Reply.fail(400, "用户不存在");
            }
            JSONObject info = new JSONObject();
            info.put("userId", user.getString("id"));
            for (String key : new String[] {"hxUserName", "hxPassWord", "imgPath", "telephone", "trueName",
                    "birthday", "email", "TLmobile", "IDNum"}) {
                info.put(key, OrdersApi.text(user, key));
            }
            info.put("sex", user.getIntValue("sex"));
            info.put("store_status", user.getString("store_status") == null ? "0" : user.getString("store_status"));
            info.put("istlshiming", user.getBooleanValue("istlshiming"));
            info.put("userType", user.getBooleanValue("userType"));
            return Reply.ok("成功", info);
        });

        server.route("order_pay", req -> {
            String userId = req.user("user_id");
            JSONObject user = store.find("users", "id", userId);
            if (user == null) {
                return Reply.fail(400, "请先登录");
            }
            if (!user.getBooleanValue("istlshiming")) {
                return Reply.fail(400, "购买商品需要进行实名认证");
            }
            JSONObject address = address(store, req.str("addr_id"), userId);
            if (address == null) {
                return Reply.fail(400, "请选择收货地址");
            }
            JSONArray listMap;
            try {
                listMap = JSON.parseArray(req.str("listMap"));
            } catch (JSONException e) {
                listMap = null;
            }
            if (listMap == null || listMap.isEmpty()) {
                return Reply.fail(400, "没有要结算的商品");
            }
            // Everything is checked before anything changes.
            JSONObject bundle = null;
            List<List<JSONObject>> groups = new ArrayList<>();
            List<String> msgs = new ArrayList<>();
            for (int i = 0; i < listMap.size(); i++) {
                JSONObject entry = listMap.getJSONObject(i);
                List<JSONObject> lines = cartLines(store, entry.getString("goods_cart_ids"), userId);
                if (lines == null) {
                    return Reply.fail(400, "购物车商品已失效，请返回购物车刷新");
                }
                bundle = bundle(store, req.str("taocan_id"), lines);
                if (bundle == null && !req.str("taocan_id").isEmpty()) {
                    return Reply.fail(400, "套餐信息有误");
                }
                for (JSONObject line : lines) {
                    if (line.getIntValue("count") > stock(store, line)) {
                        return Reply.fail(400, goods(store, line).getString("name") + "库存不足");
                    }
                }
                for (List<JSONObject> group : byStore(store, lines).values()) {
                    groups.add(group);
                    msgs.add(entry.getString("msg") == null ? "" : entry.getString("msg"));
                }
            }
            List<JSONObject> created = new ArrayList<>();
            for (int i = 0; i < groups.size(); i++) {
                JSONObject order = newOrder(store, userId, address, groups.get(i), msgs.get(i), bundle);
                JSONObject row = new JSONObject();
                row.put("order_id", order.getString("id"));
                row.put("order_no", order.getString("order_no"));
                created.add(row);
            }
            return Reply.ok("提交订单成功", created);
        });

        server.route("orderDetails", req -> {
            JSONObject order = OrdersApi.order(store, req.str("id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            settle(store, order);
            // Opened from an order message: that message is read.
            JSONObject message = store.find("messages", "id", req.str("msg_id"));
            if (message != null && order.getString("user_id").equals(message.getString("user_id"))) {
                JSONArray readBy = message.getJSONArray("read_by");
                if (readBy == null) {
                    readBy = new JSONArray();
                    message.put("read_by", readBy);
                }
                if (!readBy.contains(order.getString("user_id"))) {
                    readBy.add(order.getString("user_id"));
                }
            }
            return Reply.ok("成功", details(store, order));
        });

        server.route("addressList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject address : store.where("addresses", "user_id", req.user("userId"))) {
                JSONObject row = new JSONObject();
                row.put("id", address.getString("id"));
                for (String key : new String[] {"trueName", "telephone", "area_info", "areaId"}) {
                    row.put(key, OrdersApi.text(address, key));
                }
                row.put("isDefault", "1".equals(address.getString("isDefault")) ? "1" : "0");
                // The order screens take the first one: the default comes first.
                rows.add("1".equals(row.getString("isDefault")) ? 0 : rows.size(), row);
            }
            return Reply.ok("成功", rows);
        });

        server.route("addressSave", req -> {
            String userId = req.user("userId");
            if (store.find("users", "id", userId) == null) {
                return Reply.fail(400, "请先登录");
            }
            String[] parts = req.str("areaInfo").split(",", -1);
            if (req.str("trueName").isEmpty()) {
                return Reply.fail(400, "请输入收货人");
            }
            if (!req.str("telephone").matches("1[3-9]\\d{9}")) {
                return Reply.fail(400, "请输入正确的手机号");
            }
            if (store.find("regions", "value", req.str("areaId")) == null || parts.length != 4) {
                return Reply.fail(400, "请选择所在地区");
            }
            if (parts[3].trim().isEmpty()) {
                return Reply.fail(400, "请输入详细地址");
            }
            boolean isNew = req.str("id").isEmpty();
            JSONObject address = isNew ? new JSONObject() : address(store, req.str("id"), userId);
            if (address == null) {
                return Reply.fail(400, "地址不存在");
            }
            address.put("user_id", userId);
            address.put("trueName", req.str("trueName"));
            address.put("telephone", req.str("telephone"));
            address.put("area_info", req.str("areaInfo"));
            address.put("areaId", req.str("areaId"));
            boolean first = store.where("addresses", "user_id", userId).isEmpty();
            address.put("isDefault", first || "1".equals(req.str("isDefault")) ? "1" : "0");
            if (isNew) {
                store.insert("addresses", address);
            }
            if ("1".equals(address.getString("isDefault"))) {
                makeDefault(store, address);
            }
            return Reply.ok(isNew ? "添加成功" : "修改成功");
        });

        server.route("isDefault", req -> {
            JSONObject address = address(store, req.str("id"), req.user("userId"));
            if (address == null) {
                return Reply.fail(400, "地址不存在");
            }
            makeDefault(store, address);
            return Reply.ok("设置成功");
        });

        server.route("deleteAddress", req -> {
            JSONObject address = store.find("addresses", "id", req.str("id"));
            if (address == null) {
                return Reply.fail(400, "地址不存在");
            }
            store.table("addresses").remove(address);
            List<JSONObject> left = store.where("addresses", "user_id", address.get("user_id"));
            if ("1".equals(address.getString("isDefault")) && !left.isEmpty()) {
                makeDefault(store, left.get(0));
            }
            return Reply.ok("删除成功");
        });

        server.route("getRegions", req -> Reply.ok("成功", regions(store, "0", 1)));

        server.route("tonglian/agentCollectApply", req -> {
            String userId = req.user("user_id");
            JSONObject order = OrdersApi.order(store, req.str("order_id"), userId);
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            settle(store, order);
            if (order.getIntValue("order_status") != 10) {
                return Reply.fail(400, "该订单不是待付款订单");
            }
            String type = req.str("payType");
            JSONObject card = null;
            if ("QUICKPAY_VSP".equals(type)) {
                card = store.find("bank_cards", "id", req.str("bank_id"));
                if (card == null || !userId.equals(card.getString("user_id"))
                        || !"confirmed".equals(card.getString("status"))) {
                    return Reply.fail(400, "请选择有效的支付卡");
                }
            } else if ("WECHATPAY_MINIPROGRAM".equals(type)) {
                if (req.str("openid").isEmpty()) {
                    return Reply.fail(400, "缺少微信用户标识");
                }
            } else if (!"SCAN_ALIPAY".equals(type)) {
                return Reply.fail(400, "不支持的支付方式");
            }
            JSONObject payment = new JSONObject();
            payment.put("pay_no", "P" + order.getString("order_no") + (store.table("payments").size() + 1));
            payment.put("order_id", order.getString("id"));
            payment.put("user_id", userId);
            payment.put("pay_type", type);
            payment.put("bank_id", card == null ? "" : card.getString("id"));
            payment.put("status", "pending");
            payment.put("time", OrdersApi.now());
            store.insert("payments", payment);
            if (card != null) {
                AccountApi.issueCode(store, card.getString("mobile"), "pay");
                return Reply.ok("成功");
            }
            return Reply.ok("成功", "pay_no=" + payment.getString("pay_no") + "&amount=" + OrdersApi.money(order.getDoubleValue("total_price")));
        });

        server.route("tonglian/paySure", req -> {
            JSONObject order = OrdersApi.order(store, req.str("order_id"), req.user("user_id"));
            if (order == null) {
                return Reply.fail(400, "订单不存在");
            }
            JSONObject payment = null;
            for (JSONObject row : store.where("payments", "order_id", order.getString("id"))) {
                if ("QUICKPAY_VSP".equals(row.getString("pay_type"))) {
                    payment = row;
                }
            }
            if (payment == null) {
                return Reply.fail(400, "请先选择支付卡");
            }
            JSONObject card = store.find("bank_cards", "id", payment.get("bank_id"));
            if (card == null || !AccountApi.useCode(store, card.getString("mobile"), "pay", req.str("verificationCode"))) {
                return Reply.fail(400, "验证码错误");
            }
            settle(store, order);
            if (order.getIntValue("order_status") == 10) {
                return Reply.fail(400, "支付未完成，订单仍待付款");
            }
            return Reply.ok("成功");
        });

        server.route("bankList", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject card : store.where("bank_cards", "user_id", req.user("user_id"))) {
                if ("confirmed".equals(card.getString("status"))) {
                    JSONObject row = new JSONObject();
                    row.put("id", card.getIntValue("id"));
                    row.put("bankinfo", card.getString("bankinfo"));
                    row.put("trueName", card.getString("trueName"));
                    rows.add(row);
                }
            }
            return Reply.ok("成功", rows);
        });

        server.route("addBank", req -> {
            String userId = req.user("user_id");
            if (store.find("users", "id", userId) == null) {
                return Reply.fail(400, "请先登录");
            }
            if (!AccountApi.isIdNumber(req.str("identityNo").toUpperCase())) {
                return Reply.fail(400, "请输入正确的身份证号");
            }
            if (!req.str("bankinfo").matches("\\d{12,19}")) {
                return Reply.fail(400, "请输入正确的银行卡号");
            }
            if ("2".equals(req.str("type")) && (req.str("validate").isEmpty() || req.str("CVV2").isEmpty())) {
                return Reply.fail(400, "请输入信用卡有效期和CVV2");
            }
            for (JSONObject card : store.where("bank_cards", "user_id", userId)) {
                if (req.str("bankinfo").equals(card.getString("bankinfo")) && "confirmed".equals(card.getString("status"))) {
                    return Reply.fail(400, "该银行卡已绑定");
                }
            }
            JSONObject card = new JSONObject();
            card.put("user_id", userId);
            for (String key : new String[] {"trueName", "identityNo", "mobile", "bankinfo", "type", "validate", "CVV2"}) {
                card.put(key, req.str(key));
            }
            card.put("status", "pending");
            int id = store.insert("bank_cards", card);
            AccountApi.issueCode(store, req.str("mobile"), "bank");
            return Reply.ok("成功", id);
        });

        server.route("addBank2", req -> {
            JSONObject card = store.find("bank_cards", "id", req.str("bank_id"));
            if (card == null || !req.user("user_id").equals(card.getString("user_id"))) {
                return Reply.fail(400, "支付卡信息有误");
            }
            if (!AccountApi.useCode(store, card.getString("mobile"), "bank", req.str("verificationCode"))) {
                return Reply.fail(400, "验证码错误");
            }
            card.put("status", "confirmed");
            return Reply.ok("成功");
        });

        server.route("deleteBank", req -> {
            JSONObject card = store.find("bank_cards", "id", req.str("bank_id"));
            if (card == null || !req.user("user_id").equals(card.getString("user_id"))) {
                return Reply.fail(400, "支付卡不存在");
            }
            store.table("bank_cards").remove(card);
            return Reply.ok("删除成功");
        });
    }

    /** Makes one order of one store's cart lines; takes the lines out of the cart and the stock. */
    private static JSONObject newOrder(Store store, String userId, JSONObject address, List<JSONObject> lines,
            String msg, JSONObject bundle) {
        double price = goodsTotal(lines, bundle);
        JSONArray goodsLines = new JSONArray();
        for (JSONObject line : lines) {
            JSONObject goods = goods(store, line);
            JSONObject item = new JSONObject();
            item.put("goods_id", goods.getString("id"));
            item.put("goods_name", goods.getString("name"));
            item.put("goods_image", goods.getString("photo"));
            item.put("goods_price", OrdersApi.money(line.getDoubleValue("price")));
            item.put("goods_count", String.valueOf(line.getIntValue("count")));
            item.put("goods_spec", OrdersApi.text(line, "spec_info"));
            item.put("spec_id", OrdersApi.text(line, "spec_id"));
            goodsLines.add(item);
            takeStock(goods, line);
            store.table("carts").remove(line);
        }
        double fee = freight(store, lines);
        String[] area = OrdersApi.text(address, "area_info").split(",", -1);
        JSONObject order = new JSONObject();
        order.put("user_id", userId);
        order.put("store_id", goods(store, lines.get(0)).getString("store_id"));
        order.put("order_status", 10);
        order.put("createTime", OrdersApi.now());
        order.put("addr_truename", address.getString("trueName"));
        order.put("addr_mobile", address.getString("telephone"));
        order.put("addr_info", String.join(",", area));
        order.put("shift_price", OrdersApi.money(fee));
        order.put("shift_fee_text", freightText(fee));
        order.put("install_service", "无需安装");
        order.put("total_price", OrdersApi.money(price + fee));
        order.put("msg", msg);
        order.put("shouhou_status", 0);
        order.put("goods", goodsLines);
        int id = store.insert("orders", order);
        order.put("order_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        JSONObject message = new JSONObject();
        message.put("user_id", userId);
        message.put("kind", "order");
        message.put("title", "订单提交成功");
        message.put("message_dsc", "您的订单已提交，请尽快付款");
        message.put("img", goodsLines.getJSONObject(0).getString("goods_image"));
        message.put("order_id", String.valueOf(id));
        message.put("order_no", order.getString("order_no"));
        message.put("addDate", order.getString("createTime"));
        message.put("read_by", new JSONArray());
        store.insert("messages", message);
        return order;
    }

    /** OrderDetails of the order. */
    private static JSONObject details(Store store, JSONObject order) {
        JSONObject shop = store.find("stores", "id", order.get("store_id"));
        int status = order.getIntValue("order_status");
        JSONObject data = new JSONObject();
        data.put("order_id", order.getString("id"));
        data.put("order_no", order.getString("order_no"));
        data.put("order_status", status);
        data.put("order_status_text", OrdersApi.statusText(order));
        data.put("order_createTime", OrdersApi.text(order, "createTime"));
        data.put("order_payTime", OrdersApi.text(order, "payTime"));
        for (String key : new String[] {"shift_time", "receive_time", "over_time", "addr_truename", "addr_mobile",
                "addr_info", "shift_company", "shift_code", "shift_fee_text", "install_service", "invoice_header",
                "invoice_num"}) {
            data.put(key, OrdersApi.text(order, key));
        }
        data.put("store_id", order.getString("store_id"));
        data.put("store_name", shop == null ? "" : shop.getString("name"));
        data.put("shift_price", OrdersApi.money(order.getDoubleValue("shift_price")));
        data.put("total_price", OrdersApi.money(order.getDoubleValue("total_price")));
        for (String key : new String[] {"coupon_amount", "coupondanpin_amount", "couponpingtai_amount",
                "couponshop_amount", "manjian_amount"}) {
            data.put(key, order.getString(key) == null ? "0" : order.getString(key));
        }
        data.put("order_msg", OrdersApi.text(order, "msg"));
        OrdersApi.putGoods(data, order);
        return data;
    }

    /** An unpaid order that has a payment set to "paid" becomes paid. */
    private static void settle(Store store, JSONObject order) {
        if (order.getIntValue("order_status") != 10) {
            return;
        }
        for (JSONObject payment : store.where("payments", "order_id", order.getString("id"))) {
            if ("paid".equals(payment.getString("status"))) {
                order.put("order_status", 20);
                order.put("payTime", OrdersApi.now());
                return;
            }
        }
    }

    /** The province tree (level 1), with cities (2) and districts (3) as children. */
    private static List<JSONObject> regions(Store store, String parent, int level) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject region : store.where("regions", "parent", parent)) {
            JSONObject node = new JSONObject();
            node.put("value", region.getString("value"));
            node.put("text", region.getString("text"));
            if (level < 3) {
                node.put("children", regions(store, region.getString("value"), level + 1));
            }
            list.add(node);
        }
        return list;
    }

    private static void makeDefault(Store store, JSONObject address) {
        for (JSONObject other : store.where("addresses", "user_id", address.get("user_id"))) {
            other.put("isDefault", other == address ? "1" : "0");
        }
    }

    private static JSONObject address(Store store, String id, String userId) {
        JSONObject address = store.find("addresses", "id", id);
        return address != null && userId.equals(address.getString("user_id")) ? address : null;
    }

    private static JSONObject cartLine(Store store, String id, String userId) {
        JSONObject line = store.find("carts", "id", id);
        return line != null && userId.equals(line.getString("user_id")) ? line : null;
    }

    /** The user's cart lines of the comma-joined ids, or null when one of them is gone or none given. */
    private static List<JSONObject> cartLines(Store store, String ids, String userId) {
        List<JSONObject> lines = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject line = cartLine(store, id.trim(), userId);
            if (line == null) {
                return null;
            }
            lines.add(line);
        }
        return lines.isEmpty() ? null : lines;
    }

    /** The user's own cart lines, without those of a bundle being bought. */
    private static List<JSONObject> ownLines(Store store, String userId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : store.where("carts", "user_id", userId)) {
            if (line.get("taocan_id") == null) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The bundle of that id when every line was put in the cart for it, else null. */
    private static JSONObject bundle(Store store, String taocanId, List<JSONObject> lines) {
        JSONObject bundle = taocanId.isEmpty() ? null : store.find("bundles", "id", taocanId);
        for (JSONObject line : lines) {
            if (bundle != null && !taocanId.equals(line.getString("taocan_id"))) {
                return null;
            }
        }
        return bundle;
    }

    /** The goods' price: the bundle's amount, or each line's count times its price. */
    private static double goodsTotal(List<JSONObject> lines, JSONObject bundle) {
        if (bundle != null) {
            return bundle.getDoubleValue("amount");
        }
        double total = 0;
        for (JSONObject line : lines) {
            total += line.getIntValue("count") * line.getDoubleValue("price");
        }
        return total;
    }

    /** Cart lines by the store of their goods, in the order first seen. */
    private static Map<String, List<JSONObject>> byStore(Store store, List<JSONObject> lines) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject line : lines) {
            groups.computeIfAbsent(goods(store, line).getString("store_id"), k -> new ArrayList<>()).add(line);
        }
        return groups;
    }

    private static JSONObject goods(Store store, JSONObject line) {
        return store.find("goods", "id", line.get("goods_id"));
    }

    /** A store's shipping: the highest transfee of its goods in the lines. */
    private static double freight(Store store, List<JSONObject> lines) {
        double fee = 0;
        for (JSONObject line : lines) {
            fee = Math.max(fee, goods(store, line).getDoubleValue("transfee"));
        }
        return fee;
    }

    private static String freightText(double fee) {
        return fee > 0 ? "快递 ¥" + OrdersApi.money(fee) : "快递 免邮";
    }

    /** The stock for a line: its spec's count, or the goods' inventory when it has no spec. */
    private static int stock(Store store, JSONObject line) {
        JSONObject goods = goods(store, line);
        JSONObject child = specChild(goods, OrdersApi.text(line, "spec_id"));
        return child != null ? child.getIntValue("count") : goods.getIntValue("inventory");
    }

    private static void takeStock(JSONObject goods, JSONObject line) {
        int count = line.getIntValue("count");
        goods.put("inventory", String.valueOf(Math.max(0, goods.getIntValue("inventory") - count)));
        JSONObject child = specChild(goods, OrdersApi.text(line, "spec_id"));
        if (child != null) {
            child.put("count", String.valueOf(child.getIntValue("count") - count));
        }
    }

    private static JSONObject specChild(JSONObject goods, String specId) {
        JSONArray groups = goods.getJSONArray("spec_groups");
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONArray children = groups.getJSONObject(i).getJSONArray("SpecItemChild");
            for (int j = 0; children != null && j < children.size(); j++) {
                if (children.getJSONObject(j).getString("id").equals(specId)) {
                    return children.getJSONObject(j);
                }
            }
        }
        return null;
    }
}
