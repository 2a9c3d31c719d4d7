/*
 * Counterpart of the next-month service for the previous button: WidgetProviderLarge has already
 * put the prior month's yyyyMM into the intent, so this service only checks widgetId and the
 * month, forwards them to WidgetConfigStore.updateWidget and stops.
 */
package net.miretra.planv.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.util.StringUtils;

public class WidgetMovePreviousMonthService extends Service {

	private Context context = null;
	private Intent intent = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.stopService(this.intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent == null) {
			this.stopSelf();
			return;
		} else {
			super.onStart(intent, startId);
			
			this.context = this;
			this.intent = intent;
			
			int widgetId = intent.getIntExtra("widgetId", 0);
			String yearMonthStr = intent.getStringExtra("yearMonth");
			if (widgetId > 0 && !StringUtils.isEmpty(yearMonthStr) && yearMonthStr.length() == 6) {
				WidgetConfigStore.updateWidget(this.context, widgetId, yearMonthStr);
			}
			
			// Calling onDestroy directly makes it run stopService with the intent stored above, so
			// that assignment has to happen before this call.
			this.onDestroy();
		}
	}
}
