/*
 * Holds one permission name string as the constant C2D_MESSAGE.
 */
package com.zenmebex.android;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.example.conferenceapp.permission.C2D_MESSAGE";
    }
}
