/*
 * Serializable holder for a photograph entry with an id, category, icon URL, title head and title
 * content. It also has two file paths that no constructor fills, so only their setters give them
 * values.
 */
package com.fennonex.model;

import java.io.Serializable;

public class PhotographForPhysician implements Serializable {

	/**
	 * Fields are package-private, so classes in com.fennonex.model can read and write them without
	 * the getters.
	 */
	String id;
	String category;
	String iconUrl;
	String savedFilepath;
	String titleContent;
	String titleContentHead;
	String savedFilepathcamera;

	/**
	 * Arguments go in as id, category, icon URL, then title head before title content.
	 */
	public PhotographForPhysician(String id, String category, String iconUrl,
			String titleContentHead, String titleContent) {
		this.id = id;
		this.category = category;
		this.iconUrl = iconUrl;
		this.titleContent = titleContent;
		this.titleContentHead = titleContentHead;
		this.savedFilepathcamera = savedFilepathcamera;
	}

	/**
	 * Leaves both titles and both file paths null.
	 */
	public PhotographForPhysician(String id, String category, String iconUrl) {
		this.id = id;
		this.category = category;
		this.iconUrl = iconUrl;

	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getSavedFilepath() {
		return savedFilepath;
	}

	public void setSavedFilepath(String savedFilepath) {
		this.savedFilepath = savedFilepath;
	}

	public String getTitleContent() {
		return titleContent;
	}

	public void setTitleContent(String titleContent) {
		this.titleContent = titleContent;
	}

	public String getTitleContentHead() {
		return titleContentHead;
	}

	public void setTitleContentHead(String titleContentHead) {
		this.titleContentHead = titleContentHead;
	}

	public String getSavedFilepathcamera() {
		return savedFilepathcamera;
	}

	public void setSavedFilepathcamera(String savedFilepathcamera) {
		this.savedFilepathcamera = savedFilepathcamera;
	}

}
