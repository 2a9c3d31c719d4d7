/*
 * Drives the settings screen's local backup dialog from start to finish under Robolectric, with
 * external storage mounted. A backup must write one marked, encrypted file into the planV folder.
 * A restore must put the database back and redraw a bound widget, and a delete must remove both
 * the file and its list row. Database state is compared through dump, a text snapshot of the plan,
 * check and stats tables. The helpers share the settings activity and the dialog's list that
 * openDialog sets, so openDialog must run before confirm, clickRow or awaitToast.
 */
package net.miretra.planv.customview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.miretra.planv.R;
import net.miretra.planv.activity.SettingsActivity;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.data.StatsManager;
import net.miretra.planv.data.WidgetConfigStore;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;
import net.miretra.planv.entity.WidgetConfig;
import net.miretra.planv.entity.WidgetConfigs;
import net.miretra.planv.util.AesCipher;
import net.miretra.planv.util.DateUtils;
import net.miretra.planv.widget.WidgetProviderSmall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreDialogTest {
    /**
     * Every backup file is asserted to start with this prefix, and the encrypted payload follows
     * it; the corrupt-file test writes it in front of a payload that restore rejects.
     */
    static final String MARK = "=kt/7y9SdvYr+/OY8gJRZ+o0Qw==+";
    /**
     * Backup folder under external storage, set again before each test; its listing is what the
     * dialog's rows are checked against.
     */
    File DIR;

    SettingsActivity settings;
    ListView list;

    @Before
    public void mountStorage() {
        // The state is set to mounted before DIR is resolved under the external storage directory,
        // so backups can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DIR = new File(Environment.getExternalStorageDirectory(), "planV");
    }

    /**
     * Polls done up to 200 times, 50 ms apart (about 10 s), and runs pending main-looper work
     * before each check so that posted results land; if done never returns true it throws an
     * AssertionError.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the backup dialog from settings' backup button. */
    void openDialog() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fragment
        // manager are ready for the click.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_backup_restore).performClick();
        // Idling runs the dialog fragment's pending commit so that the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog");
        // The backup list is the first child placed in the dialog's customContainer; the tests
        // read its adapter directly.
        list = (ListView) ((ViewGroup) d.getDialog().findViewById(R.id.customContainer)).getChildAt(0);
    }

    void confirm(String tag) {
        // Idling first lets the confirm fragment shown by the previous click attach before it is
        // looked up by tag and its OK button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment c = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag);
        c.getDialog().findViewById(R.id.buttonOk).performClick();
    }

    void clickRow(int position, int id, String tag) {
        // Builds a fresh row view from the adapter instead of reading laid-out children, clicks
        // the given view in that row, then confirms the dialog with the given tag.
        list.getAdapter().getView(position, null, list).findViewById(id).performClick();
        confirm(tag);
    }

    void awaitToast(int msg) throws Exception {
        String text = settings.getString(msg);
        // Only a latest toast whose text equals the resource string ends the wait; an earlier
        // toast with other text does not.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Returns the three tables as text: each row's column values are joined by '|', each row ends
     * in a newline, and each table closes with "--". Only the listed columns, in the given order,
     * take part, so two dumps are equal when those values match row for row.
     */
    static String dump(Context ctx) {
        StringBuilder sb = new StringBuilder();
        // Flags 0 opens the database for reading and writing.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("planv.db").getPath(), null, 0);
        for (String q : new String[]{"SELECT * FROM TB_PLAN ORDER BY seq",
                "SELECT plan_seq, dt, checked, memo, time, etc_numerical, rating, is_except FROM TB_CHECK ORDER BY plan_seq, dt",
                "SELECT plan_seq, year_month, lastday_count, checkableday_count, checkday_count, time_history_sum, etc_history_sum FROM TB_STATS ORDER BY plan_seq, year_month"}) {
            try (Cursor c = db.rawQuery(q, null)) {
                while (c.moveToNext()) {
                    // A NULL column comes back from getString as null, and StringBuilder appends
                    // it as the text "null", so NULLs still compare.
                    for (int i = 0; i < c.getColumnCount(); i++) sb.append(c.getString(i)).append('|');
                    sb.append('\n');
                }
            }
            sb.append("--\n");
        }
        db.close();
        return sb.toString();
    }

    /** Two plans from this month's first day, each with two checks, and their stats. */
    static Plans seed(Context ctx) {
        String month = DateUtils.formatToday("yyyyMM");
        for (String title : new String[]{"Run", "Read"}) {
            Plan p = new Plan();
            p.title = title;
            p.desc = title + " daily";
            p.unit = "min";
            p.alarmTime = "0900";
            p.startDt = month + "01";
            p.endDt = "29991231";
            // 127 has all seven low bits set (0b1111111).
            p.repeat = 127;
            // insertPlan reports success as 200.
            assertEquals(200, PlanManager.insertPlan(ctx, p));
        }
        // Reloaded so that each Plan carries the seq the database assigned, which each check's
        // planSeq needs.
        Plans plans = PlanManager.loadPlans(ctx);
        for (Plan p : plans) {
            for (String day : new String[]{"01", "02"}) {
                CheckData c = new CheckData();
                c.planSeq = p.seq;
                c.dt = month + day;
                c.checked = 1;
                // The memo is the title plus the day, e.g. "Read02", which is the text the backup
                // test searches for.
                c.memo = p.title + day;
                c.time = 30;
                assertTrue(CheckDataManager.saveCheckData(ctx, c));
            }
            // Stats are built after both checks exist, so they count days 01 and 02.
            StatsManager.createPlanStats(ctx, p);
        }
        return plans;
    }

    @Test
    public void backupRestoreAndDeleteFromTheDialog() throws Exception {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        Plans plans = seed(ctx);
        // Snapshot that must come back unchanged after the restore.
        String before = dump(ctx);
        assertTrue(before.contains("Read02"));

        // a small widget showing the first plan
        int widgetId = 7;
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(ctx, WidgetProviderSmall.class);
        info.label = ctx.getString(R.string.title_widget_s);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(ctx));
        widgets.addBoundWidget(widgetId, info);
        WidgetConfigs configs = new WidgetConfigs();
        WidgetConfig wc = WidgetConfig.getDefault(plans.get(0).seq);
        wc.appWidgetId = widgetId;
        wc.selected = 1;
        configs.add(wc);
        WidgetConfigStore.saveConfigs(ctx, widgetId, configs);

        openDialog();
        // No backups exist yet, so the list starts empty.
        assertEquals(0, list.getAdapter().getCount());
        // Here the dialog's closeButton is the backup action, and it opens the backup confirm
        // dialog.
        settingsDialogButton().performClick();
        confirm("backupConfirmDialog");
        awaitToast(R.string.backup_done);

        String[] files = DIR.list();
        assertEquals(1, files.length);
        // The name is "Backup-" plus a four-digit year, two-digit month and day, and six time
        // digits, ending in .plv.
        assertTrue(files[0].matches("Backup-\\d{4}\\.\\d\\d\\.\\d\\d\\.\\d{6}\\.plv"));
        assertEquals(1, list.getAdapter().getCount());
        // List rows show the file name without ".plv".
        assertEquals(files[0].replace(".plv", ""), list.getAdapter().getItem(0));
        String content = new String(Files.readAllBytes(new File(DIR, files[0]).toPath()), "UTF-8");
        assertTrue(content.startsWith(MARK));
        // The seeded memo must not be readable in the file itself.
        assertFalse(content.contains("Read02"));
        // Decrypting the text after MARK with this key must yield the "[tbdlmt]" marker and the
        // seeded memo.
        String plain = AesCipher.decrypt(content.substring(MARK.length()), "GpMeDcKOZcgqtSLIrGGtIg==");
        assertTrue(plain.contains("[tbdlmt]") && plain.contains("Read02"));

        // delete a plan and a check, as the app does (stats rebuilt)
        assertEquals(200, PlanManager.deletePlan(ctx, plans.get(1).seq));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("planv.db").getPath(), null, 0);
        db.delete("TB_CHECK", "plan_seq=" + plans.get(0).seq + " AND dt LIKE '%02'", null);
        db.close();
        StatsManager.createPlanStats(ctx, plans.get(0));
        assertNotEquals(before, dump(ctx));
        // No view has reached the widget yet, so a non-null view after the restore shows that the
        // restore updated it.
        assertNull(widgets.getViewFor(widgetId));

        clickRow(0, R.id.backupName_UsedToSelectBackup, "restoreConfirmDialog");
        awaitToast(R.string.backup_applied);
        // Restore must reproduce exactly the snapshot taken after seeding.
        assertEquals(before, dump(ctx));
        assertNotNull(widgets.getViewFor(widgetId));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Deletes the only backup; the wait ends once the adapter is empty, and then the folder
        // must hold no files.
        clickRow(0, R.id.buttonDeleteBackup, "deleteConfirmDialog");
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, DIR.list().length);
    }

    View settingsDialogButton() {
        DialogFragment d = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog");
        return d.getDialog().findViewById(R.id.closeButton);
    }

    @Test
    public void restoreOfEmptyOrCorruptFileShowsErrorAndChangesNothing() throws Exception {
        Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
        seed(ctx);
        String before = dump(ctx);
        // The folder may not exist before any backup, so it is created before the test files are
        // written.
        DIR.mkdirs();
        // A zero-byte backup file.
        new File(DIR, "Backup-empty.plv").createNewFile();
        try (FileWriter w = new FileWriter(new File(DIR, "Backup-corrupt.plv"))) {
            // Has the marker prefix but is followed by a payload that restore rejects.
            w.write(MARK + "bm90IGEgYmFja3Vw");
        }
        openDialog();
        // Both files are listed whatever their content.
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Resetting means each pass waits for its own error toast rather than matching the
            // previous one.
            ShadowToast.reset();
            clickRow(i, R.id.backupName_UsedToSelectBackup, "restoreConfirmDialog");
            awaitToast(R.string.restore_error);
            // A failed restore must leave all three tables unchanged.
            assertEquals(before, dump(ctx));
        }
    }
}
