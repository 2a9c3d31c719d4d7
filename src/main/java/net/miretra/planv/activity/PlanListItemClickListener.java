/*
 * Opens a PlanEditFragment for the plan at the tapped position, so list positions must match
 * indexes in PlanListActivity's plans. The tag planDialog is shared with the add button.
 */
package net.miretra.planv.activity;

import android.view.View;
import android.widget.AdapterView;

import net.miretra.planv.customview.dialog.PlanEditFragment;

class PlanListItemClickListener implements AdapterView.OnItemClickListener {
    /*default*/ final PlanListActivity activity;

    PlanListItemClickListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlanEditFragment planEdit = new PlanEditFragment(this.activity.plans.get(position));
        planEdit.show(this.activity.getSupportFragmentManager(), "planDialog");
    }
}
