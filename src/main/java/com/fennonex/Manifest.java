/*
 * Holds two permission name strings as constants in a nested permission class.
 */
package com.fennonex;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rbhv6.permission.C2D_MESSAGE";
		public static final String MAPS_RECEIVE="com.rbhv6.permission.MAPS_RECEIVE";
    }
}
