/*
 * Moves MainNewActivity back to today by passing a new Date, the current moment, to
 * setCurrentDate.
 */
package net.miretra.planv.activity;

import android.view.View;

import java.util.Date;

class NewMainTodayClickListener implements View.OnClickListener {
    /*default*/ final MainNewActivity activity;

    NewMainTodayClickListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.setCurrentDate(new Date());
    }
}
