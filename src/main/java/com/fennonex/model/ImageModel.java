/*
 * Holder for one image's id, description, path, category id and creation value, each a string with
 * a getter and setter.
 */
package com.fennonex.model;

public class ImageModel {

	/**
	 * Every field stays null until its setter runs, since the class has no constructor that fills
	 * them.
	 */
	private String imgCreated;
	private String imageId;
	private String imgDescription;
	private String imgPath;
	private String categoryId;

	public String getImageId() {
		return imageId;
	}

	public String getImgDescription() {
		return imgDescription;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getImgCreated() {
		return imgCreated;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImgDescription(String imgDescription) {
		this.imgDescription = imgDescription;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setImgCreated(String imgCreated) {
		this.imgCreated = imgCreated;
	}

}
