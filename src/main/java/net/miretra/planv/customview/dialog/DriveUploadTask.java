/*
 * Uploads a text backup of the plans to the dialog's Drive folder in the background, then adds the
 * created file to the dialog's list.
 */
package net.miretra.planv.customview.dialog;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Arrays;

import net.miretra.planv.activity.SettingsActivity;
import net.miretra.planv.data.PlanBackup;

final class DriveUploadTask extends AsyncTask {
  final BackupRestoreDialog owner;

  DriveUploadTask(BackupRestoreDialog owner) {
    this.owner = owner;
  }

  /**
   * Only the first name is used. An IOException is logged and gives null, which onPostExecute
   * treats as no new file.
   */
  private File buildBackupFile(String... backupName) {
    File backup = new File();
    backup.setTitle(backupName[0]);
    backup.setParents(Arrays.asList(owner.driveFolder));

    File file = null;
    try {
      String buff = PlanBackup.buildBackup(owner.context);
      file = SettingsActivity.getDriveService().files()
          .insert(backup, ByteArrayContent.fromString("text/plain", buff))
          .execute();
    } catch (IOException e) {
      Log.e(BackupRestoreDialog.TAG, e.toString());
    }

    return file;
  }

  @Override
  protected final Object doInBackground(Object... arg0) {
    return buildBackupFile((String[])arg0);
  }

  @Override
  protected final void onPostExecute(Object arg0) {
    File backup = (File)arg0;

    if(owner.progressDialog != null) {
      owner.progressDialog.dismiss();
      owner.progressDialog = null;
    }

    // The list is reloaded even after a failure. In Drive mode reloadList keeps the items, so the
    // new file shows up.
    if(backup != null) {
      owner.items.add(backup);
    }

    owner.reloadList();
  }
}
