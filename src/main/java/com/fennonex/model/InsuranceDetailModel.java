/*
 * Holds the full record of one insurance entry: holder, record number, card number and class,
 * policy, provider, approval number, date and validity, family member, card image, language type
 * and status. Every value is a string stored without checks, so this class enforces no format and
 * no link between fields.
 */
package com.fennonex.model;

public class InsuranceDetailModel {

	private String id;
	private String userId;
	private String name;
	private String mrNo;
	private String cardNo;
	/**
	 * class is a Java reserved word and cannot be a field name, so this field and its accessors
	 * use the classs spelling.
	 */
	private String classs;
	private String policyNo;
	private String providername;
	private String approvalNo;
	/**
	 * Approval date and validity are separate strings; nothing checks that validity follows the
	 * date or that either is a real date.
	 */
	private String approvalDate;
	private String aprovalValidity;
	private String familymemeber;
	private String cardImageFront;
	private String languageType;
	private String status;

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

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getClasss() {
		return classs;
	}

	public void setClasss(String classs) {
		this.classs = classs;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getProvidername() {
		return providername;
	}

	public void setProvidername(String providername) {
		this.providername = providername;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	public void setApprovalDate(String approvalDate) {
		this.approvalDate = approvalDate;
	}

	public String getAprovalValidity() {
		return aprovalValidity;
	}

	public void setAprovalValidity(String aprovalValidity) {
		this.aprovalValidity = aprovalValidity;
	}

	public String getFamilymemeber() {
		return familymemeber;
	}

	public void setFamilymemeber(String familymemeber) {
		this.familymemeber = familymemeber;
	}

	public String getCardImageFront() {
		return cardImageFront;
	}

	public void setCardImageFront(String cardImageFront) {
		this.cardImageFront = cardImageFront;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
