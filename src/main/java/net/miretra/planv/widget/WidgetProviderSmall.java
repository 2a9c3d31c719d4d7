/*
 * Draws a six-week month calendar into each small home-screen widget instance and keeps each
 * instance's stored settings in step with its lifetime. onUpdate and onReceive both pass the
 * current month to the static updateWidget, while other callers can pass any "yyyyMM" month.
 * updateWidget reads the instance's config, plan, holidays and per-day check counts, and fills
 * parallel 42-slot arrays of labels, colors and icon ids. It then builds a nested RemoteViews tree
 * (base, title, weekday grid of six rows of seven day cells, optional spare header and button
 * footer) and pushes it in one updateAppWidget call. The nine-entry drawable tables are indexed by
 * the config's theme number.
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
 * ウィジェットプロバイダ（small）
 */
@SuppressLint("SimpleDateFormat")
public class WidgetProviderSmall extends AppWidgetProvider
{
    /**
     * Title label pattern; the month is not zero-padded, so a single-digit month shows one digit
     * after the dot.
     */
    private static final SimpleDateFormat dotYearMonthFormat = new SimpleDateFormat("yyyy.M");
    /**
     * Six-digit key pattern matching the substring(0,4)/substring(4,6) parsing in updateWidget, so
     * the month values put into the move-service and app intents can be fed back as yearmonth.
     */
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
        
    // テーマ［ヘッダー］
    private static final int[] themeHeaderImages = { 
        R.drawable.color0_header,
        R.drawable.color1_header,
        R.drawable.color2_header, 
        R.drawable.color3_header, 
        R.drawable.color4_header,
        R.drawable.color5_header,
        R.drawable.color6_header,
        R.drawable.color7_header,
        R.drawable.color8_header
    };

    // テーマ［曜日行］
    private static final int[] themeWeekdayImages = { 
        R.drawable.color0_weekly,  
        R.drawable.color1_weekly,  
        R.drawable.color2_weekly,  
        R.drawable.color3_weekly,  
        R.drawable.color4_weekly,  
        R.drawable.color5_weekly,  
        R.drawable.color6_weekly,  
        R.drawable.color7_weekly,  
        R.drawable.color8_weekly  
    };
    
    // テーマ［フッター］
    private static final int[] themeFooterImages = { 
        R.drawable.color0_footer, 
        R.drawable.color1_footer, 
        R.drawable.color2_footer, 
        R.drawable.color3_footer, 
        R.drawable.color4_footer, 
        R.drawable.color5_footer, 
        R.drawable.color6_footer, 
        R.drawable.color7_footer,
        R.drawable.color8_footer
    };
    
    // 日付背景
    private static final int[] dayBackgrounds = { 
        R.drawable.color0_day,
        R.drawable.color1_day,
        R.drawable.color2_day,
        R.drawable.color3_day,
        R.drawable.color4_day,
        R.drawable.color5_day,
        R.drawable.color6_day,
        R.drawable.color7_day,
        R.drawable.color8_day,
    };
    
    // 当日背景
    private static final int[] todayBackgrounds = { 
        R.drawable.color0_today, 
        R.drawable.color1_today,
        R.drawable.color2_today,
        R.drawable.color3_today,
        R.drawable.color4_today,
        R.drawable.color5_today,
        R.drawable.color6_today,
        R.drawable.color7_today,
        R.drawable.color8_today,
    };
        
    
    /**
     * ウィジェットを更新する
     * 
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     * @param yearmonth
     */
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String yearmonth)
    {
        // An id with no provider info is not a placed widget, so nothing is built for it.
        if (appWidgetManager.getAppWidgetInfo(appWidgetId) == null)
        {
            return;
        }

        // Only the config stored for this instance id is used; its theme, colors and flags drive
        // every later step.
        WidgetConfig config = WidgetConfigStore.loadConfigs(context, appWidgetId).getBySelectedPlan(appWidgetId);
        
        // 未設定時
        if (config == null || config.planSeq <= 0)
        {
            // Without a config or a positive plan sequence the method returns before touching any
            // views, so the widget keeps whatever it last showed.
            return;
        }
        
        // プランの読込
        Plan plan = PlanManager.loadPlan(context, config.planSeq);

        // 表示年月の1日を作成する
        Calendar date = Calendar.getInstance();
        // yearmonth must start with six digits in "yyyyMM" form; a shorter or non-numeric value
        // makes substring or parseInt throw before anything is drawn.
        date.set(Calendar.YEAR,  Integer.parseInt(yearmonth.substring(0,4)));
        // Calendar months are zero-based, so a month part of "03" becomes 2.
        date.set(Calendar.MONTH,  Integer.parseInt(yearmonth.substring(4,6)) - 1);
        // All three fields are set before getTime is first called, so day 1 wins even when today's
        // day number does not exist in the target month.
        date.set(Calendar.DAY_OF_MONTH, 1);

        int thisMaxDate = DateUtils.getDaysInMonth(date.getTime());
        // Weekday of day 1 from DateUtils; start and end below treat the value 1 as the first grid
        // column.
        int thisWeek = DateUtils.getDayOfWeek(date.getTime());
        
        // Grid index of day 1 and of the last day: with thisWeek 4 and 30 days, start is 3 and end
        // is 32, so cells 0-2 and 33-41 fall outside the month.
        int start = (thisWeek - 1);                     // 当月初日
        int end = (start + thisMaxDate - 1);            // 当月最終日
        
        // Stepping back thisWeek days (at least one) from day 1 lands in the previous month; only
        // its year and month are used later.
        Date date_prev = DateUtils.addDays(date.getTime(), - thisWeek);
        // Day 1 plus one month, used only for the next-month button.
        Date date_next = DateUtils.addMonths(date.getTime(), 1);

        
        // 祝日の読込
        String yearmonthdd = DateUtils.formatDate(date.getTime(), "yyyyMM");
        // Holidays and check counts are looked up with eight-digit yyyyMMdd keys, the same form as
        // the keys built in the loop below.
        Map<String, Holiday> holidays = HolidayManager.getHolidays(context, yearmonthdd);
        
        // チェックデータ件数を読み込み
        Map<String, DayCountData> counts = 
            CheckDataManager.getDayCountMapLimit(context, yearmonthdd, config.planSeq);
            
        // Six rows of seven cells; even the widest case, day 1 in the last column (start 6) of a
        // 31-day month, ends at cell 36, inside the grid.
        int maxDays = 42;
        String[] dates = new String[maxDays]; 
        int[] colors = new int[maxDays]; 
        
        // Three icon slots per cell: memo, history and a single check mark.
        int[] checkImage0 = new int[maxDays];
        int[] checkImage1 = new int[maxDays];
        int[] checkImage2 = new int[maxDays];
        int[] dayBackgroundImages = new int[maxDays];
        
        for (int i = 0; i < maxDays; i++)
        {
            String yyyyMMdd = null;
            // Cells between start and end get the day number; with start 3, cell 3 is day 1 and
            // cell 9 is day 7.
            if (start <= i && i <= end)
            {
                int day = i - start + 1;
                dates[i] = String.valueOf(day);

                // The left-padded day is appended to the month prefix to form the key used for the
                // today, holiday and count lookups.
                yyyyMMdd = DateUtils.formatDate(date.getTime(), "yyyyMM") +  
                    StringUtils.leftPad(String.valueOf(day), "0");
            }
            else
            {
                // Out-of-month cells show a middle dot, and the same dot serves as their key, so
                // it never equals today's yyyyMMdd string.
                dates[i] = "\u00b7";
                yyyyMMdd = "\u00b7";
            }
            
            // A negative theme keeps the layout's own images, as the theme >= 0 check further down does.
            if (config.theme < 0)
            {
                dayBackgroundImages[i] = 0;
            }
            // 当日
            else if (DateUtils.formatToday("yyyyMMdd").equals(yyyyMMdd))
            {
                // Otherwise config.theme indexes the nine-entry theme arrays directly.
                dayBackgroundImages[i] = todayBackgrounds[config.theme];
            }
            // 一般日
            else
            {
                dayBackgroundImages[i] = dayBackgrounds[config.theme];
            }
           
            
            // 当月外なら平日色
            if ("\u00b7".equals(dates[i]))
            {
                // The dot test is how out-of-month cells are recognized; they always take the
                // weekday color, never weekend or holiday colors.
                colors[i] = config.daysColor; 
            }
            else
            {            
                // 曜日カラー判定
                if (i % 7 == 0)
                {
                    // Column 0 (i % 7 == 0) shares holidayColor with public holidays, while column
                    // 6 gets saturdayColor.
                    colors[i] = config.holidayColor;    // 日曜 
                }
                else if (i % 7 == 6)
                {
                    colors[i] = config.saturdayColor;   // 土曜
                }
                else
                {                      
                    colors[i] = config.daysColor;       // 平日
                }
                
                // 祝日の場合
                Holiday holiday = holidays.get(yyyyMMdd);
                // A holiday entry overrides the column color, so a holiday falling in column 6
                // shows holidayColor.
                if (holiday != null)
                {
                    colors[i] = config.holidayColor;    // 祝日
                }
            }

            // チェックデータ アイコン出力
            DayCountData c =  counts.get(yyyyMMdd);
            // Icons appear only when showCheckInfo is exactly 1; any other value, or no count
            // entry for the day, leaves the blank space drawable.
            if (c != null && c.memoCount > 0 && config.showCheckInfo == 1)
            {
                checkImage0[i] = R.drawable.check_memo;
            }
            else
            {
                checkImage0[i] = R.drawable.space;
            }
            
            // One history icon covers both the time and the other history counts.
            if (c != null && (c.timeHistoryCount > 0 || c.etcHistoryCount > 0) && config.showCheckInfo == 1)
            {
                checkImage1[i] = R.drawable.check_history;
            }
            else
            {
                checkImage1[i] = R.drawable.space;
            }

            // チェック表示ON
            if (config.showCheckInfo == 1)
            {
                // Icons are tried in index order and the first positive count wins: counts of 0
                // for icons 0-2 and 2 for icon 3 yield check3; when all twelve counts are zero it
                // falls back to space.
                int checkdata = 0;
                if (c != null)
                {
                    if (c.checkedCountIcon0 > 0) {
                        checkdata = R.drawable.check0;
                    } else if (c.checkedCountIcon1 > 0) {
                        checkdata = R.drawable.check1;
                    } else if (c.checkedCountIcon2 > 0) {
                        checkdata = R.drawable.check2;
                    } else if (c.checkedCountIcon3 > 0) {
                        checkdata = R.drawable.check3;
                    } else if (c.checkedCountIcon4 > 0) {
                        checkdata = R.drawable.check4;
                    } else if (c.checkedCountIcon5 > 0) {
                        checkdata = R.drawable.check5;
                    } else if (c.checkedCountIcon6 > 0) {
                        checkdata = R.drawable.check6;
                    } else if (c.checkedCountIcon7 > 0) {
                        checkdata = R.drawable.check7;
                    } else if (c.checkedCountIcon8 > 0) {
                        checkdata = R.drawable.check8;
                    } else if (c.checkedCountIcon9 > 0) {
                        checkdata = R.drawable.check9; 
                    } else if (c.checkedCountIcon10 > 0) {
                        checkdata = R.drawable.check10;
                    } else if (c.checkedCountIcon11 > 0) {
                        checkdata = R.drawable.check11;
                    } else {
                            checkdata = R.drawable.space;
                    }
                }
                else
                {
                    checkdata = R.drawable.space;
                }
                // Only one check mark is shown per day, even when several icon counts are
                // positive.
                checkImage2[i] = checkdata;
            }
            else
            {
                checkImage2[i] = R.drawable.space;
            }
        }

        // Each part is a separate RemoteViews; children are attached with addView and nest up to
        // three levels below the base.
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_base_small);
        RemoteViews rvt = new RemoteViews(context.getPackageName(), R.layout.widget_title_small);
        RemoteViews rvh = new RemoteViews(context.getPackageName(), R.layout.widget_header_small);
        RemoteViews rvw = new RemoteViews(context.getPackageName(), R.layout.widget_weekly_small);
        RemoteViews rvs = new RemoteViews(context.getPackageName(), R.layout.widget_store_small);
        
        // rww holds one row layout per grid week and rvd one day-cell layout per grid index, so
        // rvd[i] shows dates[i].
        int maxWeek = 6;
        RemoteViews[] rww =  new RemoteViews[maxWeek];
        RemoteViews[] rvd = new RemoteViews[maxDays];
        
        for (int i = 0; i < maxWeek; i++)
        {
            rww[i] = new RemoteViews(context.getPackageName(), R.layout.widget_weekly_row);
        }

        for (int i = 0; i < maxDays; i++)
        {
        	rvd[i] = new RemoteViews(context.getPackageName(), R.layout.widget_day_small);
        }
        
        //////////////////////////////////////////////////////////////
        // ウィジェットの子ビューの構成をツリーで組み立て
        //////////////////////////////////////////////////////////////
        
        // 子ビューを切り離し
        rv.removeAllViews(R.id.widget_area_title);
        // Clearing the containers first leaves each one holding only the children added below.
        rv.removeAllViews(R.id.widget_area_header);
        rv.removeAllViews(R.id.widget_area_weekly);
        rv.removeAllViews(R.id.widget_area_footer);
        
        // ベースに子ビューをツリーで追加
        // ベース
        //  ＋タイトル
        //  ＋予備（テーマ０のみ）
        //  ＋曜日行
        //      ＋週
        //          ＋日
        //  ＋フッター（ボタン表示時のみ）

        rv.addView(R.id.widget_area_title, rvt);    // ベースにタイトルを追加
        // Children are attached before their content is set; the later setters still reach the
        // widget because the nested RemoteViews objects are held by reference until
        // updateAppWidget sends the tree.
        rv.addView(R.id.widget_area_weekly, rvw);   // ベースにヘッダーを追加（曜日行＋１～６行）
        
        // Grid row k gets rww[k-1], and its seven columns take rvd[7*(k-1)] through
        // rvd[7*(k-1)+6].
        rvw.addView(R.id.widget_area_weekly_row1, rww[0]);  // 曜日行に週を追加（１～６行）
        rvw.addView(R.id.widget_area_weekly_row2, rww[1]);
        rvw.addView(R.id.widget_area_weekly_row3, rww[2]);
        rvw.addView(R.id.widget_area_weekly_row4, rww[3]);
        rvw.addView(R.id.widget_area_weekly_row5, rww[4]);
        rvw.addView(R.id.widget_area_weekly_row6, rww[5]);
        
        // Cell index equals row*7 + column, which is what the i % 7 column test for weekend colors
        // relies on.
        rww[0].addView(R.id.widget_area_weekly_row_col1, rvd[0]);   // 週に日を追加（１～７）
        rww[0].addView(R.id.widget_area_weekly_row_col2, rvd[1]); 
        rww[0].addView(R.id.widget_area_weekly_row_col3, rvd[2]); 
        rww[0].addView(R.id.widget_area_weekly_row_col4, rvd[3]);
        rww[0].addView(R.id.widget_area_weekly_row_col5, rvd[4]); 
        rww[0].addView(R.id.widget_area_weekly_row_col6, rvd[5]); 
        rww[0].addView(R.id.widget_area_weekly_row_col7, rvd[6]);
        
        rww[1].addView(R.id.widget_area_weekly_row_col1, rvd[7]); 
        rww[1].addView(R.id.widget_area_weekly_row_col2, rvd[8]); 
        rww[1].addView(R.id.widget_area_weekly_row_col3, rvd[9]); 
        rww[1].addView(R.id.widget_area_weekly_row_col4, rvd[10]); 
        rww[1].addView(R.id.widget_area_weekly_row_col5, rvd[11]); 
        rww[1].addView(R.id.widget_area_weekly_row_col6, rvd[12]); 
        rww[1].addView(R.id.widget_area_weekly_row_col7, rvd[13]); 
        
        rww[2].addView(R.id.widget_area_weekly_row_col1, rvd[14]);
        rww[2].addView(R.id.widget_area_weekly_row_col2, rvd[15]);
        rww[2].addView(R.id.widget_area_weekly_row_col3, rvd[16]);
        rww[2].addView(R.id.widget_area_weekly_row_col4, rvd[17]);
        rww[2].addView(R.id.widget_area_weekly_row_col5, rvd[18]);
        rww[2].addView(R.id.widget_area_weekly_row_col6, rvd[19]);
        rww[2].addView(R.id.widget_area_weekly_row_col7, rvd[20]);

        rww[3].addView(R.id.widget_area_weekly_row_col1, rvd[21]);
        rww[3].addView(R.id.widget_area_weekly_row_col2, rvd[22]);
        rww[3].addView(R.id.widget_area_weekly_row_col3, rvd[23]);
        rww[3].addView(R.id.widget_area_weekly_row_col4, rvd[24]);
        rww[3].addView(R.id.widget_area_weekly_row_col5, rvd[25]);
        rww[3].addView(R.id.widget_area_weekly_row_col6, rvd[26]);
        rww[3].addView(R.id.widget_area_weekly_row_col7, rvd[27]);
        
        rww[4].addView(R.id.widget_area_weekly_row_col1, rvd[28]);
        rww[4].addView(R.id.widget_area_weekly_row_col2, rvd[29]);
        rww[4].addView(R.id.widget_area_weekly_row_col3, rvd[30]);
        rww[4].addView(R.id.widget_area_weekly_row_col4, rvd[31]);
        rww[4].addView(R.id.widget_area_weekly_row_col5, rvd[32]);
        rww[4].addView(R.id.widget_area_weekly_row_col6, rvd[33]);
        rww[4].addView(R.id.widget_area_weekly_row_col7, rvd[34]);
        
        rww[5].addView(R.id.widget_area_weekly_row_col1, rvd[35]);
        rww[5].addView(R.id.widget_area_weekly_row_col2, rvd[36]);
        rww[5].addView(R.id.widget_area_weekly_row_col3, rvd[37]);
        rww[5].addView(R.id.widget_area_weekly_row_col4, rvd[38]);
        rww[5].addView(R.id.widget_area_weekly_row_col5, rvd[39]);
        rww[5].addView(R.id.widget_area_weekly_row_col6, rvd[40]);
        rww[5].addView(R.id.widget_area_weekly_row_col7, rvd[41]);       
        
        //////////////////////////////////////////////////////////////
        // ウィジェットのテーマを設定
        //////////////////////////////////////////////////////////////

        // テーマ変更を適用
        if (config.theme >= 0)
        {
            // Theme images are set on rvs even when the footer is not attached later, in which
            // case they have no visible effect.
            rvt.setImageViewResource(R.id.widget_title_background, themeHeaderImages[config.theme]);
            rvw.setImageViewResource(R.id.widget_area_weekly_background, themeWeekdayImages[config.theme]);
            rvs.setImageViewResource(R.id.widget_store_background, themeFooterImages[config.theme]);
            
            // テーマ０のみ予備ビューを追加
            if (config.theme == 0) 
            {
                // The spare header view is attached only for theme 0; other themes leave
                // widget_area_header empty after the earlier clear.
                rv.addView(R.id.widget_area_header, rvh);   // ベースに子ビューを追加
            }
        }
        
        //////////////////////////////////////////////////////////////
        // タイトルを設定
        //////////////////////////////////////////////////////////////
        rvt.setTextViewText(R.id.widget_title_text, plan.title);
        // Shows the displayed month, not today's month, since date is day 1 of yearmonth.
        rvt.setTextViewText(R.id.widget_title_yearmonth, dotYearMonthFormat.format(date.getTime()));

        rvt.setTextColor(R.id.widget_title_text, config.planColor);
        rvt.setTextColor(R.id.widget_title_yearmonth, config.yearmonthColor);

        //////////////////////////////////////////////////////////////
        // 日付を設定
        //////////////////////////////////////////////////////////////

        for (int i = 0; i < maxDays; i ++)
        {
            // One pass applies the prepared arrays to each cell; a zero background id means a
            // negative theme.
            rvd[i].setTextViewText(R.id.widget_day_date, dates[i]);
            rvd[i].setTextColor(R.id.widget_day_date, colors[i]);
            rvd[i].setImageViewResource(R.id.widget_day_check1, checkImage1[i]);
            rvd[i].setImageViewResource(R.id.widget_day_check0, checkImage0[i]);
            rvd[i].setImageViewResource(R.id.widget_day_check2, checkImage2[i]);

            rvd[i].setImageViewResource(R.id.widget_day_background, dayBackgroundImages[i]);
        }
        
        //////////////////////////////////////////////////////////////
        // ウィジェット サービス起動／アクティビティ起動を設定
        //////////////////////////////////////////////////////////////

        // ロールサービス
        Intent serviceRoll = new Intent(context, WidgetRollService.class);
        // The request code is the widget id, so each instance keeps its own PendingIntents, and
        // FLAG_UPDATE_CURRENT replaces the extras on every redraw.
        serviceRoll.putExtra("widgetId", appWidgetId);
        serviceRoll.putExtra("planSeq", config.planSeq);
        PendingIntent pendingRoll = PendingIntent.getService(context, appWidgetId, serviceRoll, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // 月移動サービス(前月)
        Intent servicePrev = new Intent(context, WidgetMovePreviousMonthService.class);
        servicePrev.putExtra("widgetId", appWidgetId);
        // The previous month as yyyyMM, taken from date_prev.
        servicePrev.putExtra("yearMonth", yearMonthFormat.format(date_prev));
        PendingIntent pendingPrev = PendingIntent.getService(context, appWidgetId, servicePrev, PendingIntent.FLAG_UPDATE_CURRENT);
        
        // 月移動サービス(翌月)
        Intent serviceNext = new Intent(context, WidgetMoveNextMonthService.class);
        serviceNext.putExtra("widgetId", appWidgetId);
        // The next month as yyyyMM, taken from date_next.
        serviceNext.putExtra("yearMonth", yearMonthFormat.format(date_next));
        PendingIntent pendingNext = PendingIntent.getService(context, appWidgetId, serviceNext, PendingIntent.FLAG_UPDATE_CURRENT);
 
        // アプリ呼び出し
        boolean multiPlanMode = SettingsManager.isMultiPlanMode(context);
        // Clears a static flag on PasscodeActivity each time any instance is redrawn, not only
        // when the app is opened.
        PasscodeActivity.unlocked = false;
        // The target screen depends on the multi-plan setting, read fresh at every update.
        Intent intent = new Intent(context, (multiPlanMode ? MainNewActivity.class : MainOldActivity.class)); 
        intent.putExtra("planSeq", config.planSeq);
        // Opens the app on the month currently shown, which need not be today's month.
        intent.putExtra("yearMonth", yearMonthFormat.format(date.getTime()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        Intent intentConfig = new Intent(context, WidgetConfigure.class);
        // The component from the provider info replaces the class given to the constructor, so the
        // configure screen declared for this widget is launched.
        intentConfig.setComponent(appWidgetInfo.configure);
        intentConfig.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intentConfig.putExtra("planSeq", config.planSeq);
        // This and pendingIntent share the request code but target different components, so
        // neither replaces the other; the three service intents differ the same way.
        PendingIntent pendingIntentConfig = PendingIntent.getActivity(context, appWidgetId, intentConfig, PendingIntent.FLAG_UPDATE_CURRENT);

        //////////////////////////////////////////////////////////////
        // 日付移動ボタンを設定
        //////////////////////////////////////////////////////////////
        
        // 表示設定
        if (config.showButtons == 1)
        {
            // The footer and its four buttons are attached only when showButtons is 1; otherwise
            // roll and config stay reachable through the title, while previous and next month have
            // no click target.
            rv.addView(R.id.widget_area_footer, rvs);           
            rvs.setViewVisibility(R.id.widget_store_roll, View.VISIBLE);
            rvs.setViewVisibility(R.id.widget_store_prev, View.VISIBLE);
            rvs.setViewVisibility(R.id.widget_store_next, View.VISIBLE);
            rvs.setViewVisibility(R.id.widget_store_config, View.VISIBLE);
        
            // クリック動作設定
            rvs.setOnClickPendingIntent(R.id.widget_store_roll, pendingRoll);
            rvs.setOnClickPendingIntent(R.id.widget_store_prev, pendingPrev);
            rvs.setOnClickPendingIntent(R.id.widget_store_next, pendingNext);
            rvs.setOnClickPendingIntent(R.id.widget_store_config, pendingIntentConfig);
        }
        
        //////////////////////////////////////////////////////////////
        // 個別クリックを設定
        //////////////////////////////////////////////////////////////
        
        // タイトルのクリック動作設定
        rvt.setOnClickPendingIntent(R.id.widget_parts_plan, pendingRoll);
        // The title repeats the roll and config actions so they work without the footer.
        rvt.setOnClickPendingIntent(R.id.widget_parts_config, pendingIntentConfig);

        // カレンダー部のクリック動作設定
        rvw.setOnClickPendingIntent(R.id.widget_parts_space, pendingIntent);
        
        //////////////////////////////////////////////////////////////
        // ウィジェット更新
        //////////////////////////////////////////////////////////////
         
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }
    

    /**
     * Removes the stored settings of each deleted instance so they do not linger after the widget
     * is removed.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        super.onDeleted(context, appWidgetIds);

        // 設定削除
        for (int appWidgetId : appWidgetIds)
        {
            WidgetConfigStore.deleteConfigs(context, appWidgetId);
        }
    }


    /**
     * Intentを受け取ったとき
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // 月移動、設定
        if (intent.getAction().equals("net.miretra.android.planv.widget.moveconfig") 
            || intent.getAction().equals("net.miretra.android.planv.widget.movemain")
            || intent.getAction().equals("net.miretra.android.planv.widget.moveroll"))
        {
            // Any of the three actions redraws every small-widget instance, not only the one that
            // sent it.
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, WidgetProviderSmall.class);
            // onUpdate resets each instance to the current month, so a month browsed with the
            // previous and next buttons is lost.
            onUpdate(context, mgr, mgr.getAppWidgetIds(cn));
        }
        
        // それ以外は既定の処理
        else
        {
            // Standard widget broadcasts such as update and delete go to the base class, which
            // dispatches them to onUpdate and onDeleted.
            super.onReceive(context, intent);
        }
    }


    /**
     * インスタンスの個別更新処理
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        // インスタンス毎ループ
        for (int appWidgetId : appWidgetIds)
        {
            // Every instance is drawn for today's month; instances without a usable config are
            // skipped inside updateWidget.
            updateWidget(context, appWidgetManager, appWidgetId, DateUtils.formatToday("yyyyMM"));
        }
    }
}
