/*
 * Opens the plan picker dialog on the stats screen, passing the active-plan label and the seq of
 * the plan currently shown.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.PlanPickerDialog;

final class PlanPickerClickListener implements View.OnClickListener {

	private final StatsActivity statsActivity;

	PlanPickerClickListener(StatsActivity statsActivity) {
		this.statsActivity = statsActivity;
	}

	@Override
	public final void onClick(View view) {
		new PlanPickerDialog(statsActivity.getString(R.string.plan_active), statsActivity.currentPlan.seq)
				.show(this.statsActivity.getSupportFragmentManager(), "planPickerDialog");
	}
}
