// Stand-in for Baidu's BitmapDescriptor: names the drawable resource of a marker icon.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
