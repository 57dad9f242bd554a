// Stand-in for Baidu's BaiduMap: nothing is drawn; the overlays, the "my location" layer and the
// map status are kept in memory.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

	public interface SnapshotReadyCallback {
		void onSnapshotReady(Bitmap snapshot);
	}

	private final MapView mapView;
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private boolean myLocationEnabled;
	private MyLocationData locationData;
	private MyLocationConfiguration locationConfiguration;
	private MapStatus mapStatus = new MapStatus(null, MapStatus.DEFAULT_ZOOM, null);

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		locationConfiguration = configuration;
	}

	public MyLocationConfiguration getLocationConfigeration() {
		return locationConfiguration;
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public List<OverlayOptions> getOverlays() {
		return Collections.unmodifiableList(overlays);
	}

	public void clear() {
		overlays.clear();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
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
