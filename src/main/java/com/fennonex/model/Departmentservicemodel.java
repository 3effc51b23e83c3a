/*
 * Pairs a title with a path string; the setters store each value as given, without checks.
 */
package com.fennonex.model;

public class Departmentservicemodel {

	private String title;
	private String path;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
