/*
 * Tests the splash against real SQLite files in Robolectric's database folder. A first run must
 * leave planv.db, planv_holidays.db and planv_lunar.db on disk, with content, and start
 * MainOldActivity. A PlanDbHelper upgrade that fails must leave the old file as it was.
 * CalendarTestData.firstRun reuses awaitNextActivity.
 */
package net.miretra.planv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import net.miretra.planv.database.PlanDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /** Idles the main looper until the activity under test starts another one. */
    static Intent awaitNextActivity(android.app.Activity activity) throws InterruptedException {
        // 200 rounds of idling plus a 50 ms sleep, about ten seconds. Unlike Launcher.awaitStart,
        // running out here is a failure, not the end of a chain.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The intent is removed from the shadow's queue, so a second call will not return it
            // again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity was started");
    }

    @Test
    public void firstRunCopiesDatabasesAndOpensMainScreen() throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent next = awaitNextActivity(intro);

        // With no settings saved, the splash opens the one-plan MainOldActivity.
        assertEquals(MainOldActivity.class.getName(), next.getComponent().getClassName());
        File dbDir = RuntimeEnvironment.getApplication().getDatabasePath("planv.db").getParentFile();
        assertTrue(new File(dbDir, "planv.db").exists());
        // One known row in each copied database shows the copy has content and is not just an
        // empty file.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dbDir, "planv_holidays.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT desc FROM TB_HOLIDAY WHERE country = 'US' AND dt = '20240704'", null)) {
            assertTrue(c.moveToFirst());
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dbDir, "planv_lunar.db").getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT lunar_date FROM TB_LUNAR WHERE solar_date = '20240210'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("20240101", c.getString(0));
        }
    }

    @Test
    public void failedUpgradeRollsBackAndKeepsTheOldRows() {
        File path = RuntimeEnvironment.getApplication().getDatabasePath("planv.db");
        path.getParentFile().mkdirs();
        // The old file is built by hand. try-with-resources closes it before PlanDbHelper opens
        // it, so the helper finds version 12 on disk.
        try (SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null)) {
            // A version-12 file whose TB_PLAN lacks columns that the upgrade copies.
            for (String t : new String[] {"TB_PLAN", "TB_CHECK", "TB_WIDGETCONFIG", "TB_STATS"}) {
                old.execSQL("CREATE TABLE " + t + " (seq INTEGER PRIMARY KEY, title TEXT)");
            }
            old.execSQL("INSERT INTO TB_PLAN VALUES (1, 'Run')");
            old.setVersion(12);
        }
        // Opening through the helper runs its upgrade from version 12, and the SQLiteException
        // must reach the caller.
        assertThrows(SQLiteException.class, () -> new PlanDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, 0);
             Cursor c = db.rawQuery("SELECT title FROM TB_PLAN", null)) {
            // The version still 12 and the row still present show the upgrade's transaction was
            // rolled back, not half applied.
            assertEquals(12, db.getVersion());
            assertTrue(c.moveToFirst());
            assertEquals("Run", c.getString(0));
        }
    }
}
