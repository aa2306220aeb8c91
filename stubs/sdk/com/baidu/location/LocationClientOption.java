/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): it keeps the
 * options the app sets; LocationClient answers the same way whatever they are.
 */
package com.baidu.location;

public class LocationClientOption {
	public boolean openGps;
	public String addrType;
	public String coorType;
	public boolean disableCache;
	public int poiNumber;
	public float poiDistance;
	public boolean poiExtraInfo;
	public int priority;
	public int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void disableCache(boolean disableCache) {
		this.disableCache = disableCache;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void setPoiDistance(float poiDistance) {
		this.poiDistance = poiDistance;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
