/*
 * Date callbacks for MainNewActivity. A non-null start date opens a CheckDialog for that date with
 * no plan number, unlike the old screen's listener. End-date changes and null dates do nothing.
 */
package net.miretra.planv.activity;

import java.util.Date;

import net.miretra.planv.datecallback.DateSelectListener;
import net.miretra.planv.customview.dialog.CheckDialog;

class NewMainDateListener implements DateSelectListener {
    /*default*/ final MainNewActivity activity;

    NewMainDateListener(MainNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartDateChanged(Date nDate) {
        if (nDate != null) {
            CheckDialog checkDialog = new CheckDialog(nDate);
            checkDialog.show(this.activity.getSupportFragmentManager(), "checkDialog");
        }
    }

    @Override
    public final void onEndDateChanged(Date nDate) {

    }
}
