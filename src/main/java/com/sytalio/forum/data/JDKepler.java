/*
 * Holds the app key and secret constants for the SDK.
 */
package com.sytalio.forum.data;

/**
 * 京东开普勒 SDK 的应用 key
 */
public class JDKepler {
    public static final String APP_KEY = "YOUR_JD_APP_KEY";
    public static final String APP_SECRET = "YOUR_JD_APP_SECRET";
}
