/*
 * Tap handler for a detailed-mode calendar cell; it reports the cell's date to the calendar's
 * listener as a new start date.
 */
package net.miretra.planv.customview;

import android.view.View;
import android.widget.FrameLayout;

import java.util.Date;

/**
 * 월간 화면 달력 안에 날짜를 클릭했을 때 이벤트 처리기.
 *
 */
final class FilledCellClickListener implements View.OnClickListener {
    private final FrameLayout cell;

    private final Date date;

    final CalendarView calendar;

    FilledCellClickListener(CalendarView calendar, FrameLayout cell, Date date) {
        this.calendar = calendar;
        this.cell = cell;
        this.date = date;
    }

    @Override
    public final void onClick(View v) {
        // The date is null for padding cells outside the shown month; with no listener the tap is
        // ignored.
        if (calendar.listener != null) {
            calendar.listener.onStartDateChanged(date);
        }
    }
}
