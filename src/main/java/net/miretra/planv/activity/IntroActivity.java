/*
 * Checks at launch whether the holiday database, the lunar database or an app upgrade needs work.
 * If any of them does, it shows a loading dialog, creates an IntroHandler and starts an
 * IntroLoadThread, giving each this activity. Otherwise it goes straight to initData, which
 * dismisses the inherited progress dialog and starts a thread running IntroDelayRunnable. The two
 * copy methods delete a database file in the app's database directory, write the asset of the same
 * name in its place, and then reset the matching manager's version. They depend on context2, which
 * onCreate sets.
 */
package net.miretra.planv.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.miretra.planv.R;
import net.miretra.planv.data.HolidayManager;
import net.miretra.planv.data.LunarManager;
import net.miretra.planv.data.UpgradeHelper;

public class IntroActivity extends BaseActivity {
    
    static final String LOG_TAG = IntroActivity.class.getSimpleName();

    /**
     * Assigned this activity in onCreate. initHolidays and initLunar pass it to resetVersion, so
     * they need onCreate to have run first.
     */
    Context context2;
    IntroHandler loadTask;
    
    final void initData() {
        
        dismissProgress();

        // The runnable gets this activity and runs on a new thread, not on the UI thread.
        Thread delayThread = new Thread(new IntroDelayRunnable(this));
        delayThread.start();
    }

    /** 공휴일 DB를 assets에서 복사 */
    void initHolidays() {

        InputStream input = null;

        Log.w(LOG_TAG, "initHolidays");

        String dbPath = getDatabasePath("planv_holidays.db").getAbsolutePath();
        File dbFile = new File(dbPath);
        // The old file is removed before the copy starts, so the asset does not merge with any
        // earlier data.
        if (dbFile.exists()) {
            dbFile.delete();
        }

        OutputStream output = null;
        try {
            input = getAssets().open("planv_holidays.db");
            output = new FileOutputStream(dbPath);

            byte[] buffer = new byte[4096];
            int length;
            // Copies in 4096-byte chunks until read returns -1, writing only the bytes actually
            // read. A 10000-byte asset, for example, is written as 4096, 4096 and 1808 bytes.
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();

            // Reached only after the whole copy and flush succeed. Any exception skips the version
            // reset and is only logged.
            HolidayManager.resetVersion(context2);
        } catch (Exception e) {
            Log.e(LOG_TAG + ", >> ", e.toString());
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input close.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
        }
    }

    /** 음력 DB를 assets에서 복사 */
    void initLunar() {

        InputStream input = null;

        Log.w(LOG_TAG, "initLunar");

        // Follows the same steps as initHolidays, for planv_lunar.db and LunarManager.
        String dbPath = getDatabasePath("planv_lunar.db").getAbsolutePath();
        File dbFile = new File(dbPath);
        if (dbFile.exists()) {
            dbFile.delete();
        }

        OutputStream output = null;
        try {
            input = getAssets().open("planv_lunar.db");
            output = new FileOutputStream(dbPath);

            byte[] buffer = new byte[4096];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();

            LunarManager.resetVersion(context2);
        } catch (Exception e) {
            Log.e(LOG_TAG + ", >> ", e.toString());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, e.toString());
                }
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        
        context2 = this;
        
        setContentView(R.layout.activity_intro);
        
        // One true check is enough to take the loading path. The checks run in this order and stop
        // at the first true one.
        if (HolidayManager.needsUpdate(context2) || LunarManager.needsUpdate(context2) || UpgradeHelper.isUpgradeNeeded(context2)) {

            // An indeterminate dialog with an empty title, stored in the inherited progressDialog
            // field.
            progressDialog = ProgressDialog.show(context2, "", getString(R.string.progress_loading), true);

            // The handler is created on the UI thread before the load thread starts.
            loadTask = new IntroHandler(this);
            new IntroLoadThread(this).start();
            
        } else {

            initData();
        }
    }
}
