/*
 * Drives the lock screen StartActivity under Robolectric. Its helpers open the screen with its
 * three sounds registered, release the slider at a chosen progress, and let the falling-effect
 * timer tick before handing back the root layout. The tests cover the service's screen-off
 * receiver, the clock, date and battery views, the swipe threshold and unlock delay, swallowed
 * keys, the falling effect, and the interstitial counter in the "StartActivity" preferences. Every
 * controller opened is kept in a static list that tearDown destroys, so screens must be opened
 * through these helpers.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

	/**
	 * Static so that PickersTest, which opens lock screens through the same helpers, can destroy
	 * them too through closeLockScreens.
	 */
	private static final List<ActivityController<StartActivity>> opened = new ArrayList<>();

	/** Opens the lock screen; the host registers the sounds so that MediaPlayer can load them. */
	static StartActivity lockScreen() {
		return lockScreenController().get();
	}

	static ActivityController<StartActivity> lockScreenController() {
		Context context = RuntimeEnvironment.getApplication();
		// Each raw sound is registered at its android.resource address in this package, with a 300
		// ms duration and no preparation delay, so the players the screen creates can be prepared.
		for (int sound : new int[] {R.raw.j1, R.raw.j2, R.raw.j3}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		// setup runs the whole start sequence up to resume, so the returned screen is already
		// resumed with its layout inflated.
		ActivityController<StartActivity> lock = Robolectric.buildActivity(StartActivity.class).setup();
		opened.add(lock);
		return lock;
	}

	/** Destroys the lock screens that a test opened, so that their falling-effect timers post nothing into the next test. */
	static void closeLockScreens() {
		for (ActivityController<StartActivity> lock : opened) {
			// A test may already have destroyed its screen, as the unlocked-screen test does, so a
			// second destroy is skipped.
			if (!lock.get().isDestroyed()) {
				lock.pause().stop().destroy();
			}
		}
		opened.clear();
	}

	@After
	public void tearDown() {
		closeLockScreens();
	}

	static void release(StartActivity lock, int progress) {
		// setProgress alone does not fire the stop-tracking callback, so the helper calls
		// onStopTrackingTouch itself, as if the finger had lifted.
		lock.sb.setProgress(progress);
		lock.onStopTrackingTouch(lock.sb);
	}

	/** Lets the falling-effect timer tick on real time, then runs what it posted. */
	static RelativeLayout fallingImagesAfterTicks(StartActivity lock) throws InterruptedException {
		Thread.sleep(1500);
		ShadowLooper.idleMainLooper();
		// Callers count this root's children: two belong to the layout itself, and any beyond
		// those were added by the effect.
		return lock.findViewById(R.id.main_layout);
	}

	@Test
	public void screenOffStartsTheLockScreenOnlyWhileTheServiceRuns() {
		// Launching settings queues the service start that lockServiceStarted then picks out.
		SettingsScreenTest.launch();
		Application app = RuntimeEnvironment.getApplication();
		// Only create is run, which registers the screen-off receiver. The service is built from
		// the same intent the app sent.
		ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class, SettingsScreenTest.lockServiceStarted()).create();
		// Clears the starts left by the settings launch, so the next started activity is the one
		// the broadcast caused.
		shadowOf(app).clearNextStartedActivities();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), lock.getComponent().getClassName());
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// destroy unregisters the receiver, so the same broadcast must now start nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void clockDateAndBatteryFollowTheirBroadcasts() {
		StartActivity lock = lockScreen();
		TextView time = lock.findViewById(R.id.tv_time);
		// The clock needs two-digit hours and minutes, and the date must equal today in English as
		// full weekday, unpadded day and full month name.
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
		assertEquals(new SimpleDateFormat("EEEE, d MMMM", Locale.ENGLISH).format(new Date()),
				((TextView) lock.findViewById(R.id.tv_date)).getText().toString());
		// Blanking the clock first shows that the tick broadcast, and not the initial draw,
		// refilled it.
		time.setText("");
		lock.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		ShadowLooper.idleMainLooper();
		assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));

		// Level 45 on scale 100 with AC power must read "45%" and show the plug icon.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
		lock.sendBroadcast(battery);
		ShadowLooper.idleMainLooper();
		assertEquals("45%", ((TextView) lock.findViewById(R.id.tv_power)).getText().toString());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.power).getVisibility());
		// putExtra changes the same intent, so only the plugged extra becomes 0. isShown is false
		// for an INVISIBLE view.
		lock.sendBroadcast(battery.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(lock.findViewById(R.id.power).isShown());
	}

	@Test
	public void swipeSnapsBackBelow90AndUnlocksWithTheChosenSoundAbove() {
		// Falling images run 16 s animations, whose frames would move the clock past the unlock delay.
		SettingsScreenTest.settings().edit().putBoolean("fallingEffetcs", false).putBoolean("sound", false).putInt("soundselect", 2).commit();
		StartActivity lock = lockScreen();
		// 50 is below the unlock threshold, so the bar springs back to 0 and the screen stays
		// open.
		release(lock, 50);
		assertEquals(0, lock.sb.getProgress());
		assertFalse(lock.isFinishing());

		// 95 passes the threshold: the bar hides, the chosen player starts and finishing is
		// scheduled.
		release(lock, 95);
		assertEquals(View.GONE, lock.sb.getVisibility());
		assertTrue(lock.mediaPlayer2.isPlaying());
		assertFalse(lock.mediaPlayer1.isPlaying() || lock.mediaPlayer3.isPlaying());
		// Advancing 499 ms and then 1 ms more pins the unlock delay at exactly 500 ms on the
		// paused looper.
		ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
		assertFalse(lock.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
		assertTrue(lock.isFinishing());
	}

	@Test
	public void keysBackMenuAndSearchAreSwallowed() {
		StartActivity lock = lockScreen();
		// HOME and VOLUME_DOWN are checked along with BACK, and onKeyDown must report each as
		// handled.
		for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME, KeyEvent.KEYCODE_VOLUME_DOWN}) {
			assertTrue(lock.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
		}
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		// A back press must not finish the screen, and menu and search must both return false so
		// neither opens.
		assertFalse(lock.onMenuOpened(0, null));
		assertFalse(lock.onSearchRequested());
	}

	@Test
	public void fallingImagesAreAddedOnlyWhenTheEffectIsOn() throws InterruptedException {
		// With the effect off, only the layout's two own children remain after the timer has had
		// time to run.
		SettingsScreenTest.settings().edit().putBoolean("fallingEffetcs", false).commit();
		// main_layout's own children: the background and the mylock layer
		assertEquals(2, fallingImagesAfterTicks(lockScreen()).getChildCount());

		SettingsScreenTest.settings().edit().putBoolean("fallingEffetcs", true).commit();
		// With the effect on, at least one falling image must be added beyond those two.
		assertTrue(fallingImagesAfterTicks(lockScreen()).getChildCount() > 2);
	}

	@Test
	public void noFallingImagesAreAddedOnceTheUnlockedScreenIsDestroyed() throws InterruptedException {
		SettingsScreenTest.settings().edit().putBoolean("fallingEffetcs", true).commit();
		ActivityController<StartActivity> unlocked = lockScreenController();
		// Unlock and advance 500 ms, so the screen is finishing before it is destroyed.
		release(unlocked.get(), 95);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		unlocked.pause().stop().destroy();
		RelativeLayout root = unlocked.get().findViewById(R.id.main_layout);
		// The child count taken right after destroy is the baseline, and more real-time ticks must
		// not change it.
		int count = root.getChildCount();
		assertEquals(count, fallingImagesAfterTicks(unlocked.get()).getChildCount());
	}

	@Test
	public void eachLockScreenCountsTowardsAnInterstitial() {
		Context context = RuntimeEnvironment.getApplication();
		// With the counter reset to 0, one lock screen must raise it to 1 and build no
		// interstitial.
		context.getSharedPreferences("StartActivity", Context.MODE_PRIVATE).edit().putInt("clickedForAD", 0).commit();
		assertNull(lockScreen().interstitialAd);
		assertEquals(1, context.getSharedPreferences("StartActivity", Context.MODE_PRIVATE).getInt("clickedForAD", -1));

		// Starting at CC.max - 1, the next lock screen is expected to build an interstitial and
		// reset the counter to 0.
		context.getSharedPreferences("StartActivity", Context.MODE_PRIVATE).edit().putInt("clickedForAD", CC.max - 1).commit();
		assertNotNull(lockScreen().interstitialAd);
		assertEquals(0, context.getSharedPreferences("StartActivity", Context.MODE_PRIVATE).getInt("clickedForAD", -1));
	}
}
