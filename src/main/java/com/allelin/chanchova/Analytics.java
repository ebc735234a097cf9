package com.allelin.chanchova;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/*******************************************************************************
 * Controla la propiedad en el Google Analytics del sistema de android
 * 
 */
public class Analytics extends Application {
	
	/** El id de Google Analytics del juego. */
	private static final String ANALYTICS_ID = "UA-00000000-0";
	/** El objecto tracker. */
	private Tracker mTracker;

	/***************************************************************************
	 * @return El objeto tracker para el sistema de análisis de google.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker(ANALYTICS_ID);
			mTracker.enableExceptionReporting(true);
			mTracker.enableAdvertisingIdCollection(true);
			mTracker.enableAutoActivityTracking(true);
		}
		return mTracker;
	}
}
