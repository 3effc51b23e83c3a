/*
 * Gathers the gallery image URLs in one place; the private constructor prevents instances.
 */
package com.fennonex.ui.photo_gallerry;

/**
 * The photo gallery's images, on the hospital's server.
 */
public final class Constants {

	/**
	 * The array order becomes the grid order when the array is passed as the IMAGES extra of
	 * ImageGridActivity.
	 */
	public static final String[] IMAGES = new String[] {
			"http://203.0.113.10:8081/RBH/gallery/1.jpg",
			"http://203.0.113.10:8081/RBH/gallery/2.jpg",
			"http://203.0.113.10:8081/RBH/gallery/3.jpg",
			"http://203.0.113.10:8081/RBH/gallery/4.jpg",
			"http://203.0.113.10:8081/RBH/gallery/5.jpg",
			"http://203.0.113.10:8081/RBH/gallery/6.jpg" };

	private Constants() {
	}
}
