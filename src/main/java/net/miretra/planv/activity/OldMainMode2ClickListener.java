package net.miretra.planv.activity;

import android.view.View;

class OldMainMode2ClickListener implements View.OnClickListener {
    /*default*/ final MainOldActivity activity;

    OldMainMode2ClickListener(MainOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 0 and 2 are the only values these two buttons pass to shiftPlan.
        this.activity.shiftPlan(2);
    }
}
