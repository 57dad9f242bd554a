// Stand-in for Baidu's Projection: maps a point to the map view's pixels with a flat projection
// around the map's centre (256 pixels span the whole world at zoom 0).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

	private final MapStatus status;
	private final int width, height;

	Projection(MapStatus status, int width, int height) {
		this.status = status;
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng latLng) {
		if (status.target == null) {
			return new Point(width / 2, height / 2);
		}
		double pixelsPerDegree = 256 * Math.pow(2, status.zoom) / 360;
		int x = (int) Math.round(width / 2 + (latLng.longitude - status.target.longitude) * pixelsPerDegree);
		int y = (int) Math.round(height / 2 - (latLng.latitude - status.target.latitude) * pixelsPerDegree);
		return new Point(x, y);
	}
}
