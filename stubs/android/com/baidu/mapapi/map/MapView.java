// Stand-in for Baidu's MapView: no map renderer can be had here, so it is an empty container that
// draws nothing and holds a BaiduMap keeping the map status in memory.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final BaiduMap mMap = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	// No scale or zoom controls are drawn, so there is nothing to show or hide.
	public void showScaleControl(boolean show) {
	}

	public void showZoomControls(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
