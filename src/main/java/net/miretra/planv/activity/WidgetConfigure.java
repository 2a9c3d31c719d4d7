/*
 * Configures one app widget with one WidgetConfig per plan, paged through in a ViewFlipper.
 * onCreate checks the widget id, loads the plans and the stored configs or builds defaults, picks
 * the starting config and calls refreshView. refreshView inflates a fresh form and fills it from
 * config. Before moving to another config, switchConfig and selectPlan call storeControlStates,
 * which copies the theme and switch states back into config and configs; colors are not read back
 * there. Each method here updates configIndex and config together so they point at the same entry.
 */
package net.miretra.planv.activity;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import net.miretra.planv.R;
import net.miretra.planv.customview.SwitchButton;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.WidgetConfig;
import net.miretra.planv.entity.WidgetConfigs;

public class WidgetConfigure extends BaseActivity2 {

	ViewFlipper flipper;
	private TextView titleView;
	private Button prevButton;
	private Button nextButton;
	private LinearLayout layout;
	private Spinner themeSpinner;
	TextView planColorView;
	TextView yearMonthColorView;
	TextView daysColorView;
	TextView saturdayColorView;
	TextView holidayColorView;
	TextView lunarColorView;
	private SwitchButton widgetSwitch;
	private SwitchButton lunarSwitch;
	private SwitchButton checkInfoSwitch;
	private SwitchButton buttonsSwitch;

	Context context7;
	int appWidgetId;
	private int planSeq;
	WidgetConfigs configs;
	WidgetConfig config;
	/**
	 * -1 until onCreate sets it to a valid index.
	 */
	int configIndex = -1;

	net.margaritov.preference.colorpicker.ColorPickerDialog colorPicker;
	ProgressDialog progressDialog2;

	/**
	 * Mode 0 steps back and mode 2 steps forward, wrapping at both ends; with 4 configs at index
	 * 0, mode 0 gives index 3. The current form's states are stored first so edits on the outgoing
	 * page are kept. With fewer than two configs nothing happens.
	 */
	static void switchConfig(final WidgetConfigure configure, final int mode) {
		if (configure.configs != null && configure.configs.size() >= 2) {
			configure.storeControlStates();
			if (mode == 0) {
				if (configure.configIndex <= 0) {
					configure.configIndex = configure.configs.size() - 1;
				} else {
					configure.configIndex--;
				}
				configure.config = configure.configs.get(configure.configIndex);
				configure.flipper.setInAnimation(AnimationUtils.loadAnimation(
						configure.context7, R.anim.slide_in_left_2));
				configure.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						configure.context7, R.anim.slide_out_left2));
				configure.refreshView(true);
			} else if (mode == 2) {
				if (configure.configIndex >= configure.configs.size() - 1) {
					configure.configIndex = 0;
				} else {
					configure.configIndex++;
				}
				configure.config = configure.configs.get(configure.configIndex);
				configure.flipper.setInAnimation(AnimationUtils.loadAnimation(
						configure.context7, R.anim.slide_in_right2));
				configure.flipper.setOutAnimation(AnimationUtils.loadAnimation(
						configure.context7, R.anim.slide_out_right2));
				configure.refreshView(true);
			}
		}
	}

	/**
	 * Follows the same flipper pattern as StatsActivity: the old view is kept only for an animated
	 * switch, and each call inflates new controls, so the fields and listeners below are rebound
	 * every time.
	 */
	private void refreshView(final boolean hasAnimation) {
		View currentView = flipper.getCurrentView();
		flipper.removeAllViews();
		if (!hasAnimation || currentView == null) {
			flipper.setInAnimation(null);
			flipper.setOutAnimation(null);
		} else {
			flipper.addView(currentView);
		}

		View layout = View.inflate(context7,
				R.layout.fragment_widget_config, null);
		flipper.addView(layout);

		this.layout = (LinearLayout) layout.findViewById(R.id.contentLayout);
		themeSpinner = (Spinner) layout.findViewById(R.id.themeSpinner);
		planColorView = (TextView) layout.findViewById(R.id.planColor);
		yearMonthColorView = (TextView) layout.findViewById(R.id.yearmonthColor);
		daysColorView = (TextView) layout.findViewById(R.id.daysColor);
		saturdayColorView = (TextView) layout.findViewById(R.id.saturdayColor);
		holidayColorView = (TextView) layout.findViewById(R.id.holidayColor);
		lunarColorView = (TextView) layout.findViewById(R.id.lunarColor);
		widgetSwitch = (SwitchButton) layout.findViewById(R.id.widgetSwitch);
		lunarSwitch = (SwitchButton) layout.findViewById(R.id.lunarSwitch);
		checkInfoSwitch = (SwitchButton) layout
				.findViewById(R.id.checkInfoSwitch);
		buttonsSwitch = (SwitchButton) layout.findViewById(R.id.buttonsSwitch);

		// contentLayout is shown only when ConfigUtil.isLunarEnabled returns true for this
		// context.
		this.layout.setVisibility(ConfigUtil.isLunarEnabled(context7)
				? View.VISIBLE : View.GONE);

		themeSpinner.setSelection(config.theme);
		titleView.setText(config.planTitle);
		planColorView.setBackgroundColor(config.planColor);
		yearMonthColorView.setBackgroundColor(config.yearmonthColor);
		daysColorView.setBackgroundColor(config.daysColor);
		saturdayColorView.setBackgroundColor(config.saturdayColor);
		holidayColorView.setBackgroundColor(config.holidayColor);
		lunarColorView.setBackgroundColor(config.lunarColor);
		// The show flags are stored as ints, where 1 means on and any other value means off.
		widgetSwitch.setChecked(config.showWidget == 1);
		lunarSwitch.setChecked(config.showLunar == 1);
		checkInfoSwitch.setChecked(config.showCheckInfo == 1);
		buttonsSwitch.setChecked(config.showButtons == 1);

		planColorView.setOnClickListener(new PlanColorClickListener(this));
		yearMonthColorView.setOnClickListener(new YearMonthColorClickListener(
				this));
		daysColorView.setOnClickListener(new DaysColorClickListener(this));
		saturdayColorView.setOnClickListener(new SaturdayColorClickListener(
				this));
		holidayColorView.setOnClickListener(new HolidayColorClickListener(this));
		lunarColorView.setOnClickListener(new LunarColorClickListener(this));

		findViewById(R.id.saveButton).setOnClickListener(
				new SaveWidgetClickListener(this));

		flipper.showNext();
	}

	/**
	 * Switches are stored as 1 or 0. Removing and re-adding at configIndex replaces the entry
	 * while keeping the list order, so configIndex must be valid.
	 */
	final void storeControlStates() {
		config.theme = themeSpinner.getSelectedItemPosition();
		config.showWidget = widgetSwitch.isChecked() ? 1 : 0;
		config.showLunar = lunarSwitch.isChecked() ? 1 : 0;
		config.showCheckInfo = checkInfoSwitch.isChecked() ? 1 : 0;
		config.showButtons = buttonsSwitch.isChecked() ? 1 : 0;
		configs.remove(configIndex);
		configs.add(configIndex, config);
	}

	/**
	 * Selects the config for planSeq without animation. The current plan, or an unknown one, is
	 * ignored. As in switchConfig, the current control states are stored first.
	 */
	public final void selectPlan(int planSeq) {
		if (config.planSeq != planSeq && planSeq > 0 && configs.size() > 0) {
			storeControlStates();
			int selectConfigIndex = -1;
			for (int i = 0, size = configs.size(); i < size; i++) {
				if (configs.get(i).planSeq == planSeq) {
					selectConfigIndex = i;
					break;
				}
			}

			// If no config has this planSeq, the states have still been stored but the page stays
			// as it is.
			if (selectConfigIndex >= 0) {
				configIndex = selectConfigIndex;
				config = configs.get(configIndex);
				refreshView(false);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_configure);
		super.initAdContainer();

		context7 = WidgetConfigure.this;

		// Set first so that leaving before a save reports a cancel to the widget host.
		this.setResult(RESULT_CANCELED);

		flipper = (ViewFlipper) findViewById(R.id.widget_cfg_flipper);
		titleView = (TextView) findViewById(R.id.planName);
		prevButton = (Button) findViewById(R.id.prevButton);
		nextButton = (Button) findViewById(R.id.nextButton);

		// Find the widget id from the intent.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			appWidgetId = extras.getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			planSeq = extras.getInt("planSeq", 0);
		}

		// Without extras, appWidgetId keeps the int default 0, which equals INVALID_APPWIDGET_ID,
		// so the activity finishes.
		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		}

		Plans plans = PlanManager.loadPlans(context7);
		if (plans == null || plans.size() <= 0) {
			Toast.makeText(context7, getString(R.string.no_items_found),
					Toast.LENGTH_LONG).show();
			finish(); // 일정이 없으면 인트로 화면으로 리디렉션
			passcodeSuspended = false;
			startActivity(new Intent(context7, IntroActivity.class));
			return;
		}

		configs = WidgetConfigStore.loadConfigs(context7, appWidgetId);
		if (configs == null) {
			configs = new WidgetConfigs();
		}

		// Stored configs get their titles refreshed from the current plans; a config whose plan is
		// gone keeps its stored title, and plans added later get no config here.
		if (configs.size() > 0) {
			for (WidgetConfig widgetConfig : configs) {
				for (Plan plan : plans) {
					if (plan.seq == widgetConfig.planSeq) {
						widgetConfig.planTitle = plan.title;
					}
				}
			}
		} else {
			// With nothing stored, one default config is built per plan, in plan order, tied to
			// this widget id.
			for (Plan plan : plans) {
				WidgetConfig widgetConfig = WidgetConfig.getDefault(plan.seq);
				widgetConfig.planTitle = plan.title;

				widgetConfig.appWidgetId = appWidgetId;

				configs.add(widgetConfig);
			}
		}

		// configs cannot be empty here, since stored ones were non-empty or one was built per
		// plan, so get(configIndex) is valid; a planSeq that matches nothing falls back to index
		// 0.
		configIndex = 0;
		if (planSeq > 0) {
			for (int i = 0, size = configs.size(); i < size; i++) {
				if (configs.get(i).planSeq == planSeq) {
					configIndex = i;
					break;
				}
			}
		}

		config = configs.get(configIndex);

		titleView.setOnClickListener(new WidgetPlanPickerClickListener(this));
		// Visibility depends on the number of plans, not configs; the buttons are hidden when
		// there is exactly one plan.
		prevButton.setVisibility(plans.size() == 1 ? View.INVISIBLE
				: View.VISIBLE);
		nextButton.setVisibility(plans.size() == 1 ? View.INVISIBLE
				: View.VISIBLE);
		prevButton.setOnClickListener(new ModeZeroClickListener(this));
		nextButton.setOnClickListener(new ModeTwoClickListener(this));

		refreshView(false);
	}
}
