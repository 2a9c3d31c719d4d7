/*
 * Shows an indeterminate loading dialog, kept in configure.progressDialog2, then starts a
 * SaveWidgetTask. The task's onPostExecute dismisses that dialog and clears the field.
 */
package net.miretra.planv.activity;

import android.app.ProgressDialog;
import android.view.View;

import net.miretra.planv.R;

class SaveWidgetClickListener implements View.OnClickListener {
    /*default*/ final WidgetConfigure configure;

    SaveWidgetClickListener(WidgetConfigure configure) {
        this.configure = configure;
    }

    @Override
    public final void onClick(View v) {
        this.configure.progressDialog2 = ProgressDialog.show(this.configure.context7,
                "", this.configure.context7.getString(R.string.msg_loading), true);

        (new SaveWidgetTask(this.configure, (byte) 0)).execute();
    }
}
