// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The server's state: named tables of JSON rows, first filled from seed.json. Each server has its
 * own copy, so a test that starts a server starts from the seed. The tables several areas share:
 * <ul>
 * <li>users: id, telephone, password, trueName, imgPath, sex, birthday, email, IDNum, TLmobile,
 * istlshiming, userType, store_status, hxUserName, hxPassWord, qq_openid, wx_openid</li>
 * <li>codes: phone, kind, code (verification codes issued)</li>
 * <li>stores: id, name, logo, banner, mobile, qq, info, address, lat, lng, user_id, hx_id, credit,
 * area_id, ugc (its own category ids)</li>
 * <li>categories: id, name, image, parent_id, store_id (0 for the global tree)</li>
 * <li>goods: id, store_id, class_id, ugc_id, name, photo, photos, details, price, old_price,
 * salenum, transfee, inventory, specs [{spec_name, spec_value}], spec_groups [{Id, Name,
 * SpecItemChild [{id, name, price, ag_price, count}]}], sequence</li>
 * <li>regions: value, text, parent ("0" for provinces)</li>
 * <li>carts: id, user_id, goods_id, spec_id, spec_info, count, price</li>
 * <li>addresses: id, user_id, trueName, telephone, area_info, areaId, isDefault</li>
 * <li>orders: id, order_no, user_id, store_id, order_status (0 closed, 10 unpaid, 20 paid, 30
 * shipped, 40 received, 50 reviewed), createTime, payTime, shift_time, receive_time, over_time,
 * addr_truename, addr_mobile, addr_info, shift_price, total_price, msg, shouhou_status,
 * shouhou_id, goods [{goods_id, goods_name, goods_image, goods_price, goods_count, goods_spec,
 * spec_id}]</li>
 * <li>collections: id, user_id, type ("goods" or "store"), target_id</li>
 * <li>history: id, user_id, goods_id, time (ms)</li>
 * <li>coupon_templates (catalog.json): id, store_id (0 platform), coupon_type, coupon_amount,
 * coupon_order_amount, coupon_begin_time, coupon_end_time, coupon_max (how many may be claimed)</li>
 * <li>user_coupons: id, user_id, template_id, status</li>
 * <li>flash_sales (home.json): id, goods_id, hours, price, num, nownum, begin, end (ms); over
 * (true once overActivity ended it)</li>
 * <li>bundles (catalog.json): id, store_id, amount, goods [{id, goods_id}]; a bundle's cart lines
 * carry taocan_id</li>
 * <li>reviews: id, user_id, goods_id, order_id, grade, content, photos, spec, time, reply</li>
 * <li>leave_messages: id, user_id, store_id, content, time</li>
 * </ul>
 */
public class Store {

    private final JSONObject db;

    Store() {
        db = read("seed.json");
    }

    /** Adds the tables and maps of another seed file beside seed.json (one per area). */
    public void load(String resource) {
        db.putAll(read(resource));
    }

    private static JSONObject read(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The table of that name, made empty when it doesn't exist. */
    public JSONArray table(String name) {
        JSONArray table = db.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            db.put(name, table);
        }
        return table;
    }

    /** The rows of the table, as a list of their own. */
    public List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            rows.add(table(table).getJSONObject(i));
        }
        return rows;
    }

    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (Objects.equals(String.valueOf(row.get(key)), String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds the row with the next free "id" (one more than the largest) and returns that id. */
    public int insert(String table, JSONObject row) {
        int id = 0;
        for (int i = 0; i < table(table).size(); i++) {
            id = Math.max(id, table(table).getJSONObject(i).getIntValue("id"));
        }
        row.put("id", ++id);
        table(table).add(row);
        return id;
    }

    /** Keyed values that are not tables, e.g. documents. */
    public JSONObject map(String name) {
        JSONObject map = db.getJSONObject(name);
        if (map == null) {
            map = new JSONObject();
            db.put(name, map);
        }
        return map;
    }
}
