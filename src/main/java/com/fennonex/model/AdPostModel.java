/*
 * Holds an ad's click target and coordinates as strings, and is Serializable so a whole instance
 * can be written with Java serialization.
 */
package com.fennonex.model;

import java.io.Serializable;

public class AdPostModel implements Serializable {

	private String click_url;
	private String lat;
	private String lng;

	public String getClick_url() {
		return click_url;
	}

	public void setClick_url(String click_url) {
		this.click_url = click_url;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

}
