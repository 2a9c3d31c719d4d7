/*
 * Click handler for a settings row that passes its activity to the static
 * SettingsActivity.startDriveAuth; the clicked view is not used.
 */
package net.miretra.planv.activity;

import android.view.View;

final class SettingsRowClickListener implements View.OnClickListener {

	private final SettingsActivity settingsActivity;

	SettingsRowClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		// All handling is done by SettingsActivity.startDriveAuth.
		SettingsActivity.startDriveAuth(settingsActivity);
	}
}
