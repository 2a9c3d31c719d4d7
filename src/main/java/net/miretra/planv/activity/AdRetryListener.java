/*
 * Ad callbacks for a BaseActivity owner, where only a failed load does any work. The listener
 * reads and raises the owner's adView, context and adFailureCount fields directly, so that state
 * is shared with the activity and with any other code that writes those fields. The other four
 * callbacks are empty.
 */
package net.miretra.planv.activity;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import net.miretra.planv.util.ConfigUtil;

/**
 * Retries a failed banner load up to 10 times per owner, counting in the owner's adFailureCount.
 */
final class AdRetryListener implements AdListener {
    private static final String TAG = "AdListener";
    final BaseActivity owner;

    AdRetryListener(BaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveAd(Ad ignorePage) {
    }

    @Override
    public final void onFailedToReceiveAd(Ad ignorePage, AdRequest.ErrorCode ignoreError) {
        // A null adView or a false ConfigUtil.canLoadAd result ends the chain without changing the
        // counter.
        if (((BaseActivity) this.owner).adView == null || !ConfigUtil.canLoadAd(
                ((BaseActivity) this.owner).context)) {
            return; // Stop try to show ad
        }
        // Only this line raises the counter and nothing here resets it, so counts 0 through 9 each
        // send a new request and the failure at count 10 is dropped silently.
        if (((BaseActivity) this.owner).adFailureCount < 10) {
            Log.w(TAG, "Re AdRequest - " + ((BaseActivity) this.owner).adFailureCount);
            ((BaseActivity) this.owner).adView.loadAd(new AdRequest());
            ((BaseActivity) this.owner).adFailureCount++;
        }
    }

    @Override
    public final void onPresentScreen(Ad ignorePage) {
    }

    @Override
    public final void onDismissScreen(Ad ignorePage) {
    }

    @Override
    public final void onLeaveApplication(Ad ignorePage) {
    }
}
