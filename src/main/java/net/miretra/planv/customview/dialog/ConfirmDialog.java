/*
 * Shows a title and message with either one alert button or confirm and cancel buttons, and
 * attaches the caller's listener to the matching button.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import net.miretra.planv.R;

@SuppressLint("ValidFragment")
public final class ConfirmDialog extends BaseDialogFragment {
  private String title;
  private String message;
  private View.OnClickListener alertListener;
  private View.OnClickListener confirmListener;

  public ConfirmDialog(String title, String message, View.OnClickListener alertListener) {
    super(DialogType.ALERT);

    this.title = title;
    this.message = message;
    this.alertListener = alertListener;
  }

  /**
   * Any type other than ALERT or CONFIRM becomes ALERT. confirmListener is then never attached, so
   * the alert button only dismisses.
   */
  public ConfirmDialog(DialogType type, String title, String message, View.OnClickListener confirmListener) {
    super(type == DialogType.ALERT || type == DialogType.CONFIRM ? type : DialogType.ALERT);

    this.title = title;
    this.message = message;
    this.confirmListener = confirmListener;
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    titleView.setText(title);
    messageView.setText(message);

    // Cancel keeps the base dismiss handler. Without a confirmListener, the confirm button gets no
    // handler here. A given confirmListener replaces the default, so it must dismiss the dialog
    // itself.
    if(type == DialogType.CONFIRM) {
      firstButton.setText(getString(R.string.dialog_dialog_confirm_button));
      secondButton.setText(getString(R.string.dialog_dialog_cancel_button));

      if(confirmListener != null) {
        firstButton.setOnClickListener(confirmListener);
      }
    } else if(type == DialogType.ALERT) {
      if(alertListener != null) alertButton.setOnClickListener(alertListener);
    }

    return dialog;
  }
}
