// Part of the shop server replacement.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's envelope: {"code", "message", "data": [...], "extra": {}, "timestamp"}. */
public class Reply {

    final int code;
    final String message;
    final List<?> data;
    final Object extra;

    Reply(int code, String message, List<?> data, Object extra) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.extra = extra;
    }

    public static Reply ok(String message, List<?> data) {
        return new Reply(200, message, data, new JSONObject());
    }

    public static Reply ok(String message, Object... single) {
        return ok(message, Arrays.asList(single));
    }

    public static Reply fail(int code, String message) {
        return new Reply(code, message, new ArrayList<>(), new JSONObject());
    }

    public Reply extra(Object value) {
        return new Reply(code, message, data, value);
    }

    String toJson() {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        json.put("extra", extra);
        json.put("timestamp", System.currentTimeMillis());
        return JSON.toJSONString(json, SerializerFeature.DisableCircularReferenceDetect);
    }
}
