package com.dradatro.basaair;

/**
 * Build constants of the radar module, as the Android build generates them for a library; the
 * module is built here as part of the app, in its release form.
 */
public final class BuildConfig {
    private BuildConfig() {
    }

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dradatro.basaair";
    public static final String BUILD_TYPE = "release";
}
