/*
 * When the chart page finishes loading, asks StatsActivity to push the plan and stats into it, so
 * the script call runs only on a loaded page.
 */
package net.miretra.planv.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ChartWebViewClient extends WebViewClient {

	private final StatsActivity statsActivity;

	ChartWebViewClient(StatsActivity statsActivity) {
		this.statsActivity = statsActivity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		StatsActivity.updateChart(this.statsActivity);
	}
}
