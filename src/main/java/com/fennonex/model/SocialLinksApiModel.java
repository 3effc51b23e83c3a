/*
 * Holder for one social link's id, name, status, provider link, icon URL and language type, each a
 * private string with a getter and setter whose name keeps the m prefix.
 */
package com.fennonex.model;

public class SocialLinksApiModel {

	/**
	 * All fields stay null until set, and the setters store values without checking or converting
	 * them.
	 */
	private String mSocialId;
	private String mSocialName;
	private String mSocialStatus;
	private String mProviderLink;
	private String mIconUrl;
	private String mLanguageType;

	public String getmSocialId() {
		return mSocialId;
	}

	public String getmSocialName() {
		return mSocialName;
	}

	public String getmSocialStatus() {
		return mSocialStatus;
	}

	public String getmProviderLink() {
		return mProviderLink;
	}

	public String getmIconUrl() {
		return mIconUrl;
	}

	public String getmLanguageType() {
		return mLanguageType;
	}

	public void setmSocialId(String mSocialId) {
		this.mSocialId = mSocialId;
	}

	public void setmSocialName(String mSocialName) {
		this.mSocialName = mSocialName;
	}

	public void setmSocialStatus(String mSocialStatus) {
		this.mSocialStatus = mSocialStatus;
	}

	public void setmProviderLink(String mProviderLink) {
		this.mProviderLink = mProviderLink;
	}

	public void setmIconUrl(String mIconUrl) {
		this.mIconUrl = mIconUrl;
	}

	public void setmLanguageType(String mLanguageType) {
		this.mLanguageType = mLanguageType;
	}

}
