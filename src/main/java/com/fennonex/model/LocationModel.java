/*
 * Describes a place with coordinates, type, about text, title, description, address, contact
 * fields and a distance, and orders places by that distance. A caller sets the distance on each
 * instance and can then sort a list so the nearest place comes first.
 */
package com.fennonex.model;

import java.io.Serializable;

public class LocationModel implements Serializable, Comparable<LocationModel> {

	private double latitude;
	private double longitude;
	private String type;
	private String aboutus;
	private String title;
	private String desc;
	private String address;
	private String phon;
	private String fax;
	private String email;
	private String web;
	/**
	 * Distance is a float that defaults to 0, so an instance never given one sorts ahead of any
	 * with a positive distance.
	 */
	private float distance;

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

	public void setType(String type) {
		this.type = type;
	}

	public void setAboutus(String aboutus) {
		this.aboutus = aboutus;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhon() {
		return phon;
	}

	public void setPhon(String phon) {
		this.phon = phon;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	/* nearest first */
	@Override
	public int compareTo(LocationModel another) {
		// Float.compare gives ascending order: 1.5 against 3.2 returns a negative value, so the
		// 1.5 place sorts first; equal distances return 0, and NaN sorts after every number.
		return Float.compare(distance, another.distance);
	}

}
