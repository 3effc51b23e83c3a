/*
 * One point for a weight graph: a double weight, its date as text and an id. It does not implement
 * Serializable.
 */
package com.fennonex.model;

public class WeightGraphModel {

	private String id;
	private double weight;
	private String date;

	public void setId(String id) {
		this.id = id;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
