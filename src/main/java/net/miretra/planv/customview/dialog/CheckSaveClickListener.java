/*
 * Saves the check dialog's items when its OK button is tapped, unless the tap only closed the soft
 * keyboard.
 */
package net.miretra.planv.customview.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.miretra.planv.R;

final class CheckSaveClickListener implements View.OnClickListener {
  final CheckDialog owner;

  CheckSaveClickListener(CheckDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    InputMethodManager imm = (InputMethodManager)owner.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
    // a tap that hides the soft keyboard does not save yet
    if(!imm.hideSoftInputFromWindow(view.getWindowToken(), 0)) {
      // Moving focus to the close button takes it away from any input field in the list before the
      // save starts. The progress dialog stays up until CheckSaveTask dismisses it.
      owner.closeButton.setFocusable(true);
      owner.closeButton.setFocusableInTouchMode(true);
      owner.closeButton.requestFocus();

      owner.progressDialog = ProgressDialog.show(owner.context, "", this.owner.context.getString(R.string.dialog_process_save_plan), true);
      new CheckSaveTask(this.owner).execute();
    }
  }
}
