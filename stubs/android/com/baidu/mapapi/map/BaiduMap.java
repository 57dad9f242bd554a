// Stand-in for Baidu's BaiduMap: nothing is drawn, so the overlays and the "my location" layer are
// not kept; the map status is, for the projection.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

public class BaiduMap {

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	private final MapView mapView;
	private MapStatus mapStatus = new MapStatus(null, MapStatus.DEFAULT_ZOOM, null);

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public Projection getProjection() {
		return new Projection(mapStatus, mapView.getWidth(), mapView.getHeight());
	}

	/**
	 * Hands the callback, on the main thread, a blank bitmap of the rect's size: no map is drawn.
	 */
	public void snapshotScope(Rect rect, final SnapshotReadyCallback callback) {
		final Bitmap bitmap = Bitmap.createBitmap(Math.max(rect.width(), 1), Math.max(rect.height(), 1),
				Bitmap.Config.ARGB_8888);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSnapshotReady(bitmap);
			}
		});
	}
}
