/*
 * Click handler that opens an InputFormFragment dialog, tagged errorReportDialog, on the settings
 * screen; each click shows a new instance.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.customview.dialog.InputFormFragment;

final class ErrorReportClickListener implements View.OnClickListener {

	private final SettingsActivity settingsActivity;

	ErrorReportClickListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	@Override
	public final void onClick(View view) {
		new InputFormFragment().show(this.settingsActivity
				.getSupportFragmentManager(), "errorReportDialog");
	}
}
