/*
 * Sends a Volley POST whose form body comes from the params map, and hands the response string to
 * the listener.
 */
package zm.http.volley.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import zm.http.volley.ZmVolley;

/**
 * A form POST of the params map whose answer is handed on as a string.
 */
public class ZmStringRequest extends StringRequest {

	private Map<String, String> params;

	public ZmStringRequest(String url, Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		// A null map becomes an empty one, so getParams never returns null and the POST goes out
		// with an empty form.
		this.params = params == null ? new HashMap<String, String>() : params;
	}

	public ZmStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		this(url, null, listener, errorListener);
	}

	public ZmStringRequest(String url, Response.Listener<String> listener) {
		this(url, null, listener, null);
	}

	@Override
	public String getUrl() {
		return ZmVolley.resolve(super.getUrl());
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}
}
