/*
 * Opens a PlanEditFragment with a null plan, so the dialog has no existing plan to edit. It uses
 * the tag planDialog, the same as the item-click edit dialog.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.customview.dialog.PlanEditFragment;

class PlanListAddClickListener implements View.OnClickListener {
    /*default*/ final PlanListActivity activity;

    PlanListAddClickListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlanEditFragment planEdit = new PlanEditFragment(null);
        planEdit.show(this.activity.getSupportFragmentManager(), "planDialog");
    }
}
