/*
 * Click handler that opens the backup/restore dialog from the settings screen with a null file
 * list and a null folder, unlike DriveAuthTask, which passes the Drive files it loaded.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.customview.dialog.BackupRestoreDialog;

final class BackupRestoreClickListener implements View.OnClickListener {

	private final SettingsActivity settingsActivity;

	BackupRestoreClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		new BackupRestoreDialog(null, null).show(
				this.settingsActivity.getSupportFragmentManager(), "backupRestoreDialog");
	}
}
