/*
 * Saves the edited plan only when the input passes validation. It shows a progress dialog and then
 * runs SavePlanTask, which dismisses it. Invalid input starts nothing.
 */
package net.miretra.planv.customview.dialog;

import android.app.ProgressDialog;
import android.view.View;

import net.miretra.planv.R;

final class SaveClickListener implements View.OnClickListener {
  final PlanEditFragment owner;

  SaveClickListener(PlanEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    if(PlanEditFragment.validateInput(owner)) {
      owner.progressDialog = ProgressDialog.show(owner.context, "", owner.context.getString(R.string.dialog_process_save_plan), true);
      new SavePlanTask(owner).execute();
    }
  }
}
