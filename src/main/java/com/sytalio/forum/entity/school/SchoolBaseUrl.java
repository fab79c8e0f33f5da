/*
 * Holds one process-wide, changeable base address for the service; it starts at TEST_URL and any
 * caller can replace it through setBaseUrl.
 */
package com.sytalio.forum.entity.school;

public class SchoolBaseUrl {
    public static final String OFFICIAL_URL = "http://dog.petsite.example/v1";
    public static final String TEST_URL = "http://foster.test.petsite.example/v1";

    public static String BaseUrl = TEST_URL;

    public static String getBaseUrl() {
        return BaseUrl;
    }

    public static void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }
}
