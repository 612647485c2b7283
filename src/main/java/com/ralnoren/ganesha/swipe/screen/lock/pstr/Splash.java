/*
 * Shows a settings screen whose two checkboxes are stored in the private SharedPreferences file
 * "SettingPreference" under "checkboxPref" and "fallingEffetcs". Changing the lock checkbox also
 * starts or stops LockScreenService, based on the value just saved. Clicking the background,
 * effect or sound rows opens another activity, and the more-apps row opens a store search; each of
 * these clicks first counts toward an interstitial ad. A banner is added to the ad bar only when a
 * network is connected at creation. Pressing back opens MoreApps and closes this screen.
 */
package com.ralnoren.ganesha.swipe.screen.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.moreapps.collections.CCOfMoreApps;
import com.moreapps.collections.CustomGridViewAdapter;
import com.moreapps.collections.MoreApps;

/**
 * Both checkboxes and all four clickable rows use this activity as their listener, so each
 * callback picks its action by view id.
 */
public class Splash extends Activity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener
{
	CheckBox openscreenlock,fallingEffects;
	SharedPreferences prefs;
	LinearLayout backselect,effectselection,doorView;
	int againCheck=0;
	public static String acc_type,DeviceId,email,name,package_name,track_country;
	AsyncTask<Void, Void, Void> mRegisterTask;
	AdView adView;
	Boolean lockBoolean;
	LinearLayout	moreapp;
	ImageView morimg,sound;
	LinearLayout barview;
	LinearLayout relativeopenscreenlock,soundselection;
	FrameLayout adBar;
	Boolean isInternetPresent = false;
	InterstitialAd interstitialAd;
	String msg="Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// These static values are shared with the more-apps classes, so they are set before
		// anything else, including the MoreApps screen that back opens.
		configMoreAppData();
		
		adBar = (FrameLayout) findViewById(R.id.adBar);
		// Without a connection no banner is built and adView stays null, so the lifecycle methods
		// below check for null before using it.
		if(this.isNetworkAvailable())
		{
			LoadBannerAd(adBar);
		}
		prefs = getSharedPreferences("SettingPreference",Context.MODE_PRIVATE);
		barview=(LinearLayout)findViewById(R.id.barview);
		relativeopenscreenlock=(LinearLayout)findViewById(R.id.openscreenlock);
		soundselection=(LinearLayout)findViewById(R.id.sounds);
		openscreenlock=(CheckBox)findViewById(R.id.checkBox1);
		fallingEffects=(CheckBox)findViewById(R.id.checkBox2);
		backselect=(LinearLayout)findViewById(R.id.backgroundselect);
		effectselection=(LinearLayout)findViewById(R.id.effectselect);
		soundselection.setOnClickListener(this);
		moreapp=(LinearLayout) findViewById(R.id.moreapp);
		moreapp.setOnClickListener(this);
		backselect.setOnClickListener(this);
		effectselection.setOnClickListener(this);
		doorView=(LinearLayout)findViewById(R.id.doorView);

		openscreenlock.setOnCheckedChangeListener(this);
		fallingEffects.setOnCheckedChangeListener(this);
		lockBoolean=prefs.getBoolean("checkboxPref",false);
		openscreenlock.setChecked(lockBoolean);

		lockBoolean=prefs.getBoolean("checkboxPref",true);
		openscreenlock.setChecked(lockBoolean);
		// The listeners are attached above, so each setChecked here that changes state calls
		// onCheckedChanged, which commits the value and, for checkBox1, starts or stops the
		// service. On first launch with no stored key, the read with default true switches the box
		// on, which commits true and starts LockScreenService. This check then reads that stored true.
		if (!prefs.getBoolean("checkboxPref", false))
		{
			openscreenlock.setChecked(false);
		}
		else
		{
			openscreenlock.setChecked(true);
		}
		effectBoolean=prefs.getBoolean("fallingEffetcs",false);
		fallingEffects.setChecked(effectBoolean);

		effectBoolean=prefs.getBoolean("fallingEffetcs",true);
		fallingEffects.setChecked(effectBoolean);
		// Same chain for effects: with no stored key, the read with default true commits true
		// through the listener, so this branch ends checked.
		if (!prefs.getBoolean("fallingEffetcs", false))
		{
			fallingEffects.setChecked(false);
		}
		else
		{
			fallingEffects.setChecked(true);
		}
	}

	/**
	 * Overwrites library-wide static fields, so any other screen that sets them replaces these
	 * values.
	 */
	public void configMoreAppData()
	{
		CCOfMoreApps.catName="demo screenlock";
		CCOfMoreApps.moreAppUrl="http://moreapps.example/SpecialMoreapps/json.php";
		CustomGridViewAdapter.LOGO_URL_WEB="http://moreapps.example/SpecialMoreapps/";
		CCOfMoreApps.className ="com.ralnoren.ganesha.swipe.screen.lock.pstr.StartApps";
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// super.onBackPressed already finishes this activity by default; the MoreApps start still
		// goes ahead because finishing only takes effect after this method returns.
		Intent intent =new Intent (Splash.this,MoreApps.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		SharedPreferences.Editor editor;
		switch (buttonView.getId())
		{
			case R.id.checkBox1:
			{
				editor = prefs.edit();
				editor.putBoolean("checkboxPref", isChecked);
				// commit writes synchronously, so turnOnOffLockScreen on the next line reads the
				// new value rather than the old one.
				editor.commit();
				turnOnOffLockScreen();
				break;
			}
			case R.id.checkBox2:
			{
				editor = prefs.edit();
				editor.putBoolean("fallingEffetcs", isChecked);
				editor.commit();
				break;
			}
		}
	}

	public void turnOnOffLockScreen()
	{
		// Reads the stored flag rather than the checkbox, so it depends on the value having been
		// committed first.
		if (prefs.getBoolean("checkboxPref", false))
		{
			startService (new Intent (Splash.this,LockScreenService.class));
		}
		else
		{
			stopService (new Intent (Splash.this,LockScreenService.class));
		}
	}


	@Override
	public void onResume()
	{
		super.onResume();
		if (adView != null)
		{
			adView.resume();
		}
	}

	@Override
	protected void onPause() 
	{
		// Pauses the banner before the activity pauses; onResume resumes it after super, which
		// mirrors this order.
		if (adView != null)
		{
			adView.pause();
		}
		super.onPause();
	}

	Boolean effectBoolean;
	@Override
	public void onClick(View v)
	{
		Intent intent;
		switch (v.getId())
		{
			case R.id.backgroundselect:
			{
				// The interstitial loads asynchronously, so the new activity is started without
				// waiting for the ad.
				loadFullScreenAd();
				intent=new Intent (getApplicationContext(), ThemeActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.effectselect:
			{
				loadFullScreenAd();
				intent=new Intent (getApplicationContext(), EffectSelections.class);
				startActivity(intent);
				break;
			}
			case R.id.sounds:
			{
				loadFullScreenAd();
				intent=new Intent (getApplicationContext(), Soundselection.class);
				startActivity(intent);
				break;
			}
			case R.id.moreapp:
			{
				loadFullScreenAd();
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=pub:Demo Studio"));
				startActivity(goToMarket);
				break;
			}
		}
	}

	@Override
	protected void onDestroy()
	{
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}

	private boolean isNetworkAvailable() 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network, which counts as unavailable.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Shows an interstitial only on some clicks, decided by the shared counter in CC
	private void loadFullScreenAd()
	{
		// The counter grows by one on every row click and returns to zero only when an ad request
		// is made. For example, if maxBig were 5 and the random comparison never matched, clicks
		// one to four would show nothing, and the fifth click would reset the counter and request
		// an ad.
		CC.startAd++;
		if(CC.startAd==CC.maxBig || CC.startAd==CC.randInt(CC.minBig, CC.maxBig))
		{
			CC.startAd=0;
			// Each qualifying click builds a new InterstitialAd and replaces the field, and its
			// listener refers to that field.
			interstitialAd = new InterstitialAd(Splash.this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			interstitialAd.setAdListener(new FullAdListener(this)
			{
				@Override
				public void onAdLoaded()
				{
					super.onAdLoaded();
					// The ad is shown only from the load callback, after isLoaded confirms it; a
					// failed load shows nothing.
					if(interstitialAd.isLoaded())
					{
						interstitialAd.show();
					}
				}

				@Override
				public void onAdFailedToLoad(int i) 
				{
					super.onAdFailedToLoad(i);
				}
			});  
		}
	}
	/**
	 * Created inside LoadBannerAd during onCreate, so the handler is bound to the main thread's
	 * looper and can change adBar's visibility.
	 */
	Handler bannerHandler = null;
	private void LoadBannerAd(FrameLayout frame)
	{
		// Message 121 from the banner listener makes the ad bar visible
		bannerHandler = new Handler(new Handler.Callback() {            
			public boolean handleMessage(Message msg) 
			{
				switch(msg.what)
				{
				case 121:
					adBar.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				// Returning false also lets the Handler's own handleMessage run, which does
				// nothing for a plain Handler.
				return false;
			}
		});
		adView = new AdView (this);
		adView.setAdUnitId (getResources ().getString (R.string.admob_banner));
		adView.setAdSize(AdSize.SMART_BANNER);
		// The listener receives the handler so it can post message 121 once the banner loads.
		adView.setAdListener (new BannerAdListner(this, bannerHandler));
		// The banner wraps its content and is centred horizontally inside the frame that is passed
		// in.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL);
		frame.addView(adView, params);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("admob called");
	}
}
