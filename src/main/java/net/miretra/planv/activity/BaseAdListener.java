package net.miretra.planv.activity;

import android.util.Log;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

import net.miretra.planv.util.ConfigUtil;

/**
 * Same retry rule as AdRetryListener, but counting in BaseActivity2.adFailureCount.
 */
final class BaseAdListener implements AdListener {
    final BaseActivity2 owner;

    BaseAdListener(BaseActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveAd(Ad ad) {
    }

    @Override
    public final void onFailedToReceiveAd(Ad ad,
                                    AdRequest.ErrorCode error) {
        // The ad view is cleared in onPause(), so a late callback may find it null.
        if (this.owner.adView == null || !ConfigUtil.canLoadAd(this.owner.context)) {
            return; // Stop try to show ad
        }

        // Try for 10 times
        if (this.owner.adFailureCount < 10) {
            // The logged count runs from 0 to 9. After 10 reloads, further failures are dropped
            // without logging.
            Log.w("AdListener", "Re AdRequest - " + this.owner.adFailureCount);
            this.owner.adView.loadAd(new AdRequest());
            this.owner.adFailureCount++;
        }
    }

    @Override
    public final void onPresentScreen(Ad ad) {
    }

    @Override
    public final void onDismissScreen(Ad ad) {
    }

    @Override
    public final void onLeaveApplication(Ad ad) {
    }
}
