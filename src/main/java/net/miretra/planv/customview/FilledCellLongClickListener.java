/*
 * Long-press handler for a detailed-mode calendar cell; it reports the cell's date to the
 * calendar's listener as a new end date.
 */
package net.miretra.planv.customview;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;

final class FilledCellLongClickListener implements View.OnLongClickListener {
    private final FrameLayout cell;

    private final Date date;

    final CalendarView calendar;

    FilledCellLongClickListener(CalendarView calendar, FrameLayout cell, Date date) {
        this.calendar = calendar;
        this.cell = cell;
        this.date = date;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (calendar.listener != null) {
            calendar.listener.onEndDateChanged(date);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
