/*
 * Turns each battery-change intent into the screen's percentage text and the plug icon's
 * visibility, updating in place, on every broadcast, the views the caller handed in.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows the battery charge as a percentage, and the power icon only while the phone is plugged in.
 */
public class PowerChangeReceiver extends BroadcastReceiver {

	private TextView tvPower;
	private ImageView power;

	public PowerChangeReceiver(TextView tvPower, RelativeLayout batteryImg, ImageView power) {
		this.tvPower = tvPower;
		this.power = power;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// Integer arithmetic scales level to a percentage: level 45 of scale 100 gives 45%, and
		// level 3 of scale 5 gives 3*100/5 = 60%. A missing scale counts as 100.
		this.tvPower.setText((level * 100 / scale) + "%");
		boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		this.power.setVisibility(plugged ? View.VISIBLE : View.INVISIBLE);
	}
}
