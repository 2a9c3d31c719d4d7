/*
 * Builds a fixed 6-by-7 grid of day cells for the month containing a given date, padding it with
 * the last days of the previous month and the first days of the next. The constructor works out
 * the grid geometry and row height, loads holiday, lunar-date and per-day count maps keyed by
 * yyyyMMdd strings, and then calls buildCalendar, which inflates one cell per slot and colors it
 * from those maps. A multi-plan setting chooses between a detailed cell layout with twelve
 * check-icon slots and a simple one with a single slot. Cell background, text alpha and icons
 * depend on whether the day is today, in the future or in the past, and on its plan, check, memo
 * and history counts. Taps and long presses on a cell are forwarded through the package-private
 * listener field as start and end date changes.
 */
package net.miretra.planv.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Date;
import java.util.Map;

import net.miretra.planv.Constants;
import net.miretra.planv.R;
import net.miretra.planv.datecallback.DateSelectListener;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.HolidayManager;
import net.miretra.planv.data.LunarManager;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.entity.DayCountData;
import net.miretra.planv.entity.Holiday;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.util.StringUtils;

/**
 * Layout displaying a calendar for a specific month
 * 
 */
@SuppressLint("ViewConstructor")
public final class CalendarView extends TableLayout {
    /**
     * Kept for inflating cells and creating rows in buildCalendar.
     */
    private Context context;

    /**
     * Lunar month-day strings keyed by yyyyMMdd, fetched from the previous through the next month
     * so padding cells can show them too.
     */
    private Map<String, String> lunarDates;
    /**
     * Holidays keyed by yyyyMMdd, loaded for the displayed month's key only.
     */
    private Map<String, Holiday> holidays;
    /**
     * Today as yyyyMMdd; buildCalendar compares it both as a string and as an int.
     */
    private String today;
    /**
     * True in multi-plan mode; picks the cell layouts, the count query and the listener classes.
     */
    private boolean detailed;
    /**
     * First day of the displayed month; every in-month date string is built from its yyyyMM.
     */
    private Date monthStart;
    private Plan plan;
    private String monthKey;
    private String prevMonthKey;
    private String nextMonthKey;
    /**
     * Cursor for the leading padding cells; buildCalendar advances it one day before each use, so
     * it starts one day before the first shown cell.
     */
    private Date prevDate;
    /**
     * Cursor for the trailing padding cells, starting on the month's last day and likewise
     * advanced before each use.
     */
    private Date nextDate;
    private int daysInMonth;
    /**
     * Weekday of the 1st as returned by DateUtils.getDayOfWeek; the grid places a value of 1 in
     * column 0.
     */
    private int firstWeekday;
    /**
     * Number of padding cells before the 1st.
     */
    private int leadingDays;
    /**
     * Grid index (0-41) of the month's last day; cells after it are next-month padding.
     */
    private int lastCellIndex;
    /**
     * Pixel height given to each cell's llCell view.
     */
    private int rowHeight;

    /**
     * Per-day plan, check, memo and history counts keyed by yyyyMMdd; a missing key means no
     * counts for that day.
     */
    private Map<String, DayCountData> dayCounts;

    /**
     * Package-private so the cell click listeners can read it; when null, taps and long presses do
     * nothing.
     */
    DateSelectListener listener;

    /**
     * Passes no plan; in simple mode the constructor reads plan.seq, so this form needs multi-plan
     * mode on.
     */
    public CalendarView(Context context, Date selectedDate, DateSelectListener listener) {
        this(context, selectedDate, null, listener);
    }

    public CalendarView(Context context, Date selectedDate, Plan plan, DateSelectListener listener) {
        super(context);
        this.context = context;
        // Formatting to yyyyMM and appending "01" moves any selected date to the 1st of its month.
        monthStart = DateUtils.parseDate(DateUtils.formatDate(selectedDate, "yyyyMM") + "01");
        this.plan = plan;
        this.listener = listener;

        detailed = SettingsManager.isMultiPlanMode(context);

        // 달력 외 영역의 높이(dp)를 화면 높이에서 뺀 나머지를 6주로 나눔
        int _subtractHeight = (detailed ? 0 : 104) + 165;

        // Example: on a 1920 px display, if the 269 dp simple-mode margin converts to 807 px, each
        // row is (1920 - 807) / 6 = 185 px, the fraction dropped by integer division.
        rowHeight = (ConfigUtil.getDisplay(context).getHeight() - ConfigUtil.dpToPx(context, _subtractHeight)) / 6;

        setGravity(Gravity.CENTER);
        setStretchAllColumns(true);
        setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.FILL_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT));

        // 달력 배치를 위해 이번 달의 일수와 1일의 요일을 구함.
        daysInMonth = DateUtils.getDaysInMonth(monthStart);
        firstWeekday = DateUtils.getDayOfWeek(monthStart);

        // Example: if the 1st has weekday value 4, three padding cells (indexes 0-2) precede it
        // and day 1 sits at index 3.
        leadingDays = firstWeekday - 1;
        // Continuing the example for a 31-day month: 31 + 3 - 1 = 33, so indexes 34 to 41 hold
        // eight next-month padding days.
        lastCellIndex = daysInMonth + leadingDays - 1;

        // Starts firstWeekday days before the 1st, one day earlier than the first padding day,
        // because buildCalendar increments before formatting; with weekday value 4 the first
        // padding cell is three days before the 1st.
        prevDate = DateUtils.addDays(monthStart, -firstWeekday);
        // The month's last day; the first trailing cell adds one and lands on the next month's
        // 1st.
        nextDate = DateUtils.addDays(monthStart, daysInMonth - 1);

        today = DateUtils.formatToday("yyyyMMdd");
        monthKey = DateUtils.formatDate(monthStart, "yyyyMM");
        // Month of the day before the first padding cell; together with nextMonthKey it bounds the
        // lunar lookup.
        prevMonthKey = DateUtils.formatDate(prevDate, "yyyyMM");
        nextMonthKey = DateUtils.formatDate(DateUtils.addMonths(monthStart, 1),
                "yyyyMM");

        holidays = HolidayManager.getHolidays(context, monthKey);
        lunarDates = LunarManager.getLunarDates(context, prevMonthKey, nextMonthKey);
        if (detailed) {
            dayCounts = CheckDataManager.getDayCountMap(context, monthKey);
        } else {
            // Simple mode restricts counts to the given plan's seq, so plan must not be null here.
            dayCounts = CheckDataManager.getDayCountMapLimit(context, monthKey, this.plan.seq);
        }

        // Must run after every field above is set; it also advances prevDate and nextDate, so the
        // grid is built once per instance.
        buildCalendar();
    }

    /**
     * Fills six TableRows of seven cells, using x as the running grid index so that x % 7 is the
     * column and comparisons with leadingDays and lastCellIndex classify each cell as leading
     * padding, in-month or trailing padding.
     */
    private void buildCalendar() {
        int x = 0;

        for (int y = 0; y < 6; y++) {
            TableRow row = new TableRow(context);
            row.setGravity(Gravity.CENTER);

            for (int z = 0; z < 7; z++) {
                FrameLayout cell = null;
                // Each cell inflates its own copy of the layout, so the views looked up below
                // belong to this cell only.
                if (detailed) {
                    cell = (FrameLayout) View.inflate(context, R.layout.cell_day, null);
                } else {
                    cell = (FrameLayout) View.inflate(context, R.layout.cell_day_simple, null);
                }

                TextView llCell = (TextView) cell.findViewById(R.id.llCell);
                TextView tvDay = (TextView) cell.findViewById(R.id.tvDay);
                TextView tvLunarDate = (TextView) cell.findViewById(R.id.tvLunarDate);
                TextView tvHoliday = (TextView) cell.findViewById(R.id.tvHoliday);
                ImageView ivMemo = (ImageView) cell.findViewById(R.id.ivMemo);
                ImageView ivTimeHistory = (ImageView) cell.findViewById(R.id.ivTimeHistory);

                ImageView _ivCheckItems[] = null;
                ImageView _ivCheckItem[] = null;

                // Detailed cells hold twelve icon slots, matching the twelve iconResIds indexes
                // used below; simple cells hold one.
                if (detailed) {
                    _ivCheckItems = new ImageView[12];
                    _ivCheckItems[0] = (ImageView) cell.findViewById(R.id.ivCheckItem0);
                    _ivCheckItems[1] = (ImageView) cell.findViewById(R.id.ivCheckItem1);
                    _ivCheckItems[2] = (ImageView) cell.findViewById(R.id.ivCheckItem2);
                    _ivCheckItems[3] = (ImageView) cell.findViewById(R.id.ivCheckItem3);
                    _ivCheckItems[4] = (ImageView) cell.findViewById(R.id.ivCheckItem4);
                    _ivCheckItems[5] = (ImageView) cell.findViewById(R.id.ivCheckItem5);
                    _ivCheckItems[6] = (ImageView) cell.findViewById(R.id.ivCheckItem6);
                    _ivCheckItems[7] = (ImageView) cell.findViewById(R.id.ivCheckItem7);
                    _ivCheckItems[8] = (ImageView) cell.findViewById(R.id.ivCheckItem8);
                    _ivCheckItems[9] = (ImageView) cell.findViewById(R.id.ivCheckItem9);
                    _ivCheckItems[10] = (ImageView) cell.findViewById(R.id.ivCheckItem10);
                    _ivCheckItems[11] = (ImageView) cell.findViewById(R.id.ivCheckItem11);
                } else {
                    _ivCheckItem = new ImageView[1];
                    _ivCheckItem[0] = (ImageView) cell.findViewById(R.id.ivCheckItem);
                }

                String date = null;
                int day = 0;
                int fontAlpha = 0;
                int backgroundColor = 0;
                Date d = null;

                // Padding cells are dimmed to alpha 51 and leave d null, so their listeners
                // receive a null date.
                if (x < leadingDays) { // 1일이 시작되기 전 날
                    fontAlpha = 51;

                    backgroundColor = Color.argb(120, 245, 245, 245);

                    prevDate = DateUtils.addDays(prevDate, 1);
                    date = DateUtils.formatDate(prevDate, "yyyyMMdd");
                    day = prevDate.getDate();
                } else if (x > lastCellIndex) { // 말일 이후 날
                    fontAlpha = 51;

                    backgroundColor = Color.argb(120, 245, 245, 245);

                    nextDate = DateUtils.addDays(nextDate, 1);
                    date = DateUtils.formatDate(nextDate, "yyyyMMdd");
                    day = nextDate.getDate();
                } else { // 이번 달
                    fontAlpha = 255;

                    // Example: index 3 with three leading cells gives day 1.
                    day = x - leadingDays + 1;

                    // Left-padding the day with "0" forms the yyyyMMdd key used for every map
                    // lookup and for the comparison with today.
                    date = DateUtils.formatDate(monthStart, "yyyyMM")
                            + StringUtils.leftPad(String.valueOf(day), "0");

                    // Only in-month cells get a Date object.
                    d = DateUtils.parseDate(date);
                }

                final String dateString = date;
                int fontColor = Color.argb(fontAlpha, 0, 0, 0);
                // x % 7 equals the column, so column 0 gets red text and column 6 blue; fontAlpha
                // keeps padding days dimmed in each color.
                if (x % 7 == 0) {
                    fontColor = Color.argb(fontAlpha, 255, 0, 0);
                }
                if (x % 7 == 6) {
                    fontColor = Color.argb(fontAlpha, 0, 0, 255);
                }

                // Null when the day has no counts; every use below checks for that.
                DayCountData dayCount = dayCounts.get(dateString);

                // 배경색 설정
                boolean isToday = today.equals(dateString);
                // yyyyMMdd values sort in date order and eight digits fit in an int, so the
                // numeric comparison tells future from past.
                boolean isFuture = (!isToday && Integer.parseInt(dateString) > Integer.parseInt(today) ? true
                        : false);

                // Today wins over counts; a future day is tinted blue only while some of its plans
                // are unchecked; a past day with plans is green when all are checked, blue when
                // partly checked in detailed mode, and red when none are.
                if (isToday) {
                    backgroundColor = Color.argb(120, 255, 253, 185);
                } else if (isFuture) {
                    if (dayCount != null && dayCount.planCount != dayCount.checkedCount) {
                        backgroundColor = Color.argb(15, 65, 105, 225);
                    } else {
                        backgroundColor = Color.argb(120, 255, 255, 255);
                    }
                } else if (dayCount != null && dayCount.planCount > 0) {
                    // In simple mode a partly checked past day matches none of these branches and
                    // keeps its earlier value: the padding grey for padding cells, or 0 (fully
                    // transparent) for in-month days; every other path overwrites the grey.
                    if (dayCount.planCount == dayCount.checkedCount) {
                        backgroundColor = Color.argb(15, 91, 204, 115);
                    } else if (detailed && dayCount.planCount != dayCount.checkedCount && dayCount.checkedCount > 0) {
                        backgroundColor = Color.argb(15, 65, 105, 225);
                    } else if (dayCount.planCount > 0 && dayCount.checkedCount == 0) {
                        backgroundColor = Color.argb(15, 255, 110, 110);
                    }
                } else {
                    backgroundColor = Color.argb(120, 255, 255, 255);
                }

                cell.setBackgroundColor(backgroundColor);

                tvDay.setTextColor(fontColor);
                tvDay.setText(String.valueOf(day));

                tvLunarDate.setTextColor(Color.argb(fontAlpha, 175, 175, 175));
                // With no lunar entry the text is left unset, keeping the layout's default.
                if (!StringUtils.isEmpty(lunarDates.get(dateString))) {
                    tvLunarDate.setText(DateUtils.formatMonthDay(lunarDates.get(dateString)));
                }

                tvHoliday.setTextColor(Color.argb(fontAlpha, 255, 0, 0));
                // A holiday also turns the day number red, overriding the weekday color.
                Holiday holiday = holidays.get(date);
                if (holiday != null) {
                    tvHoliday.setText(holiday.desc);
                    tvDay.setTextColor(Color.argb(fontAlpha, 255, 0, 0));
                }

                if (dayCount != null && dayCount.memoCount > 0) {
                    ivMemo.setVisibility(View.VISIBLE);
                    // Future days show the icon at alpha 51 even inside the month.
                    ivMemo.setAlpha(isFuture ? 51 : fontAlpha);
                } else {
                    ivMemo.setVisibility(View.INVISIBLE);
                }

                // One icon stands for either time history or other history entries.
                if (dayCount != null && (dayCount.timeHistoryCount > 0 || dayCount.etcHistoryCount > 0)) {
                    ivTimeHistory.setVisibility(View.VISIBLE);
                    ivTimeHistory.setAlpha(isFuture ? 51 : fontAlpha);
                } else {
                    ivTimeHistory.setVisibility(View.INVISIBLE);
                }

                // c is the next free slot, so detailed cells pack icons left to right in icon
                // order; with twelve checks and twelve slots it never passes 11. Slots not reached
                // keep the visibility set in the layout.
                int c = 0;
                if (detailed) {
                    if (dayCount != null && dayCount.checkedCountIcon0 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[0]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon1 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[1]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon2 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[2]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon3 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[3]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon4 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[4]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon5 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[5]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon6 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[6]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon7 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[7]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon8 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[8]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon9 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[9]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon10 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[10]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon11 > 0) {
                        _ivCheckItems[c].setVisibility(View.VISIBLE);
                        _ivCheckItems[c].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItems[c++].setImageResource(Constants.iconResIds[11]);
                    }
                } else {
                    // Each later match overwrites the single slot, so it shows the
                    // highest-numbered icon with a nonzero count; e.g. icons 1 and 4 both checked
                    // shows iconResIds[4].
                    if (dayCount != null && dayCount.checkedCountIcon0 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[0]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon1 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[1]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon2 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[2]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon3 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[3]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon4 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[4]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon5 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[5]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon6 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[6]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon7 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[7]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon8 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[8]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon9 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[9]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon10 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[10]);
                    }
                    if (dayCount != null && dayCount.checkedCountIcon11 > 0) {
                        _ivCheckItem[0].setVisibility(View.VISIBLE);
                        _ivCheckItem[0].setAlpha(isFuture ? 51 : fontAlpha);
                        _ivCheckItem[0].setImageResource(Constants.iconResIds[11]);
                    }
                }

                // Both listener pairs forward a tap as a start date and a long press as an end
                // date.
                if (detailed) {
                    cell.setOnClickListener(new FilledCellClickListener(this, cell, d));
                    cell.setOnLongClickListener(new FilledCellLongClickListener(this, cell, d));
                } else {
                    cell.setOnClickListener(new PlainCellClickListener(this, cell, d));
                    cell.setOnLongClickListener(new PlainCellLongClickListener(this, cell, d));
                }

                // Row height is applied to llCell rather than to the frame, which wraps its
                // content.
                ViewGroup.LayoutParams cellLayoutParams = llCell.getLayoutParams();
                cellLayoutParams.height = rowHeight;
                llCell.setLayoutParams(cellLayoutParams);

                // Width 0 with weight 1 makes the seven cells split the row width equally.
                cell.setLayoutParams(new TableRow.LayoutParams(0,
                        TableRow.LayoutParams.WRAP_CONTENT, 1));
                row.addView(cell);
                // x keeps counting across rows, running 0 to 41 over the whole grid.
                x++;
            }
            addView(row);
        }
    }
}
