/*
 * Holds one vaccination row: an int week, a title, a description and an int status. Here week is
 * an int, unlike the String week of ReminderListModel, so it compares numerically; both ints are 0
 * until set.
 */
package com.fennonex.model;

import java.io.Serializable;

public class VaccinationListmodel implements Serializable {

	private int week;
	private String title;
	private String description;
	private int status;

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
