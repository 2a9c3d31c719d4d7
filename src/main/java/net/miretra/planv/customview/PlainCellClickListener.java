/*
 * Tap handler for a simple-mode calendar cell; it reports the cell's date to the calendar's
 * listener as a new start date.
 */
package net.miretra.planv.customview;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;

final class PlainCellClickListener implements View.OnClickListener {
    private final FrameLayout cell;

    private final Date date;

    final CalendarView calendar;

    PlainCellClickListener(CalendarView calendar, FrameLayout cell, Date date) {
        this.calendar = calendar;
        this.cell = cell;
        this.date = date;
    }

    @Override
    public final void onClick(View v) {
        // The date is null for padding cells; with no listener the tap is ignored.
        if (calendar.listener != null) {
            calendar.listener.onStartDateChanged(date);
        }
    }
}
