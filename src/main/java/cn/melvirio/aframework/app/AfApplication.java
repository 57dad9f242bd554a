package cn.melvirio.aframework.app;

import android.app.Application;
import android.content.Context;

import zm.imageloader.ZmImageLoader;

/**
 * The app's base: it keeps the application context and the image loader for everyone, then lets
 * the app set itself up in initApplication.
 */
public abstract class AfApplication extends Application {

	public static Context appContext;

	public static ZmImageLoader imageLoader;

	/**
	 * Put before HTML shown in a WebView: fits the page to the screen width and scales images
	 * down to it.
	 */
	public static String add = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
			+ "<style>img{max-width:100% !important;height:auto !important;}</style></head>";

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		imageLoader = new ZmImageLoader();
		initApplication();
	}

	public abstract void initApplication();
}
