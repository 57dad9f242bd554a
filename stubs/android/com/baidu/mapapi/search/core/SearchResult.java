// Stand-in for Baidu's SearchResult: the outcome of a map search, by its error code. No map
// service can be had here, so no search answers with one.
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS,
		NOT_SUPPORT_BUS_2CITY, ST_EN_TOO_NEAR, KEY_ERROR, NETWORK_ERROR, NETWORK_TIME_OUT,
		PERMISSION_UNFINISHED, POIINDOOR_BID_ERROR, POIINDOOR_FLOOR_ERROR, POIINDOOR_SERVER_ERROR
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
