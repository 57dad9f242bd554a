// Stand-in for Baidu's MapStatus: the map's centre, zoom level and shown bounds, kept as values.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {

	static final float DEFAULT_ZOOM = 12.0f;

	/** Centre of the map; null until a status update gives one. */
	public final LatLng target;
	public final float zoom;
	public final LatLngBounds bound;

	MapStatus(LatLng target, float zoom, LatLngBounds bound) {
		this.target = target;
		this.zoom = zoom;
		this.bound = bound;
	}
}
