/*
 * Closes the owning dialog when its alert button is tapped, since BaseDialogFragment installs it
 * as the default handler.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

final class AlertButtonClickListener implements View.OnClickListener {
  final BaseDialogFragment owner;

  AlertButtonClickListener(BaseDialogFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    owner.dismiss();
  }
}
