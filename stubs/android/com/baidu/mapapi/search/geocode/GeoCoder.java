// Stand-in for Baidu's GeoCoder: no map service can be had here and no app code listens for an
// answer, so a lookup is taken and goes no further.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public boolean geocode(GeoCodeOption option) {
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		return true;
	}
}
