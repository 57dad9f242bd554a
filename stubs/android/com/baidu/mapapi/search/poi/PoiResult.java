// Stand-in for Baidu's PoiResult: a place search's answer (always "not found" here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
}
