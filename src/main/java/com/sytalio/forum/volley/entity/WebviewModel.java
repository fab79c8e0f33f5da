/*
 * Pairs a title with a URL to load in one Serializable value. Both are set in the constructor and
 * can be replaced later through the setters, with no checks for null or format.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class WebviewModel implements Serializable{
    
    private static final long serialVersionUID = 1L;
    private String titelName;
    private String loadUrl;

    public WebviewModel(String titelName, String loadUrl) {
        super();
        this.titelName = titelName;
        this.loadUrl = loadUrl;
    }
    public String getTitelName() {
        return titelName;
    }
    public void setTitelName(String titelName) {
        this.titelName = titelName;
    }
    public String getLoadUrl() {
        return loadUrl;
    }
    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    
}
