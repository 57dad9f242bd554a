// Stand-in for ShareSDK's entry point: hands out one Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {

	private static final HashMap<String, Platform> platforms = new HashMap<>();

	private ShareSDK() {
	}

	/** Nothing to set up: no platform keys or servers are used here. */
	public static void initSDK(Context context) {
	}

	/** The platform of this name, or null for a name it does not know. */
	public static synchronized Platform getPlatform(String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			if (QQ.NAME.equals(name)) {
				platform = new QQ();
			} else if (QZone.NAME.equals(name)) {
				platform = new QZone();
			} else if (Wechat.NAME.equals(name)) {
				platform = new Wechat();
			} else if (WechatMoments.NAME.equals(name)) {
				platform = new WechatMoments();
			} else {
				return null;
			}
			platforms.put(name, platform);
		}
		return platform;
	}

	/** Sign-in here opens no web page, so there are no cookies to remove. */
	public static void removeCookieOnAuthorize(boolean remove) {
	}
}
