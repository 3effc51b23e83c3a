/*
 * Holds the full record of one appointment request, covering the patient's identity and contact
 * details, department, preferred date, family member, provider, status and appointment number.
 * Each value is a string that its accessor pair stores and returns unchanged, and unlike several
 * other models here, the class is not Serializable.
 */
package com.fennonex.model;

public class AppointmentDetailModel {

	private String id;
	private String userId;
	private String name;
	private String gender;
	private String contactNo;
	/**
	 * Identifiers such as the record number and department id are strings, so leading zeros or
	 * non-numeric codes survive unchanged.
	 */
	private String mrNo;
	private String deptId;
	private String email;
	/**
	 * The preferred date is unparsed text; no format or range is enforced, and an unset value
	 * reads back as null.
	 */
	private String preferedDate;
	private String familymember;
	private String providerName;
	/**
	 * Status and appointment number are free strings; nothing here restricts status to a fixed set
	 * of values.
	 */
	private String status;
	private String appointNumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getContactNo() {
		return contactNo;
	}

	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}

	public String getMrNo() {
		return mrNo;
	}

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public String getDeptId() {
		return deptId;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPreferedDate() {
		return preferedDate;
	}

	public void setPreferedDate(String preferedDate) {
		this.preferedDate = preferedDate;
	}

	public String getFamilymember() {
		return familymember;
	}

	public void setFamilymember(String familymember) {
		this.familymember = familymember;
	}

	public String getProviderName() {
		return providerName;
	}

	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppointNumber() {
		return appointNumber;
	}

	public void setAppointNumber(String appointNumber) {
		this.appointNumber = appointNumber;
	}

}
