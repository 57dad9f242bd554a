// Stand-in for Baidu's PoiSearch: no map service can be had here, so each search answers its
// listener, on the main thread, with a RESULT_NOT_FOUND result.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		return answerPoiResult();
	}

	public boolean searchInBound(PoiBoundSearchOption option) {
		return answerPoiResult();
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		return answerPoiResult();
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiDetailResult(new PoiDetailResult());
				}
			}
		});
		return true;
	}

	public boolean searchPoiIndoor(PoiIndoorOption option) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiIndoorResult(new PoiIndoorResult());
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private boolean answerPoiResult() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(new PoiResult());
				}
			}
		});
		return true;
	}
}
