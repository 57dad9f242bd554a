// Stand-in for Baidu's PoiNearbySearchOption: a search around a point, kept as values.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * Nothing here reads these values: PoiSearch takes the option and sends no search, unlike Baidu's,
 * which queries its service.
 */
public class PoiNearbySearchOption {

	LatLng location;
	String keyword;
	int radius;
	PoiSortType sortType;
	int pageNum;

	public PoiNearbySearchOption location(LatLng location) {
		this.location = location;
		return this;
	}

	public PoiNearbySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiNearbySearchOption radius(int radius) {
		this.radius = radius;
		return this;
	}

	public PoiNearbySearchOption sortType(PoiSortType sortType) {
		this.sortType = sortType;
		return this;
	}

	public PoiNearbySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}
}
