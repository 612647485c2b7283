package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

/**
 * Banner listener: a loaded banner sends message 121, on which the screen shows its ad bar.
 */
public class BannerAdListner extends AdListener {

	Handler handler;

	public BannerAdListner(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// The screen acts on message 121 on its handler's thread, not inside this ad callback.
		handler.sendEmptyMessage(121);
	}
}
