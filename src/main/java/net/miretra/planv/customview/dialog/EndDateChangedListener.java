/*
 * Passes a picked end date to PlanEditFragment.setDate with false as the flag. DatePicker gives
 * the month zero-based, so March arrives as 2.
 */
package net.miretra.planv.customview.dialog;

import android.widget.DatePicker;

final class EndDateChangedListener implements DatePicker.OnDateChangedListener {
  final PlanEditFragment owner;

  EndDateChangedListener(PlanEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    PlanEditFragment.setDate(owner, false, year, monthOfYear, dayOfMonth);
  }
}
