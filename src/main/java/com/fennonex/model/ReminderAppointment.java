/*
 * Holds four strings for an appointment reminder: name, mrnum, appdate and providersname. They are
 * stored and returned unchanged, with no parsing of the date. Default Java serialization covers
 * them all because each is a String.
 */
package com.fennonex.model;

import java.io.Serializable;

public class ReminderAppointment implements Serializable {

	private String name;
	private String mrnum;
	private String appdate;
	private String providersname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMrnum() {
		return mrnum;
	}

	public void setMrnum(String mrnum) {
		this.mrnum = mrnum;
	}

	public String getAppdate() {
		return appdate;
	}

	public void setAppdate(String appdate) {
		this.appdate = appdate;
	}

	public String getProvidersname() {
		return providersname;
	}

	public void setProvidersname(String providersname) {
		this.providersname = providersname;
	}

}
