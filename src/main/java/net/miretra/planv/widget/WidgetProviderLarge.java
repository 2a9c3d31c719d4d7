/*
 * Draws a large month-calendar home-screen widget for one plan. updateWidget loads the widget's
 * stored config and plan and fills ten parallel 42-slot arrays (six weeks of seven days) with day
 * numbers, colors, holiday and lunar text and icons. It then nests RemoteViews as base, frames,
 * six week rows and 42 day cells, and hands the base to AppWidgetManager. onUpdate and three
 * custom broadcast actions redraw every instance at the current month, while the previous and next
 * buttons start the move services with a yyyyMM computed here; onDeleted removes each deleted
 * widget's stored config.
 */
package net.miretra.planv.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import net.miretra.planv.R;
import net.miretra.planv.activity.MainNewActivity;
import net.miretra.planv.activity.MainOldActivity;
import net.miretra.planv.activity.PasscodeActivity;
import net.miretra.planv.activity.WidgetConfigure;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.HolidayManager;
import net.miretra.planv.data.LunarManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;
import net.miretra.planv.entity.DayCountData;
import net.miretra.planv.entity.Holiday;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.WidgetConfig;

/**
 * widgetConfig.theme indexes all five theme arrays in parallel, so they must keep the same nine
 * entries in the same order. yearMonthFormat produces the yyyyMM extras for the move services and
 * the main activity, and dotYearMonthFormat produces the header text, which has no leading zero on
 * the month.
 */
@SuppressLint("SimpleDateFormat")
public class WidgetProviderLarge extends AppWidgetProvider {

	/**
	 * 年月のsdf
	 */
	private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
	/**
	 * 年月のsdf
	 */
	private static final SimpleDateFormat dotYearMonthFormat = new SimpleDateFormat("yyyy.M");
	
	/**
	 * テーマ毎の要素小イメージ(topFrame)
	 */
	private static final int themeTitleImages[] = {
		R.drawable.bg_widget_header_transparent,
		R.drawable.bg_widget_header_white,
		R.drawable.bg_widget_header_black,
		R.drawable.bg_widget_header_blue,
		R.drawable.bg_widget_header_pink,
		R.drawable.bg_widget_header_yellow,
		R.drawable.bg_widget_header_green,
		R.drawable.bg_widget_header_purple,
		R.drawable.bg_widget_header_brown,
	};

	/**
	 * テーマ毎の要素小イメージ(month)
	 */
	private static final int themeMonthImages[] = {
		R.drawable.bg_widget_body_transparent,
		R.drawable.bg_widget_body_white,
		R.drawable.bg_widget_body_black,
		R.drawable.bg_widget_body_blue,
		R.drawable.bg_widget_body_pink,
		R.drawable.bg_widget_body_yellow,
		R.drawable.bg_widget_body_green,
		R.drawable.bg_widget_body_purple,
		R.drawable.bg_widget_body_brown,
	};

	/**
	 * テーマ毎の要素小イメージ(nav)
	 */
	private static final int themeNavImages[] = {
		R.drawable.bg_widget_footer_transparent,
		R.drawable.bg_widget_footer_white,
		R.drawable.bg_widget_footer_black,
		R.drawable.bg_widget_footer_blue,
		R.drawable.bg_widget_footer_pink,
		R.drawable.bg_widget_footer_yellow,
		R.drawable.bg_widget_footer_green,
		R.drawable.bg_widget_footer_purple,
		R.drawable.bg_widget_footer_brown,
	};

	/**
	 * テーマ毎の要素小イメージ(day)
	 */
	private static final int themeDayImages[] = {
		R.drawable.bg_widget_day_transparent,
		R.drawable.bg_widget_day_white,
		R.drawable.bg_widget_day_black,
		R.drawable.bg_widget_day_blue,
		R.drawable.bg_widget_day_pink,
		R.drawable.bg_widget_day_yellow,
		R.drawable.bg_widget_day_green,
		R.drawable.bg_widget_day_purple,
		R.drawable.bg_widget_day_brown,
	};

	/**
	 * テーマ毎の要素小イメージ(today)
	 */
	private static final int themeTodayImages[] = {
		R.drawable.bg_widget_currday_transparent,
		R.drawable.bg_widget_currday_white,
		R.drawable.bg_widget_currday_black,
		R.drawable.bg_widget_currday_blue,
		R.drawable.bg_widget_currday_pink,
		R.drawable.bg_widget_currday_yellow,
		R.drawable.bg_widget_currday_green,
		R.drawable.bg_widget_currday_purple,
		R.drawable.bg_widget_currday_brown,
	};

	/**
	 * 指定年月(yyyyMM)でウィジェットを描画する
	 */
	public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String yearMonthStr) {

		/* ウィジェットが削除済みの時は処理しない */
		if (appWidgetManager.getAppWidgetInfo(appWidgetId) == null) {
			// getAppWidgetInfo yields null for an id the host no longer has, so a service request
			// that arrives after the widget was removed draws nothing.
			return;
		}

		/* 対象ウィジェットデータの取得（最悪データが無い場合は抜ける） */
		WidgetConfig widgetConfig = WidgetConfigStore.loadConfigs(context, appWidgetId).getBySelectedPlan(appWidgetId);
		// A missing config or a planSeq of zero or less returns before updateAppWidget, so the
		// widget keeps whatever it showed before.
		if (widgetConfig == null || widgetConfig.planSeq <= 0) {
			return;
		}
		
		/* 対象予定データの取得 */
		Plan plan = PlanManager.loadPlan(context, widgetConfig.planSeq);
		
		/* 年月の分解と日付変数の設定（変数ラッシュ！）*/
		Calendar cal = Calendar.getInstance(); 
		// yearMonthStr must begin with four year digits and two month digits; anything shorter or
		// non-numeric throws here. The month becomes Calendar's zero-based value, so "03" becomes
		// 2.
		cal.set(Calendar.YEAR, Integer.parseInt(yearMonthStr.substring(0, 4)));
		cal.set(Calendar.MONTH, Integer.parseInt(yearMonthStr.substring(4, 6)) - 1);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Date currentMonthFirstDay = cal.getTime();
		int maxDay = DateUtils.getDaysInMonth(currentMonthFirstDay);
		int startDayOfWeek = DateUtils.getDayOfWeek(currentMonthFirstDay);
		// Turns the 1-based weekday of the 1st into its grid column. For a month whose 1st has
		// startDayOfWeek 4 and which has 31 days, spaceStart is 3 and spaceEnd is 33, so slots 3
		// to 33 show days 1 to 31 and the other 11 slots are padding.
		int spaceStart = startDayOfWeek - 1;
		int spaceEnd = spaceStart + maxDay - 1;
		// Stepping back startDayOfWeek days from the 1st lands in the previous month whenever
		// startDayOfWeek is at least 1. Only its yyyyMM is used: as the start of the lunar range
		// and as the previous button's target.
		Date previousMonthLastDay = DateUtils.addDays(currentMonthFirstDay, -startDayOfWeek);
		Date nextMonthFirstDay = DateUtils.addMonths(currentMonthFirstDay, 1);
		String yearmonthStr = DateUtils.formatDate(currentMonthFirstDay, "yyyyMM");
		// The lunar lookup spans the previous month through the next one, while holidays and day
		// counts are read for the shown month alone.
		String firstYearmonthStr = DateUtils.formatDate(previousMonthLastDay, "yyyyMM");
		String lastYearmonthStr = DateUtils.formatDate(DateUtils.addMonths(currentMonthFirstDay, 1), "yyyyMM");
		
		/* 祝日データ取得 */
		Map<String, Holiday> holidayMap = HolidayManager.getHolidays(context, yearmonthStr);
	
		/* 旧暦データ取得 */
		Map<String, String> lunarDateMap = LunarManager.getLunarDates(context, firstYearmonthStr, lastYearmonthStr);
		
		/* 日毎の集計データの取得 */
		Map<String, DayCountData> dayCountDataMap = CheckDataManager.getDayCountMapLimit(context, yearmonthStr, widgetConfig.planSeq);
		
		/* 日別表示設定データ */
		String dateNums[] = new String[42];						// 日付数値文字配列
		// Entries that are never assigned keep Java defaults, null for text and 0 for colors, so
		// slots without holiday or lunar data pass null text and color 0 to their views.
		int dateFontColors[] = new int[42];						// 日付文字色配列
		int checkTimeIcons[] = new int[42];						// チェック時刻アイコンイメージ配列
		String dateInfos[] = new String[42];					// 日付情報欄文字配列
		int dateInfoColors[] = new int[42];						// 日付情報欄文字色配列
		String lunarDates[] = new String[42];					// 旧暦日付文字配列
		int lunarDateColors[] = new int[42];					// 旧暦日付文字色配列
		int memoIcons[] = new int[42];							// メモイメージ配列
		int checkIcons[] = new int[42];							// チェックイメージ配列
		int backImages[] = new int[42];							// 背景イメージ配列
		
		/* 日別情報設定メイン */
		for (int i = 0; i < 42; i++) {
			
			// holidayKey is the one lookup key for the holiday, lunar and day-count maps and for
			// the today check, so all four must agree on its format.
			String holidayKey = "";
			
			/* 日付数値の設定 */
			if (i >= spaceStart && i <= spaceEnd) {
				dateNums[i] = String.valueOf(i - spaceStart + 1);
				// The key is compared with today's yyyyMMdd below, so leftPad has to yield a
				// two-digit day, e.g. day 5 as "05", for today's cell to be found.
				holidayKey = DateUtils.formatDate(currentMonthFirstDay, "yyyyMM") + StringUtils.leftPad(String.valueOf(i - spaceStart + 1), "0");
			} else {
				dateNums[i] = "·";
				// Padding slots get the dot as key, which never equals today's yyyyMMdd, so under
				// a theme they always take the plain day background.
				holidayKey = "·";
			}
			
			/* 背景イメージの設定 */
			if (widgetConfig.theme < 0) {
				// A negative theme keeps the layout's own images, as it does below.
				backImages[i] = 0;
			} else if (DateUtils.formatToday("yyyyMMdd").equals(holidayKey)) {
				// Otherwise widgetConfig.theme indexes every theme array, of nine entries each.
				backImages[i] = themeTodayImages[widgetConfig.theme];
			} else {
				backImages[i] = themeDayImages[widgetConfig.theme];
			}
			
			/* 半角の中ポチの場合だけ例外で処理 */
			if ("·".equals(dateNums[i])) {
				dateFontColors[i] = widgetConfig.daysColor;
			} else {
				
				/* 位置を7で割った余りで曜日を判断（0=日曜, 6=土曜） */
				if (i % 7 == 0) {
					dateFontColors[i] = widgetConfig.holidayColor;
				} else if (i % 7 == 6) { 
					dateFontColors[i] = widgetConfig.saturdayColor;
				} else {
					dateFontColors[i] = widgetConfig.daysColor;
				}
				
				/* 祝日チェック */
				Holiday holiday = holidayMap.get(holidayKey);
				// A holiday overrides the weekday color, so a Saturday holiday is drawn in
				// holidayColor, and its desc fills the info line in that same color.
				if (holiday != null) {
					dateFontColors[i] = widgetConfig.holidayColor;
					dateInfos[i] = holiday.desc;
					dateInfoColors[i] = widgetConfig.holidayColor;
				}
			}

			/* 旧暦データの設定 */
			String lunarDate = lunarDateMap.get(holidayKey);
			// The lunar value is shown as month.day, e.g. "3.5".
			if (widgetConfig.showLunar == 1 && !StringUtils.isEmpty(lunarDate)) {
				// A showLunar other than 1, or no entry for the key, leaves the lunar text null.
				lunarDates[i] = DateUtils.formatMonthDay(lunarDate);
				lunarDateColors[i] = widgetConfig.lunarColor;
			}
			
			// One count record per in-month day drives all three icon columns below, and each of
			// them falls back to icon_widget_blank when showCheckInfo is not 1.
			DayCountData dayCountData = dayCountDataMap.get(holidayKey);
			/* メモイメージ位置の判断 */
			if (dayCountData != null && dayCountData.memoCount > 0 && widgetConfig.showCheckInfo == 1) {
				memoIcons[i] = R.drawable.icon_widget_memo;
			} else {
				memoIcons[i] = R.drawable.icon_widget_blank;
			}

			/* チェック時刻イメージ位置の判断 */
			if (dayCountData != null && (dayCountData.timeHistoryCount > 0 || dayCountData.etcHistoryCount > 0) 
					&& widgetConfig.showCheckInfo == 1) {
				// Either a time history count or another history count is enough to show the
				// history icon.
				checkTimeIcons[i] = R.drawable.icon_widget_history;
			} else {
				checkTimeIcons[i] = R.drawable.icon_widget_blank;
			}

			/* チェック数のアイコンイメージ位置の判断 */
			if (widgetConfig.showCheckInfo == 1) {
				
				if (dayCountData != null) {
					
					// Only one check icon is shown per day, and the lowest-numbered icon with a
					// nonzero count wins. With checkedCountIcon3 at 2 and checkedCountIcon7 at 1,
					// the chain stops at icon_check03; with all twelve at zero it gives the blank
					// icon.
					if (dayCountData.checkedCountIcon0 > 0) {
						checkIcons[i] = R.drawable.icon_check00;
					} 
					else if (dayCountData.checkedCountIcon1 > 0) {
						checkIcons[i] = R.drawable.icon_check01;
					} 
					else if (dayCountData.checkedCountIcon2 > 0) {
						checkIcons[i] = R.drawable.icon_check02;
					} 
					else if (dayCountData.checkedCountIcon3 > 0) {
						checkIcons[i] = R.drawable.icon_check03;
					} 
					else if (dayCountData.checkedCountIcon4 > 0) {
						checkIcons[i] = R.drawable.icon_check04;
					} 
					else if (dayCountData.checkedCountIcon5 > 0) {
						checkIcons[i] = R.drawable.icon_check05;
					} 
					else if (dayCountData.checkedCountIcon6 > 0) {
						checkIcons[i] = R.drawable.icon_check06;
					} 
					else if (dayCountData.checkedCountIcon7 > 0) {
						checkIcons[i] = R.drawable.icon_check07;
					} 
					else if (dayCountData.checkedCountIcon8 > 0) {
						checkIcons[i] = R.drawable.icon_check08;
					}
					else if (dayCountData.checkedCountIcon9 > 0) {
						checkIcons[i] = R.drawable.icon_check09;
					} 
					else if (dayCountData.checkedCountIcon10 > 0) {
						checkIcons[i] = R.drawable.icon_check10;
					} 
					else if (dayCountData.checkedCountIcon11 > 0) {
						checkIcons[i] = R.drawable.icon_check11;
					} else {
						checkIcons[i] = R.drawable.icon_widget_blank;
					}

				} else {
					checkIcons[i] = R.drawable.icon_widget_blank;
				}
			} else {
				checkIcons[i] = R.drawable.icon_widget_blank;
			}
		}
	
		
		/* Remoteviewsの初期化 */
		RemoteViews rvWidgetBase = new RemoteViews(context.getPackageName(), R.layout.widget);
		// Every RemoteViews is built fresh on each call, so nothing from an earlier draw carries
		// over into this one.
		RemoteViews rvWidgetTopFrame = new RemoteViews(context.getPackageName(), R.layout.widget_header_large);
		RemoteViews rvWidgetTopLabel = new RemoteViews(context.getPackageName(), R.layout.widget_line);
		RemoteViews rvWidgetMonthFrame = new RemoteViews(context.getPackageName(), R.layout.widget_body);
		RemoteViews rvWidgetNavFrame = new RemoteViews(context.getPackageName(), R.layout.widget_footer_large);

		RemoteViews rvWeeks[] = new RemoteViews[6];
		// rvDays follows the same slot order as the data arrays, so slot i fills cell i; week row
		// w takes slots 7w to 7w+6.
		RemoteViews rvDays[] = new RemoteViews[42];
		for (int i = 0; i < 6; i++) {
			rvWeeks[i] = new RemoteViews(context.getPackageName(), R.layout.widget_week);
		}
		for (int i = 0; i < 42; i++) {
			rvDays[i] = new RemoteViews(context.getPackageName(), R.layout.widget_day_large);
		}

		/* フレームの追加 */
		rvWidgetBase.removeAllViews(R.id.topFrame);
		// Clearing the four containers before adding means the base holds only what this method
		// attaches; topLabel and navFrame are refilled later only under theme 0 and showButtons 1.
		rvWidgetBase.removeAllViews(R.id.topLabel);
		rvWidgetBase.removeAllViews(R.id.monthFrame);
		rvWidgetBase.removeAllViews(R.id.navFrame);
		rvWidgetBase.addView(R.id.topFrame, rvWidgetTopFrame);
		rvWidgetBase.addView(R.id.monthFrame, rvWidgetMonthFrame);
		rvWidgetMonthFrame.addView(R.id.weekFrame1, rvWeeks[0]);
		rvWidgetMonthFrame.addView(R.id.weekFrame2, rvWeeks[1]);
		rvWidgetMonthFrame.addView(R.id.weekFrame3, rvWeeks[2]);
		rvWidgetMonthFrame.addView(R.id.weekFrame4, rvWeeks[3]);
		rvWidgetMonthFrame.addView(R.id.weekFrame5, rvWeeks[4]);
		rvWidgetMonthFrame.addView(R.id.weekFrame6, rvWeeks[5]);

		/* 1週目の日付追加 */
		rvWeeks[0].addView(R.id.dayFrame1, rvDays[0]);
		// dayFrame1 to dayFrame7 map onto grid columns 0 to 6, the same columns the i % 7 weekday
		// coloring uses.
		rvWeeks[0].addView(R.id.dayFrame2, rvDays[1]);
		rvWeeks[0].addView(R.id.dayFrame3, rvDays[2]);
		rvWeeks[0].addView(R.id.dayFrame4, rvDays[3]);
		rvWeeks[0].addView(R.id.dayFrame5, rvDays[4]);
		rvWeeks[0].addView(R.id.dayFrame6, rvDays[5]);
		rvWeeks[0].addView(R.id.dayFrame7, rvDays[6]);

		/* 2週目の日付追加 */
		rvWeeks[1].addView(R.id.dayFrame1, rvDays[7]);
		// Slot 10, for example, lands in this row at dayFrame4, since 10 / 7 = 1 and 10 % 7 = 3.
		rvWeeks[1].addView(R.id.dayFrame2, rvDays[8]);
		rvWeeks[1].addView(R.id.dayFrame3, rvDays[9]);
		rvWeeks[1].addView(R.id.dayFrame4, rvDays[10]);
		rvWeeks[1].addView(R.id.dayFrame5, rvDays[11]);
		rvWeeks[1].addView(R.id.dayFrame6, rvDays[12]);
		rvWeeks[1].addView(R.id.dayFrame7, rvDays[13]);

		/* 3週目の日付追加 */
		rvWeeks[2].addView(R.id.dayFrame1, rvDays[14]);
		rvWeeks[2].addView(R.id.dayFrame2, rvDays[15]);
		rvWeeks[2].addView(R.id.dayFrame3, rvDays[16]);
		rvWeeks[2].addView(R.id.dayFrame4, rvDays[17]);
		rvWeeks[2].addView(R.id.dayFrame5, rvDays[18]);
		rvWeeks[2].addView(R.id.dayFrame6, rvDays[19]);
		rvWeeks[2].addView(R.id.dayFrame7, rvDays[20]);

		/* 4週目の日付追加 */
		rvWeeks[3].addView(R.id.dayFrame1, rvDays[21]);
		rvWeeks[3].addView(R.id.dayFrame2, rvDays[22]);
		rvWeeks[3].addView(R.id.dayFrame3, rvDays[23]);
		rvWeeks[3].addView(R.id.dayFrame4, rvDays[24]);
		rvWeeks[3].addView(R.id.dayFrame5, rvDays[25]);
		rvWeeks[3].addView(R.id.dayFrame6, rvDays[26]);
		rvWeeks[3].addView(R.id.dayFrame7, rvDays[27]);

		/* 5週目の日付追加 */
		rvWeeks[4].addView(R.id.dayFrame1, rvDays[28]);
		rvWeeks[4].addView(R.id.dayFrame2, rvDays[29]);
		rvWeeks[4].addView(R.id.dayFrame3, rvDays[30]);
		rvWeeks[4].addView(R.id.dayFrame4, rvDays[31]);
		rvWeeks[4].addView(R.id.dayFrame5, rvDays[32]);
		rvWeeks[4].addView(R.id.dayFrame6, rvDays[33]);
		rvWeeks[4].addView(R.id.dayFrame7, rvDays[34]);

		/* 6週目の日付追加 */
		rvWeeks[5].addView(R.id.dayFrame1, rvDays[35]);
		rvWeeks[5].addView(R.id.dayFrame2, rvDays[36]);
		rvWeeks[5].addView(R.id.dayFrame3, rvDays[37]);
		rvWeeks[5].addView(R.id.dayFrame4, rvDays[38]);
		rvWeeks[5].addView(R.id.dayFrame5, rvDays[39]);
		rvWeeks[5].addView(R.id.dayFrame6, rvDays[40]);
		rvWeeks[5].addView(R.id.dayFrame7, rvDays[41]);

		/* テーマ画像設定（-1以外） */
		if (widgetConfig.theme >= 0) {
			
			// Header, body and footer images all come from the same theme index, which must lie
			// between 0 and 8 here.
			rvWidgetTopFrame.setImageViewResource(R.id.topImage, WidgetProviderLarge.themeTitleImages[widgetConfig.theme]);
			rvWidgetMonthFrame.setImageViewResource(R.id.monthImage, WidgetProviderLarge.themeMonthImages[widgetConfig.theme]);
			rvWidgetNavFrame.setImageViewResource(R.id.navImage, WidgetProviderLarge.themeNavImages[widgetConfig.theme]);

			/* テーマ0のときだけラベル部品を追加 */
			if (widgetConfig.theme == 0) {
				rvWidgetBase.addView(R.id.topLabel, rvWidgetTopLabel);			// 年月・予定名の部品追加
			}
		}
		
		/* テキスト設定 */
		rvWidgetTopFrame.setTextViewText(R.id.planTitle, plan.title);
		// The header shows the month being drawn, not today's, so after a tap on next it shows the
		// following month.
		rvWidgetTopFrame.setTextViewText(R.id.yearmonthTitle, WidgetProviderLarge.dotYearMonthFormat.format(currentMonthFirstDay));
		rvWidgetTopFrame.setTextColor(R.id.planTitle, widgetConfig.planColor);
		rvWidgetTopFrame.setTextColor(R.id.yearmonthTitle, widgetConfig.yearmonthColor);
		
		for (int i = 0; i < 42; i++) {
			rvDays[i].setTextViewText(R.id.dayNumber, dateNums[i]);
			rvDays[i].setTextColor(R.id.dayNumber, dateFontColors[i]);
			rvDays[i].setTextViewText(R.id.dateInfo, dateInfos[i]);
			rvDays[i].setTextColor(R.id.dateInfo, dateInfoColors[i]);
			rvDays[i].setTextViewText(R.id.lunarDate, lunarDates[i]);
			rvDays[i].setTextColor(R.id.lunarDate, lunarDateColors[i]);
			rvDays[i].setImageViewResource(R.id.checkTimeImage, checkTimeIcons[i]);
			rvDays[i].setImageViewResource(R.id.memoImage, memoIcons[i]);
			rvDays[i].setImageViewResource(R.id.checkIcon, checkIcons[i]);
			rvDays[i].setImageViewResource(R.id.backImage, backImages[i]);
		}
		
		/* ボタンイベント設定 */
		Intent intentRollMaster = new Intent(context, WidgetRollService.class);
		intentRollMaster.putExtra("widgetId", appWidgetId);
		intentRollMaster.putExtra("planSeq", widgetConfig.planSeq);
		
		// Using appWidgetId as the request code keeps each widget instance's pending intents
		// apart, and FLAG_UPDATE_CURRENT replaces the extras of an existing match, so after every
		// redraw the buttons carry the months computed in this call. The main and configure
		// intents share this request code but target different components, so they stay distinct.
		PendingIntent pendingIntentRoll = PendingIntent.getService(context, appWidgetId, intentRollMaster,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		Intent intentYearmonthPrevious = new Intent(context, WidgetMovePreviousMonthService.class);
		intentYearmonthPrevious.putExtra("widgetId", appWidgetId);
		// The previous button gets the six-character yyyyMM of a day in the prior month, which
		// passes the previous-month service's length check.
		intentYearmonthPrevious.putExtra("yearMonth", WidgetProviderLarge.yearMonthFormat.format(previousMonthLastDay));
		
		PendingIntent pendingIntentPrevious = PendingIntent.getService(context, appWidgetId, intentYearmonthPrevious,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Intent intentYearmonthNext = new Intent(context, WidgetMoveNextMonthService.class);
		intentYearmonthNext.putExtra("widgetId", appWidgetId);
		intentYearmonthNext.putExtra("yearMonth", WidgetProviderLarge.yearMonthFormat.format(nextMonthFirstDay));
		
		PendingIntent pendingIntentNext = PendingIntent.getService(context, appWidgetId, intentYearmonthNext,
				PendingIntent.FLAG_UPDATE_CURRENT);

		boolean isOpenMultiPlanMode = SettingsManager.isMultiPlanMode(context);
		// The multi-plan setting decides which main activity a tap on the calendar body opens;
		// either one receives the plan and the shown month.
		Intent intentMain = new Intent(context, isOpenMultiPlanMode ? MainNewActivity.class : MainOldActivity.class);
		PasscodeActivity.unlocked = false;
		intentMain.putExtra("planSeq", widgetConfig.planSeq);
		intentMain.putExtra("yearMonth", WidgetProviderLarge.yearMonthFormat.format(currentMonthFirstDay));
		
		PendingIntent pendingIntentMain = PendingIntent.getActivity(context, appWidgetId, intentMain,
				PendingIntent.FLAG_UPDATE_CURRENT);
		
		AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
		Intent intentConfigure = new Intent(context, WidgetConfigure.class);
		// setComponent replaces the WidgetConfigure class given to the constructor with the
		// configure activity declared in the provider info, and the widget id travels under the
		// standard extra key.
		intentConfigure.setComponent(appWidgetProviderInfo.configure);
		intentConfigure.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intentConfigure.putExtra("planSeq", widgetConfig.planSeq);

		PendingIntent pendingIntentConfigure = PendingIntent.getActivity(context, appWidgetId, intentConfigure,
				PendingIntent.FLAG_UPDATE_CURRENT);
		/* ボタン表示設定（表示時のみナビ部品を追加） */
		if (widgetConfig.showButtons == 1) {
			// With the buttons hidden, navFrame stays empty after the clear above, but the
			// header's rolledPlan and setting areas below still start the roll service and the
			// configure activity.
			rvWidgetBase.addView(R.id.navFrame, rvWidgetNavFrame);
			rvWidgetNavFrame.setViewVisibility(R.id.navButtonRoll, View.VISIBLE);
			rvWidgetNavFrame.setViewVisibility(R.id.navButtonPrevious, View.VISIBLE);
			rvWidgetNavFrame.setViewVisibility(R.id.navButtonNext, View.VISIBLE);
			rvWidgetNavFrame.setViewVisibility(R.id.navButtonConfigure, View.VISIBLE);
			rvWidgetNavFrame.setOnClickPendingIntent(R.id.navButtonRoll, pendingIntentRoll);
			rvWidgetNavFrame.setOnClickPendingIntent(R.id.navButtonPrevious, pendingIntentPrevious);
			rvWidgetNavFrame.setOnClickPendingIntent(R.id.navButtonNext, pendingIntentNext);
			rvWidgetNavFrame.setOnClickPendingIntent(R.id.navButtonConfigure, pendingIntentConfigure);
		}

		rvWidgetTopFrame.setOnClickPendingIntent(R.id.rolledPlan, pendingIntentRoll);
		rvWidgetTopFrame.setOnClickPendingIntent(R.id.setting, pendingIntentConfigure);
		// A tap anywhere on the body opens the main activity at the month being shown.
		rvWidgetMonthFrame.setOnClickPendingIntent(R.id.base, pendingIntentMain);

		/* マネージャに投げる */
		appWidgetManager.updateAppWidget(appWidgetId, rvWidgetBase);
	}
	
	/*
	 * @see android.appwidget.AppWidgetProvider#onDeleted(android.content.Context, int[])
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);

		for (int appWidgetId : appWidgetIds) {
			// Each deleted id's stored config is removed along with the widget itself.
			WidgetConfigStore.deleteConfigs(context, appWidgetId);
		}
	}
	
	/*
	 * @see android.appwidget.AppWidgetProvider#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// The three custom actions redraw every instance of this provider at the current month,
		// just as a system update does; any other action goes to AppWidgetProvider's own dispatch.
		if (intent.getAction().equals("net.miretra.android.planv.widget.moveconfig")
				|| intent.getAction().equals("net.miretra.android.planv.widget.movemain")
				|| intent.getAction().equals("net.miretra.android.planv.widget.moveroll")) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			ComponentName thisAppWidget = new ComponentName(context.getPackageName(),
					WidgetProviderLarge.class.getName());
			int appWidgetIds[] = appWidgetManager.getAppWidgetIds(thisAppWidget);
			onUpdate(context, appWidgetManager, appWidgetIds);
		} else {
			super.onReceive(context, intent);
		}
	}

	/*
	 * @see android.appwidget.AppWidgetProvider#onUpdate(android.content.Context, android.appwidget.AppWidgetManager, int[])
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			// Every update draws today's month, so a periodic or broadcast redraw returns a widget
			// moved with the previous or next buttons to the current month.
			updateWidget(context, appWidgetManager, appWidgetId, DateUtils.formatToday("yyyyMM"));
		}
	}
}
