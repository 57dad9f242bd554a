// Stand-in for Baidu's RouteParaOption: a route's start and end, kept as values.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {

	String startName;
	String endName;
	LatLng startPoint;
	LatLng endPoint;

	public RouteParaOption startName(String startName) {
		this.startName = startName;
		return this;
	}

	public RouteParaOption endName(String endName) {
		this.endName = endName;
		return this;
	}

	public RouteParaOption startPoint(LatLng startPoint) {
		this.startPoint = startPoint;
		return this;
	}

	public RouteParaOption endPoint(LatLng endPoint) {
		this.endPoint = endPoint;
		return this;
	}
}
