/*
 * On a long press, stores the plan at that position in PlanListActivity's selectedPlan. It then
 * shows a ConfirmDialog with the plan's title and the cfm_plan_delete message, whose confirm
 * listener deletes selectedPlan. The dialog is kept in selectionCallback.
 */
package net.miretra.planv.activity;

import android.view.View;
import android.widget.AdapterView;

import net.miretra.planv.R;
import net.miretra.planv.customview.dialog.ConfirmDialog;
import net.miretra.planv.customview.dialog.DialogType;

class PlanListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    /*default*/ final PlanListActivity activity;

    PlanListItemLongClickListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.selectedPlan = this.activity.plans.get(position);
        if (this.activity.selectedPlan != null) {
            this.activity.selectionCallback = new ConfirmDialog(DialogType.CONFIRM,
                    this.activity.selectedPlan.title,
                    this.activity.getString(R.string.cfm_plan_delete),
                    new PlanListDeleteConfirmListener(this));

            this.activity.selectionCallback.show(this.activity.getSupportFragmentManager(), "deleteConfirmDialog");
            // Returning true consumes the long press. A null entry in plans returns false and
            // shows no dialog.
            return true;
        }
        return false;
    }
}
