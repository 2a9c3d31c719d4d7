/*
 * Saves the multi-plan switch state to settings at once and marks a result as requested only when
 * the new value differs from the value the settings screen started with.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.customview.CheckedChangeListener;
import net.miretra.planv.data.SettingsManager;

final class MultiPlanModeListener implements CheckedChangeListener {

	private final SettingsActivity settingsActivity;

	MultiPlanModeListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onCheckedChanged(View view, boolean isChecked) {
		settingsActivity.settings.useMultiPlanMode = isChecked;
		// XOR with the starting value: if it started true, turning it off gives true, and turning
		// it back on gives false again.
		settingsActivity.resultRequested = settingsActivity.multiPlanEnabled
				^ settingsActivity.settings.useMultiPlanMode;
		SettingsManager.saveSettings(settingsActivity.context,
				settingsActivity.settings);
	}
}
