package net.miretra.planv.activity;

import android.view.View;

class PlanListDeleteConfirmListener implements View.OnClickListener {
    /*default*/ final PlanListItemLongClickListener owner;

    PlanListDeleteConfirmListener(PlanListItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Confirming calls deleteSelectedPlan; selectedPlan on the activity still holds the long-pressed
        // plan.
        PlanListActivity.deleteSelectedPlan(this.owner.activity);
    }
}
