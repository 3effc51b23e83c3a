/*
 * Carries a centre's name, profile text and contact channels as plain strings, each exposed
 * through a getter and setter pair that stores and returns the value unchanged.
 */
package com.fennonex.model;

import java.io.Serializable;

public class AboutUsModel implements Serializable {

	/**
	 * All fields start null and no setter checks format, so callers reading them must allow for
	 * null and free text.
	 */
	private String centername;
	private String profile;
	private String tel;
	private String fax;
	private String email;
	private String web;

	public String getCentername() {
		return centername;
	}

	public void setCentername(String centername) {
		this.centername = centername;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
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

}
