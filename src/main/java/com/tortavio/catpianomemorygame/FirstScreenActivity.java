/*
 * Entry menu screen: it sets up a fullscreen portrait window, wires two buttons that move to the
 * game or the score screen, and shows a banner plus a one-time interstitial. onCreate runs its
 * setup in a fixed order (window flags, layout, button wiring, ads, analytics), so dbdInterAd
 * already exists when onResume calls showInter. The npa flag arrives as an intent extra, is handed
 * to both ad objects and is forwarded on every outgoing screen change. Both buttons finish this
 * activity, so coming back always creates a new instance whose loaded flag starts false, and the
 * interstitial runs again.
 */
package com.tortavio.catpianomemorygame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.catpianomemorygame.soundgenerator.SoundGeneratorActivity;
import com.tortavio.catpianomemorygame.ui.ConsentActivity;
import com.tortavio.catpianomemorygame.ui.PrivacyPolicyActivity;
import com.tortavio.catpianomemorygame.ui.ads.DbdBannerAd;
import com.tortavio.catpianomemorygame.ui.ads.DbdInterAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirstScreenActivity extends AppCompatActivity  {

	DbdBannerAd dbdBannerAd;
	DbdInterAd dbdInterAd;

	/**
	 * Per-instance guard read and set only by showInter; nothing saves it in the instance state,
	 * so each new instance starts at false.
	 */
	boolean loaded = false;

	/**
	 * Read from the incoming intent's npa extra (false when absent) and passed unchanged to both
	 * ad objects and to each screen started from here.
	 */
	Boolean npa = false;

	private FirebaseAnalytics mFirebaseAnalytics;

	ImageButton startButton;
	ImageButton scoreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState){

		super.onCreate(savedInstanceState);

		npa = getIntent().getBooleanExtra("npa", false);

		if (savedInstanceState==null){
			loaded = false;
		}

		// Window flags and the no-title feature have to be set before setContentView; requesting a
		// window feature after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
													WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.first_screen);

		getViews();

		getSupportActionBar();

		startAds();
		startFirebase();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Only the first resume of this screen loads and shows the interstitial; closing it
		// resumes the screen again, and that resume shows none.
		showInter();
	}

	private void startAds() {
		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		dbdBannerAd = new DbdBannerAd(npa);
		dbdBannerAd.showAd(findViewById(R.id.adManagerAdView));

		// Only constructed here; loading and showing wait until showInter runs from onResume.
		dbdInterAd = new DbdInterAd("YOUR_INTERSTITIAL_AD_UNIT_ID", npa);

	}

	private void showInter(){
		if(dbdInterAd!=null && !loaded) {
			// Set before loading starts, so a resume that arrives while the ad is loading or on
			// screen already finds the guard true.
			loaded = true;
			dbdInterAd.loadInterstitial(this, true);
			// The completion callback does nothing beyond returning null.
			dbdInterAd.showInterstitial(FirstScreenActivity.this, ()-> {
				return null;
			});
		}
	}

	private void startFirebase() {

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle presses on the action bar items
		if (item.getItemId() == R.id.privacy_policy){
			Intent privacyPolicy = new Intent(getBaseContext(), PrivacyPolicyActivity.class);
			startActivity(privacyPolicy);
			return true;
		} else if (item.getItemId() == R.id.action_gdpr_compliance){
			Intent consent = new Intent(this, ConsentActivity.class);
			// Passes resetConsent as true; both handled items return true, and any other item
			// falls through to the superclass handler.
			consent.putExtra("resetConsent", true);
			startActivity(consent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	void getViews(){

		startButton = findViewById(R.id.sbutton);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), SoundGeneratorActivity.class);
				i.putExtra("npa",npa);
				startActivity(i);
				// Finishing removes this screen from the back stack, so the next visit to the menu
				// needs a new instance.
				finish();
			}
		});

		scoreButton = findViewById(R.id.scoreb);
		scoreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), HighScoreActivity.class);
				i.putExtra("npa",npa);
				startActivity(i);
				finish();
			}
		});

	}

}
