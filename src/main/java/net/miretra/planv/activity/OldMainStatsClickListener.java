/*
 * Opens StatsActivity for the plan shown on MainOldActivity. It puts currentPlan.seq in the
 * planSeq extra and launches through the activity's openIntent.
 */
package net.miretra.planv.activity;

import android.content.Intent;
import android.view.View;

class OldMainStatsClickListener implements View.OnClickListener {
    /*default*/ final MainOldActivity activity;

    OldMainStatsClickListener(MainOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent statsIntent = new Intent(this.activity.hostContext, StatsActivity.class);
        statsIntent.putExtra("planSeq", this.activity.currentPlan.seq);
        this.activity.openIntent(statsIntent);
    }
}
