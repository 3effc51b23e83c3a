/*
 * Serializable holder for one department's id, name, description, building id and name, icon, and
 * an array of DepartmentFloorModel entries, each read and written through a getter and setter.
 */
package com.fennonex.model;

import java.io.Serializable;

public class DepartmentModel implements Serializable {

	/**
	 * These two fields are public and also reachable through getId/setId and getDept/setDept, so
	 * both routes read and write the same value.
	 */
	public String departmentId;
	public String departmentName;
	private String departmentDescription;
	private String departmentBuildingId;
	private String departmentBuildingName;
	private String departmentIcon;

	/**
	 * The setter stores the array reference it is given, so changes made through the caller's
	 * array also show up here.
	 */
	private DepartmentFloorModel[] floorModel;

	/* get dept id */
	public String getId() {
		return departmentId;
	}

	/* set dept id */
	public void setId(String departmentId) {
		this.departmentId = departmentId;
	}

	/* get dept name */
	public String getDept() {
		return departmentName;
	}

	/* set dept name */
	public void setDept(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentDescription() {
		return departmentDescription;
	}

	public void setDepartmentDescription(String departmentDescription) {
		this.departmentDescription = departmentDescription;
	}

	public String getDepartmentBuildingId() {
		return departmentBuildingId;
	}

	public void setDepartmentBuildingId(String departmentBuildingId) {
		this.departmentBuildingId = departmentBuildingId;
	}

	public String getDepartmentBuildingName() {
		return departmentBuildingName;
	}

	public void setDepartmentBuildingName(String departmentBuildingName) {
		this.departmentBuildingName = departmentBuildingName;
	}

	public DepartmentFloorModel[] getFloorModel() {
		return floorModel;
	}

	public void setFloorModel(DepartmentFloorModel[] floorModel) {
		this.floorModel = floorModel;
	}

	public String getDepartmentIcon() {
		return departmentIcon;
	}

	public void setDepartmentIcon(String departmentIcon) {
		this.departmentIcon = departmentIcon;
	}

}
