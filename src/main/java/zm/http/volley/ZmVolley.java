package zm.http.volley;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import cn.melvirio.aframework.app.AfApplication;

/**
 * One Volley queue for the whole app. When the system property "server.url" is set
 * (e.g. http://127.0.0.1:8080), the scheme and host of every request URL are replaced by it.
 */
public class ZmVolley {

	private static RequestQueue queue;

	public static synchronized RequestQueue getQueue(Context context) {
		if (queue == null) {
			File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
			queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}

	public static void request(Request<?> request) {
		getQueue(AfApplication.appContext).add(request);
	}

	public static void request(Request<?> request, Object tag) {
		request.setTag(tag);
		request(request);
	}

	public static void cancel(Object tag) {
		if (queue != null && tag != null) {
			queue.cancelAll(tag);
		}
	}

	/**
	 * The URL a request or a picture load really goes to; other than http(s) URLs stay.
	 */
	public static String resolve(String url) {
		String server = System.getProperty("server.url");
		if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return url;
		}
		Uri uri = Uri.parse(url);
		String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
		if (uri.getEncodedQuery() != null) {
			rest += "?" + uri.getEncodedQuery();
		}
		return server.replaceAll("/+$", "") + rest;
	}
}
