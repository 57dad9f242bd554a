// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Categories, goods details, reviews, coupons to claim, bundles, flash sales of a goods, shops,
 * messages to shops, favourites and adding to the cart. Its own seed is catalog.json.
 */
class CatalogApi {

    private static final String NOT_LOGGED_IN = "请先登录";

    static void register(ShopServer server) {
        Store store = server.store();
        store.load("catalog.json");

        server.route("goodsClassList", req -> Reply.ok("成功", categoryTree(store, "0", 0)));

        server.route("goods_list_by_storeId", req -> {
            JSONObject shop = shopOf(store, req.str("store_user_id"));
            if (shop == null) {
                return Reply.fail(400, "店铺不存在");
            }
            return Reply.ok("成功", categoryTree(store, shop.getString("id"), 0));
        });

        server.route("goods_class_list", req -> {
            Set<String> classes = descendants(store, req.str("gc_id"));
            String area = req.str("area_id");
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject row : store.rows("goods")) {
                JSONObject shop = store.find("stores", "id", row.get("store_id"));
                if (!classes.contains(row.getString("class_id"))) {
                    continue;
                }
                if (!area.isEmpty() && shop != null && !area.equals(shop.getString("area_id"))) {
                    continue;
                }
                goods.add(row);
            }
            JSONObject result = new JSONObject();
            // The filters offered are those of the category's goods, before filtering.
            result.put("comSps", shopFilter(store, goods));
            result.put("sps", specFilter(goods));
            List<JSONObject> list = filter(goods, req);
            String orderBy = req.str("orderBy");
            sort(list, orderBy.equals("store_price") ? "price" : orderBy.equals("goods_salenum") ? "salenum" : "",
                    req.str("orderType"));
            JSONArray items = new JSONArray();
            for (JSONObject row : page(list, req.num("currentPage", 1), req.num("pageSize", 10))) {
                JSONObject item = new JSONObject();
                item.put("goods_id", row.getString("id"));
                item.put("image_path", row.getString("photo"));
                item.put("goods_name", row.getString("name"));
                item.put("goods_price", row.getString("price"));
                item.put("salenum", row.getString("salenum"));
                items.add(item);
            }
            result.put("goodsList", items);
            return Reply.ok("成功", result);
        });

        server.route("goods_info", req -> {
            JSONObject goods = store.find("goods", "id", req.str("id"));
            if (goods == null) {
                return Reply.fail(400, "商品不存在");
            }
            String user = req.user("user_id");
            JSONObject shop = store.find("stores", "id", goods.get("store_id"));
            JSONObject details = new JSONObject();
            details.put("good_id", goods.getString("id"));
            details.put("goods_photos", goods.getJSONArray("photos"));
            details.put("goods_photo", goods.getString("photo"));
            details.put("goods_details", goods.getString("details"));
            details.put("goods_name", goods.getString("name"));
            details.put("goods_current_price", goods.getString("price"));
            details.put("goods_price", goods.getString("old_price"));
            details.put("goods_salenum", goods.getString("salenum"));
            details.put("goods_transfee", goods.getString("transfee"));
            details.put("goods_inventory", goods.getString("inventory"));
            JSONObject collected = collection(store, user, "goods", goods.getString("id"));
            details.put("collection_status", collected == null ? "0" : "1");
            details.put("collection_id", collected == null ? "" : collected.getString("id"));
            details.put("specs", goods.getJSONArray("specs"));
            JSONArray groups = JSON.parseArray(JSON.toJSONString(goods.getJSONArray("spec_groups")));
            JSONObject sale = flashSale(store, goods.getString("id"), req.str("hours"));
            details.put("isRushType", sale == null ? "0" : "1");
            if (sale != null) {
                details.put("ag_begin_time", sale.getLongValue("begin"));
                details.put("ag_end_time", sale.getLongValue("end"));
                details.put("ag_now_time", System.currentTimeMillis() / 1000 * 1000);
                details.put("ag_num", sale.getString("num"));
                details.put("ag_nownum", sale.getString("nownum"));
                details.put("ag_price", sale.getDoubleValue("price"));
                for (JSONObject child : children(groups)) {
                    child.put("ag_price", sale.getDoubleValue("price"));
                }
            }
            details.put("SpecItemList", groups);
            if (shop != null) {
                JSONObject map = new JSONObject();
                map.put("store_id", shop.getString("id"));
                map.put("store_name", shop.getString("name"));
                map.put("store_logo", shop.getString("logo"));
                map.put("huanxin_id", shop.getString("hx_id"));
                map.put("store_user_id", shop.getString("user_id"));
                map.put("store_credit", shop.getDoubleValue("credit"));
                details.put("store_map", map);
            }
            details.put("share_title", goods.getString("name"));
            details.put("share_href", "http://shop.example/wapwx/goodsDetail.html?goods_id=" + goods.getString("id"));
            details.put("share_Image", "http://images.example/" + goods.getString("photo"));
            if (!user.equals("0")) {
                // One history row per user and goods, moved to the latest visit.
                store.table("history").removeAll(historyOf(store, user, goods.getString("id")));
                JSONObject history = new JSONObject();
                history.put("user_id", user);
                history.put("goods_id", goods.getIntValue("id"));
                history.put("time", System.currentTimeMillis());
                store.insert("history", history);
            }
            return Reply.ok("成功", details);
        });

        server.route("overActivity", req -> {
            JSONObject sale = flashSale(store, req.str("goods_id"), "");
            if (sale == null) {
                return Reply.fail(400, "活动不存在");
            }
            sale.put("over", true);
            return Reply.ok("活动已结束");
        });

        server.route("store_activity_goods_list", req -> {
            // The shop's goods on a sale not yet ended, each once, soonest first.
            List<JSONObject> sales = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            List<JSONObject> all = store.rows("flash_sales");
            all.sort(Comparator.comparingLong(sale -> sale.getLongValue("begin")));
            for (JSONObject sale : all) {
                JSONObject goods = store.find("goods", "id", sale.get("goods_id"));
                if (goods != null && goods.getString("store_id").equals(req.str("store_id"))
                        && sale.getLongValue("end") > System.currentTimeMillis() && !sale.getBooleanValue("over")
                        && seen.add(goods.getString("id"))) {
                    sales.add(sale);
                }
            }
            JSONArray items = new JSONArray();
            for (JSONObject sale : page(sales, req.num("beginCount", 1), req.num("maxCount", 10))) {
                JSONObject goods = store.find("goods", "id", sale.get("goods_id"));
                JSONObject item = new JSONObject();
                item.put("goods_id", goods.getString("id"));
                item.put("goods_name", goods.getString("name"));
                item.put("goods_main_photo", goods.getString("photo"));
                item.put("goods_ag_price", sale.getString("price"));
                item.put("goods_current_price", goods.getString("price"));
                item.put("goods_ag_num", sale.getString("num"));
                item.put("goods_ag_nownum", sale.getString("nownum"));
                items.add(item);
            }
            JSONObject result = new JSONObject();
            result.put("activity_goods_list", items);
            return Reply.ok("成功", result);
        });

        server.route("goods_evaluate_list", req -> {
            List<JSONObject> all = store.where("reviews", "goods_id", req.str("goods_id"));
            int[] counts = new int[3];
            List<JSONObject> chosen = new ArrayList<>();
            String val = req.str("evaluate_seller_val");
            for (JSONObject review : all) {
                String level = level(review.getIntValue("grade"));
                counts[1 - Integer.parseInt(level)]++;
                if (val.isEmpty() || val.equals(level)) {
                    chosen.add(review);
                }
            }
            chosen.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
            JSONArray items = new JSONArray();
            for (JSONObject review : page(chosen, req.num("beginCount", 1), req.num("maxCount", 10))) {
                items.add(comment(store, review));
            }
            JSONObject result = new JSONObject();
            result.put("all_evaluate", String.valueOf(all.size()));
            result.put("nice_evaluate", String.valueOf(counts[0]));
            result.put("mid_evaluate", String.valueOf(counts[1]));
            result.put("bad_evaluate", String.valueOf(counts[2]));
            result.put("goods_evaluate_list", items);
            return Reply.ok("成功", result);
        });

        server.route("goods_coupons", req -> {
            JSONObject goods = store.find("goods", "id", req.str("goods_id"));
            JSONObject result = new JSONObject();
            if (goods == null) {
                return Reply.ok("成功", result);
            }
            JSONArray coupons = new JSONArray();
            for (JSONObject template : store.rows("coupon_templates")) {
                String shopId = template.getString("store_id");
                if (shopId.equals("0") || shopId.equals(goods.getString("store_id"))) {
                    JSONObject coupon = template.clone();
                    JSONObject shop = store.find("stores", "id", shopId);
                    coupon.put("store_name", shop == null ? "平台" : shop.getString("name"));
                    coupon.put("status", 0);
                    coupons.add(coupon);
                }
            }
            if (!coupons.isEmpty()) {
                result.put("couponList", coupons);
            }
            return Reply.ok("成功", result);
        });

        server.route("addCoupon", req -> {
            String user = req.user("user_id");
            if (user.equals("0")) {
                return Reply.fail(400, NOT_LOGGED_IN);
            }
            JSONObject template = store.find("coupon_templates", "id", req.str("coupon_id"));
            if (template == null) {
                return Reply.fail(400, "优惠券不存在");
            }
            List<JSONObject> claimed = store.where("user_coupons", "template_id", template.get("id"));
            for (JSONObject coupon : claimed) {
                if (coupon.getString("user_id").equals(user)) {
                    return Reply.fail(400, "您已领取过该优惠券");
                }
            }
            if (claimed.size() >= template.getIntValue("coupon_max")) {
                return Reply.fail(400, "优惠券已领完");
            }
            JSONObject coupon = new JSONObject();
            coupon.put("user_id", user);
            coupon.put("template_id", template.getIntValue("id"));
            coupon.put("status", 0);
            store.insert("user_coupons", coupon);
            return Reply.ok("领取成功");
        });

        server.route("add_goods_cart", req -> {
            String user = req.user("userId");
            if (user.equals("0")) {
                return Reply.fail(400, NOT_LOGGED_IN);
            }
            JSONObject goods = store.find("goods", "id", req.str("id"));
            if (goods == null) {
                return Reply.fail(400, "商品不存在");
            }
            JSONObject spec = null;
            String specInfo = "";
            for (Object group : goods.getJSONArray("spec_groups")) {
                for (Object child : ((JSONObject) group).getJSONArray("SpecItemChild")) {
                    if (((JSONObject) child).getString("id").equals(req.str("gsp"))) {
                        spec = (JSONObject) child;
                        specInfo = ((JSONObject) group).getString("Name") + ":" + spec.getString("name");
                    }
                }
            }
            if (spec == null) {
                return Reply.fail(400, "请选择商品规格");
            }
            int count = req.num("count", 0);
            if (count < 1) {
                return Reply.fail(400, "购买数量有误");
            }
            JSONObject line = null;
            for (JSONObject row : store.where("carts", "user_id", user)) {
                if (row.getString("goods_id").equals(goods.getString("id"))
                        && row.getString("spec_id").equals(spec.getString("id")) && row.get("taocan_id") == null) {
                    line = row;
                }
            }
            int total = count + (line == null ? 0 : line.getIntValue("count"));
            if (total > spec.getIntValue("count")) {
                return Reply.fail(400, "商品库存不足");
            }
            JSONObject sale = flashSale(store, goods.getString("id"), "");
            String price = sale == null ? spec.getString("price") : sale.getString("price");
            if (line == null) {
                line = new JSONObject();
                line.put("user_id", user);
                line.put("goods_id", goods.getIntValue("id"));
                line.put("spec_id", spec.getIntValue("id"));
                line.put("spec_info", specInfo);
                store.insert("carts", line);
            }
            line.put("count", total);
            line.put("price", price);
            JSONObject result = new JSONObject();
            result.put("goods_cart_id", line.getString("id"));
            return Reply.ok("加入购物车成功", result);
        });

        server.route("taocanList", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject bundle : store.rows("bundles")) {
                boolean holds = false;
                for (Object part : bundle.getJSONArray("goods")) {
                    holds |= ((JSONObject) part).getString("goods_id").equals(req.str("goods_id"));
                }
                if (!holds) {
                    continue;
                }
                JSONArray parts = new JSONArray();
                for (Object item : bundle.getJSONArray("goods")) {
                    JSONObject part = (JSONObject) item;
                    JSONObject goods = store.find("goods", "id", part.get("goods_id"));
                    JSONObject row = new JSONObject();
                    row.put("taocanGoods_id", part.getIntValue("id"));
                    row.put("goods_id", goods.getIntValue("id"));
                    row.put("goods_name", goods.getString("name"));
                    row.put("goods_url", goods.getString("photo"));
                    row.put("goods_price", goods.getDoubleValue("price"));
                    JSONArray specs = new JSONArray();
                    for (JSONObject child : children(goods.getJSONArray("spec_groups"))) {
                        JSONObject spec = new JSONObject();
                        spec.put("id", child.getIntValue("id"));
                        spec.put("spec_name", child.getString("name"));
                        spec.put("price", child.getString("price"));
                        spec.put("count", child.getString("count"));
                        specs.add(spec);
                    }
                    row.put("goods_inventory_detail", specs);
                    parts.add(row);
                }
                JSONObject taocan = new JSONObject();
                taocan.put("taocan_id", bundle.getIntValue("id"));
                taocan.put("taocan_amount", bundle.getDoubleValue("amount"));
                taocan.put("taocanGoods", parts);
                list.add(taocan);
            }
            JSONObject result = new JSONObject();
            if (!list.isEmpty()) {
                result.put("taocanList", list);
            }
            return Reply.ok("成功", result);
        });

        server.route("taocanBuy", req -> {
            String user = req.user("user_id");
            if (user.equals("0")) {
                return Reply.fail(400, NOT_LOGGED_IN);
            }
            JSONObject bundle = store.find("bundles", "id", req.str("taocan_id"));
            if (bundle == null) {
                return Reply.fail(400, "套餐不存在");
            }
            JSONObject chosen;
            try {
                chosen = JSON.parseObject(req.str("guige"));
            } catch (RuntimeException e) {
                chosen = null;
            }
            if (chosen == null) {
                return Reply.fail(400, "请选择套餐商品规格");
            }
            List<JSONObject> lines = new ArrayList<>();
            for (Object item : bundle.getJSONArray("goods")) {
                JSONObject part = (JSONObject) item;
                JSONObject goods = store.find("goods", "id", part.get("goods_id"));
                JSONObject spec = null;
                String specInfo = "";
                for (Object group : goods.getJSONArray("spec_groups")) {
                    for (Object child : ((JSONObject) group).getJSONArray("SpecItemChild")) {
                        if (((JSONObject) child).getString("id").equals(chosen.getString(part.getString("id")))) {
                            spec = (JSONObject) child;
                            specInfo = ((JSONObject) group).getString("Name") + ":" + spec.getString("name");
                        }
                    }
                }
                if (spec == null) {
                    return Reply.fail(400, "请选择套餐商品规格");
                }
                if (spec.getIntValue("count") < 1) {
                    return Reply.fail(400, goods.getString("name") + "库存不足");
                }
                JSONObject line = new JSONObject();
                line.put("user_id", user);
                line.put("goods_id", goods.getIntValue("id"));
                line.put("spec_id", spec.getIntValue("id"));
                line.put("spec_info", specInfo);
                line.put("count", 1);
                line.put("price", spec.getString("price"));
                line.put("taocan_id", bundle.getIntValue("id"));
                lines.add(line);
            }
            // Lines of an earlier unfinished purchase of this bundle are replaced.
            for (JSONObject old : store.where("carts", "user_id", user)) {
                if (bundle.getString("id").equals(old.getString("taocan_id"))) {
                    store.table("carts").remove(old);
                }
            }
            StringBuilder ids = new StringBuilder();
            for (JSONObject line : lines) {
                ids.append(ids.length() == 0 ? "" : ",").append(store.insert("carts", line));
            }
            JSONObject result = new JSONObject();
            result.put("goods_cart_ids", ids.toString());
            result.put("taocan_id", bundle.getString("id"));
            result.put("store_cart_id", bundle.getString("store_id"));
            return Reply.ok("成功", result);
        });

        server.route("store_top_index_info", req -> {
            JSONObject shop = store.find("stores", "id", req.str("store_id"));
            if (shop == null) {
                return Reply.fail(400, "店铺不存在");
            }
            JSONObject details = new JSONObject();
            details.put("store_id", shop.getString("id"));
            details.put("store_name", shop.getString("name"));
            details.put("store_logo", shop.getString("logo"));
            details.put("store_banner", shop.getString("banner"));
            details.put("store_mobile", shop.getString("mobile"));
            details.put("store_qq", shop.getString("qq"));
            details.put("store_info", shop.getString("info"));
            details.put("store_address", shop.getString("address"));
            details.put("store_lat", shop.getString("lat"));
            details.put("store_lng", shop.getString("lng"));
            details.put("store_user_id", shop.getString("user_id"));
            details.put("store_hx_id", shop.getString("hx_id"));
            details.put("store_credit", shop.getDoubleValue("credit"));
            JSONObject collected = collection(store, req.user("user_id"), "store", shop.getString("id"));
            details.put("collection_status", collected == null ? "0" : "1");
            details.put("collection_id", collected == null ? "" : collected.getString("id"));
            details.put("share_title", shop.getString("name"));
            details.put("share_href", "http://shop.example/wapwx/1-8-1shopDetail.html?store_id=" + shop.getString("id"));
            details.put("share_Image", "http://shop.example/" + shop.getString("logo"));
            return Reply.ok("成功", details);
        });

        server.route("user_leave_message", req -> {
            String user = req.user("user_id");
            if (user.equals("0")) {
                return Reply.fail(400, NOT_LOGGED_IN);
            }
            if (store.find("stores", "id", req.str("store_id")) == null) {
                return Reply.fail(400, "店铺不存在");
            }
            if (req.str("info").isEmpty()) {
                return Reply.fail(400, "请输入留言");
            }
            JSONObject message = new JSONObject();
            message.put("user_id", user);
            message.put("store_id", req.str("store_id"));
            message.put("content", req.str("info"));
            message.put("time", System.currentTimeMillis());
            store.insert("leave_messages", message);
            return Reply.ok("留言成功");
        });

        server.route("addGoodsFavorite", req -> collect(store, req, "goods"));
        server.route("addStoreFavorite", req -> collect(store, req, "store"));

        server.route("delCollect", req -> {
            int removed = 0;
            for (String id : req.str("idStr").split(",")) {
                JSONObject row = store.find("collections", "id", id.trim());
                if (row != null) {
                    store.table("collections").remove(row);
                    removed++;
                }
            }
            return removed == 0 ? Reply.fail(400, "收藏不存在") : Reply.ok("取消收藏成功");
        });

        server.route("commonGoods", req -> {
            JSONObject goods = store.find("goods", "id", req.str("goods_id"));
            if (goods == null) {
                return Reply.fail(400, "商品不存在");
            }
            JSONObject shop = store.find("stores", "id", goods.get("store_id"));
            // Goods of the same category, or of its parent category, most sold first.
            JSONObject category = store.find("categories", "id", goods.get("class_id"));
            Set<String> classes = descendants(store, category == null ? goods.getString("class_id") : category.getString("parent_id"));
            classes.add(goods.getString("class_id"));
            List<JSONObject> similar = new ArrayList<>();
            for (JSONObject row : store.rows("goods")) {
                if (classes.contains(row.getString("class_id")) && !row.getString("id").equals(goods.getString("id"))) {
                    similar.add(row);
                }
            }
            sort(similar, "salenum", "desc");
            JSONObject result = listItem(goods);
            result.put("store_id", goods.getString("store_id"));
            result.put("store_name", shop == null ? "" : shop.getString("name"));
            JSONArray items = new JSONArray();
            for (JSONObject row : page(similar, req.num("currentPage", 1), req.num("pageSize", 10))) {
                items.add(listItem(row));
            }
            result.put("goodsList", items);
            return Reply.ok("成功", result);
        });
    }

    /** Adds one collection per goods or store id (comma list); an existing one is kept. */
    private static Reply collect(Store store, Req req, String type) {
        String user = req.user("userId");
        if (user.equals("0")) {
            return Reply.fail(400, NOT_LOGGED_IN);
        }
        JSONObject result = new JSONObject();
        for (String id : req.str("id").split(",")) {
            id = id.trim();
            if (store.find(type.equals("goods") ? "goods" : "stores", "id", id) == null) {
                return Reply.fail(400, type.equals("goods") ? "商品不存在" : "店铺不存在");
            }
            JSONObject row = collection(store, user, type, id);
            if (row == null) {
                row = new JSONObject();
                row.put("user_id", user);
                row.put("type", type);
                row.put("target_id", Integer.parseInt(id));
                store.insert("collections", row);
            }
            result.put("collection_id", row.getString("id"));
        }
        return Reply.ok("收藏成功", result);
    }

    private static JSONObject collection(Store store, String user, String type, String target) {
        for (JSONObject row : store.where("collections", "user_id", user)) {
            if (type.equals(row.getString("type")) && target.equals(row.getString("target_id"))) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> historyOf(Store store, String user, String goods) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : store.where("history", "user_id", user)) {
            if (goods.equals(row.getString("goods_id"))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The goods' sale of that slot ("" the one running) while not ended or over, or null. */
    static JSONObject flashSale(Store store, String goodsId, String hours) {
        long now = System.currentTimeMillis();
        for (JSONObject sale : store.where("flash_sales", "goods_id", goodsId)) {
            boolean slot = hours.isEmpty() ? sale.getLongValue("begin") <= now : hours.equals(sale.getString("hours"));
            if (slot && now < sale.getLongValue("end") && !sale.getBooleanValue("over")) {
                return sale;
            }
        }
        return null;
    }

    /** "1" good (4–5 stars), "0" middling (3), "-1" bad (0–2). */
    private static String level(int grade) {
        return grade >= 4 ? "1" : grade == 3 ? "0" : "-1";
    }

    private static JSONObject comment(Store store, JSONObject review) {
        JSONObject user = store.find("users", "id", review.get("user_id"));
        JSONObject item = new JSONObject();
        item.put("goods_buyer_photo", user == null ? review.getString("user_photo") : user.getString("imgPath"));
        item.put("evaluate_buyer_name", user == null ? review.getString("user_name") : user.getString("trueName"));
        item.put("goods_evaluate", review.getString("grade"));
        item.put("evaluate_buyer_val", level(review.getIntValue("grade")));
        item.put("evaluate_info", review.getString("content"));
        item.put("goods_spec", review.getString("spec"));
        item.put("of_id", review.getString("order_id"));
        item.put("evaluate_seller_time", review.getLongValue("time"));
        JSONArray photos = new JSONArray();
        Object stored = review.get("photos");
        List<Object> paths = stored instanceof List ? review.getJSONArray("photos")
                : new ArrayList<>(java.util.Arrays.asList(String.valueOf(stored == null ? "" : stored).split("[#,]")));
        for (Object path : paths) {
            if (!String.valueOf(path).isEmpty()) {
                JSONObject photo = new JSONObject();
                photo.put("evaluate_photo", path);
                photos.add(photo);
            }
        }
        item.put("evaluate_photos_list", photos);
        JSONArray replies = new JSONArray();
        String reply = review.getString("reply");
        if (reply != null && !reply.isEmpty()) {
            JSONObject goods = store.find("goods", "id", review.get("goods_id"));
            JSONObject shop = goods == null ? null : store.find("stores", "id", goods.get("store_id"));
            JSONObject row = new JSONObject();
            row.put("Evaluate_seller_info", reply);
            row.put("Evaluate_seller_userName", shop == null ? "商家" : shop.getString("name"));
            replies.add(row);
        }
        item.put("comment_reply_list", replies);
        return item;
    }

    /** The store of this id or of this owner's user id. */
    private static JSONObject shopOf(Store store, String id) {
        JSONObject shop = store.find("stores", "user_id", id);
        return shop != null ? shop : store.find("stores", "id", id);
    }

    /** The categories of a store ("0" the global tree) under parent, with their children. */
    private static JSONArray categoryTree(Store store, String storeId, int parent) {
        JSONArray tree = new JSONArray();
        for (JSONObject row : store.rows("categories")) {
            if (row.getString("store_id").equals(storeId) && row.getIntValue("parent_id") == parent) {
                JSONObject node = new JSONObject(new LinkedHashMap<>());
                node.put("class_id", row.getString("id"));
                node.put("class_name", row.getString("name"));
                node.put("class_image", row.getString("image"));
                node.put("class_childs", categoryTree(store, storeId, row.getIntValue("id")));
                tree.add(node);
            }
        }
        return tree;
    }

    /** The category and all below it; an empty id means every category. */
    static Set<String> descendants(Store store, String id) {
        Set<String> found = new LinkedHashSet<>();
        if (id.isEmpty()) {
            for (JSONObject row : store.rows("categories")) {
                found.add(row.getString("id"));
            }
            return found;
        }
        found.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JSONObject row : store.rows("categories")) {
                if (found.contains(row.getString("parent_id")) && found.add(row.getString("id"))) {
                    grew = true;
                }
            }
        }
        return found;
    }

    /** The shops of these goods, as a filter whose ids go back as common_sps_ids. */
    private static JSONArray shopFilter(Store store, List<JSONObject> goods) {
        JSONArray values = new JSONArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JSONObject row : goods) {
            JSONObject shop = store.find("stores", "id", row.get("store_id"));
            if (shop != null && seen.add(shop.getString("id"))) {
                values.add(value(shop.getString("id"), shop.getString("name")));
            }
        }
        return filterGroup("店铺", values);
    }

    /** The spec groups of these goods by name; a value's id is its name (sps_ids). */
    private static JSONArray specFilter(List<JSONObject> goods) {
        Map<String, Set<String>> groups = new LinkedHashMap<>();
        for (JSONObject row : goods) {
            for (Object group : row.getJSONArray("spec_groups")) {
                Set<String> names = groups.computeIfAbsent(((JSONObject) group).getString("Name"), k -> new LinkedHashSet<>());
                for (Object child : ((JSONObject) group).getJSONArray("SpecItemChild")) {
                    names.add(((JSONObject) child).getString("name"));
                }
            }
        }
        JSONArray result = new JSONArray();
        for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
            JSONArray values = new JSONArray();
            for (String name : group.getValue()) {
                values.add(value(name, name));
            }
            result.addAll(filterGroup(group.getKey(), values));
        }
        return result;
    }

    private static JSONArray filterGroup(String name, JSONArray values) {
        JSONArray result = new JSONArray();
        if (!values.isEmpty()) {
            JSONObject group = new JSONObject();
            group.put("spec_name", name);
            group.put("values", values);
            result.add(group);
        }
        return result;
    }

    private static JSONObject value(String id, String value) {
        JSONObject row = new JSONObject();
        row.put("id", id);
        row.put("value", value);
        return row;
    }

    /** Applies the price range, the shops (common_sps_ids) and the spec names (sps_ids) asked. */
    static List<JSONObject> filter(List<JSONObject> goods, Req req) {
        Set<String> shops = ids(req.str("common_sps_ids"));
        Set<String> specs = ids(req.str("sps_ids"));
        double low = parse(req.str("store_price_begin"), Double.NEGATIVE_INFINITY);
        double high = parse(req.str("store_price_end"), Double.POSITIVE_INFINITY);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : goods) {
            double price = row.getDoubleValue("price");
            if (price < low || price > high) {
                continue;
            }
            if (!shops.isEmpty() && !shops.contains(row.getString("store_id"))) {
                continue;
            }
            if (!specs.isEmpty()) {
                boolean has = false;
                for (JSONObject child : children(row.getJSONArray("spec_groups"))) {
                    has |= specs.contains(child.getString("name"));
                }
                if (!has) {
                    continue;
                }
            }
            list.add(row);
        }
        return list;
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static double parse(String value, double fallback) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Sorts goods rows by "price" or "salenum" (else by sequence), "asc" or "desc". */
    static void sort(List<JSONObject> goods, String key, String type) {
        Comparator<JSONObject> order = key.isEmpty()
                ? Comparator.comparingInt(row -> row.getIntValue("sequence"))
                : Comparator.comparingDouble(row -> row.getDoubleValue(key));
        goods.sort(key.isEmpty() || type.equals("asc") ? order : order.reversed());
    }

    /** Page number from 1 of this size. */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JSONObject listItem(JSONObject goods) {
        JSONObject item = new JSONObject();
        item.put("goods_id", goods.getString("id"));
        item.put("image_path", goods.getString("photo"));
        item.put("goods_name", goods.getString("name"));
        item.put("goods_price", goods.getString("price"));
        item.put("goods_salenum", goods.getString("salenum"));
        return item;
    }

    private static List<JSONObject> children(JSONArray groups) {
        List<JSONObject> children = new ArrayList<>();
        for (Object group : groups) {
            for (Object child : ((JSONObject) group).getJSONArray("SpecItemChild")) {
                children.add((JSONObject) child);
            }
        }
        return children;
    }
}
