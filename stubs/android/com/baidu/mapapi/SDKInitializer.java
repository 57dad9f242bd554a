// Stand-in for Baidu's map SDK initializer: the map service can't be had here, so there is
// nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
