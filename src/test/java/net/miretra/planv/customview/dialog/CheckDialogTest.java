/*
 * Exercises the per-day check dialog that opens when a calendar cell is tapped, using calendar
 * helpers and data from CalendarTestData. Each test fills in a row's fields and saves with
 * closeButton, then reads TB_CHECK and TB_STATS through SQL. It then reopens the dialog to see the
 * saved values shown again. Rows come from the list in the dialog's customContainer in plan order.
 * The shadow below makes hiding the keyboard report whether it was up.
 */
package net.miretra.planv.customview.dialog;

import static net.miretra.planv.activity.CalendarTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import net.miretra.planv.R;
import net.miretra.planv.activity.MainNewActivity;
import net.miretra.planv.activity.MainOldActivity;
import net.miretra.planv.customview.SwitchButton;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.database.CheckDao;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckDialogTest.DeviceInputMethodManager.class)
public class CheckDialogTest {

    /** Robolectric's hideSoftInputFromWindow always answers true; a device answers false when no keyboard was up. */
    @Implements(InputMethodManager.class)
    public static class DeviceInputMethodManager extends ShadowInputMethodManager {
        @Implementation
        @Override
        protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags) {
            // Visibility is read before the parent hides the keyboard, because afterwards it is
            // always hidden; the result then tells whether anything was hidden.
            boolean shown = isSoftInputVisible();
            super.hideSoftInputFromWindow(windowToken, flags);
            return shown;
        }
    }

    /**
     * Clicks the day's cell, runs the posted work, and returns the most recently shown dialog,
     * which is the one the tap opened.
     */
    private static Dialog tap(Activity a, int day) {
        cell(a, day).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ListView list(Dialog d) {
        // The dialog's row list is the first child of customContainer.
        return (ListView) ((ViewGroup) d.findViewById(R.id.customContainer)).getChildAt(0);
    }

    private static void type(View row, int id, String text) {
        EditText e = (EditText) row.findViewById(id);
        // Focuses the field first, as a user would, then replaces its text.
        e.requestFocus();
        e.setText(text);
    }

    private static String edit(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void save(Dialog d) throws InterruptedException {
        // closeButton saves; waiting until the dialog is gone lets the tests' queries run after it
        // has finished.
        d.findViewById(R.id.closeButton).performClick();
        await(() -> !d.isShowing());
    }

    private static String saved(String column, int plan, String dt) {
        // Returns one column of the plan's check row for that date; the unchecked-day test expects
        // null when no row exists.
        return value("SELECT " + column + " FROM TB_CHECK WHERE plan_seq = " + plan + " AND dt = '" + dt + "'");
    }

    private static String stats(String column, int plan) {
        // Returns one column of the plan's stats row for the same month the day dates use.
        return value("SELECT " + column + " FROM TB_STATS WHERE plan_seq = " + plan + " AND year_month = '" + ym(0) + "'");
    }

    @Test
    public void dayTapSavesCheckNotTodayMemoTimeAndValue() throws Exception {
        MainNewActivity a = openAllPlans();
        String dt = ym(0) + "10";
        // Read's checkable-day count from before the save, because excluding the day must lower it
        // by one.
        String readCheckable = stats("checkableday_count", 2);
        Dialog d = tap(a, 10);
        ListView list = list(d);
        // Two rows, Run then Read; Run shows its time fields and Read hides its value field.
        assertEquals(2, list.getChildCount());
        View run = list.getChildAt(0), read = list.getChildAt(1);
        assertEquals("Run", edit(run, R.id.planTitle));
        assertEquals("Read", edit(read, R.id.planTitle));
        assertEquals(View.VISIBLE, run.findViewById(R.id.timeLayout).getVisibility());
        assertEquals(View.GONE, read.findViewById(R.id.etcLayout).getVisibility());

        // Run gets checked, a memo, 1 h 30 min and the value 5.5. Read's switch knob (first child)
        // is toggled, which disables its checkbox.
        run.findViewById(R.id.finished).performClick();
        type(run, R.id.memoToState, "park loop");
        type(run, R.id.editTextHour, "1");
        type(run, R.id.editTextMinute, "30");
        type(run, R.id.etcStateToDo, "5.5");
        ((ViewGroup) read.findViewById(R.id.switchButton)).getChildAt(0).performClick();
        assertFalse(read.findViewById(R.id.finished).isEnabled());
        // The calendar view is kept so that a different instance after saving shows the calendar
        // was rebuilt.
        View before = currentCalendar(a);
        save(d);

        assertEquals("1", saved("checked", 1, dt));
        assertEquals("park loop", saved("memo", 1, dt));
        // Time is stored in minutes: 1 h 30 min = 60 + 30 = 90.
        assertEquals("90", saved("time", 1, dt));
        assertEquals("5.5", saved("etc_numerical", 1, dt));
        assertEquals("1", saved("is_except", 2, dt));
        assertEquals("0", saved("checked", 2, dt));
        // Run's month stats now include the new check and sum its time and value.
        assertEquals("3", stats("checkday_count", 1));
        assertEquals("90", stats("time_history_sum", 1));
        assertEquals("5.5", stats("etc_history_sum", 1));
        // Read's excluded day drops out of its checkable days.
        assertEquals(Integer.parseInt(readCheckable) - 1, Integer.parseInt(stats("checkableday_count", 2)));
        assertNotSame(before, currentCalendar(a));
        assertEquals(R.drawable.icon_01, iconOf(cell(a, 10), R.id.ivCheckItem0));

        // Reopening the same day must show every saved value, and Read's switch must still be on
        // with its checkbox disabled.
        list = list(tap(a, 10));
        run = list.getChildAt(0);
        read = list.getChildAt(1);
        assertTrue(((CheckBox) run.findViewById(R.id.finished)).isChecked());
        assertEquals("park loop", edit(run, R.id.memoToState));
        assertEquals("1", edit(run, R.id.editTextHour));
        assertEquals("30", edit(run, R.id.editTextMinute));
        assertEquals("5.5", edit(run, R.id.etcStateToDo));
        assertTrue(((SwitchButton) read.findViewById(R.id.switchButton)).isChecked());
        assertFalse(read.findViewById(R.id.finished).isEnabled());
    }

    @Test
    public void oneTappedPlanAndEditingOnlyMinutesKeepsHours() throws Exception {
        MainOldActivity a = openOnePlan();
        String dt = ym(0) + "10";
        // A stored time of 135 minutes shows as 2 h and 15 min (135 = 2·60 + 15).
        check(1, dt, 135);
        Dialog d = tap(a, 10);
        ListView list = list(d);
        assertEquals(1, list.getChildCount());
        View run = list.getChildAt(0);
        assertEquals("2", edit(run, R.id.editTextHour));
        assertEquals("15", edit(run, R.id.editTextMinute));
        // A lone "." left in the value field keeps the value it had.
        type(run, R.id.etcStateToDo, ".");
        // Only the minutes change, so the save gives 2·60 + 40 = 160, and the month's time sum
        // also reads 160.
        type(run, R.id.editTextMinute, "40");
        save(d);
        assertEquals("160", saved("time", 1, dt));
        assertEquals("160", stats("time_history_sum", 1));

        // A session opened for all plans saves onto the row's own plan.
        CheckDao dao = new CheckDao(ctx(), 0).open();
        // Loads the saved row, changes its time, and saves it back through the DAO.
        CheckData row = dao.getCheckData(1, dt);
        row.time = 200;
        assertTrue(dao.saveCheckData(row));
        dao.close();
        // group_concat over every row for that plan and date reads "200" only if a single row
        // exists, so the save replaced the row rather than adding one.
        assertEquals("200", value("SELECT group_concat(time) FROM TB_CHECK WHERE plan_seq = 1 AND dt = '" + dt + "'"));
    }

    @Test
    public void daysOffTheRepeatCannotBeCheckedAndEmptyDaysSayNoPlan() throws Exception {
        MainNewActivity a = openAllPlans();
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.parseDate(ym(0) + "10"));
        Plan swim = new Plan();
        swim.title = "Swim";
        swim.startDt = ym(0) + "01";
        swim.endDt = ym(0) + "28";
        // The repeat mask has the bit for day 10's weekday cleared. For example, DAY_OF_WEEK 4
        // clears bit 3, and 127 & ~8 = 119, so Swim does not fall on day 10.
        swim.repeat = 127 & ~(1 << (c.get(Calendar.DAY_OF_WEEK) - 1));
        swim.useTimeHistory = 1;
        // ord 5 puts Swim after Run and Read, as row 2.
        swim.ord = 5;
        PlanManager.insertPlan(ctx(), swim);

        Dialog d = tap(a, 10);
        View row = list(d).getChildAt(2);
        assertEquals("Swim", edit(row, R.id.planTitle));
        // On a day outside its repeat, the row hides its checkbox and both time sections.
        assertEquals(View.GONE, row.findViewById(R.id.finished).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.timeRow).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.timeLayout).getVisibility());

        View run = list(d).getChildAt(0);
        CheckBox box = (CheckBox) run.findViewById(R.id.finished);
        // Checking Run and then switching it on clears and disables the checkbox; switching it off
        // again enables the checkbox.
        box.performClick();
        View knob = ((ViewGroup) run.findViewById(R.id.switchButton)).getChildAt(0);
        knob.performClick();
        assertFalse(box.isChecked());
        assertFalse(box.isEnabled());
        knob.performClick();
        assertTrue(box.isEnabled());
        // alertButton closes the dialog without saving, so Run has no check row for day 10.
        d.findViewById(R.id.alertButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertNull(saved("seq", 1, ym(0) + "10"));

        // A date where no plan applies shows the no-plan message in place of the list and hides
        // closeButton.
        a.setCurrentDate(DateUtils.parseDate(ym(3) + "10"));
        d = tap(a, 10);
        ViewGroup box2 = (ViewGroup) d.findViewById(R.id.customContainer);
        assertEquals("No plans on this day.", ((TextView) box2.getChildAt(0)).getText().toString());
        assertEquals(View.INVISIBLE, d.findViewById(R.id.closeButton).getVisibility());
    }
}
