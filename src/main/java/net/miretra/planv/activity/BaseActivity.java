/*
 * Base activity that keeps the locale code and passcode flag read in onCreate, builds an optional
 * AdMob banner on each onResume and dismisses the progress dialog in onStop. The static leavingApp
 * flag and onUserLeaveHint together decide when PasscodeActivity is locked again.
 */
package net.miretra.planv.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import net.miretra.planv.util.ConfigUtil;

public class BaseActivity extends Activity {

	private static String logTag = BaseActivity.class.getSimpleName();
	Context context;

	protected String localeCode;
	protected boolean passcodeEnabled;
	protected ProgressDialog progressDialog;

	/**
	 * Static, so all activities share it: when true, onUserLeaveHint leaves the passcode unlocked,
	 * and every onPause resets it to false.
	 */
	protected static boolean leavingApp = false;
	int adFailureCount;
	AdView adView;
	private RelativeLayout adContainer;
	private AdListener adListener = new AdRetryListener(this);

	@Override
	@SuppressLint("DefaultLocale")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = BaseActivity.this;
		// toLowerCase is called without a Locale argument, which is why the DefaultLocale lint
		// check is suppressed on this method.
		localeCode = ConfigUtil.getLocaleCode(BaseActivity.this)
				.toLowerCase();
		passcodeEnabled = ConfigUtil.isLunarEnabled(BaseActivity.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing the dialog here means no progress dialog stays attached once the activity is
		// no longer visible.
		dismissProgress();
	}

	@Override
	protected void onPause() {
		super.onPause();
		leavingApp = false;
		if (adView != null) {
			adView = null;
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// The framework calls onUserLeaveHint before onPause when the user chooses to leave, such
		// as with Home, so leavingApp still holds its value here.
		if (!leavingApp) {
			PasscodeActivity.unlocked = false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// With no ad container there is nowhere to attach a banner, so no ad is requested.
		if (adContainer == null) {
			return;
		}

		try {
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adView.setAdListener(adListener);
			adView.loadAd(new AdRequest());
			adContainer.addView(adView);
		} catch (Exception e) {
			Log.e(logTag, e.toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView = null;
		}
	}

	protected final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
