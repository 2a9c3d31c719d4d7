/*
 * Handler that IntroLoadThread posts to. A message whose what is 1 runs initData on this handler's
 * thread, and every message is then passed on to the base handler.
 */
package net.miretra.planv.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class IntroHandler extends Handler {
    /*default*/ final IntroActivity activity;

    IntroHandler(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.initData();
            default:
        }
        super.handleMessage(msg);
    }

}
