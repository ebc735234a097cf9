/*
 * Runs the Android launcher activity under Robolectric and checks its platform side. It checks the
 * immersive system UI flags at start and again when focus returns, the tracker it holds, the
 * intents rateApp starts, and the log lines that screen changes and events produce. Each test gets
 * a fresh activity from the @Before method. The game listener is read from that activity so its
 * platform hooks can be called directly.
 */
package com.allelin.chanchova;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {
	/**
	 * Only these six bits are compared. The view may carry other visibility bits, so every check
	 * masks with this value first.
	 */
	private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	/** Stand-in for the device's GL: Robolectric has no EGL, so libGDX's GL 2.0 check answers yes. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			return true;
		}
	}

	private AndroidLauncher launcher;
	private ChanchoVa game;

	@Before
	public void start() {
		// setup() takes the activity through creation and resume, so the window and the game
		// listener exist before each test.
		launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		game = (ChanchoVa) launcher.getApplicationListener();
	}

	@Test
	public void startsImmersiveWithTheAnalyticsTrackerAndTheGame() throws Exception {
		View decor = launcher.getWindow().getDecorView();
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
		// The flags are cleared first, so this focus change has to set them again on its own.
		decor.setSystemUiVisibility(0);
		launcher.onWindowFocusChanged(true);
		assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);

		Analytics application = (Analytics) launcher.getApplication();
		// The tracker field is private and is read by reflection. assertSame asks for the very
		// instance the application hands out.
		Field tracker = AndroidLauncher.class.getDeclaredField("mTracker");
		tracker.setAccessible(true);
		assertSame(application.getDefaultTracker(), tracker.get(launcher));
	}

	@Test
	public void rateAppOpensTheMarketOrElseTheWebStore() {
		game.rateApp();
		// Without checkActivities, Robolectric records a started intent whether or not any
		// activity could take it, so the first call gives the market intent.
		Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.allelin.chanchova", market.getDataString());

		// Sin tienda: solo el navegador abre enlaces http
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Once activities are checked, only intents that a registered activity resolves can start.
		// This browser takes view intents with the default category and the http scheme, so the
		// second call is expected to end on the web page.
		ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
		game.rateApp();
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("http://play.google.com/store/apps/details?id=com.allelin.chanchova", web.getDataString());
	}

	@Test
	public void screenChangesAndEventsReachTheTracker() {
		// Clears what the activity logged while starting, so only the hits from the two calls
		// below are searched.
		ShadowLog.clear();
		game.onChangedScreen("Main menu screen");
		game.onEventCreated("Menu", "Rules opened");
		// The whole list of log items is turned into one string, so each fragment may come from
		// any line under that tag.
		String hits = ShadowLog.getLogsForTag("GAv4").toString();
		assertTrue(hits, hits.contains("&t=screenview") && hits.contains("&cd=Main menu screen"));
		assertTrue(hits, hits.contains("&t=event") && hits.contains("&ec=UserEvent")
				&& hits.contains("&ea=Menu") && hits.contains("&el=Rules opened"));
	}
}
