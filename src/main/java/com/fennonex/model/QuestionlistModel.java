/*
 * Carries one question and its answer record as twelve strings: the question and answer text, an
 * answer status, a date, contact and ownership identifiers, a department, a provider name and an
 * image URL. Nothing here is parsed or validated, so a status or date is whatever text the caller
 * set, and a field never set stays null. Each field is a String, so default Java serialization
 * includes all of them.
 */
package com.fennonex.model;

import java.io.Serializable;

public class QuestionlistModel implements Serializable {

	private String id;
	private String question;
	private String answer;
	private String answerstatus;
	/**
	 * A date kept as text with no format imposed, so any ordering or parsing depends on the string
	 * that was set.
	 */
	private String date;
	private String email;
	private String phonenum;
	private String familymemberid;
	private String userid;
	private String department;
	private String providername;
	private String imageurl;

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswerstatus() {
		return answerstatus;
	}

	public void setAnswerstatus(String answerstatus) {
		this.answerstatus = answerstatus;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public void setFamilymemberid(String familymemberid) {
		this.familymemberid = familymemberid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getProvidername() {
		return providername;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

}
