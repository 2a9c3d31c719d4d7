/*
 * Resets the stored notice version through NoticeManager, then dismisses MainActivity's
 * noticeDialog if it is set. The field keeps its reference to the dismissed dialog.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.data.NoticeManager;

class MainSyncClickListener implements View.OnClickListener {
    /*default*/ final MainActivity activity;

    MainSyncClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        NoticeManager.resetVersion(this.activity.context3);
        if (this.activity.noticeDialog != null) {
            this.activity.noticeDialog.dismiss();
        }
    }
}
