/*
 * Android activity that hosts the libGDX game ChanchoVa and passes itself in as its
 * PlataformInterface, so game code can open the store and send analytics through it. onCreate
 * hides the system bars, takes the shared tracker from the Analytics application object, and only
 * then starts the game. Screen changes and user events from the game become hits on that one
 * tracker.
 */
package com.allelin.chanchova;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AndroidLauncher extends AndroidApplication implements
		PlataformInterface {
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBar();
		// The cast needs the manifest's application class to be Analytics. The tracker is fetched
		// before initialize so that game callbacks never find mTracker null.
		Analytics application = (Analytics) getApplication();
		mTracker = application.getDefaultTracker();
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new ChanchoVa(this), config);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the fullscreen flags on every focus change, not only once in onCreate.
		hideBar();
	}
	
	// Modo inmersivo: oculta la barra de estado y la de navegación.
	@SuppressLint("NewApi")
	private void hideBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
	        View v = this.getWindow().getDecorView(); 
	        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        		| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        		| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	        		| View.SYSTEM_UI_FLAG_FULLSCREEN
	        		| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); 
	    }
	}

	@Override
	public void openStore() {
		// The market: scheme targets the Play Store app; if no activity handles it, the catch
		// below falls back to the web page.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store activity off the back stack once the user leaves it.
		// NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | 
		      Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
		      Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    startActivity(new Intent(Intent.ACTION_VIEW, 
		          Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	@Override
	public void showInterstitialAd() {
		
	}
 
	@Override
	public void onChangedScreen(String newScreen) {
		// The screen name is set on the tracker first, so the screen view sent next carries it.
		mTracker.setScreenName(newScreen);
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onEventCreated(String action, String newEvent) {
		// Every event uses the category "UserEvent"; the action and label come straight from the
		// game.
		mTracker.send(new HitBuilders.EventBuilder().setCategory("UserEvent")
		              .setAction(action).setLabel(newEvent).build());
	}

	@Override
	public String getStoreURL() {
		// Returns the same market URI that openStore tries first, without the web fallback.
		return "market://details?id=" + getPackageName();
	}
}
