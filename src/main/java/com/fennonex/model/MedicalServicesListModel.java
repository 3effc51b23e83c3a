/*
 * Holds one entry of a medical services list as four strings: id, title, page_icon and
 * fileextension. Values are stored and returned unchanged, with no checks, and every field is a
 * String, so default Java serialization covers the whole object.
 */
package com.fennonex.model;

import java.io.Serializable;

public class MedicalServicesListModel implements Serializable {

	private String id;
	private String title;
	private String page_icon;
	private String fileextension;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPage_icon() {
		return page_icon;
	}

	public void setPage_icon(String page_icon) {
		this.page_icon = page_icon;
	}

	public String getFileextension() {
		return fileextension;
	}

	public void setFileextension(String fileextension) {
		this.fileextension = fileextension;
	}

}
