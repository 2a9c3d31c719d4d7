/*
 * Draws a six-week month grid for one home-screen widget instance and handles the widget's
 * lifecycle broadcasts. renderMonth loads the widget's stored configs and picks the selected plan.
 * It then gathers holidays, lunar dates and per-day counts for the month, fills parallel 42-slot
 * arrays, builds a nested RemoteViews tree and pushes it through AppWidgetManager. onUpdate
 * renders the current month for every instance, onReceive turns three custom actions into a full
 * onUpdate, and onDeleted drops the stored configs of removed instances. The title, button bar and
 * calendar area get PendingIntents that start the roll and month-move services or open the main or
 * configuration screens.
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
import net.miretra.planv.entity.WidgetConfigs;

/**
 * Silences the lint warning raised by building SimpleDateFormat without a Locale, as the two
 * fields below do.
 */
@SuppressLint("SimpleDateFormat")
public class WidgetProviderXLarge extends AppWidgetProvider {

    /**
     * Produces the yyyyMM keys handed to the month-move services and the main screen, the same
     * form renderMonth parses from its ym argument.
     */
    private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyyMM");
    /**
     * Title text: the year, a dot, then the month with no leading zero.
     */
    private static final SimpleDateFormat dottedYearMonthFormat = new SimpleDateFormat("yyyy.M");

    /**
     * The five drawable arrays are all indexed by config.theme, so they must keep the same colour
     * order and length; a theme past the last entry would throw ArrayIndexOutOfBoundsException.
     */
    private static final int headerImages[] = new int[] {
            R.drawable.bg_widget_header_transparent,
            R.drawable.bg_widget_header_white,
            R.drawable.bg_widget_header_black,
            R.drawable.bg_widget_header_blue,
            R.drawable.bg_widget_header_pink,
            R.drawable.bg_widget_header_yellow,
            R.drawable.bg_widget_header_green,
            R.drawable.bg_widget_header_purple,
            R.drawable.bg_widget_header_brown };

    /**
     * Body background of the calendar area, set on weekBar.
     */
    private static final int calendarImages[] = new int[] {
            R.drawable.bg_widget_body_transparent,
            R.drawable.bg_widget_body_white,
            R.drawable.bg_widget_body_black,
            R.drawable.bg_widget_body_blue,
            R.drawable.bg_widget_body_pink,
            R.drawable.bg_widget_body_yellow,
            R.drawable.bg_widget_body_green,
            R.drawable.bg_widget_body_purple,
            R.drawable.bg_widget_body_brown };

    /**
     * Footer background of the button bar, set even when the bar is not shown.
     */
    private static final int buttonImages[] = new int[] {
            R.drawable.bg_widget_footer_transparent,
            R.drawable.bg_widget_footer_white,
            R.drawable.bg_widget_footer_black,
            R.drawable.bg_widget_footer_blue,
            R.drawable.bg_widget_footer_pink,
            R.drawable.bg_widget_footer_yellow,
            R.drawable.bg_widget_footer_green,
            R.drawable.bg_widget_footer_purple,
            R.drawable.bg_widget_footer_brown };

    /**
     * Cell background for every day cell that is not today, including padding cells.
     */
    private static final int dayBackgrounds[] = new int[] {
            R.drawable.bg_widget_day_transparent,
            R.drawable.bg_widget_day_white,
            R.drawable.bg_widget_day_black,
            R.drawable.bg_widget_day_blue,
            R.drawable.bg_widget_day_pink,
            R.drawable.bg_widget_day_yellow,
            R.drawable.bg_widget_day_green,
            R.drawable.bg_widget_day_purple,
            R.drawable.bg_widget_day_brown };

    /**
     * Cell background used only for the cell whose ymd equals today's yyyyMMdd.
     */
    private static final int todayBackgrounds[] = new int[] {
            R.drawable.bg_widget_currday_transparent,
            R.drawable.bg_widget_currday_white,
            R.drawable.bg_widget_currday_black,
            R.drawable.bg_widget_currday_blue,
            R.drawable.bg_widget_currday_pink,
            R.drawable.bg_widget_currday_yellow,
            R.drawable.bg_widget_currday_green,
            R.drawable.bg_widget_currday_purple,
            R.drawable.bg_widget_currday_brown };

    // 해당 월을 화면에 보여주기
    public static void renderMonth(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String ym) {

        // 위젯 정보가 없으면 종료한다
        if (appWidgetManager.getAppWidgetInfo(appWidgetId) == null) {
            // Returning early leaves the widget's current views untouched; the same lookup is
            // repeated later to read the configure component.
            return;
        }

        // 위젯의 저장된 설정 정보에서 현재 선택된 일정 정보를 가져온다
        WidgetConfigs configs = WidgetConfigStore.loadConfigs(context, appWidgetId);
        // One widget can hold several plan configs; getBySelectedPlan picks the one this render
        // shows.
        WidgetConfig config = configs.getBySelectedPlan(appWidgetId);
        // Without a selected config or with a non-positive planSeq there is nothing to draw, so
        // the widget keeps its old views.
        if (config == null || config.planSeq <= 0) {
            return;
        }

        // plan.title is read later with no null check, so a plan must exist for config.planSeq.
        Plan plan = PlanManager.loadPlan(context, config.planSeq);

        // Starts from the current time, so only year, month and day are overwritten below and the
        // time of day stays as now.
        Calendar instance = Calendar.getInstance();
        // ym must begin with six digits in yyyyMM form: the first four give the year and the next
        // two the 1-based month, which Calendar expects 0-based, hence the minus one.
        instance.set(Calendar.YEAR, Integer.parseInt(ym.substring(0, 4)));
        instance.set(Calendar.MONTH, Integer.parseInt(ym.substring(4, 6)) - 1);
        // Pinning day 1 makes the day-count, weekday and month arithmetic below all start from the
        // first of the month.
        instance.set(Calendar.DAY_OF_MONTH, 1);

        Date curViewMonth = instance.getTime();
        int lastDayOfMonth = DateUtils.getDaysInMonth(curViewMonth);
        int firstDayOfWeek = DateUtils.getDayOfWeek(curViewMonth);
        // Day 1 sits in cell firstDayOfWeek - 1, so a getDayOfWeek value of 1 means the first grid
        // column. Example: a 30-day month whose first gives 6 yields offset 5 and lastDayPosition
        // 34, so cells 5 to 34 hold days 1 to 30 and cells 35 to 41 are padding.
        int offset = firstDayOfWeek - 1;
        int lastDayPosition = (lastDayOfMonth + offset) - 1;

        // Stepping back firstDayOfWeek days from the 1st lands in the previous month for values 1
        // to 7; with value 1 it is that month's last day.
        Date prevMonth = DateUtils.addDays(curViewMonth, -1 * firstDayOfWeek);
        Date nextMonth = DateUtils.addMonths(curViewMonth, 1);

        // Month keys for the manager queries below; the lunar query spans from the previous
        // month's key to the next month's key.
        String ymCalendar = DateUtils.formatDate(curViewMonth, "yyyyMM");
        String ymCalendarPrev = DateUtils.formatDate(prevMonth, "yyyyMM");
        String ymCalendarNext = DateUtils.formatDate(DateUtils.addMonths(curViewMonth, 1), "yyyyMM");

        Map<String, Holiday> holidayMap = HolidayManager.getHolidays(context, ymCalendar);
        Map<String, String> lunarMap = LunarManager.getLunarDates(context, ymCalendarPrev, ymCalendarNext);
        // Day counts for this plan only, keyed by ymd like the holiday and lunar maps.
        Map<String, DayCountData> countDataMap = CheckDataManager.getDayCountMapLimit(context, ymCalendar, config.planSeq);

        // 42 cells make 6 rows of 7: cell i is row i / 7 and column i % 7, and every array below
        // shares that index.
        String[] dayStrings = new String[42];

        int[] dayColors = new int[42];
        int[] historyIcons = new int[42];
        int[] memoIcons = new int[42];
        int[] checkIcon = new int[42];
        int[] dayBackground = new int[42];

        String[] holidays = new String[42];
        int[] holidayColors = new int[42];

        String[] lunars = new String[42];
        int[] lunarColors = new int[42];

        for (int i = 0; i < 42; i++) {

            // Padding cells keep the dot as ymd, so the today check and the map lookups below are
            // meant to find nothing for them.
            String ymd = "·";
            if (i >= offset && i <= lastDayPosition) {
                // 해당 월의 날짜 문자열을 만든다
                int curDay = i - offset + 1;
                // ymd has to be in the same yyyyMMdd form as formatToday and the map keys, or today,
                // holidays, lunar dates and counts will not match.
                ymd = DateUtils.formatDate(curViewMonth, "yyyyMM") + StringUtils.leftPad(String.valueOf(curDay), "0");
                dayStrings[i] = String.valueOf(curDay);
            } else {
                // The dot in dayStrings is what the colour step below uses to tell padding from
                // real days.
                dayStrings[i] = "·";
            }

            // 조건에 따라 배경색상을 선택한다
            if (config.theme < 0) {
                // A negative theme keeps the layout's own day images, as it does below.
                dayBackground[i] = 0;
            } else if (DateUtils.formatToday("yyyyMMdd").equals(ymd)) {
                // Otherwise config.theme indexes all five image arrays (0 to 8).
                dayBackground[i] = todayBackgrounds[config.theme];
            } else {
                dayBackground[i] = dayBackgrounds[config.theme];
            }

            /**
             * 색상 지정
             */
            if ("·".equals(dayStrings[i]) == true) {
                // Padding cells take the plain day colour and never get holiday text.
                dayColors[i] = config.daysColor;
            } else {
                // Colour by column: column 0 uses holidayColor, column 6 uses saturdayColor, and
                // the rest use daysColor.
                int rem = i % 7;
                if (rem == 0) {
                    dayColors[i] = config.holidayColor;
                } else if (rem == 6) {
                    dayColors[i] = config.saturdayColor;
                } else {
                    dayColors[i] = config.daysColor;
                }

                // A listed holiday overrides the column colour and fills the holiday text; other
                // cells leave holidays[i] null and holidayColors[i] at 0.
                Holiday holiday = holidayMap.get(ymd);
                if (holiday != null) {
                    dayColors[i] = config.holidayColor;
                    holidays[i] = holiday.desc;
                    holidayColors[i] = config.holidayColor;
                }
            }

            String lunarDate = lunarMap.get(ymd);
            // Lunar text is filled only when showLunar is 1 and the map holds a non-empty value
            // for that day.
            if (config.showLunar == 1 && !StringUtils.isEmpty(lunarDate)) {
                lunars[i] = DateUtils.formatMonthDay(lunarDate);
                lunarColors[i] = config.lunarColor;
            }

            DayCountData countData = countDataMap.get(ymd);
            // memoIcons, historyIcons and checkIcon get a drawable in every branch;
            // ic_calendar_memo_null is the placeholder when showCheckInfo is off, no counts exist
            // or the count is zero.
            if (countData != null && countData.memoCount > 0 && config.showCheckInfo == 1) {
                memoIcons[i] = R.drawable.ic_calendar_memo;
            } else {
                memoIcons[i] = R.drawable.ic_calendar_memo_null;
            }

            // The history icon shows when either the time or the other history count is positive.
            if (countData != null && (countData.timeHistoryCount > 0 || countData.etcHistoryCount > 0) && config.showCheckInfo == 1) {
                historyIcons[i] = R.drawable.ic_calendar_history;
            } else {
                historyIcons[i] = R.drawable.ic_calendar_memo_null;
            }

            // The first positive slot in order 0 to 11 picks the icon, so a day shows only one
            // check mark. Example: slot 0 is 0, slot 3 is 2 and slot 7 is 5, so ic_todo_check3 is
            // chosen. If every slot is zero, the placeholder stays.
            if (config.showCheckInfo == 1) {
                if (countData != null) {
                    int resId = R.drawable.ic_calendar_memo_null;
                    if (countData.checkedCountIcon0 > 0) {
                        resId = R.drawable.ic_todo_check0;
                    } else if (countData.checkedCountIcon1 > 0) {
                        resId = R.drawable.ic_todo_check1;
                    } else if (countData.checkedCountIcon2 > 0) {
                        resId = R.drawable.ic_todo_check2;
                    } else if (countData.checkedCountIcon3 > 0) {
                        resId = R.drawable.ic_todo_check3;
                    } else if (countData.checkedCountIcon4 > 0) {
                        resId = R.drawable.ic_todo_check4;
                    } else if (countData.checkedCountIcon5 > 0) {
                        resId = R.drawable.ic_todo_check5;
                    } else if (countData.checkedCountIcon6 > 0) {
                        resId = R.drawable.ic_todo_check6;
                    } else if (countData.checkedCountIcon7 > 0) {
                        resId = R.drawable.ic_todo_check7;
                    } else if (countData.checkedCountIcon8 > 0) {
                        resId = R.drawable.ic_todo_check8;
                    } else if (countData.checkedCountIcon9 > 0) {
                        resId = R.drawable.ic_todo_check9;
                    } else if (countData.checkedCountIcon10 > 0) {
                        resId = R.drawable.ic_todo_check10;
                    } else if (countData.checkedCountIcon11 > 0) {
                        resId = R.drawable.ic_todo_check11;
                    }

                    checkIcon[i] = resId;
                } else {
                    checkIcon[i] = R.drawable.ic_calendar_memo_null;
                }
            } else {
                checkIcon[i] = R.drawable.ic_calendar_memo_null;
            }
        }

        // UI Layout을 Widget View마다 하나씩 생성한다
        RemoteViews widgetContainer = new RemoteViews(context.getPackageName(), R.layout.app_widget_xlarge);
        RemoteViews viewTitle = new RemoteViews(context.getPackageName(), R.layout.app_widget_title);
        RemoteViews viewColors = new RemoteViews(context.getPackageName(), R.layout.app_widget_color);
        RemoteViews weekBar = new RemoteViews(context.getPackageName(), R.layout.app_widget_week);
        RemoteViews buttonBar = new RemoteViews(context.getPackageName(), R.layout.app_widget_buttonbar);
        RemoteViews[] weekBar2s = new RemoteViews[6];
        RemoteViews[] widgetDays = new RemoteViews[42];
        for (int i = 0; i < 6; i++) {
            weekBar2s[i] = new RemoteViews(context.getPackageName(), R.layout.app_widget_week2);
        }

        for (int i = 0; i < 42; i++) {
            widgetDays[i] = new RemoteViews(context.getPackageName(), R.layout.app_widget_day);
        }

        // Clears all four slots first so the applied tree holds only the children added in this
        // call.
        widgetContainer.removeAllViews(R.id.widgetTitle);
        widgetContainer.removeAllViews(R.id.widgetColors);
        widgetContainer.removeAllViews(R.id.widgetCalendar);
        widgetContainer.removeAllViews(R.id.widgetButtons);

        widgetContainer.addView(R.id.widgetTitle, viewTitle);
        widgetContainer.addView(R.id.widgetCalendar, weekBar);

        // weekRow1 to weekRow6 take week rows 0 to 5 in order.
        weekBar.addView(R.id.weekRow1, weekBar2s[0]);
        weekBar.addView(R.id.weekRow2, weekBar2s[1]);
        weekBar.addView(R.id.weekRow3, weekBar2s[2]);
        weekBar.addView(R.id.weekRow4, weekBar2s[3]);
        weekBar.addView(R.id.weekRow5, weekBar2s[4]);
        weekBar.addView(R.id.weekRow6, weekBar2s[5]);

        // widgetDays[r * 7 + c] goes into day(c + 1) of week row r; for example, widgetDays[17] is
        // row 2, day4. The data arrays use the same index, so this order must match.
        weekBar2s[0].addView(R.id.day1, widgetDays[0]);
        weekBar2s[0].addView(R.id.day2, widgetDays[1]);
        weekBar2s[0].addView(R.id.day3, widgetDays[2]);
        weekBar2s[0].addView(R.id.day4, widgetDays[3]);
        weekBar2s[0].addView(R.id.day5, widgetDays[4]);
        weekBar2s[0].addView(R.id.day6, widgetDays[5]);
        weekBar2s[0].addView(R.id.day7, widgetDays[6]);
        weekBar2s[1].addView(R.id.day1, widgetDays[7]);
        weekBar2s[1].addView(R.id.day2, widgetDays[8]);
        weekBar2s[1].addView(R.id.day3, widgetDays[9]);
        weekBar2s[1].addView(R.id.day4, widgetDays[10]);
        weekBar2s[1].addView(R.id.day5, widgetDays[11]);
        weekBar2s[1].addView(R.id.day6, widgetDays[12]);
        weekBar2s[1].addView(R.id.day7, widgetDays[13]);
        weekBar2s[2].addView(R.id.day1, widgetDays[14]);
        weekBar2s[2].addView(R.id.day2, widgetDays[15]);
        weekBar2s[2].addView(R.id.day3, widgetDays[16]);
        weekBar2s[2].addView(R.id.day4, widgetDays[17]);
        weekBar2s[2].addView(R.id.day5, widgetDays[18]);
        weekBar2s[2].addView(R.id.day6, widgetDays[19]);
        weekBar2s[2].addView(R.id.day7, widgetDays[20]);
        weekBar2s[3].addView(R.id.day1, widgetDays[21]);
        weekBar2s[3].addView(R.id.day2, widgetDays[22]);
        weekBar2s[3].addView(R.id.day3, widgetDays[23]);
        weekBar2s[3].addView(R.id.day4, widgetDays[24]);
        weekBar2s[3].addView(R.id.day5, widgetDays[25]);
        weekBar2s[3].addView(R.id.day6, widgetDays[26]);
        weekBar2s[3].addView(R.id.day7, widgetDays[27]);
        weekBar2s[4].addView(R.id.day1, widgetDays[28]);
        weekBar2s[4].addView(R.id.day2, widgetDays[29]);
        weekBar2s[4].addView(R.id.day3, widgetDays[30]);
        weekBar2s[4].addView(R.id.day4, widgetDays[31]);
        weekBar2s[4].addView(R.id.day5, widgetDays[32]);
        weekBar2s[4].addView(R.id.day6, widgetDays[33]);
        weekBar2s[4].addView(R.id.day7, widgetDays[34]);
        weekBar2s[5].addView(R.id.day1, widgetDays[35]);
        weekBar2s[5].addView(R.id.day2, widgetDays[36]);
        weekBar2s[5].addView(R.id.day3, widgetDays[37]);
        weekBar2s[5].addView(R.id.day4, widgetDays[38]);
        weekBar2s[5].addView(R.id.day5, widgetDays[39]);
        weekBar2s[5].addView(R.id.day6, widgetDays[40]);
        weekBar2s[5].addView(R.id.day7, widgetDays[41]);

        // A negative theme skips all three background images and keeps the layout's own; themes 0
        // to 8 set header, body and footer from the same index.
        if (config.theme >= 0) {
            viewTitle.setImageViewResource(R.id.imgHeader, headerImages[config.theme]);
            weekBar.setImageViewResource(R.id.imgCalendar, calendarImages[config.theme]);
            buttonBar.setImageViewResource(R.id.imgBtn, buttonImages[config.theme]);

            // 기본스킨이면 색상 뷰를 추가한다
            if (config.theme == 0) {
                // Only theme 0 adds the colour view; for any other theme widgetColors stays empty
                // after the clear above.
                widgetContainer.addView(R.id.widgetColors, viewColors);
            }
        }

        // 데이터 입력
        viewTitle.setTextViewText(R.id.txtPlanTitle, plan.title);
        viewTitle.setTextViewText(R.id.txtYearMonth, dottedYearMonthFormat.format(curViewMonth));

        viewTitle.setTextColor(R.id.txtPlanTitle, config.planColor);
        viewTitle.setTextColor(R.id.txtYearMonth, config.yearmonthColor);

        // Pushes each cell's prepared values; padding cells still get icons and a background, just
        // with placeholder images.
        for (int i = 0; i < 42; i++) {
            widgetDays[i].setTextViewText(R.id.txtDay, dayStrings[i]);
            widgetDays[i].setTextColor(R.id.txtDay, dayColors[i]);

            widgetDays[i].setTextViewText(R.id.txtHoliday, holidays[i]);
            widgetDays[i].setTextColor(R.id.txtHoliday, holidayColors[i]);

            widgetDays[i].setTextViewText(R.id.txtLunar, lunars[i]);
            widgetDays[i].setTextColor(R.id.txtLunar, lunarColors[i]);

            widgetDays[i].setImageViewResource(R.id.imgHistory, historyIcons[i]);
            widgetDays[i].setImageViewResource(R.id.imgMemo, memoIcons[i]);
            widgetDays[i].setImageViewResource(R.id.imgCheckInfo, checkIcon[i]);

            widgetDays[i].setImageViewResource(R.id.imgBgDay, dayBackground[i]);
        }

        // 일정선택 버튼 클릭시 Pending Intent
        Intent serviceIntentRoll = new Intent(context, WidgetRollService.class);
        serviceIntentRoll.putExtra("widgetId", appWidgetId);
        // The roll service finds this planSeq among the widget's configs to choose the one after
        // it.
        serviceIntentRoll.putExtra("planSeq", config.planSeq);
        PendingIntent pendingIntentRoll = PendingIntent.getService(context, appWidgetId, serviceIntentRoll, PendingIntent.FLAG_UPDATE_CURRENT);

        // 이전달 클릭시 Pending Intent
        Intent serviceIntentPreviousMonth = new Intent(context, WidgetMovePreviousMonthService.class);
        serviceIntentPreviousMonth.putExtra("widgetId", appWidgetId);
        // prevMonth lies in the previous month, so its yyyyMM is the month before; nextMonth is
        // exactly one calendar month ahead.
        serviceIntentPreviousMonth.putExtra("yearMonth", yearMonthFormat.format(prevMonth));
        PendingIntent pendingIntentPreviousMonth = PendingIntent.getService(context, appWidgetId, serviceIntentPreviousMonth, PendingIntent.FLAG_UPDATE_CURRENT);

        // 다음달 클릭시 Pending Intent
        Intent serviceIntentNextMonth = new Intent(context, WidgetMoveNextMonthService.class);
        serviceIntentNextMonth.putExtra("widgetId", appWidgetId);
        serviceIntentNextMonth.putExtra("yearMonth", yearMonthFormat.format(nextMonth));
        PendingIntent pendingIntentNextMonth = PendingIntent.getService(context, appWidgetId, serviceIntentNextMonth, PendingIntent.FLAG_UPDATE_CURRENT);

        // 달력 클릭시 메인 화면 Pending Intent
        boolean bMultiPlan = SettingsManager.isMultiPlanMode(context);
        PasscodeActivity.unlocked = false;
        Intent mainIntent = new Intent(context, bMultiPlan == true ? MainNewActivity.class : MainOldActivity.class);
        mainIntent.putExtra("planSeq", config.planSeq);
        // The main screen receives the plan and the month being shown, which need not be today's
        // month.
        mainIntent.putExtra("yearMonth", yearMonthFormat.format(curViewMonth));
        PendingIntent pendingMainIntent = PendingIntent.getActivity(context, appWidgetId, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 위젯 설정버튼 클릭시 Pending Intent
        AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
        Intent configIntent = new Intent(context, WidgetConfigure.class);
        // setComponent replaces the class given to the constructor with the provider's declared
        // configure activity.
        configIntent.setComponent(appWidgetInfo.configure);
        // EXTRA_APPWIDGET_ID tells the configure screen which instance to edit.
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        configIntent.putExtra("planSeq", config.planSeq);
        PendingIntent pendingConfigIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Button Bar 표시 여부
        if (config.showButtons == 1) {
            widgetContainer.addView(R.id.widgetButtons, buttonBar);
            buttonBar.setViewVisibility(R.id.imgCalendarAction, View.VISIBLE);
            buttonBar.setViewVisibility(R.id.imgPrev, View.VISIBLE);
            buttonBar.setViewVisibility(R.id.imgNext, View.VISIBLE);
            buttonBar.setViewVisibility(R.id.imgConfAction, View.VISIBLE);

            // 버튼 동작
            buttonBar.setOnClickPendingIntent(R.id.imgCalendarAction, pendingIntentRoll);
            buttonBar.setOnClickPendingIntent(R.id.imgPrev, pendingIntentPreviousMonth);
            buttonBar.setOnClickPendingIntent(R.id.imgNext, pendingIntentNextMonth);
            buttonBar.setOnClickPendingIntent(R.id.imgConfAction, pendingConfigIntent);
        }

        // 타이틀 영역 이벤트 핸들러
        viewTitle.setOnClickPendingIntent(R.id.imgTitleCalendarAction, pendingIntentRoll);
        viewTitle.setOnClickPendingIntent(R.id.imgTitleConfAction, pendingConfigIntent);

        // 달력부분 이벤트 핸들러
        weekBar.setOnClickPendingIntent(R.id.layoutHotSpot, pendingMainIntent);

        // Widget Manager를 통해 업데이트 한다
        appWidgetManager.updateAppWidget(appWidgetId, widgetContainer);
    }

    /**
     * Removes the stored configs of each deleted instance so none stay in the store.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            WidgetConfigStore.deleteConfigs(context, appWidgetId);
        }
    }

    /**
     * The three custom actions all lead to the same full refresh; any other action, including the
     * standard widget broadcasts, goes to the base class, which dispatches to onUpdate or
     * onDeleted.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean refresh = false;

        if (intent.getAction().equals("net.miretra.android.planv.widget.moveconfig") == true) {
            refresh = true;
        } else if (intent.getAction().equals("net.miretra.android.planv.widget.movemain") == true) {
            refresh = true;
        } else if (intent.getAction().equals("net.miretra.android.planv.widget.moveroll") == true) {
            refresh = true;
        }

        if (refresh == true) {
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            // Refreshes every instance of this provider, not just one.
            int widgetIds[] = widgetManager.getAppWidgetIds(new ComponentName(context, WidgetProviderXLarge.class));
            onUpdate(context, widgetManager, widgetIds);
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * Every update renders the current month, so a month reached with prev or next goes back to
     * today's month on the next update.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {
            String ym = DateUtils.formatToday("yyyyMM");
            renderMonth(context, appWidgetManager, appWidgetId, ym);
        }
    }
}
