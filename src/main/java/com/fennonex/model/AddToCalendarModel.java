/*
 * Groups an event's identifier, title, description and start with a calendar identifier, all as
 * strings that the setters store without parsing or validation.
 */
package com.fennonex.model;

public class AddToCalendarModel {

	private String eventId;
	private String eventTitle;
	private String eventDescription;
	/**
	 * The start is kept as unparsed text, so this class enforces no date format and an unset value
	 * reads back as null.
	 */
	private String eventStart;
	private String cal_ID;

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventTitle() {
		return eventTitle;
	}

	public void setEventTitle(String eventTitle) {
		this.eventTitle = eventTitle;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	public String getEventStart() {
		return eventStart;
	}

	public void setEventStart(String eventStart) {
		this.eventStart = eventStart;
	}

	public void setCal_ID(String cal_ID) {
		this.cal_ID = cal_ID;
	}

}
