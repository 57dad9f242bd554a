// Stand-in for Baidu's BitmapDescriptorFactory: icons by drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
