/*
 * Sends a crash report to "/andcrash" as one JSON object. It holds app and user details, device
 * details, the stack trace and log text.
 */
package com.sytalio.forum.volley.entity;

import android.os.Build;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorReportReq implements Requestable {
	
	public String app_version = "";
	
	public String imei = "";
	
	public String user = "";
	
	public String error_screen = "";
	
	public String timestamp;
	
	public String model;
	
	public String sdk;
	
	public String release;
	
	public String custom_data = "";
	
	public String stack_trace = "";
	
	public String logcat = "";

	@Override
	public String getUrl() {
		return BaseUrl + "/andcrash";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			js.put("app_version",   app_version);
			js.put("imei",          imei);
			js.put("user",          user);
			js.put("error_screen",  error_screen);
			// Time, device model, SDK level and release are read when the body is built, so a
			// later call to getJsonObject gives a later timestamp.
			js.put("timestamp",     System.currentTimeMillis() + "");
			js.put("model",         Build.MODEL);
			// SDK_INT goes in as a number, while the other values are strings.
			js.put("sdk",           Build.VERSION.SDK_INT);
			js.put("release",       Build.VERSION.RELEASE);
			js.put("custom_data",   custom_data);
			js.put("stack_trace",   stack_trace);
			js.put("logcat",        logcat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}

}
