/*
 * Holds one medical-record event as six strings: id, eventName, eventType, dateAndTime, addNotes
 * and imgUrl. Nothing is parsed, so dateAndTime is whatever text was set, and a record without an
 * image leaves imgUrl null. The class does not implement Serializable.
 */
package com.fennonex.ui.medicalrecordhistory;

public class MedicalRecordModel {

	private String id;
	private String eventName;
	private String eventType;
	private String dateAndTime;
	private String addNotes;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getDateAndTime() {
		return dateAndTime;
	}

	public void setDateAndTime(String dateAndTime) {
		this.dateAndTime = dateAndTime;
	}

	public String getAddNotes() {
		return addNotes;
	}

	public void setAddNotes(String addNotes) {
		this.addNotes = addNotes;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

}
