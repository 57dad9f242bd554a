// Stand-in for Baidu's LocationClient. The device's position is a setting here: the system
// properties bdlocation.lat and bdlocation.lng (decimal degrees), with optional address parts
// bdlocation.province, .city, .district, .street, .streetNumber and .address. With both
// coordinates set, each fix is a network fix (type 161) there; without them, each fix fails
// (type 62). A fix is reported on the main thread when the client starts and at each request.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
		report();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	/** Returns 0 when a fix was requested, 6 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 6;
		}
		report();
		return 0;
	}

	/** The offline fix is the same setting as the online one. */
	public int requestOfflineLocation() {
		return requestLocation();
	}

	private void report() {
		final BDLocation location = readLocation();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}

	private BDLocation readLocation() {
		BDLocation location = new BDLocation();
		String lat = System.getProperty("bdlocation.lat");
		String lng = System.getProperty("bdlocation.lng");
		if (lat == null || lng == null) {
			return location;
		}
		location.setLocType(BDLocation.TypeNetWorkLocation);
		location.setLatitude(Double.parseDouble(lat));
		location.setLongitude(Double.parseDouble(lng));
		location.setRadius(30f);
		if (option.isNeedAddress()) {
			String province = System.getProperty("bdlocation.province", "");
			String city = System.getProperty("bdlocation.city", "");
			String district = System.getProperty("bdlocation.district", "");
			String street = System.getProperty("bdlocation.street", "");
			String streetNumber = System.getProperty("bdlocation.streetNumber", "");
			location.setAddress(province, city, district, street, streetNumber,
					System.getProperty("bdlocation.address", province + city + district + street + streetNumber));
		}
		return location;
	}
}
