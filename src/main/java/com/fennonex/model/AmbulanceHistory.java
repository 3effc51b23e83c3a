/*
 * Records one ambulance request: who made it, a comment, when it was created, start and end
 * coordinates and a status, all held as strings.
 */
package com.fennonex.model;

public class AmbulanceHistory {

	private String id;
	private String userid;
	private String comment;
	private String created;
	/**
	 * Coordinates are stored as strings, so no numeric range check applies, and a caller needing
	 * numbers has to parse them and handle malformed values.
	 */
	private String start_latitude;
	private String start_longitude;
	private String end_latitude;
	private String end_longitude;
	private String status;

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setStart_latitude(String start_latitude) {
		this.start_latitude = start_latitude;
	}

	public void setStart_longitude(String start_longitude) {
		this.start_longitude = start_longitude;
	}

	public void setEnd_latitude(String end_latitude) {
		this.end_latitude = end_latitude;
	}

	public void setEnd_longitude(String end_longitude) {
		this.end_longitude = end_longitude;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
