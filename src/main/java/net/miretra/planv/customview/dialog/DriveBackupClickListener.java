/*
 * Runs a confirmed Google Drive backup. It closes the confirm dialog, shows a progress dialog and
 * starts DriveUploadTask with a timestamped name.
 */
package net.miretra.planv.customview.dialog;

import android.app.ProgressDialog;
import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.util.DateUtils;

final class DriveBackupClickListener implements View.OnClickListener {
  final BackupClickListener owner;

  DriveBackupClickListener(BackupClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.owner.confirmDialog.dismiss();
    // The name goes down only to seconds, so two backups made in the same second get the same
    // title.
    String backupName = "Backup-" + DateUtils.formatToday("yyyy.MM.dd.HHmmss");
    owner.owner.progressDialog = ProgressDialog.show(owner.owner.context, "", owner.owner.context.getString(R.string.dialog_process_backup), true);
    new DriveUploadTask(owner.owner).execute(new String[]{backupName});
  }
}
