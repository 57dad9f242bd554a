// Stand-in for Baidu's GeoCodeResult: an address lookup's answer (always "not found" here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
