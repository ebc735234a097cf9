/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics). It keeps the settings it is
 * given and writes each hit it is sent, with its current screen name, to Android's log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	public static final String TAG = "GAv4";

	private final Map<String, String> settings = new HashMap<String, String>();

	Tracker(String trackingId) {
		settings.put("&tid", trackingId);
	}

	/**
	 * Only stores the flag, unlike the real Tracker, which also reports uncaught exceptions.
	 */
	public void enableExceptionReporting(boolean enable) {
		settings.put("exceptionReporting", String.valueOf(enable));
	}

	public void enableAdvertisingIdCollection(boolean enable) {
		settings.put("&ate", String.valueOf(enable));
	}

	public void enableAutoActivityTracking(boolean enable) {
		settings.put("autoActivityTracking", String.valueOf(enable));
	}

	public void setScreenName(String screenName) {
		settings.put("&cd", screenName);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(settings);
		hit.putAll(params);
		Log.i(TAG, "Hit " + hit);
	}
}
