/*
 * Holder for an insurance provider's id, name, icon, title, status and language type. An instance
 * can be built empty, from the first three values, or from all six, and each field has a getter
 * and setter.
 */
package com.fennonex.model;

public class InsuranceProviderModel {

	/**
	 * The id, name, title, status and language type fields are public as well as having accessors;
	 * only the icon field is private.
	 */
	public String insuranceproviderId;
	public String insuranceproviderName;
	private String insuranceproviderIcon;
	public String insuranceProviderTitle;
	public String insuranceProviderStatus;
	public String insuranceLanguageType;

	/**
	 * Leaves every field null, so the setters must fill it.
	 */
	public InsuranceProviderModel() {

	}

	public String getInsuranceProviderTitle() {
		return insuranceProviderTitle;
	}

	public String getInsuranceProviderStatus() {
		return insuranceProviderStatus;
	}

	public String getInsuranceLanguageType() {
		return insuranceLanguageType;
	}

	public void setInsuranceProviderTitle(String insuranceProviderTitle) {
		this.insuranceProviderTitle = insuranceProviderTitle;
	}

	public void setInsuranceProviderStatus(String insuranceProviderStatus) {
		this.insuranceProviderStatus = insuranceProviderStatus;
	}

	public void setInsuranceLanguageType(String insuranceLanguageType) {
		this.insuranceLanguageType = insuranceLanguageType;
	}

	/**
	 * Parameters run id, name, icon, title, language type, status, so language type comes before
	 * status, the opposite of the field order; swapping those two arguments would store each value
	 * in the other's field.
	 */
	public InsuranceProviderModel(String insuranceproviderId,
			String insuranceproviderName, String insuranceproviderIcon,
			String insuranceproviderTitle,
			String insuranceproviderLanguageType,String insuranceProviderStatus) {
		this.insuranceproviderId = insuranceproviderId;
		this.insuranceproviderName = insuranceproviderName;
		this.insuranceproviderIcon = insuranceproviderIcon;
		this.insuranceProviderStatus=insuranceProviderStatus;
		this.insuranceLanguageType=insuranceproviderLanguageType;
		this.insuranceProviderTitle=insuranceproviderTitle;
	}

	/**
	 * Sets only id, name and icon, leaving title, status and language type null.
	 */
	public InsuranceProviderModel(String insuranceproviderId,
			String insuranceproviderName, String insuranceproviderIcon) {
		this.insuranceproviderId = insuranceproviderId;
		this.insuranceproviderName = insuranceproviderName;
		this.insuranceproviderIcon = insuranceproviderIcon;
	}

	public String getInsuranceproviderId() {
		return insuranceproviderId;
	}

	public void setInsuranceproviderId(String insuranceproviderId) {
		this.insuranceproviderId = insuranceproviderId;
	}

	public String getInsuranceproviderName() {
		return insuranceproviderName;
	}

	public void setInsuranceproviderName(String insuranceproviderName) {
		this.insuranceproviderName = insuranceproviderName;
	}

	public String getInsuranceproviderIcon() {
		return insuranceproviderIcon;
	}

	public void setInsuranceproviderIcon(String insuranceproviderIcon) {
		this.insuranceproviderIcon = insuranceproviderIcon;
	}

}
