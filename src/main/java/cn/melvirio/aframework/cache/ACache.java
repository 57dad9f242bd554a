/*
 * Stores string values as files in an "ACache" folder under the app's cache directory. `get` hands
 * out one shared instance per folder path. Every read, write and delete is synchronized on that
 * instance, so calls made through it do not overlap.
 */
package cn.melvirio.aframework.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A small string cache kept on disk, one file per key, under the app's cache folder.
 */
public class ACache {

	/**
	 * Keyed by the absolute folder path, so every call to `get` with a context of the same app
	 * returns the same object.
	 */
	private static final Map<String, ACache> instances = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static synchronized ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		ACache cache = instances.get(dir.getAbsolutePath());
		if (cache == null) {
			cache = new ACache(dir);
			instances.put(dir.getAbsolutePath(), cache);
		}
		return cache;
	}

	private File newFile(String key) {
		// The file name is the decimal text of the key's hashCode; for example, the key "a"
		// becomes the file "97".
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	/**
	 * Each call replaces the whole file, so the last value put for a key wins. An IOException is
	 * only printed, so a failed write leaves nothing the caller can see.
	 */
	public synchronized void put(String key, String value) {
		File file = newFile(key);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(value.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * The value kept under key, or null when there is none.
	 */
	public synchronized String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			// The buffer is sized to the file. The loop keeps reading until it is full or the
			// stream ends early, and only the bytes actually read are decoded.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public synchronized boolean remove(String key) {
		// Returns false when no file existed for the key.
		return newFile(key).delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
