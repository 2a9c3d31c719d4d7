/*
 * Runs the settings screen's Google Drive backup against the server started by server.StandIns:
 * account choice, folder lookup, upload, restore and delete. The server keeps each Drive file as a
 * .json metadata file plus an optional .bin content file in DRIVE. driveFiles searches those files
 * to check what was created or removed. setUp empties that folder, starts the server, opens the
 * settings activity and registers a Google account, so each test begins with no Drive files.
 */
package net.miretra.planv.customview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.api.services.drive.model.File;

import net.miretra.planv.R;
import net.miretra.planv.activity.SettingsActivity;
import net.miretra.planv.data.CheckDataManager;
import net.miretra.planv.data.PlanManager;
import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.Plan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {

    /**
     * Folder that driveFiles reads and setUp empties.
     */
    static final java.io.File DRIVE = new java.io.File("target/drive");
    static final String ACCOUNT = "user@example.com";
    SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        // listFiles returns null when the folder does not exist, so an empty array is used
        // instead.
        for (java.io.File f : DRIVE.listFiles() == null ? new java.io.File[0] : DRIVE.listFiles()) {
            f.delete();
        }
        server.StandIns.start();
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(AccountManager.get(settings)).addAccount(new Account(ACCOUNT, "com.google"));
    }

    /**
     * Up to 300 rounds, 50 ms apart (about 15 s), idling the main looper each time; the closing
     * assertion fails the test if done is still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stand-in files whose metadata holds the given text, as [json, content or null]. */
    static List<String[]> driveFiles(String text) throws Exception {
        List<String[]> found = new ArrayList<>();
        for (java.io.File f : DRIVE.listFiles((d, n) -> n.endsWith(".json"))) {
            String json = Files.readString(f.toPath());
            // A content file shares its metadata file's base name, with .bin in place of .json.
            java.io.File bin = new java.io.File(DRIVE, f.getName().replace(".json", ".bin"));
            if (json.contains(text)) {
                found.add(new String[] {json, bin.exists() ? Files.readString(bin.toPath()) : null});
            }
        }
        return found;
    }

    BackupRestoreDialog openDrive() throws InterruptedException {
        // settingsRow1 opens Drive; this helper waits for the dialog fragment, which appears
        // without a chooser only when an account is already saved.
        settings.findViewById(R.id.settingsRow1).performClick();
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog") != null);
        return (BackupRestoreDialog) settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog");
    }

    void confirm(String tag) throws InterruptedException {
        // Waits for the confirm fragment with the given tag and presses its firstButton.
        await(() -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ((ConfirmDialog) settings.getSupportFragmentManager().findFragmentByTag(tag)).firstButton.performClick();
    }

    static int count(SQLiteDatabase db, String table) {
        // COUNT(*) always returns one row, so moveToFirst is enough before reading it.
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void backupRestoreAndDeleteThroughDrive() throws Exception {
        Plan plan = new Plan();
        plan.title = "Run";
        plan.startDt = "20240101";
        plan.endDt = "20241231";
        plan.repeat = 127;
        plan.unit = "km";
        // insertPlan reports success as 200.
        assertEquals(200, PlanManager.insertPlan(settings, plan));
        CheckData check = new CheckData();
        check.planSeq = PlanManager.loadPlans(settings).get(0).seq;
        check.dt = "20240305";
        check.checked = 1;
        check.memo = "5 km";
        assertTrue(CheckDataManager.saveCheckData(settings, check));

        // The Drive row asks for an account first; the chooser's answer starts the listing.
        settings.findViewById(R.id.settingsRow1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        // The chooser is started with request code 1 and must target the same component as a
        // chooser intent for Google accounts.
        assertEquals(1, chooser.requestCode);
        assertEquals(AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, true, null, null, null, null)
                .getComponent(), chooser.intent.getComponent());
        // Returning the chosen account name as the result starts the folder lookup and listing;
        // afterwards exactly one PlanV folder exists and no backups are listed.
        shadowOf(settings).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog") != null);
        BackupRestoreDialog dialog = (BackupRestoreDialog) settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog");
        assertEquals(1, driveFiles("\"title\":\"PlanV\"").size());
        assertTrue(dialog.items.isEmpty());

        // Backup: Backup-<timestamp> is uploaded into PlanV and listed.
        dialog.closeButton.performClick();
        confirm("backupConfirmDialog");
        await(() -> dialog.items.size() == 1);
        String title = ((File) dialog.items.get(0)).getTitle();
        // Drive titles have the timestamped form with no .plv ending.
        assertTrue(title, title.matches("Backup-\\d{4}\\.\\d\\d\\.\\d\\d\\.\\d{6}"));
        List<String[]> uploaded = driveFiles("\"title\":\"" + title + "\"");
        assertEquals(1, uploaded.size());
        // The upload's metadata must name the id of the listed item's first parent, which places
        // it in the folder.
        assertTrue(uploaded.get(0)[0].contains(((File) dialog.items.get(0)).getParents().get(0).getId()));
        ListView list = (ListView) dialog.customContainer.getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(title, ((android.widget.TextView) row.findViewById(R.id.backupName_UsedToSelectBackup)).getText().toString());

        // Restore after the data changed brings TB_PLAN and TB_CHECK back.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(settings.getDatabasePath("planv.db").getPath(), null, 0);
        db.execSQL("DELETE FROM TB_CHECK");
        db.execSQL("DELETE FROM TB_PLAN");
        row.findViewById(R.id.backupName_UsedToSelectBackup).performClick();
        confirm("restoreConfirmDialog");
        // Waits for any toast, then requires it to be the success message.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(settings.getString(R.string.backup_applied), ShadowToast.getTextOfLatestToast());
        try (Cursor c = db.rawQuery("SELECT p.title, c.dt, c.memo FROM TB_PLAN p JOIN TB_CHECK c ON c.plan_seq = p.seq", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Run", c.getString(0));
            assertEquals("20240305", c.getString(1));
            assertEquals("5 km", c.getString(2));
        }
        // Exactly one row in each table, so the restore did not add duplicates.
        assertEquals(1, count(db, "TB_PLAN"));
        assertEquals(1, count(db, "TB_CHECK"));
        db.close();

        // Delete removes it from the stand-in's folder and from the list.
        row.findViewById(R.id.buttonDeleteBackup).performClick();
        confirm("deleteConfirmDialog");
        await(() -> dialog.items.isEmpty());
        assertEquals(0, driveFiles("\"title\":\"" + title + "\"").size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void savedAccountReusesFolderAndStoppedDriveShowsNoList() throws Exception {
        // With an account name already stored in preferences, no chooser activity is started.
        settings.getSharedPreferences("PLANV_GDRIVE_PREFERENCE", 0).edit().putString("GDRIVE_ACCOUNT_NAME", ACCOUNT).commit();
        BackupRestoreDialog first = openDrive();
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
        first.dismiss();
        // Runs the dismissal at once; otherwise openDrive could find the old fragment by tag and
        // return straight away.
        settings.getSupportFragmentManager().executePendingTransactions();
        assertNotSame(first, openDrive());
        // The second opening reuses the folder, so there is still only one PlanV folder.
        assertEquals(1, driveFiles("\"title\":\"PlanV\"").size());
        ((BackupRestoreDialog) settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog")).dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        // With the server stopped, the Drive row shows a progress dialog that closes without
        // opening the backup dialog.
        server.StandIns.stop();
        settings.findViewById(R.id.settingsRow1).performClick();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        await(() -> !progress.isShowing());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("backupRestoreDialog"));
        server.StandIns.start();
    }
}
