/*
 * Saves a local backup under the given name in the background, then shows the returned message as
 * a toast and reloads the list from storage.
 */
package net.miretra.planv.customview.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import net.miretra.planv.data.PlanBackup;

final class LocalBackupTask extends AsyncTask {
  final BackupRestoreDialog owner;

  LocalBackupTask(BackupRestoreDialog owner) {
    this.owner = owner;
  }

  @Override
  protected final Object doInBackground(Object... arg0) {
    String[] backupName = (String[])arg0;
    return PlanBackup.saveBackup(owner.context, backupName[0]);
  }

  @Override
  protected final void onPostExecute(Object arg0) {
    // Whatever string saveBackup returned is shown, and the list is reloaded in every case.
    String msg = (String)arg0;

    if(owner.progressDialog != null) {
      owner.progressDialog.dismiss();
      owner.progressDialog = null;
    }

    Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
    owner.reloadList();
  }
}
