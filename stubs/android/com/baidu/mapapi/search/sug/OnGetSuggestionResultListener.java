// Stand-in for Baidu's suggestion result listener.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {

	void onGetSuggestionResult(SuggestionResult result);
}
