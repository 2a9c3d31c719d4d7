/*
 * Saves WidgetConfigure's settings off the main thread. Back on the main thread it closes the
 * loading dialog, then either finishes the screen with RESULT_OK and the appWidgetId or shows the
 * error_plan_selected toast.
 */
package net.miretra.planv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import net.miretra.planv.R;
import net.miretra.planv.entity.WidgetConfig;
import net.miretra.planv.data.WidgetConfigStore;

class SaveWidgetTask extends AsyncTask<String, String, Boolean> {
    final WidgetConfigure configure;

    private SaveWidgetTask(WidgetConfigure configure) {
        this.configure = configure;
    }

    SaveWidgetTask(WidgetConfigure configure, byte unused) {
        this(configure);
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        // storeControlStates runs before the count, so the check below reads whatever values it
        // wrote.
        this.configure.storeControlStates();
        int selectedCount = 0;
        for (WidgetConfig item : this.configure.configs) {
            // showWidget is summed as a number. For example, three configs with 1, 0, 1 give 2. If
            // every config has 0, the method returns false and nothing is saved.
            selectedCount += item.showWidget;
        }
        if (selectedCount == 0) {
            return false;
        }
        this.configure.configs.setSelected(this.configure.appWidgetId, this.configure.config.planSeq);

        WidgetConfigStore.saveConfigs(this.configure.context7, this.configure.appWidgetId, this.configure.configs);

        return true;
    }

    @Override
    protected final void onPostExecute(Boolean result) {
        if (this.configure.progressDialog2 != null) {
            this.configure.progressDialog2.dismiss();
            this.configure.progressDialog2 = null;
        }
        // Only on success is the widget refreshed and the screen finished. On failure the screen
        // stays open with its settings still in place.
        if (result) {
            Intent resultValue = new Intent();
            resultValue.putExtra("appWidgetId", this.configure.appWidgetId);
            this.configure.setResult(Activity.RESULT_OK, resultValue);

            WidgetConfigStore.refreshWidgetMonthly(this.configure.context7, this.configure.appWidgetId);

            this.configure.finish();
        } else {
            Toast.makeText(this.configure.context7, this.configure.getString(R.string.error_plan_selected), Toast.LENGTH_LONG).show();
        }
    }
}
