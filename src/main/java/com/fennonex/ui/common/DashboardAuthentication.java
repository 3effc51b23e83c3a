/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.fennonex.ui.common;

public class DashboardAuthentication {}
