/*
 * Runs a confirmed local backup. It closes the confirm dialog, shows a progress dialog and starts
 * LocalBackupTask with a timestamped name.
 */
package net.miretra.planv.customview.dialog;

import android.app.ProgressDialog;
import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.util.DateUtils;

final class LocalBackupClickListener implements View.OnClickListener {
  final BackupClickListener owner;

  LocalBackupClickListener(BackupClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    owner.owner.confirmDialog.dismiss();
    // The fields run from year down to seconds, so reloadList's reverse string sort shows these
    // names newest first.
    String backupName = "Backup-" + DateUtils.formatToday("yyyy.MM.dd.HHmmss");

    owner.owner.progressDialog = ProgressDialog.show(owner.owner.context, "", owner.owner.context.getString(R.string.dialog_process_backup), true);
    new LocalBackupTask(owner.owner).execute(new String[]{backupName});
  }
}
