// Stand-in for Baidu's PoiDetailResult: a place detail lookup's answer (always "not found" here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
