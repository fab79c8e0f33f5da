package com.sytalio.forum;

/**
 * Build constants, as the Android build tools would generate them for the release build.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "6.0.3";
}
