/*
 * Defines two permission name strings as constants, grouped in a nested class named permission.
 */
package com.belderix.johnson;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belderix.johnson.permission.C2D_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.belderix.johnson.permission.MIPUSH_RECEIVE";
    }
}
