/*
 * Marks the start of a drag in PlanListActivity by setting dialogShown to true.
 * PlanListDragMoveListener needs this flag before it will reorder and save plans.
 */
package net.miretra.planv.activity;

import net.miretra.planv.customview.RefreshListener;

class PlanListDragStartListener implements RefreshListener {
    /*default*/ final PlanListActivity activity;

    PlanListDragStartListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        if (!this.activity.dialogShown) {
            this.activity.dialogShown = true;
        }
    }
}
