/*
 * Describes one push alert: the message, its date and type, a link, and insurance approval
 * details, alongside a numeric type and a display name. Setters store values unchanged, and the
 * class is Serializable so a whole alert can be written with Java serialization.
 */
package com.fennonex.model;

import java.io.Serializable;

public class AlertsModel implements Serializable {

	/**
	 * Every string field starts as the empty string rather than null, so a getter called before
	 * its setter returns "" and callers can use the value without a null check.
	 */
	private String pushmessage_id = "";
	private String pushmessage = "";
	private String pushmessagedate = "";
	private String pushmessagetype = "";
	private String status = "";
	private String alerttype = "";
	private String url = "";
	/**
	 * The approval, policy, validity and insurance fields are independent strings; nothing here
	 * ties them together or requires them to be set as a group.
	 */
	private String approval_no = "";
	private String policy_no = "";
	private String approval_date = "";
	private String approval_validity = "";
	private String insurance_id = "";
	/**
	 * Unlike the string fields, type is a primitive int, so it defaults to 0 until setType is
	 * called.
	 */
	private int type;
	private String displayname = "";

	public String getPushmessage_id() {
		return pushmessage_id;
	}

	public void setPushmessage_id(String pushmessage_id) {
		this.pushmessage_id = pushmessage_id;
	}

	public String getPushmessage() {
		return pushmessage;
	}

	public void setPushmessage(String pushmessage) {
		this.pushmessage = pushmessage;
	}

	public String getPushmessagedate() {
		return pushmessagedate;
	}

	public void setPushmessagedate(String pushmessagedate) {
		this.pushmessagedate = pushmessagedate;
	}

	public String getPushmessagetype() {
		return pushmessagetype;
	}

	public void setPushmessagetype(String pushmessagetype) {
		this.pushmessagetype = pushmessagetype;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAlerttype() {
		return alerttype;
	}

	public void setAlerttype(String alerttype) {
		this.alerttype = alerttype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getApproval_no() {
		return approval_no;
	}

	public void setApproval_no(String approval_no) {
		this.approval_no = approval_no;
	}

	public String getPolicy_no() {
		return policy_no;
	}

	public void setPolicy_no(String policy_no) {
		this.policy_no = policy_no;
	}

	public String getApproval_date() {
		return approval_date;
	}

	public void setApproval_date(String approval_date) {
		this.approval_date = approval_date;
	}

	public String getApproval_validity() {
		return approval_validity;
	}

	public void setApproval_validity(String approval_validity) {
		this.approval_validity = approval_validity;
	}

	public String getInsurance_id() {
		return insurance_id;
	}

	public void setInsurance_id(String insurance_id) {
		this.insurance_id = insurance_id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getdisplayname() {
		return displayname;
	}

}
