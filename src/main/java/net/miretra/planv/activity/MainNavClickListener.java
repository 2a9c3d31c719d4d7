/*
 * One listener per MainActivity navigation button, chosen by the menuType passed in. A value of 3
 * opens PlanListActivity and 0 opens SettingsActivity, both for a result; 2 opens StatsActivity
 * and 1 opens MemoActivity without one; any other value does nothing.
 */
package net.miretra.planv.activity;

import android.view.View;

class MainNavClickListener implements View.OnClickListener {
    /*default*/ final MainActivity activity;
    private final int menuType;

    MainNavClickListener(MainActivity activity, int menuType) {
        this.activity = activity;
        this.menuType = menuType;
    }

    @Override
    public final void onClick(View v) {
        if (this.menuType == 3) {
            this.activity.openActivityForResult(PlanListActivity.class);
        } else if (this.menuType == 2) {
            this.activity.openActivity(StatsActivity.class);
        } else if (this.menuType == 1) {
            this.activity.openActivity(MemoActivity.class);
        } else if (this.menuType == 0) {
            this.activity.openActivityForResult(SettingsActivity.class);
        }
    }
}
