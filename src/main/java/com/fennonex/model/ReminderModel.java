/*
 * Holds one medication reminder as eight strings: name, brand, dosage, frequency, duration,
 * start_on, end_on and route. Nothing is parsed or validated, so dosages, counts and dates stay
 * exactly as the caller's text, and fields never set stay null.
 */
package com.fennonex.model;

import java.io.Serializable;

public class ReminderModel implements Serializable {

	private String name;
	private String brand;
	private String dosage;
	private String frequency;
	/**
	 * duration is stored apart from start_on and end_on, and nothing here keeps the three
	 * consistent, so a caller changing one must update the others.
	 */
	private String duration;
	private String start_on;
	private String end_on;
	private String route;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getDosage() {
		return dosage;
	}

	public void setDosage(String dosage) {
		this.dosage = dosage;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getStart_on() {
		return start_on;
	}

	public void setStart_on(String start_on) {
		this.start_on = start_on;
	}

	public String getEnd_on() {
		return end_on;
	}

	public void setEnd_on(String end_on) {
		this.end_on = end_on;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

}
