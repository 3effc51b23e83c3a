package com.fennonex.accounts.youtube;

public abstract class YouTubeId {

	public YouTubeId(String pId) {
		mId = pId;
	}

	public String getId() {
		return mId;
	}

	protected String mId;

}
