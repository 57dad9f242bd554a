// Stand-in for Baidu's SuggestionSearch: no map service can be had here and no app code listens
// for an answer, so a request is taken and goes no further.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		return true;
	}
}
