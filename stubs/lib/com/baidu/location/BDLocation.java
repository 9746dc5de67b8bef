/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocation: one location result with
 * its coordinates, address parts and a text describing how it was obtained.
 */
package com.baidu.location;

public class BDLocation {

	private double latitude;
	private double longitude;
	private String country;
	private String province;
	private String city;
	private String district;
	private String locTypeDescription;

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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getLocTypeDescription() {
		return locTypeDescription;
	}

	public void setLocTypeDescription(String locTypeDescription) {
		this.locTypeDescription = locTypeDescription;
	}
}
