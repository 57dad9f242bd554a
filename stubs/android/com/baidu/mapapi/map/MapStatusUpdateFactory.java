// Stand-in for Baidu's MapStatusUpdateFactory: builds the status updates the app asks for.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

	/** Centres the map on the bounds and shows them. */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		return new MapStatusUpdate(bounds);
	}
}
