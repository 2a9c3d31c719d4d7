/*
 * Keeps each app widget's list of per-plan display settings as one string in a private
 * shared-preferences file, under the key "WID_" plus the widget id, and redraws widgets through
 * the small, large or extra-large provider. Loading parses the stored string into a WidgetConfigs,
 * saving writes its toString form, and deleting removes the key. After the plan list changes,
 * refreshAllWidgetsByPlanSeq rebuilds every stored list to follow the current plans in order.
 * updateAllWidgets and refreshWidgetMonthly redraw widgets for the current month.
 */
package net.miretra.planv.data;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import net.miretra.planv.R;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.WidgetConfig;
import net.miretra.planv.entity.WidgetConfigs;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;
import net.miretra.planv.widget.WidgetProviderLarge;
import net.miretra.planv.widget.WidgetProviderSmall;
import net.miretra.planv.widget.WidgetProviderXLarge;

public class WidgetConfigStore {
	private static final String LOG_TAG = WidgetConfigStore.class.getSimpleName();

	/**
	 * 위젯 설정 조회
	 * @param context
	 * @param appWidgetId
	 * @return
	 */
	public static WidgetConfigs loadConfigs(Context context, int appWidgetId) {
		// Returned even when the key is missing or reading fails, so callers get an empty list
		// rather than null.
		WidgetConfigs configs = new WidgetConfigs();

		try {
			SharedPreferences prefs = context.getSharedPreferences("PLANV_WIDGET_CONFIG_PREFERENCE", Context.MODE_PRIVATE);
			String json = prefs.getString("WID_" + appWidgetId, "");
			if (!StringUtils.isEmpty(json)) {
				configs.parse(json);
			}
		} catch (Exception e) {
			// The error is only logged, and whatever configs holds at that point is returned.
			Log.e(LOG_TAG + ".findAll", e.toString());
		}

		return configs;
	}

	/**
	 * 계획 순번을 기준으로 하는 위젯레코드를 새로고침
	 * @param context
	 */
	public static void refreshAllWidgetsByPlanSeq(Context context) {
		try {
			Plans plans = PlanManager.loadPlans(context);
			SharedPreferences prefs = context.getSharedPreferences("PLANV_WIDGET_CONFIG_PREFERENCE", Context.MODE_PRIVATE);
			// Every key in this file is treated as a widget record.
			Map<String, ?> map = prefs.getAll();

			if (map == null || map.isEmpty()) {
				return;
			}

			for (Map.Entry<String, ?> entry : map.entrySet()) {
				String key = StringUtils.nullToEmpty(entry.getKey());
				String json = StringUtils.nullToEmpty(entry.getValue());
				// A key such as "WID_42" gives id 42; any other key form throws
				// NumberFormatException, which the outer catch logs, and entries not yet visited
				// are then left unchanged.
				int appWidgetId = Integer.parseInt(key.replaceFirst("WID_", ""));
				WidgetConfigs oldConfigs = new WidgetConfigs();
				oldConfigs.parse(json);
				// Widgets with no stored settings are skipped, and a null plan list leaves
				// everything unchanged.
				if (oldConfigs.size() > 0 && plans != null) {
					WidgetConfigs newConfigs = new WidgetConfigs();
					// 기존 위젯설정 목록에 계획 순번 초기화
					for (Plan plan : plans) {
						WidgetConfig found = null;
						for (WidgetConfig conf : oldConfigs) {
							if (plan.seq == conf.planSeq) {
								found = conf;
								break;
							}
						}
						if (found == null) {
							found = WidgetConfig.getDefault(plan.seq);
						}
						// Every entry, including new defaults, is stamped with this widget's id.
						found.appWidgetId = appWidgetId;
						newConfigs.add(found);
					}
					saveConfigs(context, appWidgetId, newConfigs);
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG + ".refreshWidgetByPlanSeq", e.toString());
		}
	}

	/**
	 * 위젯 새로고침
	 * @param context
	 * @param appWidgetId
	 * @param yyyyMM
	 */
	public static void updateWidget(Context context, int appWidgetId, String yyyyMM) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		// The provider is chosen by comparing the widget's label with the three title strings; a
		// label matching none of them redraws nothing.
		AppWidgetProviderInfo awpi = appWidgetManager.getAppWidgetInfo(appWidgetId);
		if (awpi.label.equals(context.getString(R.string.title_widget_s))) {
			WidgetProviderSmall.updateWidget(context, appWidgetManager, appWidgetId, yyyyMM);
		}
		else if (awpi.label.equals(context.getString(R.string.title_widget_l))) {
			WidgetProviderLarge.updateWidget(context, appWidgetManager, appWidgetId, yyyyMM);
		}
		else if (awpi.label.equals(context.getString(R.string.title_widget_xl))) {
			WidgetProviderXLarge.renderMonth(context, appWidgetManager, appWidgetId, yyyyMM);
		}
	}

	/**
	 * 위젯 설정 저장
	 * @param context
	 * @param appWidgetId
	 * @param configs
	 */
	public static void saveConfigs(Context context, int appWidgetId, WidgetConfigs configs) {

		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("PLANV_WIDGET_CONFIG_PREFERENCE", Context.MODE_PRIVATE).edit();
			// A null or empty list is stored as an empty string rather than removing the key, and
			// loadConfigs reads that back as an empty list.
			editor.putString("WID_" + appWidgetId, (configs != null && configs.size() > 0) ? configs.toString() : "");
			// commit writes synchronously, so a following load sees the new value.
			editor.commit();
		} catch (Exception e) {
			Log.e(LOG_TAG + ".save", e.toString());
		}

	}

	/**
	 * 모든 위젯 레코드 새로고침
	 * @param context
	 */
	public static void updateAllWidgets(Context context) {
		// Ids are fetched per provider class, and each widget is redrawn for the current month.
		int[] sids = AppWidgetManager.getInstance(context)
				.getAppWidgetIds(new ComponentName(context, WidgetProviderSmall.class));
		for (int appWidgetId : sids) {
			refreshWidgetMonthly(context, appWidgetId);
		}

		int[] lids = AppWidgetManager.getInstance(context)
				.getAppWidgetIds( new ComponentName( context, WidgetProviderLarge.class));
		for (int appWidgetId : lids) {
			refreshWidgetMonthly(context, appWidgetId);
		}

		int[] xlids = AppWidgetManager.getInstance(context)
				.getAppWidgetIds( new ComponentName( context, WidgetProviderXLarge.class));
		for (int appWidgetId : xlids) {
			refreshWidgetMonthly(context, appWidgetId);
		}
	}

	/**
	 * 위젯 설정 삭제
	 * @param context
	 * @param appWidgetId
	 */
	public static void deleteConfigs(Context context, int appWidgetId) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences("PLANV_WIDGET_CONFIG_PREFERENCE", Context.MODE_PRIVATE).edit();
			// Removes only this widget's record and leaves the others untouched.
			editor.remove("WID_" + appWidgetId);
			editor.commit();
		} catch (Exception e) {
			Log.e(LOG_TAG + ".delete", e.toString());
		}
	}

	/**
	 * 새로고침 함수를 호출한 당일이 속한 달을 기준으로 렌더링함
	 * @param context
	 * @param appWidgetId
	 */
	public static void refreshWidgetMonthly(Context context, int appWidgetId) {
		// 새로고침 함수를 호출한 당일이 속한 달을 기준으로 렌더링함
		String yyyyMM = DateUtils.formatToday("yyyyMM");

		// The month is passed as six digits, four for the year and two for the month.
		WidgetConfigStore.updateWidget(context, appWidgetId, yyyyMM);
	}

}
