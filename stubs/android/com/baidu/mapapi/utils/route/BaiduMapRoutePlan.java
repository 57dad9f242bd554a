// Stand-in for Baidu's route planning, which hands the route to the Baidu map app. No such app
// can be had here, so it reports, as the real API does then, that the app is not installed.
package com.baidu.mapapi.utils.route;

import android.content.Context;

public class BaiduMapRoutePlan {

	public static boolean openBaiduMapDrivingRoute(RouteParaOption option, Context context) {
		throw new IllegalStateException("Baidu map app is not installed");
	}
}
