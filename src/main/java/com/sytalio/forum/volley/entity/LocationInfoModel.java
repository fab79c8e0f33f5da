/*
 * Holds a resolved location: coordinates kept as strings plus province, city, area and detailed
 * address. getShowInfo formats the region parts for display.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class LocationInfoModel implements Serializable {
	private static final long serialVersionUID = 1;

	private String longitude;
	private String latitude;
	private String province;
	private String city;
	private String area;
	private String address;

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getAddress() {
		return address;
	}

	/** 显示格式 省 城市 区 */
	public String getShowInfo() {
		// Skips null parts and puts a tab before city and area. For example, province A, no city
		// and area C give "A\tC". With only a city, the result starts with a tab, and with all
		// three null it is an empty string.
		StringBuilder str = new StringBuilder();
		if (province != null) {
			str.append(province);
		}
		if (city != null) {
			str.append("\t").append(city);
		}
		if (area != null) {
			str.append("\t").append(area);
		}
		return str.toString();
	}
}
