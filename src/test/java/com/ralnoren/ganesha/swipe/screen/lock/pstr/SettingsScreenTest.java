/*
 * Tests the settings screen Splash, the activity the launcher opens, under Robolectric. It also
 * holds helpers the other test classes share: launch, settings for the "SettingPreference" file
 * the pickers write, openRow to capture the activity a row starts, and lockServiceStarted to find
 * the lock service among queued service starts. The tests cover first-launch defaults, the lock
 * box starting and stopping the service, the store-search and back actions, banners on both
 * screens, the settings-click interstitial counter, and CC.randInt.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.moreapps.collections.MoreApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	static Splash launch() {
		Context context = RuntimeEnvironment.getApplication();
		// Going through the launch intent also checks the manifest: the assertion fails if the
		// launcher entry is not Splash.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Splash.class, launch).setup().get();
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
	}

	/** Clicks a settings row and returns the activity that it started. */
	static Intent openRow(int rowId) {
		Splash splash = launch();
		// Clears earlier starts, so the returned intent is the one this click caused.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		splash.findViewById(rowId).performClick();
		return shadowOf(splash).getNextStartedActivity();
	}

	/** The next start of LockScreenService, passing over the ads SDK's own service requests. */
	static Intent lockServiceStarted() {
		// Drains the queue until it finds a match: every entry before the match is used up, and
		// null comes back once the queue is empty. Intents with no component are skipped.
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
			if (service.getComponent() != null && service.getComponent().getClassName().equals(LockScreenService.class.getName())) {
				return service;
			}
		}
		return null;
	}

	@Test
	public void firstLaunchChecksBothBoxesAndStartsLockScreenService() {
		Splash splash = launch();
		assertTrue(((CheckBox) splash.findViewById(R.id.checkBox1)).isChecked());
		assertTrue(((CheckBox) splash.findViewById(R.id.checkBox2)).isChecked());
		// "checkboxPref" backs the lock box and "fallingEffetcs" the effect box, and both must
		// read true right after the first launch.
		assertTrue(settings().getBoolean("checkboxPref", false));
		assertTrue(settings().getBoolean("fallingEffetcs", false));
		assertNotNull(lockServiceStarted());
	}

	@Test
	public void lockBoxStoresItsStateAndStopsOrStartsTheService() {
		Splash splash = launch();
		// Drains the start queued by the launch, so the later assertion sees the start caused by
		// the second click.
		lockServiceStarted();
		CheckBox lock = splash.findViewById(R.id.checkBox1);
		// The first click unchecks the box, storing false and recording a stop of the service. The
		// second click checks it again and starts the service.
		lock.performClick();
		assertFalse(settings().getBoolean("checkboxPref", true));
		assertEquals(LockScreenService.class.getName(), shadowOf(splash).getNextStoppedService().getComponent().getClassName());
		lock.performClick();
		assertTrue(settings().getBoolean("checkboxPref", false));
		assertNotNull(lockServiceStarted());
	}

	@Test
	public void moreAppsRowOpensThePublishersStoreSearch() {
		Intent market = openRow(R.id.moreapp);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Demo Studio", market.getData().toString());
	}

	@Test
	public void backOpensMoreAppsAndClosesSettings() {
		Splash splash = launch();
		splash.onBackPressed();
		assertEquals(MoreApps.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Both screens: a banner goes into adBar only with a network, and a load shows the bar. */
	@Test
	public void bannerIsRequestedWithANetworkAndShownWhenLoaded() {
		// Without the falling effect, the lock screens here start no timer that could post into a later test.
		settings().edit().putBoolean("fallingEffetcs", false).commit();
		for (Class<? extends Activity> screen : new Class[] {Splash.class, StartActivity.class}) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			FrameLayout adBar = activity.findViewById(R.id.adBar);
			assertEquals(View.GONE, adBar.getVisibility());
			((AdView) adBar.getChildAt(0)).getAdListener().onAdLoaded();
			ShadowLooper.idleMainLooper();
			assertEquals(View.VISIBLE, adBar.getVisibility());

			ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
			// With no active network, a fresh screen must add no AdView to adBar. The saved
			// network info is put back before the next screen in the loop.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			activity = Robolectric.buildActivity(screen).setup().get();
			assertEquals(0, ((FrameLayout) activity.findViewById(R.id.adBar)).getChildCount());
			shadowOf(connectivity).setActiveNetworkInfo(network);
		}
	}

	@Test
	public void settingsClickReachingMaxBigRequestsAnInterstitial() {
		Splash splash = launch();
		// One click short of maxBig, so this click must reset the counter to 0 and build an
		// interstitial.
		CC.startAd = CC.maxBig - 1;
		splash.findViewById(R.id.backgroundselect).performClick();
		assertEquals(0, CC.startAd);
		assertNotNull(splash.interstitialAd);
	}

	@Test
	public void randIntStaysWithinItsBoundsAndReachesBoth() {
		boolean low = false, high = false;
		// 500 draws over the three values 2 to 4 make missing either end very unlikely: the chance
		// of never drawing a given end is (2/3)^500.
		for (int i = 0; i < 500; i++) {
			int n = CC.randInt(CC.min, CC.max);
			assertTrue(n >= CC.min && n <= CC.max);
			low |= n == CC.min;
			high |= n == CC.max;
		}
		assertTrue(low && high);
	}
}
