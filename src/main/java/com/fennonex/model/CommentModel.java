/*
 * Pairs a comment's text with an id and a date, both strings, with no parsing or validation on
 * assignment.
 */
package com.fennonex.model;

public class CommentModel {

	private String id;
	private String comment;
	private String date;

	public void setId(String id) {
		this.id = id;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
