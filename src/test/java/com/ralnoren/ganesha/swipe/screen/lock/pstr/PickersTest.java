/*
 * Walks each picker the way a user would. choose clicks a settings row, checks which picker it
 * started, taps one choice and checks that the picker is closing. Each test then opens a lock
 * screen to see the stored value take effect. Those screens come from LockScreenTest's helpers, so
 * tearDown reuses its cleanup.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/** Opens the picker that a settings row starts, taps one of its choices and returns it. */
	static Activity choose(int rowId, Class<? extends Activity> picker, int choiceId) {
		Intent intent = SettingsScreenTest.openRow(rowId);
		assertEquals(picker.getName(), intent.getComponent().getClassName());
		// The picker is built from the very intent the row sent, so any extras the row adds reach
		// it.
		Activity activity = Robolectric.buildActivity(picker, intent).setup().get();
		activity.findViewById(choiceId).performClick();
		assertTrue(activity.isFinishing());
		return activity;
	}

	@After
	public void tearDown() {
		LockScreenTest.closeLockScreens();
	}

	@Test
	public void backgroundTileIsStoredAndShownOnTheNextLockScreen() {
		choose(R.id.backgroundselect, ThemeActivity.class, R.id.t5);
		// Tile t5 stores 5, and the next lock screen's background must be created from drawable
		// g5.
		assertEquals(5, SettingsScreenTest.settings().getInt("selecttheme", 0));
		ImageView background = LockScreenTest.lockScreen().findViewById(R.id.mylock1);
		assertEquals(R.drawable.g5, shadowOf(background.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void thirdEffectIsStoredAndTheLockScreenDropsHearts() throws InterruptedException {
		choose(R.id.effectselect, EffectSelections.class, R.id.effect3);
		assertEquals(3, SettingsScreenTest.settings().getInt("chosedeffect", 0));
		RelativeLayout root = LockScreenTest.fallingImagesAfterTicks(LockScreenTest.lockScreen());
		List<Integer> hearts = Arrays.asList(R.drawable.h_1, R.drawable.h_2, R.drawable.h_3, R.drawable.h_4);
		// The last child of main_layout is the newest falling image, and with effect 3 its
		// drawable must be one of the four heart images.
		ImageView falling = (ImageView) root.getChildAt(root.getChildCount() - 1);
		assertTrue(hearts.contains(shadowOf(falling.getDrawable()).getCreatedFromResId()));
	}

	@Test
	public void chosenSoundPlaysOnUnlockAndNoSoundPlaysNone() {
		choose(R.id.sounds, Soundselection.class, R.id.sound3);
		StartActivity lock = LockScreenTest.lockScreen();
		LockScreenTest.release(lock, 95);
		assertTrue(lock.mediaPlayer3.isPlaying());

		// The second pick sets "sound" true, so a fresh lock screen must start none of the three
		// players.
		choose(R.id.sounds, Soundselection.class, R.id.nosound);
		lock = LockScreenTest.lockScreen();
		LockScreenTest.release(lock, 95);
		assertFalse(lock.mediaPlayer1.isPlaying() || lock.mediaPlayer2.isPlaying() || lock.mediaPlayer3.isPlaying());
	}
}
