// Stand-in for Baidu's PoiIndoorResult: an indoor search's answer (always "not found" here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
