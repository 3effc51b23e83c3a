/*
 * Holds a numeric format id taken from the text before the first "/", so "22/1280x720" gives 22.
 * Equality and hash use only this id.
 */
package com.fennonex.accounts.youtube;

public class Format {

	public Format(String pFormatString) {
		mId = Integer.parseInt(pFormatString.split("/")[0]);
	}

	public Format(int pId) {
		mId = pId;
	}

	public int getId() {
		return mId;
	}

	@Override
	public boolean equals(Object pObject) {
		return pObject instanceof Format && ((Format) pObject).mId == mId;
	}

	@Override
	public int hashCode() {
		return mId;
	}

	protected int mId;

}
