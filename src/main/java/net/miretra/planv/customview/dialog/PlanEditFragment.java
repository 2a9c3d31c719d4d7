/*
 * Create-or-edit form for a plan, built inside the base dialog. The constructor picks the mode:
 * with no plan it starts a new one repeating on all seven weekdays from today to a year later, and
 * with a plan it edits a copy and remembers the old title. onCreateDialog fills the views from
 * plan and attaches the listener classes, which share this fragment's package-private fields.
 * Dates and the icon are written into plan as they are picked, while savePlan copies in the title,
 * dates, weekdays, switches and unit. validateInput checks the form without touching plan.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import net.miretra.planv.R;
import net.miretra.planv.customview.SwitchButton;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;

@SuppressLint("ValidFragment")
public final class PlanEditFragment extends BaseDialogFragment {
	/**
	 * Text color of an unselected weekday button; a selected one is white.
	 */
	private static final int grayColor = Color.rgb(221, 221, 221);
	/**
	 * Set in onCreateDialog and used by the static helpers for toasts and data calls.
	 */
	Context context;
	RadioButton iconRadio7;
	RadioButton iconRadio8;
	EditText titleEdit;
	/**
	 * Always a fresh Plan owned by this form: new in create mode, a copy in edit mode.
	 */
	Plan plan;
	private Button endDateButton;
	private Button startDateButton;
	/**
	 * True when a plan was passed in; it chooses the header text and whether savePlan updates or
	 * inserts.
	 */
	boolean isEditMode;
	EditText startDtEdit;
	EditText endDtEdit;
	EditText unitEdit;
	SwitchButton etcHistorySwitch;
	/**
	 * Set only in edit mode, before any change. savePlan gives it to updatePlan together with the
	 * edited plan, so a renamed plan still carries its old title.
	 */
	String originalTitle;

	Button repeatMonButton;
	Button repeatTueButton;
	Button repeatWedButton;
	Button repeatThuButton;
	Button repeatFriButton;
	Button repeatSatButton;
	Button repeatSunButton;

	RadioButton iconRadio0;
	RadioButton iconRadio1;
	RadioButton iconRadio2;
	RadioButton iconRadio3;
	RadioButton iconRadio4;
	RadioButton iconRadio5;
	RadioButton iconRadio6;
	RadioButton iconRadio9;
	RadioButton iconRadio10;
	RadioButton iconRadio11;
	/**
	 * Created in the constructor, before any view exists; StartDateChangedListener writes the
	 * picked start into plan and startDtEdit.
	 */
	DatePicker.OnDateChangedListener startDateChangedListener;
	DatePicker.OnDateChangedListener endDateChangedListener;
	SwitchButton timeHistorySwitch;
	ProgressDialog progressDialog;

	/**
	 * One instance is shared by all twelve icon radios.
	 */
	private View.OnClickListener iconClickListener;

	/**
	 * A null plan means create mode.
	 */
	public PlanEditFragment(Plan plan) {
		super(DialogType.CUSTOM);
		startDateChangedListener = new StartDateChangedListener(this);
		endDateChangedListener = new EndDateChangedListener(this);
		iconClickListener = new IconClickListener(this);
		this.plan = plan;
		this.isEditMode = (plan != null);
		if (!this.isEditMode) {
			this.plan = new Plan();
			// 127 sets all seven weekday bits, Sunday 1 through Saturday 64.
			this.plan.repeat = 127;
			// The start date is today as yyyyMMdd; the end is derived from it with
			// DateUtils.oneYearLater.
			this.plan.startDt = DateUtils.formatToday("yyyyMMdd");
			this.plan.endDt = DateUtils.oneYearLater(this.plan.startDt);
		} else {
			this.originalTitle = this.plan.title;
			// The form edits a copy, so a refused or closed edit leaves the list's plan as saved.
			this.plan = new Plan();
			// The copy is made by a round trip through toString and parse, so it carries whatever
			// that text form holds.
			this.plan.parse(plan.toString());
		}
	}

	/**
	 * Copies the form into plan and sends it. The plan's stats are rebuilt only when the result is 200.
	 * The result is returned either way. Dashes are stripped, so "2024-03-05" becomes "20240305".
	 */
	static int savePlan(PlanEditFragment fragment) {
		// Trimmed the same way validateInput trims it, so a title that passed that check is not
		// empty here.
		fragment.plan.title = fragment.titleEdit.getText().toString().trim();
		fragment.plan.startDt = fragment.startDtEdit.getText().toString().replaceAll("-", "");
		fragment.plan.endDt = fragment.endDtEdit.getText().toString().replaceAll("-", "");
		Plan plan = fragment.plan;
		// One bit per selected weekday button
		int repeat;
		if (fragment.repeatMonButton.isSelected()) {
			repeat = 2;
		} else {
			repeat = 0;
		}
		if (fragment.repeatTueButton.isSelected()) {
			repeat += 4;
		}
		if (fragment.repeatWedButton.isSelected()) {
			repeat += 8;
		}
		if (fragment.repeatThuButton.isSelected()) {
			repeat += 16;
		}
		if (fragment.repeatFriButton.isSelected()) {
			repeat += 32;
		}
		if (fragment.repeatSatButton.isSelected()) {
			repeat += 64;
		}
		// For example, Sunday, Monday and Wednesday give 1 + 2 + 8 = 11.
		plan.repeat = fragment.repeatSunButton.isSelected() ? repeat + 1 : repeat;
		fragment.plan.useTimeHistory = fragment.timeHistorySwitch.isChecked() ? 1 : 0;
		fragment.plan.useEtcHistory = fragment.etcHistorySwitch.isChecked() ? 1 : 0;
		fragment.plan.unit = fragment.unitEdit.getText().toString().trim();
		int result;
		// Edit mode updates under the remembered original title; create mode inserts.
		if (fragment.isEditMode) {
			result = PlanManager.updatePlan(fragment.context, fragment.originalTitle, fragment.plan);
		} else {
			result = PlanManager.insertPlan(fragment.context, fragment.plan);
		}
		if (result == 200) {
			StatsManager.createPlanStats(fragment.context, fragment.plan);
		}
		return result;
	}

	/**
	 * Records icon in plan and checks only the radio with that number, unchecking the other
	 * eleven; for example, icon 3 leaves only iconRadio3 checked. A value outside 0 to 11 leaves
	 * every radio unchecked.
	 */
	static void selectIcon(PlanEditFragment fragment, int icon) {
		fragment.plan.icon = icon;
		fragment.iconRadio0.setChecked(icon == 0);
		fragment.iconRadio1.setChecked(icon == 1);
		fragment.iconRadio2.setChecked(icon == 2);
		fragment.iconRadio3.setChecked(icon == 3);
		fragment.iconRadio4.setChecked(icon == 4);
		fragment.iconRadio5.setChecked(icon == 5);
		fragment.iconRadio6.setChecked(icon == 6);
		fragment.iconRadio7.setChecked(icon == 7);
		fragment.iconRadio8.setChecked(icon == 8);
		fragment.iconRadio9.setChecked(icon == 9);
		fragment.iconRadio10.setChecked(icon == 10);
		fragment.iconRadio11.setChecked(icon == 11);
	}

	/**
	 * month is zero-based, as DatePicker reports it. Keeps plan and the text field in step; for
	 * example, (2024, 2, 5) gives 20240305 and shows 2024-03-05.
	 */
	static void setDate(PlanEditFragment fragment, boolean isStart, int year, int month, int day) {
		// Calendar.set only stores the fields, and the date is worked out on getTime, so setting
		// the month before the day cannot roll a 31st over.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		if (isStart) {
			fragment.plan.startDt = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
			fragment.startDtEdit.setText(DateUtils.formatDate(c.getTime(), "yyyy-MM-dd"));
		} else {
			fragment.plan.endDt = DateUtils.formatDate(c.getTime(), "yyyyMMdd");
			fragment.endDtEdit.setText(DateUtils.formatDate(c.getTime(), "yyyy-MM-dd"));
		}
	}

	/**
	 * Call after any change of the selected state so the color follows it.
	 */
	static void updateTextColor(Button b) {
		b.setTextColor(b.isSelected() ? Color.WHITE : grayColor);
	}

	/**
	 * Each button gets its own listener instance.
	 */
	private void bindRepeatToggle(Button b) { b.setOnClickListener(new RepeatToggleClickListener(this)); }

	/**
	 * Checks the title, then the date range, then the unit. The first failure shows a toast and
	 * returns false, and the later checks are skipped. Nothing is written to plan.
	 */
	static boolean validateInput(PlanEditFragment fragment) {
		boolean valid = false;
		String title = fragment.titleEdit.getText().toString().trim();
		String startDt = fragment.startDtEdit.getText().toString().replaceAll("-", "");
		// Dashless yyyyMMdd strings compare as numbers in date order; for example, a start of
		// 20240305 is greater than an end of 20240229, so that range is refused.
		String endDt = fragment.endDtEdit.getText().toString().replaceAll("-", "");
		// The unit is required only when this switch is on.
		int useEtcHistory = fragment.etcHistorySwitch.isChecked() ? 1 : 0;
		String unit = fragment.unitEdit.getText().toString().trim();
		if (StringUtils.isEmpty(title)) {
			Toast.makeText(fragment.context, fragment.getString(R.string.input_title_empty_message), 0).show();
			// Clears a title that was only spaces, so the field is empty when it takes focus.
			fragment.titleEdit.setText("");
			fragment.titleEdit.requestFocus();
		} else if (Integer.parseInt(startDt) > Integer.parseInt(endDt)) {
			Toast.makeText(fragment.context, fragment.getString(R.string.msg_error_date_range), 0).show();
		} else if (useEtcHistory == 1 && StringUtils.isEmpty(unit)) {
			Toast.makeText(fragment.context, fragment.getString(R.string.input_unit_empty_message), 0).show();
			fragment.unitEdit.setText("");
			fragment.unitEdit.requestFocus();
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		// The base dialog is built first. titleView, customContainer and closeButton are used
		// only after it.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		this.context = getActivity();
		this.titleView.setText(this.isEditMode ? getString(R.string.header_txt_edit_plan)
				: getString(R.string.header_txt_create_plan));

		// The base close button becomes the save button; its listener is attached at the end.
		this.closeButton.setBackgroundResource(R.drawable.bt_save_selector);

		// The layout is inflated with no parent and then added to customContainer.
		ScrollView scrollView = (ScrollView) View.inflate(this.context,
				R.layout.dialog_edit_plan, null);
		this.customContainer.addView(scrollView);

		this.titleEdit = ((EditText) scrollView.findViewById(R.id.title_edit));
		this.startDtEdit = ((EditText) scrollView.findViewById(R.id.start_dt_edit));
		this.endDtEdit = ((EditText) scrollView.findViewById(R.id.end_dt_edit));
		this.startDateButton = ((Button) scrollView.findViewById(R.id.start_date_picker_button));
		this.endDateButton = ((Button) scrollView.findViewById(R.id.end_date_picker_button));
		this.repeatMonButton = ((Button) scrollView.findViewById(R.id.repeat_btn_mon));
		this.repeatTueButton = ((Button) scrollView.findViewById(R.id.repeat_btn_tue));
		this.repeatWedButton = ((Button) scrollView.findViewById(R.id.repeat_btn_wed));
		this.repeatThuButton = ((Button) scrollView.findViewById(R.id.repeat_btn_thu));
		this.repeatFriButton = ((Button) scrollView.findViewById(R.id.repeat_btn_fri));
		this.repeatSatButton = ((Button) scrollView.findViewById(R.id.repeat_btn_sat));
		this.repeatSunButton = ((Button) scrollView.findViewById(R.id.repeat_btn_sun));
		this.iconRadio0 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_0));
		this.iconRadio1 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_1));
		this.iconRadio2 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_2));
		this.iconRadio3 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_3));
		this.iconRadio4 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_4));
		this.iconRadio5 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_5));
		this.iconRadio6 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_6));
		this.iconRadio7 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_7));
		this.iconRadio8 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_8));
		this.iconRadio9 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_9));
		this.iconRadio10 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_10));
		this.iconRadio11 = ((RadioButton) scrollView.findViewById(R.id.icon_radio_11));
		this.timeHistorySwitch = ((SwitchButton) scrollView.findViewById(R.id.iron_matter_switch));
		this.unitEdit = ((EditText) scrollView.findViewById(R.id.suffix_edit));

		this.etcHistorySwitch = ((SwitchButton) scrollView.findViewById(R.id.income_out_switch));

		// Fill the views from plan, which holds the defaults in create mode or the copy in edit
		// mode.
		this.titleEdit.setText(StringUtils.nullToEmpty(this.plan.title));

		// Stored dates are yyyyMMdd; the fields show them as yyyy-MM-dd, and savePlan and
		// validateInput strip the dashes back out.
		this.startDtEdit.setText(DateUtils.formatDate(DateUtils.parseDate(this.plan.startDt),
				"yyyy-MM-dd"));

		this.endDtEdit.setText(DateUtils.formatDate(DateUtils.parseDate(this.plan.endDt),
				"yyyy-MM-dd"));

		this.timeHistorySwitch.setChecked(this.plan.useTimeHistory == 1);

		this.etcHistorySwitch.setChecked(this.plan.useEtcHistory == 1);

		// The unit field starts enabled only when etc history is on.
		this.unitEdit.setEnabled(this.plan.useEtcHistory == 1);

		this.unitEdit.setText(this.plan.unit);

		// Parsed once here, so the pick listeners receive the dates plan held when the dialog was
		// built.
		final Date startDate = DateUtils.parseDate(this.plan.startDt);
		final Date endDate = DateUtils.parseDate(this.plan.endDt);

		this.startDtEdit.setOnClickListener(new StartDatePickClickListener(this,startDate));

		this.startDateButton.setOnClickListener(new StartDateButtonClickListener(this, startDate));

		this.endDtEdit.setOnClickListener(new EndDatePickClickListener(this, endDate));

		this.endDateButton.setOnClickListener(new EndDateButtonClickListener(this, endDate));

		this.etcHistorySwitch.setSwitchListener(new EtcHistoryCheckedListener(this));

		// Each button mirrors one bit of repeat. For example, 42 = 2 + 8 + 32 selects Monday,
		// Wednesday and Friday.
		this.repeatMonButton.setSelected((this.plan.repeat & 2) == 2);
		this.repeatTueButton.setSelected((this.plan.repeat & 4) == 4);
		this.repeatWedButton.setSelected((this.plan.repeat & 8) == 8);
		// The hex masks equal the decimal values they are compared with: 0x10 is 16, 0x20 is 32,
		// 0x40 is 64.
		this.repeatThuButton.setSelected((this.plan.repeat & 0x10) == 16);
		this.repeatFriButton.setSelected((this.plan.repeat & 0x20) == 32);
		this.repeatSatButton.setSelected((this.plan.repeat & 0x40) == 64);
		this.repeatSunButton.setSelected((this.plan.repeat & 1) == 1);

		bindRepeatToggle(this.repeatMonButton);
		bindRepeatToggle(this.repeatTueButton);
		bindRepeatToggle(this.repeatWedButton);
		bindRepeatToggle(this.repeatThuButton);
		bindRepeatToggle(this.repeatFriButton);
		bindRepeatToggle(this.repeatSatButton);
		bindRepeatToggle(this.repeatSunButton);

		// Colors are set after the selected states above, so each button starts with the color of
		// its state.
		updateTextColor(this.repeatMonButton);
		updateTextColor(this.repeatTueButton);
		updateTextColor(this.repeatWedButton);
		updateTextColor(this.repeatThuButton);
		updateTextColor(this.repeatFriButton);
		updateTextColor(this.repeatSatButton);
		updateTextColor(this.repeatSunButton);

		this.iconRadio0.setOnClickListener(this.iconClickListener);
		this.iconRadio1.setOnClickListener(this.iconClickListener);
		this.iconRadio2.setOnClickListener(this.iconClickListener);
		this.iconRadio3.setOnClickListener(this.iconClickListener);
		this.iconRadio4.setOnClickListener(this.iconClickListener);
		this.iconRadio5.setOnClickListener(this.iconClickListener);
		this.iconRadio6.setOnClickListener(this.iconClickListener);
		this.iconRadio7.setOnClickListener(this.iconClickListener);
		this.iconRadio8.setOnClickListener(this.iconClickListener);
		this.iconRadio9.setOnClickListener(this.iconClickListener);
		this.iconRadio10.setOnClickListener(this.iconClickListener);
		this.iconRadio11.setOnClickListener(this.iconClickListener);

		// Checks one radio without calling selectIcon, so plan.icon is left as it is. Any value
		// not from 1 to 11, for example 15, checks iconRadio0 while plan.icon stays 15.
		int iconVal = this.plan.icon;
		if (iconVal == 11)
			this.iconRadio11.setChecked(true);
		else if (iconVal == 10)
			this.iconRadio10.setChecked(true);
		else if (iconVal == 9)
			this.iconRadio9.setChecked(true);
		else if (iconVal == 8)
			this.iconRadio8.setChecked(true);
		else if (iconVal == 7)
			this.iconRadio7.setChecked(true);
		else if (iconVal == 6)
			this.iconRadio6.setChecked(true);
		else if (iconVal == 5)
			this.iconRadio5.setChecked(true);
		else if (iconVal == 4)
			this.iconRadio4.setChecked(true);
		else if (iconVal == 3)
			this.iconRadio3.setChecked(true);
		else if (iconVal == 2)
			this.iconRadio2.setChecked(true);
		else if (iconVal == 1)
			this.iconRadio1.setChecked(true);
		else
			this.iconRadio0.setChecked(true);

		// Attached last, once every field has been found and filled.
		this.closeButton.setOnClickListener(new SaveClickListener(this));

		return dialog;
	}
}
