/*
 * Builds the frameless dialog shared by alert, confirm and custom dialogs, and exposes its views
 * to subclasses. A subclass calls super.onCreateDialog first, then fills in the title, the message
 * or the custom container, and may replace the default button listeners. The view fields stay null
 * until this method has run. The DialogType given to the constructor decides which parts of the
 * layout are shown.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.miretra.planv.R;

@SuppressLint("ValidFragment")
public abstract class BaseDialogFragment extends android.support.v4.app.DialogFragment {
  protected TextView titleView;
  protected TextView messageView;

  protected LinearLayout customContainer;
  protected LinearLayout buttonRow;

  protected Button firstButton;
  protected Button secondButton;
  protected Button alertButton;
  protected Button closeButton;

  protected DialogType type;

  public BaseDialogFragment(DialogType type) {
    this.type = type;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // requestFeature must come before setContentView, because the window rejects it once content
    // has been set.
    Dialog dialog = new Dialog(getActivity());
    dialog.getWindow().getAttributes().windowAnimations = R.style.SlideDialogAnimation; // set Animation
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    dialog.setContentView(R.layout.custom_dialog);
    // A transparent window background leaves only the layout's own drawing visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.setCanceledOnTouchOutside(false);

    titleView = (TextView) dialog.findViewById(R.id.headerText);
    messageView = (TextView) dialog.findViewById(R.id.messageText);

    customContainer = (LinearLayout) dialog.findViewById(R.id.customContainer);
    buttonRow = (LinearLayout) dialog.findViewById(R.id.buttonRow);

    firstButton = (Button)dialog.findViewById(R.id.buttonOk);
    secondButton = (Button)dialog.findViewById(R.id.buttonCalcel);
    alertButton = (Button) dialog.findViewById(R.id.alertButton);
    closeButton = (Button) dialog.findViewById(R.id.closeButton);

    // These default handlers only dismiss the dialog, and subclasses may set their own listeners
    // after this method returns.
    alertButton.setOnClickListener(new AlertButtonClickListener(this));

    secondButton.setOnClickListener(new SecondButtonClickListener(this));

    // ALERT shows the message with the single alert button. CONFIRM shows the message with the
    // two-button row. CUSTOM shows the container with the close and alert buttons. INVISIBLE keeps
    // a button's space in the layout, while GONE removes it.
    if(type == DialogType.ALERT) {
      closeButton.setVisibility(View.INVISIBLE);
      alertButton.setVisibility(View.VISIBLE);

      messageView.setVisibility(View.VISIBLE);
      customContainer.setVisibility(View.GONE);

      firstButton.setVisibility(View.GONE);
      secondButton.setVisibility(View.GONE);
      buttonRow.setVisibility(View.GONE);
    } else if(type == DialogType.CONFIRM) {
      closeButton.setVisibility(View.INVISIBLE);
      alertButton.setVisibility(View.INVISIBLE);

      messageView.setVisibility(View.VISIBLE);
      customContainer.setVisibility(View.GONE);

      firstButton.setVisibility(View.VISIBLE);
      secondButton.setVisibility(View.VISIBLE);
      buttonRow.setVisibility(View.VISIBLE);
    } else if(type == DialogType.CUSTOM) {
      closeButton.setVisibility(View.VISIBLE);
      alertButton.setVisibility(View.VISIBLE);

      messageView.setVisibility(View.GONE);
      customContainer.setVisibility(View.VISIBLE);

      firstButton.setVisibility(View.GONE);
      secondButton.setVisibility(View.GONE);
      buttonRow.setVisibility(View.GONE);
    }

    return dialog;
  }
}
