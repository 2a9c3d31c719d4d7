/*
 * Shows a date picker dialog anchored at the bottom of the screen. The constructor keeps the title
 * and the starting date in calendar. onCreateDialog builds the window, starts the picker from
 * calendar, and hands each picker change straight to the caller's listener. Cancel sets the picker
 * back to calendar and closes; confirm only closes, since each change was already reported.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import net.miretra.planv.R;
import net.miretra.planv.util.StringUtils;

/**
 * Silences the lint check on fragments whose constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public final class DatePickerFragment extends android.support.v4.app.DialogFragment {
	
	DatePicker datePicker;
	private String headerText;
	/**
	 * Starting date; the picker never writes to it, so cancel can restore it.
	 */
	Calendar calendar;
	private DatePicker.OnDateChangedListener dateChangedListener;

	public DatePickerFragment(String title, DatePicker.OnDateChangedListener listener, Date date) {
		headerText = StringUtils.nullToEmpty(title);
		dateChangedListener = listener;

		calendar = Calendar.getInstance();
		calendar.setTime((date == null) ? new Date() : date);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogStyle;
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setContentView(R.layout.dialog_datepicker);
		// Color 0 is fully transparent, so only the layout's own background shows.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);

		final TextView title = (TextView) dialog.findViewById(R.id.header_title);
		title.setText(headerText);

		datePicker = (DatePicker) dialog.findViewById(R.id.input_current_date);
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), dateChangedListener);

		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new DatePickerCancelClickListener(this));

		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new DatePickerOkClickListener(this));

		return dialog;
	}

}
