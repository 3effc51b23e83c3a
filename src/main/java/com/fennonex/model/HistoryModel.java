/*
 * Serializable record of one history entry: systolic and diastolic pressure, sugar maximum and
 * minimum, cholestrol, post date and checkup date, each with a getter and setter.
 */
package com.fennonex.model;

import java.io.Serializable;

public class HistoryModel implements Serializable {

	/**
	 * Every reading is kept as a string, unlike the doubles in HealthGraphModel, so callers must
	 * convert the values themselves before comparing them or doing arithmetic.
	 */
	private String pressure_val_sys;
	private String pressure_val_dias;
	private String sugar_val_max;
	private String sugar_val_min;
	private String cholestrol_val;
	private String post_date;
	private String checkup_date;

	public String getCheckup_date() {
		return checkup_date;
	}

	public void setCheckup_date(String checkup_date) {
		this.checkup_date = checkup_date;
	}

	public String getPost_date() {
		return post_date;
	}

	public void setPost_date(String post_date) {
		this.post_date = post_date;
	}

	public String getPressure_val_dias() {
		return pressure_val_dias;
	}

	public void setPressure_val_dias(String pressure_val_dias) {
		this.pressure_val_dias = pressure_val_dias;
	}

	public String getPressure_val_sys() {
		return pressure_val_sys;
	}

	public void setPressure_val_sys(String pressure_val_sys) {
		this.pressure_val_sys = pressure_val_sys;
	}

	public String getSugar_val_max() {
		return sugar_val_max;
	}

	public void setSugar_val_max(String sugar_val_max) {
		this.sugar_val_max = sugar_val_max;
	}

	public String getSugar_val_min() {
		return sugar_val_min;
	}

	public void setSugar_val_min(String sugar_val_min) {
		this.sugar_val_min = sugar_val_min;
	}

	public String getCholestrol_val() {
		return cholestrol_val;
	}

	public void setCholestrol_val(String cholestrol_val) {
		this.cholestrol_val = cholestrol_val;
	}

}
