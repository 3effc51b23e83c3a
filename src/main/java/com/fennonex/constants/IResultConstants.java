/*
 * Three distinct int codes, 100, 101 and 1001, named for activity requests and results.
 */
package com.fennonex.constants;

public interface IResultConstants {
    int LOGOUT = 1001;
    int REQUESTCODE_NEW_ACTIVITY = 100;
    int ADD_APPOINTMENT = 101;
}
