/*
 * Describes a family member linked to a user, with name, gender, age, date of birth, language type
 * and relation stored as strings.
 */
package com.fennonex.model;

public class FamilyModel {

	private String id;
	private String user_id;
	private String name;
	private String gender;
	/**
	 * Age and date of birth are set separately and nothing here keeps them consistent, so one may
	 * disagree with the other.
	 */
	private String age;
	private String dob;
	private String languagetype;
	private String relation;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setLanguagetype(String languagetype) {
		this.languagetype = languagetype;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

}
