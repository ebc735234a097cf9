/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), which no
 * registry here serves. Only the members that Analytics and AndroidLauncher call. No network:
 * the trackers write their hits to Android's log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
