/*
 * Builds an error-report form on top of the base dialog. Phone, password and name fields go into
 * customContainer, and the base close button becomes the submit button. InputFormSubmitListener
 * checks the fields and starts InputFormSubmitTask. Both read this fragment's fields and context
 * and share progressDialog.
 */
package net.miretra.planv.customview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.miretra.planv.R;

@SuppressLint("ValidFragment")
public final class InputFormFragment extends BaseDialogFragment {
    /**
     * Set in onCreateDialog; the submit listener and task use it, and they are reached only
     * through a button of the built dialog.
     */
    Context context;
    /**
     * Shown by the submit listener before the task starts; the task dismisses it and sets it back
     * to null.
     */
    ProgressDialog progressDialog;

    private View.OnClickListener submitListener;
    EditText phoneInput;
    EditText nameInput;
    EditText passwordInput;

    public InputFormFragment() {
        super(DialogType.CUSTOM);
        this.submitListener = new InputFormSubmitListener(this);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base dialog is built first. titleView, customContainer and closeButton are used
        // only after it.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        this.context = getActivity();
        this.titleView.setText(this.context.getString(R.string.header_txt_send_error_email));

        // The layout is inflated with no parent and then added to customContainer.
        LinearLayout layout = (LinearLayout) View.inflate(this.context, R.layout.customview_input_form, null);
        this.phoneInput = ((EditText) layout.findViewById(R.id.input_phone));
        this.passwordInput = ((EditText) layout.findViewById(R.id.input_password));
        this.nameInput = ((EditText) layout.findViewById(R.id.input_name));
        this.customContainer.addView(layout);

        this.closeButton.setBackgroundResource(R.drawable.bt_regist_selector);
        this.closeButton.setOnClickListener(this.submitListener);

        return dialog;
    }
}
