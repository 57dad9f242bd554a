// Stand-in for Baidu's ReverseGeoCodeResult: a point lookup's answer (always "not found" here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
