/*
 * Handles taps on the stats tabs. The tag "c", "t" or "e" decides which tab gets the selected left
 * background while the others get the plain one. The summary is then rebuilt and the page's
 * showChart script is switched to the same mode. The null checks exist because the time and extra
 * tabs are created only when the plan uses those histories.
 */
package net.miretra.planv.activity;

import android.view.View;

import net.miretra.planv.R;
import net.miretra.planv.util.StringUtils;

final class StatsTabClickListener implements View.OnClickListener {

	private final StatsActivity statsActivity;

	StatsTabClickListener(StatsActivity statsActivity) {
		this.statsActivity = statsActivity;
	}

	@Override
	public final void onClick(View view) {
		final String mode = StringUtils.nullToEmpty(view.getTag());
		if ("c".equals(mode)) {
			statsActivity.checkTab.setBackgroundResource(
					R.drawable.header_tab01_left);
			if (statsActivity.timeTab != null) {
				statsActivity.timeTab.setBackgroundResource(
						R.drawable.header_tab01);
			}
			if (statsActivity.etcTab != null) {
				statsActivity.etcTab.setBackgroundResource(
						R.drawable.header_tab01);
			}
		} else if ("t".equals(mode)) {
			statsActivity.checkTab.setBackgroundResource(
					R.drawable.header_tab01);
			if (statsActivity.timeTab != null) {
				statsActivity.timeTab.setBackgroundResource(
						R.drawable.header_tab01_left);
			}
			if (statsActivity.etcTab != null) {
				statsActivity.etcTab.setBackgroundResource(
						R.drawable.header_tab01);
			}
		} else if ("e".equals(mode)) {
			statsActivity.checkTab.setBackgroundResource(
					R.drawable.header_tab01);
			if (statsActivity.timeTab != null) {
				statsActivity.timeTab.setBackgroundResource(
						R.drawable.header_tab01);
			}
			if (statsActivity.etcTab != null) {
				statsActivity.etcTab.setBackgroundResource(
						R.drawable.header_tab01_left);
			}
		}

		// Summary and chart take the same mode string, so the tags must match the codes
		// updateSummary and the page script expect.
		statsActivity.updateSummary(mode);

		statsActivity.chartView.loadUrl(
				String.format("javascript:showChart('%s')", mode));
	}
}
