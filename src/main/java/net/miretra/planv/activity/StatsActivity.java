/*
 * Shows statistics for one plan: a tab row, a text summary and a chart drawn in a WebView from a
 * bundled HTML page. onCreate loads the plans and picks the starting plan, then refreshView
 * rebuilds the page inside a ViewFlipper. Horizontal swipes caught in dispatchTouchEvent call
 * switchPlan to step to a neighbouring plan with a slide, while selectPlan jumps straight to a
 * given seq. Each rebuild reloads the stats for currentPlan. The chart receives its data only
 * after its page loads, through ChartWebViewClient and updateChart, and StatsTabClickListener
 * re-runs updateSummary and switches the chart mode.
 */
package net.miretra.planv.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;

import net.miretra.planv.R;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.StatsData;
import net.miretra.planv.entity.StatsDatas;

public class StatsActivity extends BaseActivity2 {

	private Context context6;
	private Plans plans;
	Plan currentPlan;
	StatsDatas statsDatas;
	/**
	 * X positions of the last ACTION_DOWN and ACTION_UP, compared in dispatchTouchEvent to detect
	 * a swipe.
	 */
	private float downX;
	private float upX;

	private ViewFlipper flipper;
	TextView checkTab;
	TextView timeTab;
	TextView etcTab;
	private TextView titleView;
	private TextView summaryView;
	private TableLayout statsTable;
	WebView chartView;

	/**
	 * One listener shared by every tab; it tells the tabs apart by their tag.
	 */
	private View.OnClickListener tabClickListener = new StatsTabClickListener(this);

	/**
	 * Builds the summary from the "▷ start ~ today : " prefix plus totals summed over every
	 * StatsData for the mode. Modes are "c" for check days, "t" for time and "e" for extra
	 * history; any other mode leaves only the prefix.
	 */
	void updateSummary(final String mode) {
		// period from the plan's start date up to today
		StringBuilder summary = new StringBuilder("\u25B7 ");
		summary.append(DateUtils.formatDate(
				DateUtils.parseDate(currentPlan.startDt),
				getString(R.string.date_md)));
		summary.append(" ~ ").append(getString(R.string.today)).append(" : ");

		if ("c".equals(mode)) {
			int checkCount = 0;
			int checkableCount = 0;

			for (StatsData statsData : statsDatas) {
				checkCount += statsData.checkdayCount;
				checkableCount += statsData.checkabledayCount;
			}

			// rate stays 0 when there are no checkable days, so the text shows 0.0% rather than
			// NaN; for example, 45 of 60 gives " (75.0%)".
			double rate = 0;
			if (checkableCount > 0) {
				rate = ((double) checkCount / checkableCount) * 100;
			}

			summary.append(StringUtils.formatInteger(checkCount))
					.append(" / ")
					.append(StringUtils.formatInteger(checkableCount))
					.append(getString(R.string.check_sum));
			summary.append(String.format(" (%.1f%s)", rate, "%"));
		} else if ("t".equals(mode)) {
			int minutes = 0;
			for (StatsData statsData : statsDatas) {
				minutes += statsData.timeHistorySum;
			}

			// For example, 135 minutes gives h = 2 and m = 15; with 45 minutes h is 0, so the
			// hours part is skipped and only 45 minutes is shown.
			int h = (int) Math.floor(minutes / 60.0);
			int m = minutes % 60;

			if (h > 0) {
				summary.append(getString(R.string.total)).append(" ")
						.append(StringUtils.formatInteger(h))
						.append(getString(R.string.hours)).append(" ");
			}
			summary.append(String.format("%d%s", m, getString(R.string.minutes)));
		} else if ("e".equals(mode)) {
			double etcSum = 0;
			for (StatsData statsData : statsDatas) {
				etcSum += statsData.etcHistorySum;
			}

			// Rounds to one decimal place: 12.345 becomes 123.45, rounds to 123, and gives 12.3.
			etcSum = (double) Math.round(etcSum * 10) / 10;
			summary.append(getString(R.string.total)).append(" ")
					.append(StringUtils.formatDecimal(etcSum))
					.append(currentPlan.unit);
		}

		summaryView.setText(summary.toString());
	}

	/**
	 * Serializes the plan and stats with Gson and embeds the JSON as the arguments of makeChart in
	 * a javascript: URL, so the page must already be loaded.
	 */
	static void updateChart(final StatsActivity activity) {
		String planJson = new Gson().toJson(activity.currentPlan);
		String statsJson = new Gson().toJson(activity.statsDatas);
		activity.chartView.loadUrl(String.format("javascript:makeChart(%s, %s)",
				planJson, statsJson));
	}

	/**
	 * With animation, the outgoing view is kept as the flipper's only child, so showNext slides
	 * from it to the new page; otherwise the animations are cleared and the switch is instant.
	 */
	private void refreshView(boolean hasAnimation) {
		View currentView = flipper.getCurrentView();
		flipper.removeAllViews();
		if (!hasAnimation || currentView == null) {
			flipper.setInAnimation(null);
			flipper.setOutAnimation(null);
		} else {
			flipper.addView(currentView);
		}

		// With no plans, a centred placeholder text takes the page's place.
		if (plans == null || plans.size() <= 0) {
			TextView textView = new TextView(context6);
			textView.setTextSize(20);
			textView.setTextColor(Color.LTGRAY);
			textView.setGravity(Gravity.CENTER);
			textView.setText(getString(R.string.no_items_found));

			flipper.addView(textView);
		} else {
			View layout = View.inflate(context6, R.layout.fragment_stats, null);
			flipper.addView(layout);
			// A missing or non-positive currentPlan, such as a planSeq from the intent that
			// matched no plan, leaves the screen through onBackPressed, and showNext is skipped.
			if (currentPlan == null || currentPlan.seq <= 0) {
				onBackPressed();
				return;
			}

			statsTable = (TableLayout) layout.findViewById(R.id.table_stats);
			titleView = (TextView) layout.findViewById(R.id.planName);
			summaryView = (TextView) layout.findViewById(R.id.summary);
			chartView = (WebView) layout.findViewById(R.id.chartView);

			// Stats are reloaded on every rebuild, so switching plans always shows fresh data.
			statsDatas = StatsManager.loadStats(context6, currentPlan.seq);

			if (currentPlan != null) {
				statsTable.setGravity(Gravity.CENTER);
				statsTable.setStretchAllColumns(true);

				TableRow row = new TableRow(context6);
				row.setGravity(Gravity.CENTER);
				statsTable.addView(row);

				// The check tab is always created and starts with the left background that marks
				// it as selected; the time and extra tabs appear only when the plan's flag is 1.
				checkTab = (TextView) View.inflate(context6,
						R.layout.stats_tab, null);
				checkTab.setText(getString(R.string.check01));
				checkTab.setBackgroundResource(R.drawable.header_tab01_left);
				checkTab.setTag("c");
				checkTab.setOnClickListener(tabClickListener);
				row.addView(checkTab);

				if (currentPlan.useTimeHistory == 1) {
					timeTab = (TextView) View.inflate(context6,
							R.layout.stats_tab, null);
					timeTab.setText(getString(R.string.time_history_close));
					timeTab.setBackgroundResource(R.drawable.header_tab01);
					timeTab.setTag("t");
					timeTab.setOnClickListener(tabClickListener);
					row.addView(timeTab);
				}

				if (currentPlan.useEtcHistory == 1) {
					etcTab = (TextView) View.inflate(context6,
							R.layout.stats_tab, null);
					etcTab.setText(getString(R.string.etc_history));
					etcTab.setBackgroundResource(R.drawable.header_tab01);
					etcTab.setTag("e");
					etcTab.setOnClickListener(tabClickListener);
					row.addView(etcTab);
				}
			}

			titleView.setText(currentPlan.title);

			// Starts in check mode, matching the check tab that is shown as selected.
			updateSummary("c");

			chartView.getSettings().setJavaScriptEnabled(true);
			chartView.getSettings().setSupportZoom(false);
			chartView.getSettings().setBuiltInZoomControls(false);
			chartView.setBackgroundColor(Color.TRANSPARENT);
			chartView.setWebChromeClient(new WebChromeClient());
			chartView.setWebViewClient(new ChartWebViewClient(this));

			// The WebViewClient is set before loading, so onPageFinished triggers updateChart once
			// the page is ready.
			chartView.loadUrl("file:///android_asset/web/monthly-stats.html");

			findViewById(R.id.planPickerToggle).setOnClickListener(
					new PlanPickerClickListener(this));
		}

		flipper.showNext();
	}

	/**
	 * Mode 0 selects the previous plan and mode 2 the next, wrapping at both ends. With 3 plans
	 * and the current one at index 0, mode 0 picks index 2, and mode 2 from index 2 picks index 0.
	 * With fewer than two plans nothing happens.
	 */
	private void switchPlan(final int mode) {
		int selectPlanIndex = -1;
		if (plans != null && plans.size() >= 2) {
			// falls back to the first plan when no neighbour is found
			selectPlanIndex = 0;
			int size = plans.size();
			if (mode == 0) {
				for (int i = 0; i < size; i++) {
					if (plans.get(i).seq == currentPlan.seq) {
						if (i == 0) {
							selectPlanIndex = size - 1;
						} else if (i > 0) {
							selectPlanIndex = i - 1;
						}
						break;
					}
				}
			} else if (mode == 2) {
				for (int i = 0; i < size; i++) {
					if (plans.get(i).seq == currentPlan.seq) {
						if (i == size - 1) {
							selectPlanIndex = 0;
						} else if (i < size - 1) {
							selectPlanIndex = i + 1;
						}
						break;
					}
				}
			}
		}

		if (selectPlanIndex >= 0) {
			currentPlan = plans.get(selectPlanIndex);

			if (mode == 0) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(context6,
						R.anim.slide_in_left_2));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(context6,
						R.anim.slide_out_left2));
			} else if (mode == 2) {
				flipper.setInAnimation(AnimationUtils.loadAnimation(context6,
						R.anim.slide_in_right2));
				flipper.setOutAnimation(AnimationUtils.loadAnimation(context6,
						R.anim.slide_out_right2));
			}
			refreshView(true);
		}
	}

	/**
	 * Switches without animation; a seq equal to the current one, non-positive or matching no plan
	 * changes nothing. currentPlan must not be null.
	 */
	public final void selectPlan(int seq) {
		if (currentPlan.seq != seq) {
			int selectPlanIndex = -1;
			if (seq > 0 && plans != null && plans.size() > 0) {
				for (int i = 0, size = plans.size(); i < size; i++) {
					if (plans.get(i).seq == seq) {
						selectPlanIndex = i;
						break;
					}
				}
			}
			if (selectPlanIndex >= 0) {
				currentPlan = plans.get(selectPlanIndex);
				refreshView(false);
			}
		}
	}

	/**
	 * A horizontal move of more than 180 pixels between down and up counts as a swipe. For
	 * example, down at 100 and up at 320 gives -220, which selects the previous plan. Every event
	 * is still passed to super, so child views keep getting touches.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			float delta = downX - upX;
			if (delta < -180) {
				switchPlan(0);
			} else if (delta > 180) {
				switchPlan(2);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context6 = StatsActivity.this;
		setContentView(R.layout.fragment_root);
		super.initAdContainer();

		// -1 when the extra is missing, which selects the first plan below.
		int planSeq = getIntent().getIntExtra("planSeq", -1);

		flipper = (ViewFlipper) findViewById(R.id.root_flipper);

		plans = PlanManager.loadPlans(context6);
		if (plans == null || plans.size() <= 0) {
			currentPlan = null;
		} else {
			if (planSeq > 0) {
				for (Plan plan : plans) {
					if (plan.seq == planSeq) {
						currentPlan = plan;
						break;
					}
				}
			} else {
				currentPlan = plans.get(0);
			}
		}
		refreshView(false);
	}
}
