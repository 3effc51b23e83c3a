/*
 * Carries the summary fields of one appointment: id, name, preferred date, department, status and
 * appointment number, each a string passed through its getter and setter unchanged.
 */
package com.fennonex.model;

public class AppointmentListModel {

	private String id;
	private String name;
	/**
	 * All fields start null and are never validated, so the date and status carry whatever text
	 * the caller set.
	 */
	private String prefered_date;
	private String department;
	private String status;
	private String appointmentNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrefered_date() {
		return prefered_date;
	}

	public void setPrefered_date(String prefered_date) {
		this.prefered_date = prefered_date;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppointmentNo() {
		return appointmentNo;
	}

	public void setAppointmentNo(String appointmentNo) {
		this.appointmentNo = appointmentNo;
	}

}
