// Stand-in for Baidu's SuggestionResult: a suggestion request's answer (always "not found" here).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
