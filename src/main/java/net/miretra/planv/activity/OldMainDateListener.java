/*
 * Date callbacks for MainOldActivity. A non-null start date opens a CheckDialog for that date and
 * the current plan's seq, and a non-null end date toggles that date's check through
 * toggleDateCheck. Null dates do nothing.
 */
package net.miretra.planv.activity;

import java.util.Date;

import net.miretra.planv.datecallback.DateSelectListener;
import net.miretra.planv.customview.dialog.CheckDialog;

class OldMainDateListener implements DateSelectListener {
    /*default*/ final MainOldActivity activity;

    OldMainDateListener(MainOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartDateChanged(Date nDate) {
        if (nDate != null) {
            CheckDialog checkDialog = new CheckDialog(nDate, this.activity.currentPlan.seq);
            checkDialog.show(this.activity.getSupportFragmentManager(), "checkDialog");
        }
    }

    @Override
    public final void onEndDateChanged(Date nDate) {
        if (nDate != null) {
            this.activity.toggleDateCheck(nDate);
        }
    }
}
