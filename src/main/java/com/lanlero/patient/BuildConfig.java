package com.lanlero.patient;

/**
 * The build constants that the Android Gradle plugin would generate; written by hand for this build.
 * The values match the manifest (package, versionName, versionCode).
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.lanlero.patient";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    private BuildConfig() {
    }
}
