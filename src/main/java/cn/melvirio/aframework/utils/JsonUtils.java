package cn.melvirio.aframework.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the server's envelope: {"code":200, "message":"...", "data":[...], "extra":{}}.
 */
public class JsonUtils {

	public static final int CODE_SUCCESS = 200;

	/**
	 * True when the response parses, its code is 200 and it carries a data array.
	 */
	public static boolean filterJson(String response) {
		JSONObject json = parseObject(response);
		return json != null && json.getIntValue("code") == CODE_SUCCESS && json.get("data") instanceof JSONArray;
	}

	/**
	 * The data array of the response as beans; empty when there is none.
	 */
	public static <T> List<T> parseJson(String response, Class<T> clazz) {
		JSONObject json = parseObject(response);
		if (json == null || !(json.get("data") instanceof JSONArray)) {
			return new ArrayList<T>();
		}
		return JSON.parseArray(json.getJSONArray("data").toJSONString(), clazz);
	}

	public static int getCode(String response) {
		JSONObject json = parseObject(response);
		return json == null ? -1 : json.getIntValue("code");
	}

	public static String getMessage(String response) {
		JSONObject json = parseObject(response);
		return json == null ? null : json.getString("message");
	}

	private static JSONObject parseObject(String response) {
		try {
			return JSON.parseObject(response);
		} catch (Exception e) {
			return null;
		}
	}
}
