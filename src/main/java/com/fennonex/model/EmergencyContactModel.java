/*
 * Holds one emergency contact as an id, a name and a number, all strings that the accessors store
 * and return unchanged.
 */
package com.fennonex.model;

public class EmergencyContactModel {

	private String id;
	private String contact_name;
	/**
	 * The number stays text, so leading zeros and plus signs are kept.
	 */
	private String contact_number;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_number() {
		return contact_number;
	}

	public void setContact_number(String contact_number) {
		this.contact_number = contact_number;
	}

}
