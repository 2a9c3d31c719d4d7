/*
 * Tests the multi-plan calendar set up by openAllPlans. Checks of every plan share a day cell in
 * slots ivCheckItem0 and ivCheckItem1. The month moves by horizontal swipe, the today button and
 * the year-month wheel dialog, and it stays put past 1950.01 and 2100.12.
 */
package net.miretra.planv.activity;

import static net.miretra.planv.activity.CalendarTestData.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import kankan.wheel.widget.WheelView;
import net.miretra.planv.R;
import net.miretra.planv.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainNewActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allPlansGridShowsHolidaysLunarDatesAndEveryPlansChecks() throws Exception {
        MainNewActivity a = openAllPlans();
        // In this mode the title is the fixed "All plans" text.
        assertEquals("All plans", text(a, R.id.tv_main_plan_title));
        assertEquals(label(ym(0)), text(a, R.id.tv_main_bottom_date));
        assertHolidaysAndLunarDates(a, ym(0));
        assertGridFits(a);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_main_prev_date).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.btn_main_next_date).getVisibility());
        // Slots fill in order, not per plan. Day 2 has both plans, so the second plan's icon goes
        // to slot 1. On day 3 only the second plan is checked, so its icon takes slot 0.
        assertEquals(R.drawable.icon_01, iconOf(cell(a, 1), R.id.ivCheckItem0));
        assertEquals(0, iconOf(cell(a, 1), R.id.ivCheckItem1));
        assertEquals(R.drawable.icon_01, iconOf(cell(a, 2), R.id.ivCheckItem0));
        assertEquals(R.drawable.icon_02, iconOf(cell(a, 2), R.id.ivCheckItem1));
        assertEquals(R.drawable.icon_02, iconOf(cell(a, 3), R.id.ivCheckItem0));
        assertEquals(0, iconOf(cell(a, 4), R.id.ivCheckItem0));
    }

    @Test
    public void swipeTodayAndMonthPickerMoveTheMonth() throws Exception {
        MainNewActivity a = openAllPlans();
        // 60 px below the container's top, so each swipe starts inside the calendar area.
        float y = a.findViewById(R.id.container).getTop() + 60;
        // A right-to-left drag of 250 px moves to the next month, and left-to-right moves back.
        swipe(a, 300, y, 50, y);
        assertEquals(label(ym(1)), text(a, R.id.tv_main_bottom_date));
        swipe(a, 50, y, 300, y);
        swipe(a, 50, y, 300, y);
        assertEquals(label(ym(-1)), text(a, R.id.tv_main_bottom_date));
        a.findViewById(R.id.btn_main_today_date).performClick();
        assertEquals(label(ym(0)), text(a, R.id.tv_main_bottom_date));

        a.findViewById(R.id.tv_main_bottom_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.input_year)).setCurrentItem(2024 - 1950);
        ((WheelView) d.findViewById(R.id.input_month)).setCurrentItem(6);
        d.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024.07", text(a, R.id.tv_main_bottom_date));
        // The wheel choice must redraw the grid with that month's holidays and lunar dates, not
        // only change the label.
        assertHolidaysAndLunarDates(a, "202407");

        a.setCurrentDate(DateUtils.parseDate("19500115"));
        // A backward swipe at 1950.01 leaves the month unchanged.
        swipe(a, 50, y, 300, y);
        assertEquals("1950.01", text(a, R.id.tv_main_bottom_date));
        a.setCurrentDate(DateUtils.parseDate("21001215"));
        // A forward swipe at 2100.12 leaves the month unchanged.
        swipe(a, 300, y, 50, y);
        assertEquals("2100.12", text(a, R.id.tv_main_bottom_date));
    }
}
