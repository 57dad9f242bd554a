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
 * own copy, so a test that starts a server starts from the seed.
 */
public class Store {

    private final JSONObject db;

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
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
