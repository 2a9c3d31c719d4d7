/*
 * Closes the owning dialog when its second button, the cancel button in confirm dialogs, is
 * tapped.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener {
  final BaseDialogFragment owner;

  SecondButtonClickListener(BaseDialogFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.dismiss();
  }
}
