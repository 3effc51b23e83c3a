package com.fennonex.model;

import android.graphics.drawable.Drawable;

/**
 * 
 * Purpose : This Model class is used to give Icon Image and Icon Name for tabs
 * 
 */
public class HomePageModel {
	/**
	 * All fields start null. className accepts any Class object through the wildcard type.
	 */
	private String tabId;
	private String iconText;
	private Drawable iconImg;
	private Class<?> className;

	public void setIconImg(Drawable img) {
		this.iconImg = img;
	}

	public Drawable getIconImg() {
		return this.iconImg;
	}

	public void setClassName(Class<?> className) {
		this.className = className;
	}

	public Class<?> getClassName() {
		return this.className;
	}

	public void setIconText(String text) {
		this.iconText = text;
	}

	public String getIconText() {
		return this.iconText;
	}

	public String getTabId() {
		return this.tabId;
	}

	public void setTabId(String id) {
		this.tabId = id;
	}

}
