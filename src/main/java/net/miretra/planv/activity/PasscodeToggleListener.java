/*
 * Passcode switch handler: turning it on opens PasscodeActivity in create mode, and turning it off
 * clears the stored password and lock flag and saves them.
 */
package net.miretra.planv.activity;

import android.content.Intent;
import android.view.View;

import net.miretra.planv.customview.CheckedChangeListener;
import net.miretra.planv.data.SettingsManager;

final class PasscodeToggleListener implements CheckedChangeListener {

	private final SettingsActivity settingsActivity;

	PasscodeToggleListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onCheckedChanged(View view, boolean isChecked) {
		// When switched on, settings are not changed here; only the off branch writes them.
		if (isChecked) {
			Intent intent = new Intent(settingsActivity.context,
					PasscodeActivity.class);
			intent.putExtra("IS_CREATE_MODE", true);
			SettingsActivity.passcodeSuspended = true;
			settingsActivity.startActivity(intent);
		} else {
			settingsActivity.settings.lockPassword = "";
			settingsActivity.settings.isLock = false;
			SettingsManager.saveSettings(settingsActivity.context,
					settingsActivity.settings);
		}
	}
}
