/*
 * Tests the one-plan calendar MainOldActivity from the empty first run onward. Most tests start
 * from openOnePlan, whose Run and Read plans and four checks fix the expected icons and counts.
 * Results are read back from views, toasts, dialogs, started intents and planv.db rows. The areas
 * covered are grid content, moving by month or by plan through swipes, buttons and wheel dialogs,
 * long-press check toggling with its TB_STATS count, the once-only notice and the arc menu.
 */
package net.miretra.planv.activity;

import static net.miretra.planv.activity.CalendarTestData.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import kankan.wheel.widget.WheelView;
import net.miretra.planv.R;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainOldActivityTest {

    @Test
    public void firstRunShowsCalendarOrAsksForAPlan() throws Exception {
        // No plan is saved here, so building the screen must show a toast and start
        // PlanListActivity.
        Intent next = firstRun();
        MainOldActivity empty = Robolectric.buildActivity(MainOldActivity.class, next).setup().get();
        assertEquals("Create a plan first.", ShadowToast.getTextOfLatestToast());
        assertEquals(PlanListActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        // Back from the list with no plan, a swipe over the empty calendar area moves nothing.
        float top = empty.findViewById(R.id.container).getTop() + 60;
        // Neither swipe is asserted. They only have to run without throwing on a calendar with no
        // plan.
        swipe(empty, 300, top, 50, top);
        swipe(empty, 150, top, 150, top + 200);

        addPlan("Run", 0, 0, 0);
        // A second activity built from the same intent, after a plan has been added, now shows
        // that plan.
        MainOldActivity a = Robolectric.buildActivity(MainOldActivity.class, next).setup().get();
        assertEquals("Run", text(a, R.id.tv_main_plan_title));
        assertEquals(label(ym(0)), text(a, R.id.tv_main_bottom_date));
        // With one plan the next button is invisible. With two plans,
        // swipesAndButtonsMoveMonthOrPlan finds both buttons visible.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_main_next_date).getVisibility());
        assertEquals(6, ((ViewGroup) currentCalendar(a)).getChildCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void monthGridShowsHolidaysLunarDatesAndThisPlansChecks() throws Exception {
        MainOldActivity a = openOnePlan();
        assertHolidaysAndLunarDates(a, ym(0));
        assertGridFits(a);
        // Run is checked only on days 1 and 2, so day 3 shows no icon here even though Read is
        // checked there.
        assertEquals(R.drawable.icon_01, iconOf(cell(a, 1), R.id.ivCheckItem));
        assertEquals(R.drawable.icon_01, iconOf(cell(a, 2), R.id.ivCheckItem));
        assertEquals(0, iconOf(cell(a, 3), R.id.ivCheckItem));
        assertTrue(text(a, R.id.tv_main_stats).startsWith("▷"));
        // The stats text must have exactly three lines.
        assertEquals(3, text(a, R.id.tv_main_stats).split("\n").length);
        // March 2025 holds lunar 2.29, a day that February 2025 lacks.
        a.setCurrentDate(DateUtils.parseDate("20250301"));
        assertHolidaysAndLunarDates(a, "202503");
    }

    @Test
    public void swipesAndButtonsMoveMonthOrPlan() throws Exception {
        MainOldActivity a = openOnePlan();
        float y = a.findViewById(R.id.container).getTop() + 60;
        swipe(a, 300, y, 50, y);
        assertEquals(label(ym(1)), text(a, R.id.tv_main_bottom_date));
        swipe(a, 50, y, 300, y);
        swipe(a, 50, y, 300, y);
        assertEquals(label(ym(-1)), text(a, R.id.tv_main_bottom_date));
        // Vertical swipes also move by month, with up going forward and down going back: ym(-1) to
        // ym(0) and back to ym(-1).
        swipe(a, 150, y + 200, 150, y);
        assertEquals(label(ym(0)), text(a, R.id.tv_main_bottom_date));
        swipe(a, 150, y, 150, y + 200);
        assertEquals(label(ym(-1)), text(a, R.id.tv_main_bottom_date));
        // A horizontal swipe at a fixed y of 75 leaves the month unchanged.
        swipe(a, 300, 75, 50, 75);
        assertEquals(label(ym(-1)), text(a, R.id.tv_main_bottom_date));

        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_main_next_date).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_main_prev_date).getVisibility());
        // Next and prev step through plans and keep the shown month. They wrap around: Run, next
        // to Read, next back to Run, prev to Read.
        a.findViewById(R.id.btn_main_next_date).performClick();
        assertEquals("Read", text(a, R.id.tv_main_plan_title));
        assertEquals(label(ym(-1)), text(a, R.id.tv_main_bottom_date));
        a.findViewById(R.id.btn_main_next_date).performClick();
        assertEquals("Run", text(a, R.id.tv_main_plan_title));
        a.findViewById(R.id.btn_main_prev_date).performClick();
        assertEquals("Read", text(a, R.id.tv_main_plan_title));

        // Today must return from a far month to the current one.
        a.setCurrentDate(DateUtils.parseDate("20300115"));
        a.findViewById(R.id.btn_main_today_date).performClick();
        assertEquals(label(ym(0)), text(a, R.id.tv_main_bottom_date));
    }

    @Test
    public void monthPickerLandsOnChosenMonthEvenFromThe31st() throws Exception {
        MainOldActivity a = openOnePlan();
        // February has no 31st, so picking month index 1 from this date must still land on
        // February and not on a later month.
        a.setCurrentDate(DateUtils.parseDate("20260131"));
        a.findViewById(R.id.tv_main_bottom_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Go to month", ((TextView) d.findViewById(R.id.header_title)).getText().toString());
        // The dialog opens on the shown month: year index 2026 - 1950 and month index 0 for
        // January.
        assertEquals(2026 - 1950, ((WheelView) d.findViewById(R.id.input_year)).getCurrentItem());
        assertEquals(0, ((WheelView) d.findViewById(R.id.input_month)).getCurrentItem());
        ((WheelView) d.findViewById(R.id.input_month)).setCurrentItem(1);
        d.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals("2026.02", text(a, R.id.tv_main_bottom_date));
        // The holiday on day 16 confirms that cell lookup and holiday fill match the newly chosen
        // month.
        assertEquals("Washington's Birthday", ((TextView) cell(a, 16).findViewById(R.id.tvHoliday)).getText().toString());
        assertHolidaysAndLunarDates(a, "202602");
    }

    @Test
    public void planPickerShowsChosenPlan() throws Exception {
        MainOldActivity a = openOnePlan();
        a.findViewById(R.id.tv_main_plan_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) d.findViewById(R.id.planPicker);
        // The wheel opens on the shown plan at index 0. Choosing index 1 switches to Read, so day
        // 3, Read's check, shows icon_02 and day 1, Run's, is empty.
        assertEquals(0, wheel.getCurrentItem());
        wheel.setCurrentItem(1);
        d.findViewById(R.id.buttonConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Read", text(a, R.id.tv_main_plan_title));
        assertEquals(R.drawable.icon_02, iconOf(cell(a, 3), R.id.ivCheckItem));
        assertEquals(0, iconOf(cell(a, 1), R.id.ivCheckItem));
    }

    @Test
    public void longPressTogglesTheDaysCheckAndItsStats() throws Exception {
        MainOldActivity a = openOnePlan();
        int seq = PlanManager.loadPlans(ctx()).get(0).seq;
        String dt = ym(0) + "05";
        String stats = "SELECT checkday_count FROM TB_STATS WHERE plan_seq = " + seq + " AND year_month = '" + ym(0) + "'";
        // Run's two checks this month give a count of 2 before the long press.
        assertEquals("2", value(stats));
        // A long press on unchecked day 5 saves checked 1 and raises the count to 3. A second
        // press saves checked 0 and lowers it again, and the row stays in TB_CHECK.
        cell(a, 5).performLongClick();
        assertEquals("1", value("SELECT checked FROM TB_CHECK WHERE plan_seq = " + seq + " AND dt = '" + dt + "'"));
        assertEquals("3", value(stats));
        assertEquals(R.drawable.icon_01, iconOf(cell(a, 5), R.id.ivCheckItem));
        cell(a, 5).performLongClick();
        assertEquals("0", value("SELECT checked FROM TB_CHECK WHERE plan_seq = " + seq + " AND dt = '" + dt + "'"));
        assertEquals("2", value(stats));
        assertEquals(0, iconOf(cell(a, 5), R.id.ivCheckItem));

        CheckData except = new CheckData();
        except.planSeq = seq;
        except.dt = ym(0) + "06";
        except.isExcept = 1;
        CheckDataManager.saveCheckData(ctx(), except);
        // The day saved with isExcept 1 must still read checked 0 after a long press.
        cell(a, 6).performLongClick();
        assertEquals("0", value("SELECT checked FROM TB_CHECK WHERE plan_seq = " + seq + " AND dt = '" + except.dt + "'"));

        // Cell 42 is always outside the shown month, because day 31 falls at index 36 at most.
        // TB_CHECK must then hold the 4 openOnePlan rows plus those for days 5 and 6, so 6,
        // meaning this press saved nothing.
        View otherMonth = ((ViewGroup) ((ViewGroup) currentCalendar(a)).getChildAt(5)).getChildAt(6);
        otherMonth.performLongClick();
        assertEquals("6", value("SELECT count(1) FROM TB_CHECK"));
    }

    @Test
    public void noticeShowsOnceThenNever() throws Exception {
        // Unlike openOnePlan, no NoticeManager.resetVersion call comes before this activity is
        // built.
        addPlan("Run", 0, 0, 0);
        Intent next = firstRun();
        MainOldActivity a = Robolectric.buildActivity(MainOldActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Notice", ((TextView) notice.findViewById(R.id.headerText)).getText().toString());
        notice.findViewById(R.id.alertButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());

        // A second activity from the same intent must open no new dialog: the latest dialog is
        // still the first notice.
        Robolectric.buildActivity(MainOldActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void arcMenuOpensSettingsMemoStatsAndPlanList() throws Exception {
        MainOldActivity a = openOnePlan();
        ViewGroup menu = (ViewGroup) a.findViewById(R.id.main_arc_menu);
        Class<?>[] targets = { SettingsActivity.class, MemoActivity.class, StatsActivity.class, PlanListActivity.class };
        // Each round opens the menu through its first child, which must make the item group
        // visible. It then clicks item i, and items 0 to 3 must start Settings, Memo, Stats and
        // PlanList in that order.
        for (int i = 0; i < 4; i++) {
            menu.getChildAt(0).performClick();
            ViewGroup items = (ViewGroup) menu.getChildAt(1);
            assertEquals(View.VISIBLE, items.getVisibility());
            items.getChildAt(i).performClick();
            assertEquals(targets[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
