/*
 * Opens a PlanPickerDialog titled with prompt_plan_picker and passes it MainOldActivity's current
 * plan seq. It is shown through the support fragment manager with the tag planPickerDialog.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.PlanPickerDialog;

class OldMainPlanPickerClickListener implements View.OnClickListener {
    /*default*/ final MainOldActivity activity;

    OldMainPlanPickerClickListener(MainOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlanPickerDialog planPickerDialog = new PlanPickerDialog(
                this.activity.getString(R.string.prompt_plan_picker),
                this.activity.currentPlan.seq);
        planPickerDialog.show(this.activity.getSupportFragmentManager(), "planPickerDialog");
    }
}
