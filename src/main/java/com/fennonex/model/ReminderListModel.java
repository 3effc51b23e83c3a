/*
 * Holds one row of a reminder list: week, title, description and date strings plus an int status,
 * which is 0 until set. Pregnancyfollowupdetails receives an ArrayList of these as a Serializable
 * extra and reads week, title and description.
 */
package com.fennonex.model;

import java.io.Serializable;

public class ReminderListModel implements Serializable {

	private String week;
	private String title;
	private String description;
	private String date;
	private int status;

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
