/*
 * Drives the plan list screen the way a user would: opening the add form, choosing dates in the
 * picker dialog, toggling weekday buttons and icons, and saving, then reading TB_PLAN straight
 * from planv.db to see what was stored. Dialogs are found by fragment tag after idling the main
 * looper. await() polls for results that are not ready after a single idle, such as a form closing
 * after its save. Other tests drag the row handle to reorder, long-press to delete, and check
 * validation messages, the unit field of a plan saved without one, and the calendar counts
 * produced from a plan's weekdays.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.miretra.planv.R;
import net.miretra.planv.customview.DndListView;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.entity.DayCountData;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlanListActivityTest {
    private PlanListActivity activity;

    /**
     * Plans inserted before this call appear in the list the activity builds at setup.
     */
    private void open() {
        // The arc menu's item 3 starts the list this way (MainActivity.openActivityForResult).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanListActivity.class);
        activity = Robolectric.buildActivity(PlanListActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper and retries the condition up to 400 times with 25 ms sleeps, about ten
     * seconds in all, then fails; the sleep gives time to work that does not finish within a
     * single idle.
     */
    private static void await(Callable<Boolean> cond) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Returns null both when no fragment has the tag and when the fragment has no dialog, so
     * callers can test for a closed form with == null.
     */
    private Dialog dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getDialog();
    }

    /**
     * Idling after the click runs whatever the click posted, such as showing a dialog fragment,
     * before the next lookup.
     */
    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The month is zero-based as in DatePicker.updateDate, so 2024, 0, 1 gives 2024-01-01;
     * confirming the picker writes the date back into the form.
     */
    private void pickDate(Dialog form, int buttonId, int y, int m, int day) {
        click(form, buttonId);
        Dialog picker = dialog("datepickerDialog");
        ((DatePicker) picker.findViewById(R.id.input_current_date)).updateDate(y, m, day);
        click(picker, R.id.btn_confirm);
    }

    /** Fills the open form and taps save; days toggles the weekday buttons given. */
    private void fillAndSave(Dialog form, String title, int[] days, int iconId, boolean toggleTime) {
        ((EditText) form.findViewById(R.id.title_edit)).setText(title);
        // Each id toggles one weekday button, so passing a day that is already on turns it off.
        for (int d : days) click(form, d);
        // An icon id of 0 leaves the form's icon choice as it is.
        if (iconId != 0) click(form, iconId);
        // The custom switch is flipped by clicking its first child, not the switch view itself.
        if (toggleTime) ((ViewGroup) form.findViewById(R.id.iron_matter_switch)).getChildAt(0).performClick();
        click(form, R.id.closeButton);
    }

    private void addPlan(String title, int iconId) throws Exception {
        activity.findViewById(R.id.add_plan).performClick();
        Dialog form = dialog("planDialog");
        assertEquals("New plan", ((TextView) form.findViewById(R.id.headerText)).getText().toString());
        // Fixed dates make the stored start_dt and end_dt 20240101 and 20991231, whatever today
        // is.
        pickDate(form, R.id.start_date_picker_button, 2024, 0, 1);
        pickDate(form, R.id.end_date_picker_button, 2099, 11, 31);
        assertEquals("2024-01-01", ((TextView) form.findViewById(R.id.start_dt_edit)).getText().toString());
        // A new plan starts with every day on: leave Mon, Wed, Fri.
        fillAndSave(form, title, new int[] {R.id.repeat_btn_sun, R.id.repeat_btn_tue, R.id.repeat_btn_thu, R.id.repeat_btn_sat}, iconId, true);
        // Waiting for the form to close lets the save finish before the next step reads or adds
        // plans.
        await(() -> dialog("planDialog") == null);
    }

    /** TB_PLAN rows in seq order as "title|repeat|icon|time|start|end|ord". */
    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // Opens the app's database file directly with flags 0, which is read-write, so the
        // assertions see what was written rather than what the list shows.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("planv.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT title, repeat, icon, use_time_history, start_dt, end_dt, ord FROM TB_PLAN ORDER BY seq", null)) {
            while (c.moveToNext()) {
                // The repeat column is a weekday bit mask from Sun 1 to Sat 64; the Mon, Wed, Fri
                // days left by addPlan give 2 + 8 + 32 = 42.
                out.add(c.getString(0) + "|" + c.getInt(1) + "|" + c.getInt(2) + "|" + c.getInt(3) + "|" + c.getString(4) + "|" + c.getString(5) + "|" + c.getInt(6));
            }
        }
        return out;
    }

    private DndListView list() {
        return (DndListView) activity.findViewById(R.id.planListView);
    }

    /**
     * Reads the title from the laid-out child view, so i must be a visible position; the looper is
     * idled first so the list can rebind.
     */
    private String rowTitle(int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list().getChildAt(i).findViewById(R.id.planTextView)).getText().toString();
    }

    @Test
    public void addsTwoPlansThroughTheForm() throws Exception {
        open();
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.listContainer);
        // Before any plan exists, the container's first child is the empty-state text.
        assertEquals("No plans yet. Tap + to add one.", ((TextView) container.getChildAt(0)).getText().toString());

        addPlan("Reading", R.id.icon_radio_4);
        addPlan("Running", R.id.icon_radio_7);

        // Both new plans are stored with ord 0, the chosen icon, and time history on from the
        // toggled switch.
        assertEquals(Arrays.asList("Reading|42|4|1|20240101|20991231|0", "Running|42|7|1|20240101|20991231|0"), rows());
        assertEquals("Reading", rowTitle(0));
        assertEquals("Running", rowTitle(1));
        // Time history on shows the time icon; amount history off leaves the other icon INVISIBLE,
        // so it still takes its space in the row.
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.timeIcon).getVisibility());
        assertEquals(View.INVISIBLE, list().getChildAt(0).findViewById(R.id.etcIcon).getVisibility());
    }

    @Test
    public void editsTitleAndDays() throws Exception {
        open();
        addPlan("Reading", R.id.icon_radio_4);

        // Tapping a row opens the same form in edit mode, loaded with the plan's saved days and
        // icon.
        list().performItemClick(list().getChildAt(0), 0, 0);
        Dialog form = dialog("planDialog");
        assertEquals("Edit plan", ((TextView) form.findViewById(R.id.headerText)).getText().toString());
        assertTrue(form.findViewById(R.id.repeat_btn_mon).isSelected());
        assertFalse(form.findViewById(R.id.repeat_btn_sun).isSelected());
        assertTrue(((RadioButton) form.findViewById(R.id.icon_radio_4)).isChecked());
        // Mon off, Tue and Sun on: Sun 1 + Tue 4 + Wed 8 + Fri 32.
        fillAndSave(form, "Writing", new int[] {R.id.repeat_btn_mon, R.id.repeat_btn_tue, R.id.repeat_btn_sun}, 0, false);
        await(() -> dialog("planDialog") == null);

        // Icon, dates and time history stay as saved; only the title and repeat change.
        assertEquals(Arrays.asList("Writing|45|4|1|20240101|20991231|0"), rows());
        assertEquals("Writing", rowTitle(0));
    }

    private void touch(View v, int action, float x, float y) {
        // Down, move and up events each use the current uptime and are recycled after dispatch.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void reordersByDraggingTheHandle() throws Exception {
        open();
        addPlan("Reading", R.id.icon_radio_4);
        addPlan("Running", R.id.icon_radio_7);
        DndListView list = list();
        View first = list.getChildAt(0);
        // x lies 10 px inside the right edge, where the drag handle sits, and y is the middle of
        // the first row.
        float x = list.getWidth() - 10;
        float y = first.getTop() + first.getHeight() / 2f;
        // Drag the first row's handle down by one row and drop it.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // Two moves, half a row and then a full row, carry the first row onto the second before
        // the drop.
        touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_MOVE, x, y + first.getHeight());
        touch(list, MotionEvent.ACTION_UP, x, y + first.getHeight());

        // After the drop, Reading has ord 1 and Running ord 0; the list shows them in ord order
        // while their seq order in TB_PLAN is unchanged.
        assertEquals(Arrays.asList("Reading|42|4|1|20240101|20991231|1", "Running|42|7|1|20240101|20991231|0"), rows());
        assertEquals("Running", rowTitle(0));
        assertEquals("Reading", rowTitle(1));
    }

    @Test
    public void deletesAfterLongPressAndConfirm() throws Exception {
        open();
        addPlan("Reading", R.id.icon_radio_4);
        addPlan("Running", R.id.icon_radio_7);
        DndListView list = list();
        // A press held on the first row (left of the drag handle) past the long-press timeout.
        touch(list, MotionEvent.ACTION_DOWN, 20, list.getChildAt(0).getHeight() / 2f);
        // Advancing the looper clock past the timeout fires the long-press callback without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        touch(list, MotionEvent.ACTION_UP, 20, list.getChildAt(0).getHeight() / 2f);
        Dialog confirm = dialog("deleteConfirmDialog");
        assertEquals("Delete this plan?", ((TextView) confirm.findViewById(R.id.messageText)).getText().toString());
        click(confirm, R.id.buttonOk);

        // Confirming removes the row from TB_PLAN, closes the dialog and leaves one item in the
        // list.
        assertEquals(Arrays.asList("Running|42|7|1|20240101|20991231|0"), rows());
        assertNull(dialog("deleteConfirmDialog"));
        assertEquals(1, list().getCount());
    }

    @Test
    public void refusesInvalidInputWithItsMessage() throws Exception {
        open();
        addPlan("Reading", R.id.icon_radio_4);

        activity.findViewById(R.id.add_plan).performClick();
        Dialog form = dialog("planDialog");
        // A title of spaces only is refused, and the field is left empty.
        fillAndSave(form, "   ", new int[0], 0, false);
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) form.findViewById(R.id.title_edit)).getText().toString());

        // 2023-12-31 lies before the form's start date, which produces the second message.
        pickDate(form, R.id.end_date_picker_button, 2023, 11, 31);
        fillAndSave(form, "Reading", new int[0], 0, false);
        assertEquals("The end date is before the start date.", ShadowToast.getTextOfLatestToast());

        // Amount history on (the switch tagged ETC) enables the unit, which must then be filled.
        pickDate(form, R.id.end_date_picker_button, 2099, 11, 31);
        View unit = form.findViewById(R.id.suffix_edit);
        // The unit field stays disabled until amount history is switched on.
        assertFalse(unit.isEnabled());
        ((ViewGroup) form.findViewById(R.id.income_out_switch)).getChildAt(0).performClick();
        assertTrue(unit.isEnabled());
        fillAndSave(form, "Reading", new int[0], 0, false);
        assertEquals("Please enter a unit.", ShadowToast.getTextOfLatestToast());

        ((EditText) unit).setText("km");
        fillAndSave(form, "Reading", new int[0], 0, false);
        // The duplicate-title message arrives after the click returns, so the test waits for it;
        // the form stays open and nothing is inserted.
        await(() -> "A plan with this title already exists.".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(dialog("planDialog"));
        assertEquals(1, rows().size());
        // Clicks the form's alert button to end the refused attempt before adding Running.
        click(form, R.id.alertButton);

        // Renaming another plan onto an existing title is refused the same way.
        addPlan("Running", R.id.icon_radio_7);
        list().performItemClick(list().getChildAt(1), 1, 0);
        // Clearing toasts first keeps the earlier duplicate message from satisfying the next await
        // at once.
        ShadowToast.reset();
        fillAndSave(dialog("planDialog"), "Reading", new int[0], 0, false);
        await(() -> "A plan with this title already exists.".equals(ShadowToast.getTextOfLatestToast()));
        // The refused rename changes neither row.
        assertEquals(Arrays.asList("Reading|42|4|1|20240101|20991231|0", "Running|42|7|1|20240101|20991231|0"), rows());

        // The refused rename leaves the list's plan as saved: the next edit renames Running alone.
        click(dialog("planDialog"), R.id.alertButton);
        list().performItemClick(list().getChildAt(1), 1, 0);
        fillAndSave(dialog("planDialog"), "Walking", new int[0], 0, false);
        await(() -> dialog("planDialog") == null);
        // Walking keeps Running's icon 7 and its seq position, and Reading is untouched.
        assertEquals(Arrays.asList("Reading|42|4|1|20240101|20991231|0", "Walking|42|7|1|20240101|20991231|0"), rows());
    }

    @Test
    public void newPlanEndsAYearLaterAndAPlanWithoutUnitEditsWithNone() throws Exception {
        // A new plan ends on the same date a year on, across a February 29 too.
        assertEquals("2028.03.01", DateUtils.oneYearLater("20270301"));
        // The plan is inserted before open() so it is the list's only row; insertPlan is expected
        // to return 200.
        Plan walk = new Plan();
        walk.title = "Walk";
        walk.startDt = "20240101";
        walk.endDt = "20991231";
        walk.repeat = 127;
        assertEquals(200, PlanManager.insertPlan(RuntimeEnvironment.getApplication(), walk));
        open();
        list().performItemClick(list().getChildAt(0), 0, 0);
        // A plan saved with no unit shows an empty unit field in the form.
        assertEquals("", ((TextView) dialog("planDialog").findViewById(R.id.suffix_edit)).getText().toString());
    }

    @Test
    public void calendarMarksOnlyChosenWeekdays() throws Exception {
        open();
        addPlan("Reading", R.id.icon_radio_4);

        // January 2024 starts on a Monday: Mon/Wed/Fri fall on day % 7 of 1, 3 and 5.
        Map<String, DayCountData> days = CheckDataManager.getDayCountMap(activity, "202401");
        for (int d = 1; d <= 31; d++) {
            int expected = (d % 7 == 1 || d % 7 == 3 || d % 7 == 5) ? 1 : 0;
            // Keys of the day map are yyyyMMdd strings; each chosen weekday gets a plan count of
            // 1, and every other day gets 0.
            assertEquals("day " + d, expected, days.get(String.format("202401%02d", d)).planCount);
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("planv.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT checkableday_count FROM TB_STATS WHERE year_month = '202401'", null)) {
            assertTrue(c.moveToFirst());
            // Mon 1, 8, 15, 22, 29, Wed 3, 10, 17, 24, 31 and Fri 5, 12, 19, 26 make 5 + 5 + 4 =
            // 14 checkable days in the month's stats row.
            assertEquals(14, c.getInt(0));
        }
    }
}
