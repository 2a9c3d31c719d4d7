/*
 * Start-up work for IntroActivity, run off the main thread. It opens the database once, waits half
 * a second, then refreshes holidays, lunar data and the database schema, each only when reported
 * as needed. Last, it posts message 1 to loadTask so IntroHandler calls initData.
 */
package net.miretra.planv.activity;

import android.database.sqlite.SQLiteDatabase;

import net.miretra.planv.database.PlanDbHelper;
import net.miretra.planv.data.HolidayManager;
import net.miretra.planv.data.LunarManager;
import net.miretra.planv.data.UpgradeHelper;

class IntroLoadThread extends Thread {
    /*default*/ final IntroActivity activity;

    IntroLoadThread(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Touch the database to create if necessary
        SQLiteDatabase database = new PlanDbHelper(
                this.activity.context2).getReadableDatabase();
        // The database is opened only for its side effect, so it is closed straight away if it is
        // open.
        if (database != null && database.isOpen()) {
            database.close();
        }

        try {
            Thread.sleep(500); // Give it some delay
        } catch (Throwable ignored) {
        }

        if (HolidayManager.needsUpdate(this.activity.context2)) {
            this.activity.initHolidays();
        }
        if (LunarManager.needsUpdate(this.activity.context2)) {
            this.activity.initLunar();
        }

        // Upgrade database if necessary
        if (UpgradeHelper.isUpgradeNeeded(this.activity.context2)) {
            // The upgrade is marked done only when upgradeDatabase returns true, so a failed
            // upgrade leaves no mark.
            if (UpgradeHelper.upgradeDatabase(this.activity.context2)) {
                UpgradeHelper.markUpgradeDone(this.activity.context2);
            }
        }

        // Sent even when none of the steps above had work to do; IntroHandler treats a what of 1
        // as the signal to call initData.
        this.activity.loadTask.sendMessage(this.activity.loadTask.obtainMessage(1, "finish"));
    }
}
