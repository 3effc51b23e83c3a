/*
 * Pairs a title with a path, both plain strings stored as given; a field never set stays null.
 */
package com.fennonex.model;

import java.io.Serializable;

public class Premodel implements Serializable {

	private String title;
	private String path;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
