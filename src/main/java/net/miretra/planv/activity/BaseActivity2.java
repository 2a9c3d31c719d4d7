/*
 * Base fragment activity that caches the context, the lowercased language and the setting flag
 * when created, shows a banner ad in the adwhirldiv container, and opens PasscodeActivity on
 * resume when the app is locked and not yet unlocked. showAdBanner rebuilds the banner from
 * initAdContainer, onResume and onStop, while onPause and onDestroy set adView to null.
 * BaseAdListener reads adView, context and adFailureCount to retry failed loads.
 */
package net.miretra.planv.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import net.miretra.planv.R;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.util.ConfigUtil;

public class BaseActivity2 extends android.support.v4.app.FragmentActivity {
    private static final String TAG = BaseActivity2.class.getSimpleName();
    /**
     * Static, so one value serves every subclass. It is cleared on each pause, and while it is
     * true onUserLeaveHint does not relock.
     */
    protected static boolean passcodeSuspended = false;
    protected String language;
    protected boolean isSettingEnabled;

    Context context;
    protected ProgressDialog progressDialog;
    AdView adView;
    private RelativeLayout adContainer;
    int adFailureCount;

    private AdListener adListener = new BaseAdListener(this);

    private void showAdBanner() {
        // Until initAdContainer has run, adContainer is null and a resume shows no banner.
        if (adContainer != null) {
            try {
                adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
                adView.setAdListener(adListener);
                adView.loadAd(new AdRequest());
                // The banner replaces the one before it, so resumes add no more views.
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
        }
    }

    protected final void initAdContainer() {
        // Mobile Ad implementation
        this.adContainer = ((RelativeLayout) findViewById(R.id.adwhirldiv));
        showAdBanner();
    }

    protected final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        language = ConfigUtil.getLanguage(this).toLowerCase();

        isSettingEnabled = ConfigUtil.isSettingEnabled(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        passcodeSuspended = false;
        if (adView != null) {
            adView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAdBanner();
        // The passcode screen opens only when SettingsManager reports the lock on and
        // PasscodeActivity.unlocked is false, and IS_CREATE_MODE is passed as false.
        if (SettingsManager.isLocked(this)) {
            if (!PasscodeActivity.unlocked) {
                Intent passcodeIntent = new Intent(this, PasscodeActivity.class);
                passcodeIntent.putExtra("IS_CREATE_MODE", false);
                startActivity(passcodeIntent);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        showAdBanner();
        dismissProgress();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving the app while passcodeSuspended is false clears the unlocked flag, so the next
        // resume of any subclass asks for the passcode again when locking is on.
        if (!passcodeSuspended) {
            PasscodeActivity.unlocked = false;
        }
    }
}
