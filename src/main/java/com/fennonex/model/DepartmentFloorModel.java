/*
 * Declares a Serializable type that has no fields or methods of its own.
 */
package com.fennonex.model;

import java.io.Serializable;

public class DepartmentFloorModel implements Serializable {
}
