/*
 * Resolves the launcher activity through the package manager instead of naming it, builds it with
 * setup like a real start, and prints its class and title. A run therefore shows which screen
 * opens first.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does, under Robolectric: `mvn test -Dtest=StartApp`. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException at once if the launch component is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println("On screen: " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
	}
}
