/*
 * Robolectric tests of the three home-screen widget sizes, driven as a launcher and the system
 * would drive them. setUp lets the intro screen move on, inserts the plans Run and Read, and
 * registers each size's provider with ShadowAppWidgetManager, using the label and configure
 * activity read from the manifest. place binds a new widget id and opens WidgetConfigure through
 * the provider's configure component; save clicks save and waits for the screen to finish. Tests
 * then read the views the shadow host inflated for the widget and tap them through tap, which runs
 * any service the tap starts. They check the title, the month grid and the check icons.
 */
package net.miretra.planv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import net.miretra.planv.R;
import net.miretra.planv.activity.IntroActivity;
import net.miretra.planv.activity.MainOldActivity;
import net.miretra.planv.activity.WidgetConfigure;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.WidgetConfig;
import net.miretra.planv.entity.WidgetConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    /**
     * The index into this array is the size used throughout, and it also picks the row of IDS and
     * the entry of CHECK0 and BLUE_HEADER.
     */
    static final Class<?>[] SIZES = {WidgetProviderSmall.class, WidgetProviderLarge.class, WidgetProviderXLarge.class};
    // title, yearmonth, title roll, title config, calendar, footer roll, prev, next, footer config, day number, check icon, title image
    static final int[][] IDS = {
        {R.id.widget_title_text, R.id.widget_title_yearmonth, R.id.widget_parts_plan, R.id.widget_parts_config, R.id.widget_parts_space,
            R.id.widget_store_roll, R.id.widget_store_prev, R.id.widget_store_next, R.id.widget_store_config, R.id.widget_day_date, R.id.widget_day_check2, R.id.widget_title_background},
        {R.id.planTitle, R.id.yearmonthTitle, R.id.rolledPlan, R.id.setting, R.id.base,
            R.id.navButtonRoll, R.id.navButtonPrevious, R.id.navButtonNext, R.id.navButtonConfigure, R.id.dayNumber, R.id.checkIcon, R.id.topImage},
        {R.id.txtPlanTitle, R.id.txtYearMonth, R.id.imgTitleCalendarAction, R.id.imgTitleConfAction, R.id.layoutHotSpot,
            R.id.imgCalendarAction, R.id.imgPrev, R.id.imgNext, R.id.imgConfAction, R.id.txtDay, R.id.imgCheckInfo, R.id.imgHeader}};
    /**
     * These are column indexes into an IDS row, so one step works for every size; for example,
     * IDS[1][PREV] is R.id.navButtonPrevious and IDS[2][CAL] is R.id.layoutHotSpot.
     */
    static final int TITLE = 0, YM = 1, ROLL = 2, CONF = 3, CAL = 4, F_ROLL = 5, PREV = 6, NEXT = 7, F_CONF = 8, DAY = 9, CHECK = 10, TITLE_IMG = 11;
    /**
     * The resource each size's today cell must show once Run is checked for today; it is expected
     * both after theme position 3 and with theme -1.
     */
    static final int[] CHECK0 = {R.drawable.check0, R.drawable.icon_check00, R.drawable.ic_todo_check0};
    /**
     * The resource each size's title image must show after the theme spinner is set to position 3.
     */
    static final int[] BLUE_HEADER = {R.drawable.color3_header, R.drawable.bg_widget_header_blue, R.drawable.bg_widget_header_blue};

    final Application app = RuntimeEnvironment.getApplication();
    final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    final ShadowAppWidgetManager host = shadowOf(manager);
    /**
     * run and read hold the seq values the store gave the two plans; nextId hands out widget ids
     * from 1 and grows with each place within a test.
     */
    int run, read, nextId = 1;

    @Before
    public void setUp() throws Exception {
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // No plan is inserted until the intro screen has started its next activity.
        idleUntil(() -> shadowOf(intro).getNextStartedActivity() != null);
        PlanManager.insertPlan(app, plan("Run", 0));
        PlanManager.insertPlan(app, plan("Read", 1));
        Plans plans = PlanManager.loadPlans(app);
        // Takes the first loaded plan as Run and the second as Read, which holds only while
        // loadPlans lists Run first.
        run = plans.get(0).seq;
        read = plans.get(1).seq;
        // The launcher's part: read each receiver's label and provider XML from the manifest.
        PackageManager pm = app.getPackageManager();
        for (Class<?> size : SIZES) {
            ComponentName cn = new ComponentName(app, size);
            ActivityInfo ai = pm.getReceiverInfo(cn, PackageManager.GET_META_DATA);
            XmlResourceParser xml = ai.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            // Skips parser events up to the first start tag, the root element of the provider XML,
            // whose configure attribute is read below.
            while (xml.next() != XmlResourceParser.START_TAG) { }
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = cn;
            info.label = ai.loadLabel(pm).toString();
            // The attribute is read in the android namespace and holds the configure activity's
            // class name.
            info.configure = new ComponentName(app, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));
            host.addInstalledProvider(info);
        }
    }

    static Plan plan(String title, int icon) {
        Plan p = new Plan();
        p.title = title;
        p.icon = icon;
        p.ord = icon;
        p.startDt = "20000101";
        p.endDt = "20991231";
        p.repeat = 127;
        return p;
    }

    /** Places a widget of the given size as a launcher does and returns its configure screen. */
    WidgetConfigure place(int size) {
        int id = nextId++;
        // Binding links the new id to the provider registered in setUp, so getAppWidgetInfo
        // returns the info whose configure field came from the XML.
        host.bindAppWidgetId(id, new ComponentName(app, SIZES[size]));
        AppWidgetProviderInfo info = manager.getAppWidgetInfo(id);
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Fails if the manifest does not declare the configure activity, which a launcher would
        // need in order to start it.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        return Robolectric.buildActivity(WidgetConfigure.class, intent).setup().get();
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Checks the condition first, then idles the main looper between 50 ms sleeps; the
        // assertion fails the test once 200 rounds, about 10 s, pass without the condition turning
        // true.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 200);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** A view of the configure page shown last: the flipper's last child (it keeps the page it slid from). */
    static View page(Activity configure, int id) {
        ViewFlipper flipper = configure.findViewById(R.id.widget_cfg_flipper);
        // Looking the id up on the activity could find the copy on the page left behind, which
        // comes first in the flipper.
        return flipper.getChildAt(flipper.getChildCount() - 1).findViewById(id);
    }

    static void save(Activity configure) throws InterruptedException {
        configure.findViewById(R.id.saveButton).performClick();
        // A refused save never finishes the screen, so this would fail after about 10 s; the
        // refusal test clicks save directly instead.
        idleUntil(configure::isFinishing);
    }

    /** Places a widget with default choices and returns its id. */
    int placeAndSave(int size) throws InterruptedException {
        WidgetConfigure configure = place(size);
        save(configure);
        // The configure screen returns the widget id in its result intent; 0 means the id was
        // missing.
        return shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
    }

    /**
     * Collects views with the id depth first, parent before children, so the list follows layout
     * order. assertMonth and todayCheck rely on that order matching the grid, and on the day and
     * check lists lining up by index.
     */
    static List<View> all(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
        }
        return out;
    }

    View view(int widgetId, int id) {
        // getViewFor gives the view the shadow host inflated from the widget's latest update, so
        // reads reflect the last redraw.
        return host.getViewFor(widgetId).findViewById(id);
    }

    String text(int widgetId, int id) {
        return ((TextView) view(widgetId, id)).getText().toString();
    }

    /** Taps a widget view, runs the service it starts as the system would, and returns what it started. */
    Intent tap(int widgetId, int id) throws Exception {
        view(widgetId, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes the intent off the queue; with no service, the tap is
        // treated as opening an activity, and that result may also be null.
        Intent service = shadowOf(app).getNextStartedService();
        if (service == null) {
            return shadowOf(app).getNextStartedActivity();
        }
        // Creates the service named in the intent and delivers one start command (flags 0, start
        // id 1), so its widget update runs before the test reads the views.
        Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
            .create().startCommand(0, 1);
        return service;
    }

    static Calendar first(int offset) {
        Calendar c = Calendar.getInstance();
        // Day 1 is set before months are added, so the result is the first of the month that lies
        // offset months from now, in the default time zone.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return c;
    }

    static String month(int offset, String pattern) {
        return new SimpleDateFormat(pattern).format(first(offset).getTime());
    }

    /** Checks the drawn month: its title, and a grid that starts on the right weekday and has every day. */
    void assertMonth(int widgetId, int size, int offset) {
        assertEquals(month(offset, "yyyy.M"), text(widgetId, IDS[size][YM]));
        Calendar c = first(offset);
        List<View> days = all(host.getViewFor(widgetId), IDS[size][DAY], new ArrayList<>());
        // The grid must have 42 day cells, six rows of seven.
        assertEquals(42, days.size());
        // Sunday is column 0. A month starting on Wednesday (DAY_OF_WEEK 4) gives start 3, so
        // cells 0 to 2 show the dot and cell 3 shows 1; for a 30-day month, cells 33 to 41 show
        // the dot again.
        int start = c.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < 42; i++) {
            int day = i - start + 1;
            String expected = day >= 1 && day <= c.getActualMaximum(Calendar.DAY_OF_MONTH) ? String.valueOf(day) : "\u00b7";
            assertEquals(expected, ((TextView) days.get(i)).getText().toString());
        }
    }

    /** The drawable shown by the check icon of today's cell. */
    int todayCheck(int widgetId, int size) {
        // Matches today's number against the cell texts; padding cells show a dot and never match,
        // so the check comes from the one cell with that number.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        List<View> checks = all(host.getViewFor(widgetId), IDS[size][CHECK], new ArrayList<>());
        List<View> days = all(host.getViewFor(widgetId), IDS[size][DAY], new ArrayList<>());
        for (int i = 0; i < 42; i++) {
            if (((TextView) days.get(i)).getText().toString().equals(String.valueOf(today))) {
                return shadowOf(((ImageView) checks.get(i)).getDrawable()).getCreatedFromResId();
            }
        }
        // Reached when the drawn month is not the current one, so call this only while the current
        // month is shown.
        throw new AssertionError("today not drawn");
    }

    void checkToday(int planSeq) {
        CheckData check = new CheckData();
        check.planSeq = planSeq;
        check.dt = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
        check.checked = 1;
        CheckDataManager.saveCheckData(app, check);
    }

    @Test
    public void placingEachSizeOpensConfigureAndSavingDrawsTheChosenWidget() throws Exception {
        // Run is checked before any widget exists, so each newly drawn widget must show CHECK0 for
        // today.
        checkToday(run);
        for (int size = 0; size < 3; size++) {
            WidgetConfigure configure = place(size);
            assertEquals("Run", ((TextView) configure.findViewById(R.id.planName)).getText().toString());
            ((Spinner) page(configure, R.id.themeSpinner)).setSelection(3);
            page(configure, R.id.planColor).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // The swatches are the first child of the dialog's content view.
            ViewGroup swatches = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            swatches.getChildAt(4).performClick(); // red, after the current colour
            assertFalse(picker.isShowing());
            View buttonsSwitch = page(configure, R.id.buttonsSwitch);
            // Only size 2 has its buttons switch turned off, by clicking the switch's first child;
            // the footer check below expects NEXT to be missing for that size only.
            if (size == 2) ((ViewGroup) buttonsSwitch).getChildAt(0).performClick();
            save(configure);

            Intent result = shadowOf(configure).getResultIntent();
            assertEquals(Activity.RESULT_OK, shadowOf(configure).getResultCode());
            int id = result.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            assertEquals("Run", text(id, IDS[size][TITLE]));
            // 0xFFFF0000 is opaque red in ARGB, the swatch picked above.
            assertEquals(0xFFFF0000, ((TextView) view(id, IDS[size][TITLE])).getCurrentTextColor());
            assertEquals(BLUE_HEADER[size], shadowOf(((ImageView) view(id, IDS[size][TITLE_IMG])).getDrawable()).getCreatedFromResId());
            assertMonth(id, size, 0);
            assertEquals(CHECK0[size], todayCheck(id, size));
            // Buttons off leaves the footer out; the title still has roll and config.
            assertEquals(size == 2, view(id, IDS[size][NEXT]) == null);
            assertNotNull(view(id, IDS[size][ROLL]));
        }
    }

    @Test
    public void rollShowsTheOtherPlanAndWrapsAround() throws Exception {
        for (int size = 0; size < 3; size++) {
            // Two plans are shown, so the title roll moves to Read and the footer roll then wraps
            // back to Run.
            int id = placeAndSave(size);
            assertEquals("Run", text(id, IDS[size][TITLE]));
            tap(id, IDS[size][ROLL]);
            assertEquals("Read", text(id, IDS[size][TITLE]));
            tap(id, IDS[size][F_ROLL]);
            assertEquals("Run", text(id, IDS[size][TITLE]));
        }
    }

    @Test
    public void previousAndNextShowAdjacentMonths() throws Exception {
        for (int size = 0; size < 3; size++) {
            int id = placeAndSave(size);
            assertEquals(View.VISIBLE, view(id, IDS[size][NEXT]).getVisibility());
            tap(id, IDS[size][PREV]);
            assertMonth(id, size, -1);
            tap(id, IDS[size][NEXT]);
            assertMonth(id, size, 0);
            tap(id, IDS[size][NEXT]);
            assertMonth(id, size, 1);
        }
    }

    @Test
    public void calendarOpensMainScreenOnThatPlanAndMonthAndConfigReopensConfigure() throws Exception {
        for (int size = 0; size < 3; size++) {
            int id = placeAndSave(size);
            // Rolling to Read and stepping back one month means the calendar tap must carry both
            // the shown plan and the shown month, not the defaults.
            tap(id, IDS[size][ROLL]);
            tap(id, IDS[size][PREV]);
            Intent main = tap(id, IDS[size][CAL]);
            assertEquals(MainOldActivity.class.getName(), main.getComponent().getClassName());
            assertEquals(read, main.getIntExtra("planSeq", 0));
            assertEquals(month(-1, "yyyyMM"), main.getStringExtra("yearMonth"));

            // Both the title and footer config buttons must reopen configure for the same widget
            // id, opened on the plan now shown.
            for (int button : new int[] {CONF, F_CONF}) {
                Intent conf = tap(id, IDS[size][button]);
                assertEquals(WidgetConfigure.class.getName(), conf.getComponent().getClassName());
                assertEquals(id, conf.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
                WidgetConfigure configure = Robolectric.buildActivity(WidgetConfigure.class, conf).setup().get();
                assertEquals("Read", ((TextView) configure.findViewById(R.id.planName)).getText().toString());
            }
        }
    }

    @Test
    public void checkSavedInTheAppRedrawsTheWidgets() throws Exception {
        int[] ids = {placeAndSave(0), placeAndSave(1), placeAndSave(2)};
        // The resources today's cell shows with nothing checked and the default theme.
        int[] blank = {R.drawable.space, R.drawable.icon_widget_blank, R.drawable.ic_calendar_memo_null};
        for (int size = 0; size < 3; size++) assertEquals(blank[size], todayCheck(ids[size], size));
        // Also with the no-theme value, -1, which keeps the layouts' own images.
        for (int id : ids) {
            WidgetConfigs configs = WidgetConfigStore.loadConfigs(app, id);
            for (WidgetConfig config : configs) config.theme = -1;
            WidgetConfigStore.saveConfigs(app, id, configs);
        }
        checkToday(run);
        // One updateAllWidgets call must redraw all three widgets from the stored configs and the
        // new check.
        WidgetConfigStore.updateAllWidgets(app);
        for (int size = 0; size < 3; size++) assertEquals(CHECK0[size], todayCheck(ids[size], size));
    }

    static void pick(TextView name, int index) {
        // The click opens the plan wheel dialog; idling lets it appear before getLatestDialog
        // reads it.
        name.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((kankan.wheel.widget.WheelView) picker.findViewById(R.id.planPicker)).setCurrentItem(index);
        // Confirming applies the wheel position, here 0 for Run and 1 for Read.
        picker.findViewById(R.id.buttonConfirm).performClick();
    }

    @Test
    public void planPickerChoosesThePlanToConfigure() throws Exception {
        WidgetConfigure configure = place(0);
        TextView name = configure.findViewById(R.id.planName);
        ((Spinner) page(configure, R.id.themeSpinner)).setSelection(2);
        pick(name, 1);
        pick(name, 0);
        // Run's theme survives the pick of Read and back.
        assertEquals(2, ((Spinner) page(configure, R.id.themeSpinner)).getSelectedItemPosition());
        pick(name, 1);
        assertEquals("Read", name.getText().toString());
        save(configure);
        assertEquals("Read", text(shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0), R.id.widget_title_text));
    }

    @Test
    public void configurePagesPlansAndRefusesToSaveWithNoPlanShown() throws Exception {
        WidgetConfigure configure = place(0);
        TextView name = configure.findViewById(R.id.planName);
        ((Spinner) page(configure, R.id.themeSpinner)).setSelection(2);
        // nextButton wraps after the last plan (Run, then Read, then Run), and the theme set on
        // Run's page stays.
        configure.findViewById(R.id.nextButton).performClick();
        assertEquals("Read", name.getText().toString());
        configure.findViewById(R.id.nextButton).performClick();
        assertEquals("Run", name.getText().toString());
        assertEquals(2, ((Spinner) page(configure, R.id.themeSpinner)).getSelectedItemPosition());
        configure.findViewById(R.id.prevButton).performClick();
        assertEquals("Read", name.getText().toString());

        // Both plans switched off: the save is refused and the screen stays.
        ((ViewGroup) page(configure, R.id.widgetSwitch)).getChildAt(0).performClick();
        // Read's page is switched off first, then Run's after prevButton; with no plan shown, save
        // only shows the error toast.
        configure.findViewById(R.id.prevButton).performClick();
        ((ViewGroup) page(configure, R.id.widgetSwitch)).getChildAt(0).performClick();
        // Clicked directly rather than through save, which would wait for a finish that never
        // comes.
        configure.findViewById(R.id.saveButton).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.error_plan_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(configure.isFinishing());

        // Read back on: saving on Run's page still selects Run; roll finds no second shown plan.
        configure.findViewById(R.id.nextButton).performClick();
        ((ViewGroup) page(configure, R.id.widgetSwitch)).getChildAt(0).performClick();
        configure.findViewById(R.id.prevButton).performClick();
        save(configure);
        int id = shadowOf(configure).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        assertEquals("Run", text(id, R.id.widget_title_text));
        // Theme position 2 on Run's page gives this header for size 0.
        assertEquals(R.drawable.color2_header, shadowOf(((ImageView) view(id, R.id.widget_title_background)).getDrawable()).getCreatedFromResId());
        tap(id, R.id.widget_parts_plan);
        assertEquals("Run", text(id, R.id.widget_title_text));

        // A configure start without a widget id closes at once.
        assertTrue(Robolectric.buildActivity(WidgetConfigure.class).setup().get().isFinishing());
    }
}
