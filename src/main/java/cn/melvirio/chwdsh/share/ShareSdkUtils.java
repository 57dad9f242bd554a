/*
 * Static helpers over ShareSDK for third-party login, logout and sharing to QQ, QZone, WeChat and
 * WeChat Moments. Each share method checks its required strings and that at least one image source
 * is given, and returns silently if not. Otherwise it fills Platform.ShareParams, attaches the
 * caller's listener to the platform, and calls share. Results arrive later through that listener,
 * for example MyPlatformActionListener.
 */
package cn.melvirio.chwdsh.share;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSdkUtils {

	/**
	 * An empty name does nothing, so the listener is never called. A still-valid authorization is
	 * removed first so that showUser must authorize again. The listener is attached before
	 * showUser(null) so that the user-info result reaches it.
	 */
	public static void thirdLogin(String name, PlatformActionListener listener) {
		if (!TextUtils.isEmpty(name)) {
			Platform platform = ShareSDK.getPlatform(name);
			if (platform.isAuthValid()) {
				platform.removeAccount(true);
			}
			platform.SSOSetting(false);
			platform.setPlatformActionListener(listener);
			platform.showUser(null);
		}
	}

	/**
	 * removeCookieOnAuthorize runs even when name is empty, though then no account is removed.
	 */
	public static void thirdLogout(String name) {
		if (!TextUtils.isEmpty(name)) {
			Platform platform = ShareSDK.getPlatform(name);
			if (platform.isAuthValid()) {
				platform.removeAccount(true);
			}
		}
		ShareSDK.removeCookieOnAuthorize(true);
	}

	/**
	 * Requires title, titleUrl, text and one image source. imageUrl wins when both images are
	 * given; for example, imageUrl "" with imagePath "/sdcard/a.jpg" sends the path.
	 */
	public static void shareToQQ(String title, String titleUrl, String text, String imageUrl, String imagePath, PlatformActionListener listener) {
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleUrl) && !TextUtils.isEmpty(text)) {
			if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath)) {
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(title);
			sp.setTitleUrl(titleUrl);
			sp.setText(text);
			if (!TextUtils.isEmpty(imageUrl)) {
				sp.setImageUrl(imageUrl);
			} else if (!TextUtils.isEmpty(imagePath)) {
				sp.setImagePath(imagePath);
			}
			Platform platform = ShareSDK.getPlatform(QQ.NAME);
			platform.setPlatformActionListener(listener);
			platform.share(sp);
		}
	}

	/**
	 * Same rules as shareToQQ, with site and siteUrl also required and set on the params.
	 */
	public static void shareToQzone(String title, String titleUrl, String text, String imageUrl, String imagePath, String site, String siteUrl, PlatformActionListener listener) {
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleUrl) && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(site) && !TextUtils.isEmpty(siteUrl)) {
			if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath)) {
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(title);
			sp.setTitleUrl(titleUrl);
			sp.setText(text);
			if (!TextUtils.isEmpty(imageUrl)) {
				sp.setImageUrl(imageUrl);
			} else if (!TextUtils.isEmpty(imagePath)) {
				sp.setImagePath(imagePath);
			}
			sp.setSite(site);
			sp.setSiteUrl(siteUrl);
			Platform platform = ShareSDK.getPlatform(QZone.NAME);
			platform.setPlatformActionListener(listener);
			platform.share(sp);
		}
	}

	/**
	 * Image priority is imageUrl, then imagePath, then imageBitmap. titleUrl is sent through
	 * setUrl, not setTitleUrl, as the link of the web-page share.
	 */
	public static void shareToWx(String title, String text, String imageUrl, String imagePath, Bitmap imageBitmap, String titleUrl, PlatformActionListener listener) {
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(titleUrl)) {
			if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath) && imageBitmap == null) {
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(4);// 网页
			sp.setTitle(title);
			sp.setText(text);
			if (!TextUtils.isEmpty(imageUrl)) {
				sp.setImageUrl(imageUrl);
			} else if (!TextUtils.isEmpty(imagePath)) {
				sp.setImagePath(imagePath);
			} else if (imageBitmap != null) {
				sp.setImageData(imageBitmap);
			}
			sp.setUrl(titleUrl);
			Platform platform = ShareSDK.getPlatform(Wechat.NAME);
			platform.setPlatformActionListener(listener);
			platform.share(sp);
		}
	}
	
	/**
	 * Like shareToWx but sends no text and targets WechatMoments; only title and titleUrl are
	 * required besides an image.
	 */
	public static void shareToWzone(String title, String imageUrl, String imagePath, Bitmap imageBitmap, String titleUrl, PlatformActionListener listener) {
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(titleUrl)) {
			if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imagePath) && imageBitmap == null) {
				return;
			}
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(4);// 网页
			sp.setTitle(title);
			if (!TextUtils.isEmpty(imageUrl)) {
				sp.setImageUrl(imageUrl);
			} else if (!TextUtils.isEmpty(imagePath)) {
				sp.setImagePath(imagePath);
			} else if (imageBitmap != null) {
				sp.setImageData(imageBitmap);
			}
			sp.setUrl(titleUrl);
			Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
			platform.setPlatformActionListener(listener);
			platform.share(sp);
		}
	}

}
