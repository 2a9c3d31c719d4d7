/*
 * Receives each change of the start date picker. It writes the date into plan.startDt as yyyyMMdd
 * and into startDtEdit as yyyy-MM-dd, the same steps PlanEditFragment.setDate takes for a start
 * date.
 */
package net.miretra.planv.customview.dialog;

import android.widget.DatePicker;

import java.util.Calendar;

import net.miretra.planv.util.DateUtils;

final class StartDateChangedListener implements DatePicker.OnDateChangedListener {
    final PlanEditFragment fragment;

    StartDateChangedListener( PlanEditFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void onDateChanged( DatePicker view, int year, int month, int day )
    {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);

        fragment.plan.startDt = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
        fragment.startDtEdit.setText(DateUtils.formatDate(c.getTime(), "yyyy-MM-dd"));
    }
}
