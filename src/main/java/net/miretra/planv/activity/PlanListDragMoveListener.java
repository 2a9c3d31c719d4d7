/*
 * Finishes a drag in PlanListActivity's list, but only while dialogShown is true, which
 * PlanListDragStartListener sets. A real move reorders plans, saves the order, refreshes the list
 * and updates every widget.
 */
package net.miretra.planv.activity;

import net.miretra.planv.customview.RangeChangeListener;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.WidgetConfigStore;

class PlanListDragMoveListener implements RangeChangeListener {
    /*default*/ final PlanListActivity activity;

    PlanListDragMoveListener(PlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRangeChanged(int oldPos, int newPos) {
        if (this.activity.dialogShown) {
            // A drop at the same position saves nothing and leaves dialogShown set.
            if (oldPos != newPos) {
                // Remove then insert: with plans A,B,C,D, oldPos 0 and newPos 2 gives B,C,D and
                // then B,C,A,D.
                Plan oldItem = this.activity.plans.remove(oldPos);
                this.activity.plans.add(newPos, oldItem);
                // Clearing the flag means a later range change without a new drag start is
                // ignored.
                this.activity.dialogShown = false;

                PlanManager.updatePlans(this.activity.context5, this.activity.plans);
                this.activity.adapter.notifyDataSetChanged();

                // Update widget plans
                WidgetConfigStore.updateAllWidgets(this.activity.context5);
            }
        }
    }
}
