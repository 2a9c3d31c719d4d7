/*
 * Reports the plan under the wheel to the host activity by its seq, then closes the picker.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import net.miretra.planv.activity.MainOldActivity;
import net.miretra.planv.activity.StatsActivity;
import net.miretra.planv.activity.WidgetConfigure;
import net.miretra.planv.entity.Plan;

final class SelectPlanClickListener implements View.OnClickListener {
  final PlanPickerDialog owner;

  SelectPlanClickListener(PlanPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    android.support.v4.app.FragmentActivity activity = owner.getActivity();
    // The wheel's current row is the index into plans. Only the three listed activities receive
    // the seq, and any other host just sees the picker close.
    if(activity instanceof MainOldActivity) {
      ((MainOldActivity)activity).selectPlan(((Plan) owner.plans.get(owner.wheel.getCurrentItem())).seq);
    } else if(activity instanceof StatsActivity) {
      ((StatsActivity)activity).selectPlan(((Plan) owner.plans.get(owner.wheel.getCurrentItem())).seq);
    } else if(activity instanceof WidgetConfigure) {
      ((WidgetConfigure)activity).selectPlan(((Plan) owner.plans.get(owner.wheel.getCurrentItem())).seq);
    }
    owner.dismiss();
  }
}
