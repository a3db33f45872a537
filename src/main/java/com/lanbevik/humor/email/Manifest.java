/*
 * Declares the app's custom permission name as a string constant.
 */
package com.lanbevik.humor.email;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lanbevik.humor.email.permission.JPUSH_MESSAGE";
    }
}
