/*
 * Tracks a one-time database upgrade with a shared-preference flag. isUpgradeNeeded reports true
 * until markUpgradeDone stores version 1. upgradeDatabase removes duplicate stats rows through
 * StatsDao. The calls are independent, so the caller must mark the upgrade done only after
 * upgradeDatabase returns true.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import net.miretra.planv.database.StatsDao;

/**
 * 업그레이드 작업 처리
 * */
public class UpgradeHelper {
	private static final String TAG = UpgradeHelper.class.getSimpleName();

	public static boolean upgradeDatabase(Context context) {
		StatsDao dao = null;
		try {
			dao = new StatsDao(context).open();
			dao.removeDuplicateStats();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			// Any failure returns false, and the finally block still closes the dao.
			return false;
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
		return true;
	}

	public static void markUpgradeDone(Context context) {
		try {
			SharedPreferences preferences = context.getSharedPreferences("PLANV_VERSIONS_PREFERENCE", Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt("ETC_UPGRADE_VERSION_KEY", 1);
			// commit writes the change synchronously; its boolean result is ignored.
			ed.commit();
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public static boolean isUpgradeNeeded(Context context) {
		// Defaults to true, so a read failure causes the upgrade to run again.
		boolean needed = true;
		try {
			SharedPreferences prefs = context.getSharedPreferences("PLANV_VERSIONS_PREFERENCE", Context.MODE_PRIVATE);
			int upgradeVersion = prefs.getInt("ETC_UPGRADE_VERSION_KEY", 0);
			if (upgradeVersion > 0)
				needed = false;
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return needed;
	}
}
