// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Street view (street.json): getStreetZone, getStreet, getDataByStreetId, getDataByStoreId.
 * Tables: street_zones (id, zone_name), streets (id, zone_id, street_name, street_direction_A,
 * street_direction_B), street_fronts (id, street_id, side "A"/"B", store_id, store_img), the
 * fronts of a side in table order.
 */
class StreetApi {

    static void register(ShopServer server) {
        Store store = server.store();
        store.load("street.json");

        server.route("getStreetZone", req -> {
            JSONArray zones = new JSONArray();
            for (JSONObject zone : store.rows("street_zones")) {
                JSONObject item = new JSONObject();
                item.put("zone_id", zone.getString("id"));
                item.put("zone_name", zone.getString("zone_name"));
                zones.add(item);
            }
            return Reply.ok("成功", zones);
        });

        server.route("getStreet", req -> {
            JSONArray streets = new JSONArray();
            for (JSONObject street : store.where("streets", "zone_id", req.str("zone_id"))) {
                streets.add(street(street));
            }
            return Reply.ok("成功", streets);
        });

        server.route("getDataByStreetId", req -> {
            JSONObject street = store.find("streets", "id", req.str("street_id"));
            if (street == null) {
                return Reply.fail(400, "没有该街道");
            }
            return Reply.ok("成功", sides(store, street.getString("id")));
        });

        server.route("getDataByStoreId", req -> {
            JSONObject front = store.find("street_fronts", "store_id", req.str("store_id"));
            if (front == null) {
                return Reply.fail(400, "该店铺暂无街景");
            }
            JSONObject street = store.find("streets", "id", front.getString("street_id"));
            JSONObject zone = store.find("street_zones", "id", street.getString("zone_id"));
            JSONObject data = street(street);
            data.put("id", front.getString("id"));
            data.put("street_store_tag", front.getString("side"));
            data.put("zone_id", zone.getString("id"));
            data.put("zone_name", zone.getString("zone_name"));
            return Reply.ok("成功", data, sides(store, street.getString("id")));
        });
    }

    private static JSONObject street(JSONObject street) {
        JSONObject item = new JSONObject();
        item.put("street_id", street.getString("id"));
        item.put("street_name", street.getString("street_name"));
        item.put("street_direction_A", street.getString("street_direction_A"));
        item.put("street_direction_B", street.getString("street_direction_B"));
        return item;
    }

    /** {A: [...], B: [...]}: the shop fronts of both sides, each with its shop's name. */
    private static JSONObject sides(Store store, String streetId) {
        JSONObject sides = new JSONObject(true);
        sides.put("A", new JSONArray());
        sides.put("B", new JSONArray());
        List<JSONObject> fronts = store.where("street_fronts", "street_id", streetId);
        for (JSONObject front : fronts) {
            JSONObject shop = store.find("stores", "id", front.getString("store_id"));
            JSONObject image = new JSONObject();
            image.put("store_id", front.getString("store_id"));
            image.put("store_name", shop == null ? "" : shop.getString("name"));
            image.put("store_img", front.getString("store_img"));
            sides.getJSONArray(front.getString("side")).add(image);
        }
        return sides;
    }
}
