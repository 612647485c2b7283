/*
 * Forwards every clock-tick broadcast to one TimeAndDateSetter, built once around the two text
 * views, which rewrites them in place each time.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

/**
 * Refreshes the lock screen's clock and date on each ACTION_TIME_TICK.
 */
public class TimeChangeReceiver extends BroadcastReceiver {

	private TimeAndDateSetter timeAndDateSetter;

	public TimeChangeReceiver(TextView tvTime, TextView tvDate) {
		this.timeAndDateSetter = new TimeAndDateSetter(tvTime, tvDate);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.timeAndDateSetter.setTimeAndDate();
	}
}
