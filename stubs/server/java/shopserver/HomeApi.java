// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The home tab and what it opens: banners, notices, ads, flash sales, preferred shops, the "guess
 * you like" feed, cities, hot searches, goods and shop search, more goods and shops, the activity
 * pages and the coupon check of the scanner. Its own seed is home.json:
 * <ul>
 * <li>banners: IndexPhotoUrl, ad_url_type, ad_url; notices: news_id, Title, news_from,
 * news_Photo, news_Content, news_time (ms); home_ads: goods_id (the six ad slots)</li>
 * <li>flash_slots: the day's slot labels ("08:00"), each running until the next one;
 * flash_sales: id, goods_id, hours (slot), price, num, nownum, begin/end (ms, today) filled in
 * at start, over (set by overActivity)</li>
 * <li>one_yuan: goods_id, price, stock, begun; huodong_goods: goods_id, price; activity_zone:
 * top image, colour, stores, weiyu and chudian category ids</li>
 * <li>hot_search: goods and shop terms; screening: filter groups (spec_name, common, values:
 * id, value, goods ids)</li>
 * </ul>
 */
class HomeApi {

    private static final Random RANDOM = new Random();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(ShopServer server) {
        Store store = server.store();
        store.load("home.json");
        timeSlots(store);

        server.route("App_goods_index_adv", req -> {
            List<JSONObject> banners = new ArrayList<>();
            for (JSONObject row : store.rows("banners")) {
                banners.add(pick(row, "IndexPhotoUrl", "ad_url_type", "ad_url"));
            }
            return Reply.ok("成功", banners);
        });

        server.route("goods_iNiceMain", req -> {
            List<JSONObject> ads = new ArrayList<>();
            for (JSONObject row : store.rows("home_ads")) {
                JSONObject goods = store.find("goods", "id", row.get("goods_id"));
                if (goods != null) {
                    JSONObject ad = new JSONObject();
                    ad.put("goodID", goods.getString("id"));
                    ad.put("goodPhoto", goods.getString("photo"));
                    ads.add(ad);
                }
            }
            return Reply.ok("成功", ads);
        });

        server.route("shopping_NoticeTable", req -> {
            List<JSONObject> notices = store.rows("notices");
            notices.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("news_time")).reversed());
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject notice : CatalogApi.page(notices, req.num("PageIndex", 1), req.num("PageSize", 10))) {
                list.add(pick(notice, "news_id", "Title", "news_from", "news_Photo", "news_time"));
            }
            return Reply.ok("成功", list);
        });

        server.route("shopping_Notice", req -> {
            JSONObject notice = store.find("notices", "news_id", req.str("news_id"));
            if (notice == null) {
                return Reply.fail(400, "该公告不存在");
            }
            return Reply.ok("成功", notice);
        });

        server.route("goods_activity", req -> {
            String slot = currentSlot(store);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject sale : store.where("flash_sales", "hours", slot)) {
                // overActivity ends a sale early
                if (!sale.getBooleanValue("over")) {
                    list.add(grabGoods(store, sale));
                }
            }
            return Reply.ok("成功", list);
        });

        server.route("goods_activity_navigation", req -> {
            String current = currentSlot(store);
            List<JSONObject> slots = new ArrayList<>();
            boolean past = true;
            for (Object hours : store.table("flash_slots")) {
                JSONObject slot = new JSONObject();
                slot.put("hours", hours);
                if (hours.equals(current)) {
                    slot.put("struts", "进行中");
                    past = false;
                } else {
                    slot.put("struts", past ? "已结束" : "即将开始");
                }
                slots.add(slot);
            }
            return Reply.ok("成功", slots);
        });

        server.route("goods_activityTable", req -> {
            List<JSONObject> list = new ArrayList<>();
            List<JSONObject> sales = store.where("flash_sales", "hours", req.str("hours"));
            for (JSONObject sale : CatalogApi.page(sales, req.num("PageIndex", 1), req.num("PageSize", 10))) {
                list.add(grabGoods(store, sale));
            }
            return Reply.ok("成功", list);
        });

        server.route("goods_INiceStoreService", req -> {
            List<JSONObject> shops = new ArrayList<>();
            for (JSONObject row : storesByCredit(store)) {
                JSONObject shop = new JSONObject();
                shop.put("shop_id", row.getString("id"));
                shop.put("shop_name", row.getString("name"));
                shop.put("shop_logo", row.getString("logo"));
                List<JSONObject> goodsList = new ArrayList<>();
                for (JSONObject goods : bySequence(store.where("goods", "store_id", row.get("id")))) {
                    if (goodsList.size() < 3) {
                        JSONObject item = new JSONObject();
                        item.put("good_id", goods.getString("id"));
                        item.put("good_photo", goods.getString("photo"));
                        goodsList.add(item);
                    }
                }
                shop.put("goodslist", goodsList);
                shops.add(shop);
            }
            return Reply.ok("成功", shops);
        });

        // A random pick of the catalogue each time: the feed has no pages, load more brings more.
        server.route("Guess_DoYouLike", req -> {
            List<JSONObject> goods = store.rows("goods");
            Collections.shuffle(goods, RANDOM);
            Set<String> onSale = new HashSet<>();
            for (JSONObject sale : store.where("flash_sales", "hours", currentSlot(store))) {
                onSale.add(sale.getString("goods_id"));
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : goods.subList(0, Math.min(6, goods.size()))) {
                JSONObject item = new JSONObject();
                item.put("goodId", row.getString("id"));
                item.put("goodPhoto", row.getString("photo"));
                item.put("goodname", row.getString("name"));
                item.put("price", row.getString("price"));
                item.put("dealNum", row.getString("salenum"));
                if (onSale.contains(row.getString("id"))) {
                    item.put("activityTitle", "限时抢购");
                }
                list.add(item);
            }
            return Reply.ok("成功", list);
        });

        server.route("citySwitch", req -> {
            List<JSONObject> cities = new ArrayList<>();
            for (JSONObject region : store.rows("regions")) {
                JSONObject parent = store.find("regions", "value", region.getString("parent"));
                if (parent != null && "0".equals(parent.getString("parent"))) {
                    JSONObject city = new JSONObject();
                    city.put("id", region.getString("value"));
                    city.put("areaName", region.getString("text"));
                    cities.add(city);
                }
            }
            return Reply.ok("成功", cities);
        });

        server.route("hotSearch", req -> {
            JSONObject hot = new JSONObject();
            hot.put("hot_search", store.map("hot_search").getString("1".equals(req.str("searchType")) ? "shop" : "goods"));
            return Reply.ok("成功", hot);
        });

        server.route("search", req -> {
            int page = req.num("beginCount", 1);
            int size = req.num("maxCount", 10);
            JSONObject result = new JSONObject();
            if ("shop".equals(req.str("searchType"))) {
                List<JSONObject> shops = new ArrayList<>();
                for (JSONObject row : storesByCredit(store)) {
                    if (contains(row.getString("name"), req.str("keywords"))
                            || contains(row.getString("info"), req.str("keywords"))) {
                        shops.add(row);
                    }
                }
                result.put("store_list", shopList(CatalogApi.page(shops, page, size)));
                return Reply.ok("成功", result);
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject goods : store.rows("goods")) {
                if (matches(store, goods, req)) {
                    found.add(goods);
                }
            }
            List<JSONObject> filtered = new ArrayList<>();
            for (JSONObject goods : found) {
                if (inPriceRange(goods, req) && hasFilters(store, goods, req.str("common_sps_ids"))
                        && hasFilters(store, goods, req.str("sps_ids"))) {
                    filtered.add(goods);
                }
            }
            sort(filtered, req.str("orderBy"), req.str("orderType"));
            List<JSONObject> goodsList = new ArrayList<>();
            for (JSONObject goods : CatalogApi.page(filtered, page, size)) {
                goodsList.add(goodsItem(goods));
            }
            result.put("goods_list", goodsList);
            result.put("comSps", screening(store, found, true));
            result.put("sps", screening(store, found, false));
            return Reply.ok("成功", result);
        });

        server.route("good_more", req -> {
            List<JSONObject> goods = store.rows("goods");
            sort(goods, req.str("orderBy"), req.str("orderType"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject row : CatalogApi.page(goods, req.num("currentPage", 1), req.num("pageSize", 10))) {
                list.add(goodsItem(row));
            }
            return Reply.ok("成功", list);
        });

        server.route("recommend_store", req -> {
            JSONObject result = new JSONObject();
            result.put("store_list", shopList(CatalogApi.page(storesByCredit(store), req.num("currentPage", 1),
                    req.num("pageSize", 10))));
            return Reply.ok("成功", result);
        });

        server.route("wkActivityImg", req -> {
            JSONObject zone = store.map("activity_zone");
            return Reply.ok("成功", pick(zone, "webactivityimgurl", "webactivityimgcolor"));
        });

        server.route("wkActivityStore", req -> {
            JSONArray shops = new JSONArray();
            for (Object id : store.map("activity_zone").getJSONArray("stores")) {
                JSONObject row = store.find("stores", "id", id);
                if (row != null) {
                    JSONObject shop = new JSONObject();
                    shop.put("store_id", row.getIntValue("id"));
                    shop.put("store_img", row.getString("logo"));
                    shops.add(shop);
                }
            }
            JSONObject result = new JSONObject();
            result.put("activityStore", shops);
            return Reply.ok("成功", result);
        });

        server.route("wkActivityGoods", req -> {
            // act: the running slot's sales (begun) and the next slot's (not yet); act1: one-yuan goods.
            JSONArray act = new JSONArray();
            String current = currentSlot(store);
            JSONArray slots = store.table("flash_slots");
            int next = slots.indexOf(current) + 1;
            for (JSONObject sale : store.rows("flash_sales")) {
                boolean begun = sale.getString("hours").equals(current);
                if (sale.getBooleanValue("over")) {
                    continue;
                }
                if (begun || next < slots.size() && sale.getString("hours").equals(slots.getString(next))) {
                    JSONObject goods = store.find("goods", "id", sale.get("goods_id"));
                    act.add(activityGood(goods, sale.getDoubleValue("price"),
                            sale.getIntValue("num") - sale.getIntValue("nownum"), begun));
                }
            }
            JSONArray act1 = new JSONArray();
            for (JSONObject row : store.rows("one_yuan")) {
                JSONObject goods = store.find("goods", "id", row.get("goods_id"));
                act1.add(activityGood(goods, row.getDoubleValue("price"), row.getIntValue("stock"),
                        row.getBooleanValue("begun")));
            }
            JSONObject result = new JSONObject();
            result.put("act", act);
            result.put("act1", act1);
            return Reply.ok("成功", result);
        });

        server.route("wkActivityClass", req -> {
            JSONObject result = new JSONObject();
            for (String group : new String[] {"weiyu", "chudian"}) {
                JSONArray classes = new JSONArray();
                for (Object id : store.map("activity_zone").getJSONArray(group)) {
                    JSONObject category = store.find("categories", "id", id);
                    if (category != null) {
                        JSONObject item = new JSONObject();
                        item.put("gc_id", category.getIntValue("id"));
                        item.put("class_img", category.getString("image"));
                        item.put("class_name", category.getString("name"));
                        classes.add(item);
                    }
                }
                result.put(group, classes);
            }
            return Reply.ok("成功", result);
        });

        server.route("huodongGoods", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : store.rows("huodong_goods")) {
                JSONObject goods = store.find("goods", "id", row.get("goods_id"));
                if (goods != null) {
                    JSONObject item = new JSONObject();
                    item.put("id", goods.getIntValue("id"));
                    item.put("title", goods.getString("name"));
                    item.put("price", row.getDoubleValue("price"));
                    item.put("mainImg", goods.getString("photo"));
                    list.add(item);
                }
            }
            JSONObject result = new JSONObject();
            result.put("goodsList", list);
            return Reply.ok("成功", result);
        });

        // The scanning user redeems a user's coupon: the owner of the issuing shop, anyone for a
        // platform coupon.
        server.route("CouponInfoshixiao", req -> {
            JSONObject coupon = store.find("user_coupons", "id", req.str("couponInfo_id"));
            if (coupon == null) {
                return Reply.fail(400, "该优惠券不存在");
            }
            if (coupon.getIntValue("status") == 1) {
                return Reply.fail(400, "该优惠券已使用");
            }
            JSONObject template = store.find("coupon_templates", "id", coupon.get("template_id"));
            String end = template == null ? null : template.getString("coupon_end_time");
            if (end != null && end.compareTo(LocalDateTime.now().format(TIME)) < 0) {
                return Reply.fail(400, "该优惠券已过期");
            }
            String storeId = template == null ? "0" : template.getString("store_id");
            if (storeId != null && !"0".equals(storeId)) {
                JSONObject shop = store.find("stores", "id", storeId);
                if (shop == null || !req.user("saoUser_id").equals(shop.getString("user_id"))) {
                    return Reply.fail(400, "该优惠券不是本店发放的，不能核销");
                }
            }
            coupon.put("status", 1);
            return Reply.ok("优惠券核销成功");
        });
    }

    /** Fills in today's begin and end (ms) of each flash sale from its slot. */
    private static void timeSlots(Store store) {
        JSONArray slots = store.table("flash_slots");
        for (JSONObject sale : store.rows("flash_sales")) {
            int i = slots.indexOf(sale.getString("hours"));
            sale.put("begin", millis(slots.getString(i)));
            sale.put("end", i + 1 < slots.size() ? millis(slots.getString(i + 1))
                    : millis("00:00") + 24 * 3600 * 1000L);
        }
    }

    private static long millis(String hours) {
        return LocalDate.now().atTime(LocalTime.parse(hours)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The slot running now: the last one begun today. */
    private static String currentSlot(Store store) {
        String current = null;
        LocalTime now = LocalTime.now();
        for (Object hours : store.table("flash_slots")) {
            if (!LocalTime.parse((String) hours).isAfter(now)) {
                current = (String) hours;
            }
        }
        return current;
    }

    private static JSONObject grabGoods(Store store, JSONObject sale) {
        JSONObject goods = store.find("goods", "id", sale.get("goods_id"));
        JSONObject item = new JSONObject();
        item.put("Ag_id", sale.getString("id"));
        item.put("Ag_goods_id", goods.getString("id"));
        item.put("Ag_goodphoto", goods.getString("photo"));
        item.put("Ag_goodsname", goods.getString("name"));
        item.put("Ag_price", sale.getString("price"));
        item.put("Ag_goods_price", goods.getString("price"));
        item.put("Ag_num", sale.getString("num"));
        item.put("Ag_nownum", sale.getString("nownum"));
        item.put("Ag_begin_date", sale.getLongValue("begin"));
        item.put("Ag_end_date", sale.getLongValue("end"));
        item.put("Ag_now_date", System.currentTimeMillis() / 1000 * 1000);
        return item;
    }

    private static JSONObject activityGood(JSONObject goods, double price, int stock, boolean begun) {
        JSONObject item = new JSONObject();
        item.put("goodID", goods.getIntValue("id"));
        item.put("goodName", goods.getString("name"));
        item.put("goodPhoto", goods.getString("photo"));
        item.put("goodActPrice", price);
        item.put("goodYuanPrice", goods.getDoubleValue("price"));
        item.put("goodKucun", stock);
        item.put("store_id", goods.getIntValue("store_id"));
        item.put("isbegin", begun);
        return item;
    }

    /** A goods row as the goods lists read it (formatGoods). */
    private static JSONObject goodsItem(JSONObject goods) {
        JSONObject item = new JSONObject();
        item.put("goods_id", goods.getString("id"));
        item.put("goods_main_photo", goods.getString("photo"));
        item.put("goods_name", goods.getString("name"));
        item.put("goods_current_price", goods.getString("price"));
        item.put("goods_salenum", goods.getString("salenum"));
        return item;
    }

    private static List<JSONObject> shopList(List<JSONObject> stores) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : stores) {
            JSONObject shop = new JSONObject();
            shop.put("store_id", row.getString("id"));
            shop.put("store_name", row.getString("name"));
            shop.put("store_logo", row.getString("logo"));
            shop.put("store_credit", row.getString("credit"));
            list.add(shop);
        }
        return list;
    }

    /** Keywords in the name or the category name, in the shop and its own category when asked. */
    private static boolean matches(Store store, JSONObject goods, Req req) {
        if (!req.str("store_id").isEmpty() && !req.str("store_id").equals(goods.getString("store_id"))) {
            return false;
        }
        if (!req.str("ugc_id").isEmpty() && !req.str("ugc_id").equals(goods.getString("ugc_id"))) {
            return false;
        }
        if (!req.str("gc_id").isEmpty() && !inCategory(store, goods.getString("class_id"), req.str("gc_id"))) {
            return false;
        }
        JSONObject category = store.find("categories", "id", goods.get("class_id"));
        return contains(goods.getString("name"), req.str("keywords"))
                || category != null && contains(category.getString("name"), req.str("keywords"));
    }

    private static boolean inCategory(Store store, String classId, String ancestor) {
        for (JSONObject c = store.find("categories", "id", classId); c != null;
                c = store.find("categories", "id", c.get("parent_id"))) {
            if (ancestor.equals(c.getString("id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String keywords) {
        return keywords.isEmpty() || text != null && text.toLowerCase().contains(keywords.toLowerCase());
    }

    private static boolean inPriceRange(JSONObject goods, Req req) {
        BigDecimal price = goods.getBigDecimal("price");
        try {
            if (!req.str("store_price_begin").isEmpty() && price.compareTo(new BigDecimal(req.str("store_price_begin"))) < 0) {
                return false;
            }
            return req.str("store_price_end").isEmpty() || price.compareTo(new BigDecimal(req.str("store_price_end"))) <= 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Goods carry one of the chosen values of each group a value was chosen in. */
    private static boolean hasFilters(Store store, JSONObject goods, String ids) {
        if (ids.isEmpty()) {
            return true;
        }
        Set<String> chosen = new HashSet<>(Arrays.asList(ids.split(",")));
        for (JSONObject group : store.rows("screening")) {
            boolean groupChosen = false;
            boolean carried = false;
            for (Object o : group.getJSONArray("values")) {
                JSONObject value = (JSONObject) o;
                if (chosen.contains(value.getString("id"))) {
                    groupChosen = true;
                    carried |= value.getJSONArray("goods").contains(goods.getIntValue("id"));
                }
            }
            if (groupChosen && !carried) {
                return false;
            }
        }
        return true;
    }

    /** The filter groups (common or not) with the values some of these goods carry. */
    private static List<JSONObject> screening(Store store, List<JSONObject> goods, boolean common) {
        Set<Integer> ids = new HashSet<>();
        for (JSONObject row : goods) {
            ids.add(row.getIntValue("id"));
        }
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : store.rows("screening")) {
            if (group.getBooleanValue("common") != common) {
                continue;
            }
            JSONArray values = new JSONArray();
            for (Object o : group.getJSONArray("values")) {
                JSONObject value = (JSONObject) o;
                if (!Collections.disjoint(ids, value.getJSONArray("goods").toJavaList(Integer.class))) {
                    values.add(pick(value, "id", "value"));
                }
            }
            if (!values.isEmpty()) {
                JSONObject item = new JSONObject();
                item.put("spec_name", group.getString("spec_name"));
                item.put("values", values);
                groups.add(item);
            }
        }
        return groups;
    }

    /** orderBy goods_salenum, goods_current_price/store_price/goods_price, sequence or "". */
    private static void sort(List<JSONObject> goods, String orderBy, String orderType) {
        Comparator<JSONObject> order;
        if (orderBy.equals("goods_salenum")) {
            order = Comparator.comparingLong(g -> g.getLongValue("salenum"));
        } else if (orderBy.contains("price")) {
            order = Comparator.comparing(g -> g.getBigDecimal("price"));
        } else if (orderBy.equals("sequence")) {
            order = Comparator.comparingInt(g -> g.getIntValue("sequence"));
        } else {
            // No order asked: the catalogue's own order.
            bySequence(goods);
            return;
        }
        goods.sort("asc".equals(orderType) ? order : order.reversed());
    }

    private static List<JSONObject> bySequence(List<JSONObject> goods) {
        goods.sort(Comparator.comparingInt(g -> g.getIntValue("sequence")));
        return goods;
    }

    private static List<JSONObject> storesByCredit(Store store) {
        List<JSONObject> stores = store.rows("stores");
        stores.sort(Comparator.comparingDouble((JSONObject s) -> s.getDoubleValue("credit")).reversed());
        return stores;
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject item = new JSONObject();
        for (String key : keys) {
            item.put(key, row.get(key));
        }
        return item;
    }
}
