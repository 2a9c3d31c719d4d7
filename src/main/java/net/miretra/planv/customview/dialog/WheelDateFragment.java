/*
 * Year-and-month picker dialog anchored at the bottom of the screen. The constructor keeps the
 * title, loads the starting date into calendar (using now for null) and fills the year table.
 * onCreateDialog builds the window and places two wheels from calendar. WheelConfirmClickListener
 * maps the wheel positions back to a year and month, writes them into calendar on day 1, and
 * passes the result to MainNewActivity or MainOldActivity; WheelCancelClickListener only closes.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import net.miretra.planv.R;
import net.miretra.planv.adapter.TypefaceWheelAdapter;
import net.miretra.planv.util.StringUtils;

@SuppressLint("ValidFragment")
public final class WheelDateFragment extends android.support.v4.app.DialogFragment {
	private Context context;
	WheelView yearWheel;
	WheelView monthWheel;
	Calendar calendar;
	private String headerText;
	/**
	 * Wheel index k holds year 1950 + k, so 2024 sits at index 74 and the last entry is 2099.
	 */
	int[] years;
	private int[] months;

	public WheelDateFragment(String title, Date date) {
		this.headerText = StringUtils.nullToEmpty(title);
		this.calendar = Calendar.getInstance();
		this.calendar.setTime((date == null) ? new Date() : date);
		initData();
	}

	/**
	 * Linear search of years; returns -1 for a year outside 1950 to 2099.
	 */
	private int indexOfYear(int year) {
		int i = 0;
		for (int element : this.years) {
			if (element == year) {
				return i;
			}
			i++;
		}
		return -1;
	}

	@SuppressLint("UseValueOf")
	private void initData() {
		this.years = new int[150];
		for (int k = 0; k < 150; k++) {
			this.years[k] = new Integer(1950 + k).intValue();
		}
		this.months = new int[12];
		for (int i = 0; i < 12; i++) {
			this.months[i] = new Integer(1 + i).intValue();
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		this.context = getActivity();
		Dialog dialog = new Dialog(this.context);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogStyle;
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.setContentView(R.layout.dialog_date_pickerwheel);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCanceledOnTouchOutside(false);

		final TextView title = (TextView) dialog.findViewById(R.id.header_title);
		title.setText(this.headerText);

		this.yearWheel = (WheelView) dialog.findViewById(R.id.input_year);
		// The adapter covers 1950 to 2099, the same span as years, so wheel index k shows
		// years[k].
		this.yearWheel.setViewAdapter(new TypefaceWheelAdapter(this.context, 1950, 2099));
		this.yearWheel.setCurrentItem(indexOfYear(this.calendar.get(Calendar.YEAR)));

		this.monthWheel = (WheelView) dialog.findViewById(R.id.input_month);
		this.monthWheel.setViewAdapter(new TypefaceWheelAdapter(this.context, 1, 12));
		// Calendar months are zero-based, so March (2) selects wheel item 2, which shows 3.
		this.monthWheel.setCurrentItem(this.calendar.get(Calendar.MONTH));

		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new WheelCancelClickListener(this));

		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new WheelConfirmClickListener(this));
		
		return dialog;
	}
}
