/*
 * Sets up the app's third-party services once and keeps process-wide state that other screens read
 * and write. initApplication stores the instance, registers the lifecycle callbacks, then
 * initialises the map, push, share, chat and image-loading libraries in sequence. Chat
 * notification text and tap target are supplied by an inline provider. Lifecycle callbacks keep
 * activityList in step with created and destroyed activities, which clearAllActivities walks to
 * close screens. The static location fields start empty and are filled by BMapLocationActivity
 * after each successful fix.
 */
package cn.melvirio.chwdsh.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.melvirio.aframework.app.AfApplication;
import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.chat.MyEaseImageLoader;
import cn.melvirio.chwdsh.chat.MyEaseUserProfileProvider;
import cn.melvirio.chwdsh.jpush.JPushUtils;
import cn.melvirio.chwdsh.ui.fifth.activity.MessageListActivity;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MyLocationData;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends AfApplication implements Application.ActivityLifecycleCallbacks {

	/**
	 * Assigned in initApplication; clearAllActivities dereferences it, so it must run only after
	 * initialisation.
	 */
	public static MyApplication mainApplication;

	public static MyEaseUserProfileProvider userProvider;

	/**
	 * Overwritten as a group by BMapLocationActivity.onReceiveLocation on each successful fix;
	 * they keep their previous values when a fix fails.
	 */
	public static String province = "", city = "", district = "";
	public static String street = "", address = "";
	public static double latitude, longitude;
	public static MyLocationData locData;
	public static String local_city_id = "";
	public static String local_city_name = "全国";
	/**
	 * Holds every activity created since the callbacks were registered, in creation order, until
	 * its onActivityDestroyed removes it.
	 */
	private ArrayList<Activity> activityList = new ArrayList<Activity>();
	
	@Override
	public void initApplication() {
		mainApplication = this;

		// Registered before the SDK setup so that the first activity's creation is already
		// tracked.
		registerActivityLifecycleCallbacks(this);
		MultiDex.install(this);
		SDKInitializer.initialize(getApplicationContext());
		JPushUtils.getInstance().init(getApplicationContext(), false);
		ShareSDK.initSDK(this);
		// The chat options, offline push and notification provider are applied only when EaseUI
		// init returns true; otherwise the chat library is left unconfigured.
		if (EaseUI.getInstance().init(this, null)) {
			EMClient.getInstance().setDebugMode(false);
			try {
				EMClient.getInstance().pushManager().enableOfflinePush();
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
			EaseUI.getInstance().setImageLoader(new MyEaseImageLoader(this));
			// Reuses a provider that already exists so repeated initialisation keeps one instance.
			if (userProvider == null) {
				userProvider = new MyEaseUserProfileProvider(this);
			}
			EaseUI.getInstance().setUserProfileProvider(userProvider);
			EaseAvatarOptions avatarOptions = new EaseAvatarOptions();
			avatarOptions.setAvatarShape(1);
			EaseUI.getInstance().setAvatarOptions(avatarOptions);
			EaseUI.getInstance().getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

				@Override
				public String getTitle(EMMessage message) {
					return null;
				}

				@Override
				public int getSmallIcon(EMMessage message) {
					return 0;
				}

				@Override
				public String getDisplayedText(EMMessage message) {
					if (message == null) {
						return "你有新的未读消息";
					}
					String digest = EaseCommonUtils.getMessageDigest(message, appContext);
					if (message.getType() == EMMessage.Type.TXT) {
						// Text messages have bracketed two- or three-character tokens collapsed,
						// e.g. "hi [微笑]" becomes "hi [表情]".
						digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
					}
					// Prefixes the sender's nickname when EaseUserUtils knows the user, otherwise
					// the raw sender id.
					if (EaseUserUtils.getUserInfo(message.getFrom()) != null) {
						return EaseUserUtils.getUserInfo(message.getFrom()).getNickname() + ": " + digest;
					} else {
						return message.getFrom() + ": " + digest;
					}
				}

				@Override
				public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
					if (message == null) {
						return "你有新的未读消息";
					}
					// Summary line, e.g. 2 senders and 5 messages give "2个联系人，发来5条消息".
					return fromUsersNum + "个联系人，发来" + messageNum + "条消息";
				}

				@Override
				public Intent getLaunchIntent(EMMessage message) {
					// The intent is built from the application context, which is not an activity,
					// so Android needs FLAG_ACTIVITY_NEW_TASK to start it.
					return new Intent(appContext, MessageListActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
			});
		}
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "imageloader/Cache");
		// Images are decoded as RGB_565 and subsampled, skip the memory cache and go to an
		// unlimited disk cache under the app's own "imageloader/Cache" directory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(false).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).defaultDisplayImageOptions(options)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.build();
		ImageLoader.getInstance().init(config);
		AESUtils.init("YOUR_AES_KEY");
		AtyUtils.isDebug = false;
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(base);
	}

	/**
	 * Passing null finishes every tracked activity; otherwise each activity whose local class name
	 * differs from currentActivity's is finished.
	 */
	public static void clearAllActivities(Activity currentActivity) {
		if (mainApplication.activityList != null) {
			if (currentActivity == null) {
				for (Activity activity : mainApplication.activityList) {
					activity.finish();
				}
			} else {
				for (Activity activity : mainApplication.activityList) {
					// The match is by class name, not identity, so every instance of
					// currentActivity's class stays open.
					if (activity.getLocalClassName().equals(currentActivity.getLocalClassName())) {
						continue;
					} else {
						activity.finish();
					}
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AtyUtils.i("TAG", "新增activity=" + activity.getLocalClassName());
		// Adds on create so clearAllActivities can reach it until onActivityDestroyed removes it.
		activityList.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {

	}

	@Override
	public void onActivityResumed(Activity activity) {

	}

	@Override
	public void onActivityPaused(Activity activity) {

	}

	@Override
	public void onActivityStopped(Activity activity) {

	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AtyUtils.i("TAG", "销毁activity=" + activity.getLocalClassName());
		if (activityList != null) {
			activityList.remove(activity);
		}
	}
}
