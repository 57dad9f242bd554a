// Stand-in for Baidu's MapStatusUpdate: a change of map status that BaiduMap applies in memory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {

	private final LatLngBounds bounds;

	MapStatusUpdate(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(bounds.getCenter(), status.zoom, bounds);
	}
}
