/*
 * Pairs a width and a height fixed by the constructor; there are no setters, so neither changes
 * afterwards.
 */
package com.fennonex.model;

public class ScreenResolution {

	private int width;
	private int height;

	public ScreenResolution(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
