/*
 * Handles the cancel button of DatePickerFragment: it sets the picker back to the fragment's
 * calendar, which holds the date the dialog opened with, and then closes the dialog.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import java.util.Calendar;

final class DatePickerCancelClickListener implements View.OnClickListener {
	final DatePickerFragment fragment;

	DatePickerCancelClickListener(DatePickerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Restore the date the dialog was opened with, then close
		fragment.datePicker.updateDate(fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
		fragment.dismiss();
	}
}
