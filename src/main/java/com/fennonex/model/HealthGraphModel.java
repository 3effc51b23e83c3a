/*
 * Plain holder for one health reading: sugar maximum and minimum, diastolic and systolic blood
 * pressure and cholestrol as doubles, plus an id, lasteycheck and a timestamp as strings.
 */
package com.fennonex.model;

public class HealthGraphModel {
	private String id;
	/**
	 * The numeric fields start at 0.0 when never set, which a reader cannot tell apart from a
	 * recorded zero.
	 */
	private double sugarmax;
	private double sugarmin;
	private double bp_diastolic;
	private double bp_systolic;
	private double cholestrol;
	private String lasteycheck;
	private String timestamp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getSugarmax() {
		return sugarmax;
	}

	public void setSugarmax(double sugarmax) {
		this.sugarmax = sugarmax;
	}

	public double getBp_diastolic() {
		return bp_diastolic;
	}

	public void setBp_diastolic(double bp_diastolic) {
		this.bp_diastolic = bp_diastolic;
	}

	public double getBp_systolic() {
		return bp_systolic;
	}

	public void setBp_systolic(double bp_systolic) {
		this.bp_systolic = bp_systolic;
	}

	public double getCholestrol() {
		return cholestrol;
	}

	public void setCholestrol(double cholestrol) {
		this.cholestrol = cholestrol;
	}

	public String getLasteycheck() {
		return lasteycheck;
	}

	public void setLasteycheck(String lasteycheck) {
		this.lasteycheck = lasteycheck;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public double getSugarmin() {
		return sugarmin;
	}

	public void setSugarmin(double sugarmin) {
		this.sugarmin = sugarmin;
	}
	

}
