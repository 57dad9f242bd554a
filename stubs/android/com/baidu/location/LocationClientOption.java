// Stand-in for Baidu's LocationClientOption: the location settings, kept as values.
package com.baidu.location;

/**
 * Keeps every setting, but LocationClient here reads only needAddress; Baidu's client also acts on
 * settings such as scanSpan, openGps and coorType.
 */
public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode locationMode = LocationMode.Hight_Accuracy;
	private String coorType = "gcj02";
	private boolean enableSimulateGps;
	private boolean needLocationDescribe;
	private boolean needAddress;
	private boolean needLocationPoiList;
	private boolean openGps;
	private boolean needDeviceDirect;
	private int scanSpan;
	private boolean ignoreKillProcess = true;
	private boolean ignoreCacheException = true;
	private boolean disableCache;

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setEnableSimulateGps(boolean enableSimulateGps) {
		this.enableSimulateGps = enableSimulateGps;
	}

	public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
		this.needLocationDescribe = needLocationDescribe;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
		this.needLocationPoiList = needLocationPoiList;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
		this.ignoreCacheException = ignoreCacheException;
	}

	public void disableCache(boolean disableCache) {
		this.disableCache = disableCache;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
