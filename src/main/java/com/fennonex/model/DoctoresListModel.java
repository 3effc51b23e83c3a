/*
 * Represents one doctor entry with id, name, department, description, profile image URL and
 * preferred language, each held as a string and exposed through a plain getter and setter pair.
 */
package com.fennonex.model;

import java.io.Serializable;

/**
 * Every field is a String, so a whole entry can be written and restored by Java serialization.
 */
public class DoctoresListModel implements Serializable {

	private String id;
	private String doctersname;
	private String deptname;
	private String description;
	/**
	 * The image URL is stored as given; nothing here checks that it is well formed or reachable.
	 */
	private String profileImageUrl;
	private String preferedLanguage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDoctersname() {
		return doctersname;
	}

	public void setDoctersname(String doctersname) {
		this.doctersname = doctersname;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public String getPreferedLanguage() {
		return preferedLanguage;
	}

	public void setPreferedLanguage(String preferedLanguage) {
		this.preferedLanguage = preferedLanguage;
	}

}
