/*
 * Handles the backup dialog's close button by asking the user to confirm a backup before one
 * starts. The owner's mode decides which confirm listener runs, local or Google Drive.
 */
package net.miretra.planv.customview.dialog;

import android.view.View;

import net.miretra.planv.R;

final class BackupClickListener implements View.OnClickListener {
  final BackupRestoreDialog owner;

  BackupClickListener(BackupRestoreDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view) {
    // Both branches use the same title and message, and only the confirm action differs. The
    // dialog is stored on the owner so the confirm listener can dismiss it. Any other mode does
    // nothing.
    if(owner.mode == 1) {
      owner.confirmDialog = new ConfirmDialog(DialogType.CONFIRM
          , owner.getString(R.string.dialog_confirm_alert_title)
          , owner.getString(R.string.dialog_confirm_backup)
          , new LocalBackupClickListener(this)
      );

      owner.confirmDialog.show(owner.getActivity().getSupportFragmentManager(), "backupConfirmDialog");
    } else if(owner.mode == 2) {
      owner.confirmDialog = new ConfirmDialog(DialogType.CONFIRM
          , owner.getString(R.string.dialog_confirm_alert_title)
          , owner.getString(R.string.dialog_confirm_backup)
          , new DriveBackupClickListener(this)
      );

      owner.confirmDialog.show(owner.getActivity().getSupportFragmentManager(), "backupConfirmDialog");
    }
  }
}
