/*
 * Enables the owner's unit field while the view tagged ETC is checked, and disables it when that
 * view is unchecked.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import net.miretra.planv.customview.CheckedChangeListener;

final class EtcHistoryCheckedListener implements CheckedChangeListener {
  final PlanEditFragment owner;

  EtcHistoryCheckedListener(PlanEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onCheckedChanged(View view, boolean isChecked) {
    // Every watched view needs a tag, and any tag other than ETC leaves the field alone.
    if("ETC".equals(view.getTag().toString())) {
      owner.unitEdit.setEnabled(isChecked);
    }
  }
}
