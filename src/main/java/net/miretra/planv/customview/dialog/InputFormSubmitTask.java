/*
 * Sends the error report off the main thread with a new session key, the device id and the form's
 * password, name and phone. Back on the main thread, it closes the progress dialog and shows the
 * outcome.
 */
package net.miretra.planv.customview.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import net.miretra.planv.R;
import net.miretra.planv.data.ErrorReporter;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.StringUtils;

final class InputFormSubmitTask extends AsyncTask<String, Object, String> {

    final InputFormFragment fragment;

    InputFormSubmitTask(InputFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final String doInBackground(String[] params) {
        // A fresh session key is made for each send.
        String str = ConfigUtil.createSessionKey();

        return ErrorReporter.sendErrorReport
                (fragment.context,str, ConfigUtil.getDeviceId(fragment.context),
                        fragment.passwordInput.getText().toString(), fragment.nameInput.getText().toString(),
                        fragment.phoneInput.getText().toString());
    }

    @Override
    protected final void onPostExecute(String result) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
            fragment.progressDialog = null;
        }

        // An empty result means the report was sent; otherwise it is the error message
        if (StringUtils.isEmpty(result)) {
            Toast.makeText(fragment.context, fragment.getString(R.string.msg_success_report),0).show();

            fragment.dismiss();
        }
        else {
            // On failure the form stays open, so the user can correct it and submit again;
            // duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(fragment.context, result, 0).show();
        }
    }
}
