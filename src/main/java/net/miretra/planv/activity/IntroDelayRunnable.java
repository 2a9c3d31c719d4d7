/*
 * After a half-second pause, starts MainNewActivity or MainOldActivity depending on
 * SettingsManager.isMultiPlanMode, then finishes the IntroActivity.
 */
package net.miretra.planv.activity;

import android.content.Intent;

import net.miretra.planv.data.SettingsManager;

class IntroDelayRunnable implements Runnable {
    /*default*/ final IntroActivity activity;

    IntroDelayRunnable(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // An interrupted sleep is swallowed, so the switch still happens, only sooner.
        try {
            Thread.sleep(500); // Give it some delay
        } catch (Throwable ignored) {
        }
        IntroActivity.leavingApp = true;
        activity.startActivity(new Intent(this.activity,
                SettingsManager.isMultiPlanMode(this.activity.context2) ? MainNewActivity.class : MainOldActivity.class));
        this.activity.finish();
    }
}
