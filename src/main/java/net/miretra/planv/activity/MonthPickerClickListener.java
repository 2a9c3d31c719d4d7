/*
 * Opens a WheelDateFragment titled with the prompt_go_month string and built from MainActivity's
 * currentDate. It is shown through the support fragment manager under the tag monthpickerDialog.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.WheelDateFragment;

class MonthPickerClickListener implements View.OnClickListener {
    /*default*/ final MainActivity activity;

    MonthPickerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WheelDateFragment dialog = new WheelDateFragment(this.activity.getString(
                R.string.prompt_go_month), this.activity.currentDate);
        dialog.show(this.activity.getSupportFragmentManager(), "monthpickerDialog");
    }
}
