/*
 * Builds calendar fixtures in planv.db and reads the calendar screens back. open saves settings,
 * plans and checks before running the splash, so the main activity built from the splash's intent
 * starts with them. The look-ups walk the month grid as six week rows of seven cells and compare
 * it with rows read straight from the SQLite files the splash copied. Waiting is done by idling
 * the main looper in a loop with short sleeps.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.miretra.planv.R;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.NoticeManager;
import net.miretra.planv.data.SettingsManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up and look-ups for the calendar and check dialog tests. */
public final class CalendarTestData {

    /**
     * Every helper uses the Robolectric application, so within one test they all touch the same
     * database folder.
     */
    public static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the splash (copies the asset databases) and returns the intent of the main screen it opens. */
    public static Intent firstRun() throws InterruptedException {
        // Fails through awaitNextActivity's AssertionError if the splash starts nothing within its
        // wait.
        return IntroActivityTest.awaitNextActivity(Robolectric.buildActivity(IntroActivity.class).setup().get());
    }

    /** First run with two plans, Run checked on days 1 and 2 and Read on days 2 and 3 of this month; the notice already read. */
    public static MainOldActivity openOnePlan() throws InterruptedException {
        return (MainOldActivity) open(false);
    }

    /** As openOnePlan, in multi-plan mode. */
    public static MainNewActivity openAllPlans() throws InterruptedException {
        return (MainNewActivity) open(true);
    }

    /**
     * Settings are saved before the splash runs. The splash must then choose MainNewActivity in
     * multi-plan mode and MainOldActivity otherwise, or the assert below fails.
     */
    private static Activity open(boolean multi) throws InterruptedException {
        Settings s = new Settings();
        s.useMultiPlanMode = multi;
        SettingsManager.saveSettings(ctx(), s);
        Plans plans = twoPlans();
        // Four checks with time 0: days 01 and 02 of this month for the first plan loadPlans
        // returns, and days 02 and 03 for the second.
        check(plans.get(0).seq, ym(0) + "01", 0);
        check(plans.get(0).seq, ym(0) + "02", 0);
        check(plans.get(1).seq, ym(0) + "02", 0);
        check(plans.get(1).seq, ym(0) + "03", 0);
        Intent next = firstRun();
        Class<? extends MainActivity> main = multi ? MainNewActivity.class : MainOldActivity.class;
        assertEquals(main.getName(), next.getComponent().getClassName());
        NoticeManager.resetVersion(ctx());
        Activity a = Robolectric.buildActivity(main, next).setup().get();
        // Idles so that work posted during set-up has run before callers read the views.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    public static String ym(int monthOffset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, monthOffset);
        // Calendar months are zero-based, hence the +1. add carries into the year, so in December
        // ym(1) yields January of the next year, e.g. "202601".
        return String.format("%04d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    public static String label(String yyyyMM) {
        // For example, "202407" becomes "2024.07", the form tv_main_bottom_date is compared
        // against.
        return yyyyMM.substring(0, 4) + "." + yyyyMM.substring(4);
    }

    /** Two plans from the first of last month to the end of next month: "Run" (icon 1, time and value) and "Read" (icon 2). */
    public static Plans twoPlans() {
        addPlan("Run", 0, 1, 1);
        addPlan("Read", 1, 0, 0);
        return PlanManager.loadPlans(ctx());
    }

    /**
     * ord copies icon, so Run gets ord 0 and Read gets ord 1.
     */
    public static void addPlan(String title, int icon, int time, int etc) {
        Plan p = new Plan();
        p.title = title;
        p.icon = icon;
        p.startDt = ym(-1) + "01";
        // Runs from day 01 of last month to day 28 of next month. Day 28 exists in every month, so
        // endDt is always a real date.
        p.endDt = ym(1) + "28";
        p.repeat = 127;
        p.useTimeHistory = time;
        p.useEtcHistory = etc;
        p.unit = "km";
        p.ord = icon;
        // The test fails unless insertPlan returns 200.
        assertEquals(200, PlanManager.insertPlan(ctx(), p));
    }

    public static void check(int planSeq, String dt, int time) {
        CheckData d = new CheckData();
        d.planSeq = planSeq;
        d.dt = dt;
        d.checked = 1;
        d.time = time;
        assertTrue(CheckDataManager.saveCheckData(ctx(), d));
        // The stats month is passed with a dash: dt "20250302" gives "2025-03".
        assertTrue(StatsManager.addStatsMonth(ctx(), dt.substring(0, 4) + "-" + dt.substring(4, 6)));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static View currentCalendar(Activity a) {
        return ((ViewFlipper) a.findViewById(R.id.main_vflipper)).getCurrentView();
    }

    /** The cell of the given day of the shown month. */
    public static ViewGroup cell(Activity a, int day) {
        // The shown month's view in the flipper is taken as the grid of week rows.
        ViewGroup grid = (ViewGroup) currentCalendar(a);
        int first = -1;
        // Scans the 42 cells row by row, with i / 7 the week row and i % 7 the column. Day 1 is
        // the first cell reading "1", and the wanted day is day - 1 cells further on. Example: day
        // 1 in column 3 (i = 3) puts day 5 at i = 7, which is row 1, column 0. A later "1" from
        // the next month is ignored because first is already set.
        for (int i = 0; i < 42; i++) {
            ViewGroup c = (ViewGroup) ((ViewGroup) grid.getChildAt(i / 7)).getChildAt(i % 7);
            if (first < 0 && "1".equals(((TextView) c.findViewById(R.id.tvDay)).getText().toString())) {
                first = i;
            }
            if (first >= 0 && i == first + day - 1) {
                return c;
            }
        }
        // Reached only when the day lies past the 42nd cell.
        throw new AssertionError("no cell for day " + day);
    }

    /** The six week rows fit in the calendar's space, each cell as tall as its sized box. */
    public static void assertGridFits(Activity a) {
        ViewGroup grid = (ViewGroup) currentCalendar(a);
        // Six week rows, so 42 cells.
        assertEquals(6, grid.getChildCount());
        assertTrue(grid.getHeight() <= a.findViewById(R.id.main_vflipper).getHeight());
        for (int i = 0; i < 42; i++) {
            View c = ((ViewGroup) grid.getChildAt(i / 7)).getChildAt(i % 7);
            // Each cell must be exactly as tall as its llCell box.
            assertEquals(c.findViewById(R.id.llCell).getHeight(), c.getHeight());
        }
    }

    public static int iconOf(View cell, int id) {
        ImageView iv = (ImageView) cell.findViewById(id);
        // Reads through Robolectric's shadow the drawable resource the ImageView was built from.
        // Returns 0 when the view is not visible, and 0 is never a valid resource id.
        return iv.getVisibility() == View.VISIBLE ? shadowOf(iv.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Every day of the month shown holds the holiday (US) and lunar date the copied databases give. */
    public static void assertHolidaysAndLunarDates(Activity a, String yyyyMM) {
        // dt is yyyyMMdd, so LIKE 'yyyyMM%' matches every day of that month.
        Map<String, String> holidays = rows("planv_holidays.db",
                "SELECT dt, desc FROM TB_HOLIDAY WHERE country = 'US' AND dt LIKE '" + yyyyMM + "%'");
        Map<String, String> lunar = rows("planv_lunar.db",
                "SELECT solar_date, lunar_date FROM TB_LUNAR WHERE solar_date LIKE '" + yyyyMM + "%'");
        Calendar c = Calendar.getInstance();
        // Months are zero-based here, hence - 1. getActualMaximum then gives the month's length,
        // e.g. 29 for "202402".
        c.set(Integer.parseInt(yyyyMM.substring(0, 4)), Integer.parseInt(yyyyMM.substring(4)) - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Every day of the month must have a lunar row.
        assertEquals(days, lunar.size());
        for (int d = 1; d <= days; d++) {
            String dt = yyyyMM + String.format("%02d", d);
            View cell = cell(a, d);
            String l = lunar.get(dt);
            // Lunar dates are stored as yyyyMMdd, while the cell shows month.day without leading
            // zeros, so "20240101" must read "1.1".
            assertEquals(Integer.parseInt(l.substring(4, 6)) + "." + Integer.parseInt(l.substring(6)),
                    ((TextView) cell.findViewById(R.id.tvLunarDate)).getText().toString());
            // A day with no US holiday row must show empty text.
            assertEquals(holidays.containsKey(dt) ? holidays.get(dt) : "",
                    ((TextView) cell.findViewById(R.id.tvHoliday)).getText().toString());
        }
    }

    public static Map<String, String> rows(String db, String sql) {
        Map<String, String> m = new HashMap<>();
        // Opened directly from the app's database folder with flags 0, which is OPEN_READWRITE.
        // try-with-resources closes both the cursor and the database.
        try (SQLiteDatabase d = SQLiteDatabase.openDatabase(ctx().getDatabasePath(db).getPath(), null, 0);
             Cursor c = d.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                // Column 0 is the key and column 1 the value. A repeated key keeps the value of
                // the last row.
                m.put(c.getString(0), c.getString(1));
            }
        }
        return m;
    }

    /** One value of planv.db, or null when no row matches. */
    public static String value(String sql) {
        // Puts the query in a scalar subquery beside a constant 0, so the single row comes back
        // under the key "0". If the subquery matches several rows, only the first row's first
        // column is used.
        return rows("planv.db", "SELECT 0, (" + sql + ")").get("0");
    }

    public static void swipe(Activity a, float x1, float y1, float x2, float y2) {
        // Down at time 0 and up 10 ms later at another point, with no move events in between, so
        // the activity sees only the start and end points.
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x2, y2, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idling plus a 25 ms sleep, about five seconds, ending early once
        // done holds. The final assert fails the test on time-out.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
