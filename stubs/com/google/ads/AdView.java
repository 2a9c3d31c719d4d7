// Stand-in for the legacy AdMob SDK's com.google.ads.AdView: loads no ad and says so to its listener.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        handler.post(() -> l.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL));
    }
}
