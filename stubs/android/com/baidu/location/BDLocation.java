// Stand-in for Baidu's BDLocation: one location fix as LocationClient reports it. A failed fix
// has type 62 and Double.MIN_VALUE coordinates, as the real SDK gives.
package com.baidu.location;

public class BDLocation {

	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkLocation = 161;

	private int locType = TypeCriteriaException;
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private float radius;
	/**
	 * Direction, speed and satellite count have no setter in this stub, so every fix reports -1, 0
	 * and 0, unlike Baidu's BDLocation, which has setDirection, setSpeed and setSatelliteNumber.
	 */
	private float direction = -1;
	private float speed;
	private int satelliteNumber;
	private String province, city, district, street, streetNumber, addrStr;

	public int getLocType() {
		return locType;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getDirection() {
		return direction;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** Sets the address parts; addrStr is the full address line. */
	public void setAddress(String province, String city, String district, String street, String streetNumber,
			String addrStr) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
		this.addrStr = addrStr;
	}
}
