// Stand-in for Baidu's PoiDetailSearchOption: the place id to look up, kept as a value.
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

	String poiUid;

	public PoiDetailSearchOption poiUid(String poiUid) {
		this.poiUid = poiUid;
		return this;
	}
}
