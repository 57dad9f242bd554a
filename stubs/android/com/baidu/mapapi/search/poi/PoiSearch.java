// Stand-in for Baidu's PoiSearch: no map service can be had here and no app code listens for an
// answer, so a search is taken and goes no further.
package com.baidu.mapapi.search.poi;

public class PoiSearch {

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return true;
	}

	public boolean searchInBound(PoiBoundSearchOption option) {
		return true;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		return true;
	}

	public boolean searchPoiIndoor(PoiIndoorOption option) {
		return true;
	}
}
