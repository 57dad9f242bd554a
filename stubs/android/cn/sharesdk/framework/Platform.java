// Stand-in for ShareSDK's Platform. No platform app or server can be reached here: signing in
// authorises one local account per platform at once, and a share is reported done.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private HashMap<String, Object> shared;

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return db.getUserId() != null;
	}

	/** Signs the account out. */
	public void removeAccount(boolean removeCookie) {
		db.clear();
	}

	/** Whether sign-in may go through the platform's own app; there is no such app here. */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Signs in if needed and reports the account's profile under ACTION_USER_INFOR. */
	public void showUser(String account) {
		if (!isAuthValid()) {
			db.put(getName() + "_local_user", getName() + "用户", "");
		}
		HashMap<String, Object> res = new HashMap<>();
		res.put("userId", db.getUserId());
		res.put("nickname", db.getUserName());
		res.put("icon", db.getUserIcon());
		if (listener != null) {
			listener.onComplete(this, ACTION_USER_INFOR, res);
		}
	}

	/** Reports the share, with what was shared, under ACTION_SHARE. */
	public void share(ShareParams params) {
		shared = new HashMap<>(params.values);
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<>(params.values));
		}
	}

	/** What was shared last on this platform, or null; it reaches no one else here. */
	public HashMap<String, Object> getShared() {
		return shared;
	}

	/** What to share. */
	public static class ShareParams {

		final HashMap<String, Object> values = new HashMap<>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setImagePath(String imagePath) {
			values.put("imagePath", imagePath);
		}

		public void setImageData(Bitmap imageData) {
			values.put("imageData", imageData);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}
	}
}
