/*
 * Runs PlanEditFragment.savePlan in the background and handles its result code on the UI thread.
 */
package net.miretra.planv.customview.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import net.miretra.planv.R;
import net.miretra.planv.activity.PlanListActivity;
import net.miretra.planv.data.WidgetConfigStore;

final class SavePlanTask extends AsyncTask {
  final PlanEditFragment owner;

  SavePlanTask(PlanEditFragment owner) {
    this.owner = owner;
  }

  @Override
  protected final Object doInBackground(Object... arg0) {
    return PlanEditFragment.savePlan(owner);
  }

  @Override
  protected final void onPostExecute(Object arg0) {
    Integer resultCode = (Integer)arg0;

    if(owner.progressDialog != null) {
      owner.progressDialog.dismiss();
      owner.progressDialog = null;
    }

    // 102 means a duplicate name and keeps the editor open. 200 means saved: it refreshes the
    // widgets and the plan list, then closes. Any other code shows a generic error.
    if(resultCode == 102) {
      Toast.makeText(owner.context, owner.getString(R.string.plan_input_error_name_duplicate), Toast.LENGTH_SHORT).show();
    } else if (resultCode == 200)  {
      WidgetConfigStore.updateAllWidgets(owner.context);
      ((PlanListActivity)owner.context).onPlansChanged();
      owner.dismiss();
    } else {
      Toast.makeText(owner.context, owner.getString(R.string.plan_save_error), Toast.LENGTH_SHORT).show();
    }
  }
}
