/*
 * Tests the statistics screen, whose chart is an HTML asset in a WebView fed through javascript:
 * URLs. Static helpers seed plans and check records relative to the current month through
 * PlanManager and CheckDataManager, and MemoActivityTest reuses plan() and check(). After seed()
 * and StatsManager.createPlanStats, the screen is opened for a plan seq. pageFinished() fakes the
 * page load so the activity sends makeChart with the plan JSON and the month rows, which
 * chartPlan() and chartStats() cut apart for the assertions. Other tests cover the summary tabs,
 * changing plan by swipe and by picker, and the empty and unknown-plan cases.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TableRow;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.miretra.planv.R;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** First day of the month i months from now, as a Calendar. */
    static Calendar month(int i) {
        Calendar c = Calendar.getInstance();
        // Setting day 1 before adding months keeps add from clamping; e.g. March 31 minus one
        // month would otherwise land on February 28 or 29.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, i);
        return c;
    }

    static String ymd(Calendar m, int day) {
        // Works on a clone, so the month Calendar passed in stays on day 1.
        Calendar c = (Calendar) m.clone();
        c.set(Calendar.DAY_OF_MONTH, day);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    static Plan plan(String title, int repeat, int ord, int history, String unit) {
        Plan p = new Plan();
        p.title = title;
        // Every plan starts on day 1 two months back, so the checks seed() saves in months -2 to 0
        // fall inside it.
        p.startDt = ymd(month(-2), 1);
        p.endDt = "20991231";
        p.repeat = repeat;
        p.useTimeHistory = history;
        // One flag turns on both time and amount history.
        p.useEtcHistory = history;
        p.unit = unit;
        p.ord = ord;
        PlanManager.insertPlan(ctx(), p);
        // The plan is reloaded by title to get the seq it was stored with; a missing title fails
        // the test.
        for (Plan saved : PlanManager.loadPlans(ctx())) {
            if (saved.title.equals(title)) return saved;
        }
        throw new AssertionError(title);
    }

    static void check(Plan p, String dt, int checked, int except, int time, double etc, String memo) {
        CheckData d = new CheckData();
        d.planSeq = p.seq;
        d.dt = dt;
        d.checked = checked;
        d.isExcept = except;
        d.time = time;
        d.etcNumerical = etc;
        d.memo = memo;
        // Fails at once if the save is refused, rather than later in a count.
        assertTrue(CheckDataManager.saveCheckData(ctx(), d));
    }

    /** Days of month m that fall on the plan's repeat days, up to today in the current month. */
    static int repeatDays(Calendar m, int repeat) {
        Calendar c = (Calendar) m.clone();
        Calendar today = Calendar.getInstance();
        int n = 0;
        // Stops at the month's end or at the present moment, so for the current month only days up
        // to today count.
        while (c.get(Calendar.MONTH) == m.get(Calendar.MONTH) && !c.after(today)) {
            // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Sunday maps to bit value 1 and
            // Saturday to 64; repeat 65 counts weekend days.
            if ((repeat & (1 << (c.get(Calendar.DAY_OF_WEEK) - 1))) != 0) n++;
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return n;
    }

    Plan daily, weekend;

    /** Daily plan with time and value history, weekend plan without, checks over three months. */
    void seed() {
        daily = plan("Daily run", 127, 1, 1, "km");
        weekend = plan("Weekend read", 65, 2, 0, null);
        // Month -2 gets five checked days of 30 min and 1.5 each, for totals of 150 and 7.5; day 6
        // is excepted rather than checked.
        for (int d = 1; d <= 5; d++) check(daily, ymd(month(-2), d), 1, 0, 30, 1.5, null);
        check(daily, ymd(month(-2), 6), 0, 1, 0, 0, null);
        check(daily, ymd(month(-1), 2), 1, 0, 45, 2.25, "m");
        check(daily, ymd(month(0), 1), 1, 0, 10, 1, null);
        // Weekend read is checked on seven consecutive days, which always hold exactly one
        // Saturday and one Sunday.
        for (int d = 1; d <= 7; d++) check(weekend, ymd(month(-1), d), 1, 0, 0, 0, null);
        // The stats rows the chart reads are built after all checks are saved.
        StatsManager.createPlanStats(ctx(), daily);
        StatsManager.createPlanStats(ctx(), weekend);
    }

    static StatsActivity open(int planSeq) {
        Intent intent = new Intent(ctx(), StatsActivity.class).putExtra("planSeq", planSeq);
        return Robolectric.buildActivity(StatsActivity.class, intent).setup().get();
    }

    /** Lets the chart page "finish" loading and returns the javascript: URL the app sent. */
    static String pageFinished(StatsActivity a) {
        // Calls the page-finished callback as the WebView would; the activity answers by loading
        // the javascript: URL returned here.
        ShadowWebView web = shadowOf(a.chartView);
        web.getWebViewClient().onPageFinished(a.chartView, web.getLastLoadedUrl());
        return web.getLastLoadedUrl();
    }

    static JsonObject chartPlan(String url) {
        assertTrue(url, url.startsWith("javascript:makeChart({"));
        // "javascript:makeChart(" is 21 characters, so the cut starts at the opening brace and
        // ends before ", [", leaving the plan object.
        return new JsonParser().parse(url.substring(21, url.indexOf(", ["))).getAsJsonObject();
    }

    static JsonArray chartStats(String url) {
        // Starts at the bracket after ", " and drops the final closing parenthesis, leaving the
        // month array.
        return new JsonParser().parse(url.substring(url.indexOf(", [") + 2, url.length() - 1)).getAsJsonArray();
    }

    static void assertMonth(JsonElement row, Calendar m, int checkable, int checked, long time, double etc) {
        JsonObject o = row.getAsJsonObject();
        assertEquals(new SimpleDateFormat("yyyyMM").format(m.getTime()), o.get("yearMonth").getAsString());
        assertEquals(checkable, o.get("checkabledayCount").getAsInt());
        assertEquals(checked, o.get("checkdayCount").getAsInt());
        assertEquals(time, o.get("timeHistorySum").getAsLong());
        // Amount sums are doubles, so they are compared within 1e-9.
        assertEquals(etc, o.get("etcHistorySum").getAsDouble(), 1e-9);
    }

    static String text(StatsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void swipe(StatsActivity a, float from, float to) {
        long t = SystemClock.uptimeMillis();
        // Down and up events at y 300, 100 ms apart, with only x changing; the distance from from
        // to to decides whether the plan changes.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monthRowsFromChecksGoToTheChartPage() throws Exception {
        seed();
        // With seq 0, the screen is expected to open on Daily run.
        StatsActivity a = open(0);
        assertEquals("Daily run", text(a, R.id.planName));
        // The chart page loads first; the data is sent only when the page reports it has finished.
        assertEquals("file:///android_asset/web/monthly-stats.html", shadowOf(a.chartView).getLastLoadedUrl());

        String url = pageFinished(a);
        JsonObject plan = chartPlan(url);
        JsonArray rows = chartStats(url);
        assertEquals(daily.seq, plan.get("seq").getAsInt());
        assertEquals(3, rows.size());
        // the excepted day is not checkable; the current month counts up to today
        int m2 = repeatDays(month(-2), 127) - 1, m1 = repeatDays(month(-1), 127), m0 = repeatDays(month(0), 127);
        assertMonth(rows.get(0), month(-2), m2, 5, 150, 7.5);
        assertMonth(rows.get(1), month(-1), m1, 1, 45, 2.25);
        assertMonth(rows.get(2), month(0), m0, 1, 10, 1);
        // Checked days 5 + 1 + 1 = 7 over all checkable days, with the percentage 700 / total
        // shown to one decimal.
        assertTrue(text(a, R.id.summary), text(a, R.id.summary).endsWith(
                ": 7 / " + (m2 + m1 + m0) + " days (" + String.format("%.1f", 700.0 / (m2 + m1 + m0)) + "%)"));

        // every field the page's script reads is in that JSON
        String page;
        try (InputStream in = ctx().getAssets().open("web/monthly-stats.html")) {
            // The \A delimiter makes next() return the whole asset as one string.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Collects every s.field and chartPlan.field the script uses; s fields must exist on a
        // month row, and chartPlan fields on the plan object.
        Matcher m = Pattern.compile("\\b(s|chartPlan)\\.(\\w+)").matcher(page);
        Set<String> fields = new HashSet<String>();
        while (m.find()) {
            assertTrue(m.group(2), (m.group(1).equals("s") ? rows.get(0).getAsJsonObject() : plan).has(m.group(2)));
            fields.add(m.group(2));
        }
        // Six distinct field names in all, so adding or dropping a field in the page changes this
        // count.
        assertEquals(6, fields.size());
    }

    @Test
    public void tabsSwitchSummaryAndChart() {
        seed();
        StatsActivity a = open(daily.seq);
        // The first row of the stats table holds the three tabs.
        TableRow tabs = (TableRow) ((android.view.ViewGroup) a.findViewById(R.id.table_stats)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());

        a.timeTab.performClick();
        assertEquals("javascript:showChart('t')", shadowOf(a.chartView).getLastLoadedUrl());
        // Time totals 150 + 45 + 10 = 205 min, shown as 3h 25min.
        assertTrue(text(a, R.id.summary), text(a, R.id.summary).endsWith(": Total 3h 25min"));
        // The selected tab uses header_tab01_left, and the others use header_tab01.
        assertEquals(R.drawable.header_tab01_left, shadowOf(a.timeTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.header_tab01, shadowOf(a.checkTab.getBackground()).getCreatedFromResId());

        a.etcTab.performClick();
        assertEquals("javascript:showChart('e')", shadowOf(a.chartView).getLastLoadedUrl());
        // Amounts 7.5 + 2.25 + 1 = 10.75, shown to one decimal with the unit km.
        assertTrue(text(a, R.id.summary), text(a, R.id.summary).endsWith(": Total 10.8km"));

        a.checkTab.performClick();
        assertEquals("javascript:showChart('c')", shadowOf(a.chartView).getLastLoadedUrl());
        assertEquals(R.drawable.header_tab01_left, shadowOf(a.checkTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.header_tab01, shadowOf(a.etcTab.getBackground()).getCreatedFromResId());
    }

    @Test
    public void swipesAndPlanPickerChangePlan() {
        seed();
        StatsActivity a = open(daily.seq);
        // A 100 px move is too short to change plan; the 300 px moves below are long enough.
        swipe(a, 400, 300); // too short: stays
        assertEquals("Daily run", text(a, R.id.planName));

        swipe(a, 400, 100); // left: next plan
        assertEquals(weekend.seq, a.currentPlan.seq);
        // The flipper's current view shows the new plan's name.
        assertEquals("Weekend read", ((TextView) ((ViewFlipper) a.findViewById(R.id.root_flipper))
                .getCurrentView().findViewById(R.id.planName)).getText().toString());
        // The new plan's page needs its own finished callback before its data is sent.
        String url = pageFinished(a);
        assertEquals(weekend.seq, chartPlan(url).get("seq").getAsInt());
        // only weekend days count: two of the seven checked days
        assertMonth(chartStats(url).get(1), month(-1), repeatDays(month(-1), 65), 2, 0, 0);

        swipe(a, 400, 100); // left from the last plan wraps to the first
        assertEquals(daily.seq, a.currentPlan.seq);
        swipe(a, 100, 400); // right from the first plan wraps to the last
        assertEquals(weekend.seq, a.currentPlan.seq);

        a.findViewById(R.id.planPickerToggle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Select a plan", ((TextView) dialog.findViewById(R.id.headerText)).getText().toString());
        ((NumberPicker) dialog.findViewById(R.id.planPicker)).setValue(0);
        dialog.findViewById(R.id.buttonConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(daily.seq, a.currentPlan.seq);
        assertEquals(daily.seq, chartPlan(pageFinished(a)).get("seq").getAsInt());
    }

    @Test
    public void noPlansOrUnknownPlan() {
        StatsActivity empty = open(0);
        ViewFlipper flipper = (ViewFlipper) empty.findViewById(R.id.root_flipper);
        // With no plans, the flipper shows only a message view.
        assertEquals("No plans found.", ((TextView) flipper.getCurrentView()).getText().toString());

        seed();
        // A seq that matches no plan finishes the screen.
        assertTrue(open(99).isFinishing());
    }
}
