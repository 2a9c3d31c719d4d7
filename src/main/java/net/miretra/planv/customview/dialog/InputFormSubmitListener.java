/*
 * Submit handler for InputFormFragment. A tap first tries to hide the keyboard. Otherwise it
 * checks phone, password and name in that order, and the first failing field gets an error message
 * and focus. When all checks pass, it shows a progress dialog and starts InputFormSubmitTask,
 * which sends the report.
 */
package net.miretra.planv.customview.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.miretra.planv.R;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.StringUtils;

final class InputFormSubmitListener implements View.OnClickListener {

    final InputFormFragment fragment;

    InputFormSubmitListener(InputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        InputMethodManager m = (InputMethodManager) this.fragment.context.getSystemService
        (Context.INPUT_METHOD_SERVICE);
        // A first tap that only hides the keyboard does not submit
        if (m.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            return;
        }

        String phone = this.fragment.phoneInput.getText().toString();

        String password = this.fragment.passwordInput.getText().toString();

        String name = this.fragment.nameInput.getText().toString();

        // Only the first failing check reports; for example, an empty phone and an empty name show
        // only the phone error.
        if (StringUtils.isEmpty(phone)) {
            this.fragment.phoneInput.setError(this.fragment.getString(R.string.input_phone_empty_message));

            this.fragment.phoneInput.requestFocus();
        }
        else if (!ConfigUtil.isValidPhone(phone)) {
            this.fragment.phoneInput.setError(this.fragment.getString
                    (R.string.msg_error_valid_phone));

            this.fragment.phoneInput.requestFocus();
        }
        else if (StringUtils.isEmpty(password)) {
            this.fragment.passwordInput.setError(this.fragment.getString
                    (R.string.input_password_empty_message));

            this.fragment.passwordInput.requestFocus();
        }
        else if (StringUtils.isEmpty(name)) {
            this.fragment.nameInput.setError(this.fragment.getString
                    (R.string.input_name_empty_message));

            this.fragment.nameInput.requestFocus();
        }
        else {
            // The last argument makes the progress indeterminate; the task dismisses this dialog
            // when it finishes.
            fragment.progressDialog = ProgressDialog.show(fragment.context, "", fragment.context
                            .getString(R.string.msg_busy_progress_sending_error), true);

            // No parameters are passed; the task reads the form fields itself.
            new InputFormSubmitTask(this.fragment).execute(new String[0]);
        }
    }
}
