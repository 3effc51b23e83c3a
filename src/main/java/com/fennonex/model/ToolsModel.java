package com.fennonex.model;

import java.io.Serializable;

/**
 * Serializable text and count pair. count has package access, unlike txtContent, so code outside
 * this package reaches it only through getCount and setCount.
 */
public class ToolsModel implements Serializable {
	public String txtContent;
	 int count;
	/**
	 * @return the txtContent
	 */
	public String getTxtContent() {
		return txtContent;
	}

	/**
	 * @param txtContent
	 *            the txtContent to set
	 */
	public void setTxtContent(String txtContent) {
		this.txtContent = txtContent;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public void setCount(int count) {
		this.count = count;
	}
}
