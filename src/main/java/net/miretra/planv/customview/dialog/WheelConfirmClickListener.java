package net.miretra.planv.customview.dialog;

import android.view.View;

import java.util.Calendar;

import net.miretra.planv.activity.MainNewActivity;
import net.miretra.planv.activity.MainOldActivity;

final class WheelConfirmClickListener implements View.OnClickListener {
    final WheelDateFragment fragment;

    WheelConfirmClickListener(WheelDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Map the selected wheel index back to its year
        int i = -1;
        int k = fragment.yearWheel.getCurrentItem();
        if ((k >= 0) && (k < fragment.years.length)) {
            i = fragment.years[k];
        }
        // The month value is zero-based, so 2 means March. The day goes to 1 first, so a 31st
        // does not roll into the next month.
        fragment.calendar.set(Calendar.DAY_OF_MONTH, 1);
        fragment.calendar.set(Calendar.YEAR, i);
        fragment.calendar.set(Calendar.MONTH, fragment.monthWheel.getCurrentItem());

        android.support.v4.app.FragmentActivity activity = fragment.getActivity();

        // Only these two activity types receive the date. Any other host gets nothing.
        if (activity instanceof MainNewActivity) {
            ((MainNewActivity) activity).setCurrentDate(fragment.calendar.getTime());
        } else if (activity instanceof MainOldActivity) {
            ((MainOldActivity) activity).setCurrentDate(fragment.calendar.getTime());
        }

        fragment.dismiss();
    }
}
