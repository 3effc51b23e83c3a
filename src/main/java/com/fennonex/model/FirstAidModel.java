/*
 * Pairs a first aid title with a URL string, storing both without validation.
 */
package com.fennonex.model;

public class FirstAidModel {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
