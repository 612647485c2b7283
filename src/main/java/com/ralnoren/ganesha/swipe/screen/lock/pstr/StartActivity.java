/*
 * A full-screen lock screen that shows a themed background, a clock, the date and the battery
 * level, with an optional effect of images falling down the screen, and closes once the seek bar
 * is dragged near its end. onCreate reads the "SettingPreference" file to pick the theme, the
 * falling images, the unlock sound and whether the effect runs. It then registers the time and
 * battery receivers, and onDestroy undoes those registrations. The falling effect runs as a chain:
 * a Timer thread sends messages to mHandler on the main thread, which adds an ImageView and starts
 * a ValueAnimator for it. Ads are loaded alongside: a banner when a network is connected, and an
 * interstitial decided by a counter kept in the activity's own preferences.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class StartActivity extends Activity implements View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener {

	SeekBar sb;

	TextView seekbartest;

	ImageView window1, window2, mylock1;

	ImageView doorView, power;

	private TimeChangeReceiver timeChangeReceiver;
	private PowerChangeReceiver powerChangeReceiver;

	/**
	 * Each flag is set right after its receiver is registered in onCreate, and onDestroy
	 * unregisters a receiver only when its flag is set.
	 */
	private boolean isTimeReceiverRegistered;
	private boolean isPowerReceiverRegistered;

	private TextView tvTime;
	private TextView tvPower;
	private TextView tvDate;

	public RelativeLayout mylock, layout, batteryImg;

	public static Animation animation1, animation2;

	MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4,
			mediaPlayer5;

	public Bitmap clockBitmap = null;

	/**
	 * Drawable ids filled by fillEffect; mHandler picks one of them at random for each new falling
	 * view.
	 */
	private int[] LEAVES;

	/**
	 * Display size in pixels, filled by initializeAnimations; its right edge bounds each view's
	 * sideways drift and its bottom edge sets the fall distance.
	 */
	private Rect mDisplaySize = new Rect();
	private RelativeLayout mRootLayout;
	/**
	 * Display density, used to turn dp values into pixels; at density 2, 50 dp becomes 100 px.
	 */
	private float mScale;

	SharedPreferences prefs, preferences;

	FrameLayout adBar;
	AdView adView;
	InterstitialAd interstitialAd;

	/**
	 * Stays null unless the falling effect is on, which is why onDestroy checks it before
	 * cancelling.
	 */
	private Timer fallingTimer;

	@SuppressLint("CutPasteId")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		sb = (SeekBar) findViewById(R.id.myseek);
		seekbartest = (TextView) findViewById(R.id.slider_text);
		adBar = (FrameLayout) findViewById(R.id.adBar);
		// The banner is only created and requested while a network connection is up; otherwise
		// adBar is left as the layout defines it.
		if (isNetworkAvailable()) {
			LoadBannerAd(adBar);
		}

		// Both branches write back the value just read, so the stored count is unchanged here;
		// loadFullScreenAd then increments it.
		int cfa = showPreferences("clickedForAD");
		if (cfa == 0) {
			SavePreferences("clickedForAD", 0);
		} else {
			SavePreferences("clickedForAD", cfa);
		}

		loadFullScreenAd();

		// prefs must be set before showSelectedTheme and fillEffect, which read from it.
		prefs = getSharedPreferences("SettingPreference",
				Context.MODE_PRIVATE);
		power = (ImageView) findViewById(R.id.power);

		// The effect is on unless "fallingEffetcs" is stored as false; fillEffect must run before
		// initializeAnimations because the timer's handler reads LEAVES.
		if (prefs.getBoolean("fallingEffetcs", true)) {

			fillEffect();
			initializeAnimations();

		}

		// A repeat count of 1 makes each animation run twice in total once it is started.
		animation1 = AnimationUtils.loadAnimation(this, R.anim.animation);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.animation2);
		animation1.setRepeatCount(1);
		animation2.setRepeatCount(1);

		sb.setOnSeekBarChangeListener(this);
		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);
		layout = (RelativeLayout) findViewById(R.id.mylock);
		mylock1 = (ImageView) findViewById(R.id.mylock1);
		// All three players are prepared up front; onStopTrackingTouch starts one of them
		// according to "soundselect".
		mediaPlayer1 = MediaPlayer.create(StartActivity.this, R.raw.j1);
		mediaPlayer2 = MediaPlayer.create(StartActivity.this, R.raw.j2);
		mediaPlayer3 = MediaPlayer.create(StartActivity.this, R.raw.j3);

		tvTime = (TextView) findViewById(R.id.tv_time);
		tvPower = (TextView) findViewById(R.id.tv_power);
		tvDate = (TextView) findViewById(R.id.tv_date);
		batteryImg = (RelativeLayout) findViewById(R.id.batteryImg);
		mylock = (RelativeLayout) findViewById(R.id.batteryImg);
		
		// This runs after mylock1 is looked up, because it sets that view's image.
		showSelectedTheme();

		Typeface.createFromAsset(getAssets(), "abc.ttf");
		Typeface face = Typeface.createFromAsset(getAssets(), "VERDANA.TTF");

		tvTime.setTextColor(Color.WHITE);
		tvTime.setTextSize(60);

		tvDate.setTypeface(face);
		tvDate.setTextSize(17);
		tvDate.setTextColor(Color.WHITE);

		tvPower.setTypeface(face);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);
		tvPower.setTypeface(face);
		tvPower.setTextColor(Color.WHITE);
		tvPower.setTextSize(22);

		IntentFilter timeChangeFilter = new IntentFilter();
		timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
		this.timeChangeReceiver = new TimeChangeReceiver(tvTime, tvDate);
		this.registerReceiver(this.timeChangeReceiver, timeChangeFilter);
		this.isTimeReceiverRegistered = true;

		// ACTION_TIME_TICK only arrives when the minute changes, so the views are filled once now
		// instead of staying blank until the first tick.
		new TimeAndDateSetter(tvTime, tvDate).setTimeAndDate();

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
		// state as soon as it is registered.
		IntentFilter powerFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);

		this.powerChangeReceiver = new PowerChangeReceiver(tvPower, batteryImg,
				power);
		this.registerReceiver(this.powerChangeReceiver, powerFilter);
		this.isPowerReceiverRegistered = true;

	}

	// Swallow all hardware keys so the lock screen cannot be left
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return true;
	}

	@Override
	public void onBackPressed() {

	}

	public boolean onMenuOpened(int featureId, Menu m) {

		return false;

	}

	public boolean onSearchRequested() {

		return false;

	}

	protected void onDestroy() {
		super.onDestroy();
		if (this.isTimeReceiverRegistered) {
			this.unregisterReceiver(this.timeChangeReceiver);
		}
		if (this.isPowerReceiverRegistered) {
			this.unregisterReceiver(this.powerChangeReceiver);
		}
		if (adView != null) {
			adView.destroy();
		}
		if (fallingTimer != null) {
			fallingTimer.cancel();
			// Cancelling the timer stops new ticks, and removing what=1 drops ticks already
			// queued, so no views are added after destruction.
			mHandler.removeMessages(1);
		}
		// An unlock sound may still be playing; that player is released when it completes.
		for (MediaPlayer player : new MediaPlayer[] { mediaPlayer1, mediaPlayer2, mediaPlayer3 }) {
			if (player.isPlaying()) {
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			} else {
				player.release();
			}
		}

	}

	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		Animation anim = AnimationUtils.loadAnimation(StartActivity.this,
				R.anim.push_left_out);
		Animation anim1 = AnimationUtils.loadAnimation(StartActivity.this,
				R.anim.imgclick);

		// The push-out animation starts only for progress above 95, so it starts while the user
		// drags past 95, not when onStopTrackingTouch sets exactly 95.
		if (progress > 95) {
			tvTime.startAnimation(anim);
		}

		// The hint text hides whenever the thumb leaves 0 and reappears when progress returns to
		// 0, including when onStopTrackingTouch snaps it back.
		if (seekBar.getProgress() > 0) {

			seekbartest.setVisibility(View.INVISIBLE);
			tvTime.startAnimation(anim1);
		} else {

			seekbartest.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A release below 90 snaps back to 0 and leaves the screen locked; for example 89 resets
		// to 0, while 90 or more counts as an unlock.
		if (seekBar.getProgress() < 90) {
			seekBar.setProgress(0);

		} else {

			seekBar.setProgress(95);

			// A sound plays only when the stored "sound" flag is false, which is the case only
			// when it has been saved as false.
			boolean sound_off = prefs.getBoolean("sound", true);
			sb.setBackgroundResource(R.drawable.slider_back_use);
			sb.setVisibility(View.GONE);
			if (sound_off == false) {
				// Values of "soundselect" other than 1, 2 or 3 play nothing.
				if (prefs.getInt("soundselect", 1) == 1) {

					mediaPlayer1.start();
				} else if (prefs.getInt("soundselect", 1) == 2) {

					mediaPlayer2.start();
				}

				else if (prefs.getInt("soundselect", 1) == 3) {

					mediaPlayer3.start();
				}
			}
			// finish runs 500 ms later on the main thread; a sound still playing then keeps going,
			// and onDestroy releases its player when it completes.
			Handler mWaitHandler = new Handler();

			mWaitHandler.postDelayed(new Runnable() {
				@Override
				public void run() {

					finish();
				}
			}, 500);

		}
	}

	/**
	 * Maps "selecttheme" 1 to 9 onto drawables g1 to g9, with 1 as the default; any other value
	 * leaves mylock1 with the image set by the layout.
	 */
	public void showSelectedTheme() {

		if (prefs.getInt("selecttheme", 1) == 1) {
			mylock1.setImageResource(R.drawable.g1);

		} else if (prefs.getInt("selecttheme", 1) == 2) {
			mylock1.setImageResource(R.drawable.g2);
		}

		else if (prefs.getInt("selecttheme", 1) == 3) {
			mylock1.setImageResource(R.drawable.g3);
		}

		else if (prefs.getInt("selecttheme", 1) == 4) {
			mylock1.setImageResource(R.drawable.g4);
		}
		else if (prefs.getInt("selecttheme", 1) == 5) {
			mylock1.setImageResource(R.drawable.g5);
		}
		else if (prefs.getInt("selecttheme", 1) == 6) {
			mylock1.setImageResource(R.drawable.g6);

		}

		else if (prefs.getInt("selecttheme", 1) == 7) {
			mylock1.setImageResource(R.drawable.g7);
		}

		else if (prefs.getInt("selecttheme", 1) == 8) {
			mylock1.setImageResource(R.drawable.g8);
		}

		else if (prefs.getInt("selecttheme", 1) == 9) {
			mylock1.setImageResource(R.drawable.g9);
		}
	}

	/**
	 * Picks a set of four drawables from "chosedeffect" 1 to 4, with 1 as the default; any other
	 * stored value leaves LEAVES unset.
	 */
	public void fillEffect() {
		if (prefs.getInt("chosedeffect", 1) == 1) {
			LEAVES = new int[4];
			LEAVES[0] = R.drawable.f_1;
			LEAVES[1] = R.drawable.f_2;
			LEAVES[2] = R.drawable.f_3;
			LEAVES[3] = R.drawable.f_4;
		} else if (prefs.getInt("chosedeffect", 1) == 2) {

			LEAVES = new int[4];
			LEAVES[0] = R.drawable.l_1;
			LEAVES[1] = R.drawable.l_2;
			LEAVES[2] = R.drawable.l_3;
			LEAVES[3] = R.drawable.l_4;

		} else if (prefs.getInt("chosedeffect", 1) == 3) {

			LEAVES = new int[4];
			LEAVES[0] = R.drawable.h_1;
			LEAVES[1] = R.drawable.h_2;
			LEAVES[2] = R.drawable.h_3;
			LEAVES[3] = R.drawable.h_4;

		} else if (prefs.getInt("chosedeffect", 1) == 4) {

			LEAVES = new int[4];
			LEAVES[0] = R.drawable.s_1;
			LEAVES[1] = R.drawable.s_2;
			LEAVES[2] = R.drawable.s_3;
			LEAVES[3] = R.drawable.s_4;

		}

	}

	public void initializeAnimations() {

		// mDisplaySize and mScale must be filled before the timer starts, since every
		// startAnimation call reads them.
		Display display = getWindowManager().getDefaultDisplay();
		display.getRectSize(mDisplaySize);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		display.getMetrics(displaymetrics);
		mScale = displaymetrics.density;

		mRootLayout = (RelativeLayout) findViewById(R.id.main_layout);

		// One view is added every second after 200 ms, and views are never removed, so mRootLayout
		// and mAllImageViews grow while the screen stays up; onDestroy cancels the timer.
		fallingTimer = new Timer();
		fallingTimer.schedule(new ExeTimerTask(), 200, 1000);

	}

	/**
	 * Each view falls for 16 s after a random delay of 0 to 999 ms, speeding up as it goes, while
	 * it also rotates and drifts sideways in step with the same 0 to 1 value.
	 */
	public void startAnimation(final ImageView aniView) {
		aniView.setPivotX(aniView.getWidth() / 2);
		aniView.setPivotY(aniView.getHeight() / 2);
		Random random = new Random();
		long time = random.nextInt(1000);

		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
		valueAnimator.setDuration(16000);
		valueAnimator.setInterpolator(new AccelerateInterpolator());
		valueAnimator.setStartDelay(time);

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			// The angle (0 to 100 degrees) and the target x (0 up to the display width) are chosen
			// once per view, when the listener is created.
			int angle = (int) (Math.random() * 101);
			int movex = new Random().nextInt(mDisplaySize.right);

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				aniView.setRotation(angle * value);
				aniView.setTranslationX((movex - 40) * value);
				// At the end of the fall on a screen 1920 px tall with density 2, the view has
				// moved 1920 + 500 = 2420 px down, past the bottom edge.
				aniView.setTranslationY((mDisplaySize.bottom + (250 * mScale))
						* value);
			}
		});
		valueAnimator.start();

	}

	/**
	 * Runs on the Timer's own thread, so it only sends a message and leaves all view work to
	 * mHandler on the main thread.
	 */
	private class ExeTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and can touch views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick picks one of the LEAVES drawables at random, so it relies on fillEffect
			// having filled LEAVES.
			int index = new Random().nextInt(LEAVES.length);
			Drawable res = getResources().getDrawable(LEAVES[index]);
			ImageView aniView = (ImageView) LayoutInflater.from(
					StartActivity.this).inflate(R.layout.ani_image_view, null);
			aniView.setImageDrawable(res);
			mRootLayout.addView(aniView);
			mAllImageViews.add(aniView);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) aniView.getLayoutParams();
			// The top margin of -150 dp starts each view above the visible area, 80 px from the
			// left, at a size of 50 by 50 dp.
			lp.setMargins(80, (int) (-150 * mScale), 0, 0);
			lp.width = (int) (50 * mScale);
			lp.height = (int) (50 * mScale);
			startAnimation(aniView);
		}
	};

	/** All of leaves imageview */
	private ArrayList<View> mAllImageViews = new ArrayList<View>();

	/**
	 * Returns true only when an active network exists and reports itself as connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Builds a smart banner centred in the given frame and requests an ad; adBar is only made
	 * visible by bannerHandler.
	 */
	private void LoadBannerAd(FrameLayout frame) {

		bannerHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// adBar is made visible only when bannerHandler receives message 121.
				if (msg.what == 121) {
					adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		adView = new AdView(StartActivity.this);
		adView.setAdUnitId(getResources().getString(R.string.admob_banner));

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new BannerAdListner(StartActivity.this, bannerHandler));

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
		frame.addView(adView, params);

		adView.loadAd(new AdRequest.Builder().build());

		System.out.println("admob called");

	}

	Handler bannerHandler;

	/**
	 * Writes to this activity's own preferences file, not to "SettingPreference"; commit stores
	 * the value before the method returns.
	 */
	private void SavePreferences(String key, int value) {
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Returns 0 when the key has never been stored.
	 */
	private int showPreferences(String key) {
		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		return sharedPreferences.getInt(key, 0);
	}

	/**
	 * Each creation of the screen adds one to "clickedForAD"; a stored 2 becomes 3 and is saved
	 * before the check runs.
	 */
	private void loadFullScreenAd() {

		int cfc = showPreferences("clickedForAD");
		cfc++;
		SavePreferences("clickedForAD", cfc);

		// On a match the counter goes back to 0, so counting starts again from the next creation
		// of the screen.
		if (cfc == CC.max || cfc == (CC.randInt(CC.min, CC.max))) {

			SavePreferences("clickedForAD", 0);
			interstitialAd = new InterstitialAd(StartActivity.this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.admob_intersitials));
			interstitialAd.loadAd(new AdRequest.Builder().build());

			interstitialAd.setAdListener(new FullAdListener(StartActivity.this) {

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// The ad is shown as soon as it has loaded, while this screen is up.
					if (interstitialAd.isLoaded()) {
						interstitialAd.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

			});
		}
	}

}
