/*
 * Closes the plan picker without selecting anything when its cancel button is tapped.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
  final PlanPickerDialog owner;

  CancelClickListener(PlanPickerDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.dismiss();
  }
}
