/*
 * Writes each check item's data in the background. On success it closes the dialog and refreshes
 * the widgets and the host activity.
 */
package net.miretra.planv.customview.dialog;

import android.os.AsyncTask;

import net.miretra.planv.activity.MainNewActivity;
import net.miretra.planv.activity.MainOldActivity;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.entity.CheckItem;

final class CheckSaveTask extends AsyncTask {
  final CheckDialog owner;

  CheckSaveTask(CheckDialog owner) {
    this.owner = owner;
  }

  @Override
  protected final Object doInBackground(Object... arg0) {
    boolean result = true;
    if(owner.checkItems != null) {
      // Stops at the first failed save. Items already written stay written, and the month stats
      // are not updated.
      for(CheckItem item : owner.checkItems) {
        if(!CheckDataManager.saveCheckData(owner.context, item.checkData)) {
          result = false;
          break;
        }
      }

      if(result) {
        StatsManager.addStatsMonth(owner.context, DateUtils.formatDate(owner.date, "yyyy-MM"));
      }
    }

    // A null item list counts as success.
    return result;
  }

  @Override
  protected final void onPostExecute(Object arg0) {
    // The Boolean boxed in doInBackground arrives here unchanged.
    Boolean result = (Boolean)arg0;

    if(owner.progressDialog != null) {
      owner.progressDialog.dismiss();
      owner.progressDialog = null;
    }

    // On failure the dialog stays open for another try. Only the two main activities are
    // refreshed, and any other host just sees the dialog close.
    if(result) {
      owner.dismiss();

      WidgetConfigStore.updateAllWidgets(owner.context);

      android.support.v4.app.FragmentActivity activity = owner.getActivity();
      if(activity instanceof MainNewActivity) {
        ((MainNewActivity)activity).refresh();
      } else if(activity instanceof MainOldActivity) {
        ((MainOldActivity)activity).refreshCalendar(false);
      }
    }
  }
}
