/*
 * Carries the fields of one insurance listing entry, including holder, record and card numbers,
 * policy, provider, approval, card image, language and status, all strings that the setters store
 * without checks.
 */
package com.fennonex.model;

public class InsuranceListModel {

	private String id;
	private String userId;
	private String name;
	private String mrNo;
	private String cardNo;
	/**
	 * The policy number field is named policy_no here but policyNo in the detail model, so the two
	 * types do not share that property name.
	 */
	private String policy_no;
	private String providername;
	private String approvalNo;
	private String aprovalValidity;
	private String cardImageFront;
	private String languageType;
	/**
	 * Status starts null and can hold any text.
	 */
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

	public void setName(String name) {
		this.name = name;
	}

	public void setMrNo(String mrNo) {
		this.mrNo = mrNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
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

	public void setAprovalValidity(String aprovalValidity) {
		this.aprovalValidity = aprovalValidity;
	}

	public void setCardImageFront(String cardImageFront) {
		this.cardImageFront = cardImageFront;
	}

	public void setLanguageType(String languageType) {
		this.languageType = languageType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
