/*
 * Runs Google Drive sign-in off the main thread. It fetches an OAuth token with the Drive scope
 * for the credential's account, builds a Drive client and stores both in SettingsActivity's static
 * fields, then lets loadDriveFiles report whether backups exist. On the main thread it dismisses
 * the progress dialog and opens BackupRestoreDialog with the loaded files only when that result is
 * true.
 */
package net.miretra.planv.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import net.miretra.planv.customview.dialog.BackupRestoreDialog;

final class DriveAuthTask extends AsyncTask {

	private final SettingsActivity settingsActivity;

	private DriveAuthTask(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	DriveAuthTask(SettingsActivity settingsActivity, byte marker) {
		this(settingsActivity);
	}

	private Boolean authenticate() {
		try {
			SettingsActivity.accessToken = GoogleAuthUtil.getTokenWithNotification(
					settingsActivity.context,
					settingsActivity.credential.getSelectedAccountName(),
					"oauth2:https://www.googleapis.com/auth/drive", null);
			SettingsActivity.driveService =
					new Drive.Builder(AndroidHttp.newCompatibleTransport(),
							new GsonFactory(), settingsActivity.credential)
							.build();

			// The result of loadDriveFiles becomes the task result that onPostExecute reads as
			// "backup exists".
			return this.settingsActivity.loadDriveFiles();
		} catch (UserRecoverableAuthIOException e) {
			// As PasscodeToggleListener does before starting PasscodeActivity, passcodeSuspended
			// is set before leaving for the recovery screen; the intent is started with request
			// code 2.
			SettingsActivity.passcodeSuspended = true;
			this.settingsActivity.startActivityForResult(e.getIntent(), 2);
		} catch (Exception e) {
			Log.e(SettingsActivity.TAG, e.toString());
		}
		// Any failure ends here with false, so no dialog is shown.
		return false;
	}

	@Override
	protected final Object doInBackground(Object... objs) {
		return this.authenticate();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean backupExists = (Boolean) result;
		this.settingsActivity.dismissProgress();
		if (backupExists) {
			new BackupRestoreDialog(settingsActivity.driveFiles,
					settingsActivity.folderReference)
					.show(this.settingsActivity.getSupportFragmentManager(),
							"backupRestoreDialog");
		}
	}
}
