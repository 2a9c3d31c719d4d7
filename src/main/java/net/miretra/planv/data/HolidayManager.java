/*
 * Gives static, exception-swallowing access to holiday data held by HolidayRepository and to a
 * holiday data version stored in shared preferences. Each lookup opens a fresh repository, runs
 * one query and closes it in finally, so no connection outlives a call. needsUpdate and
 * resetVersion share the key HOLIDAYS_VERSION_KEY and the value 5: once resetVersion has stored 5,
 * needsUpdate reports false.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import net.miretra.planv.database.HolidayRepository;
import net.miretra.planv.entity.Holiday;

/**
 * 국경일 데이터 관리
 */
public class HolidayManager {
    private static final String logTag = HolidayManager.class.getSimpleName();

    /**
     * Returns the repository's description for strDate; any exception, including one from opening
     * the database, is logged and yields an empty string.
     */
    public static String getHolidayName(Context context, String strDate) {
        HolidayRepository holidayRepository = null;

        try {
            holidayRepository = openDb(context);
            return holidayRepository.getDescription(strDate);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            // The null check covers openDb throwing before the variable was assigned.
            if (holidayRepository != null) {
                holidayRepository.close();
            }
        }

        return "";
    }

    public static void resetVersion(Context context) {
        try {
            SharedPreferences prefer = context.getSharedPreferences("PLANV_VERSIONS_PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefer.edit();
            // Must equal the threshold in needsUpdate, otherwise writing it would not mark the
            // data as current.
            edit.putInt("HOLIDAYS_VERSION_KEY", 5);
            edit.commit();

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        }
    }

    /**
     * Returns null, not an empty map, when opening or querying fails, so callers must handle null.
     */
    public static Map<String, Holiday> getHolidays(Context context, String month) {
        Map<String, Holiday> datas = null;
        HolidayRepository holidayRepository = null;
        try {
            holidayRepository = openDb(context);
            datas = holidayRepository.getHolidaysByMonth(month);

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        } finally {
            if (holidayRepository != null) {
                holidayRepository.close();
            }
        }

        return datas;
    }

    public static boolean needsUpdate(Context context) {
        try {
            SharedPreferences prefer = context.getSharedPreferences("PLANV_VERSIONS_PREFERENCE", Context.MODE_PRIVATE);
            // A missing key reads as 0, so a fresh install reports that an update is needed; an
            // exception also falls through to true.
            if (prefer.getInt("HOLIDAYS_VERSION_KEY", 0) >= 5) {
                return false;
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }

        return true;
    }

    private static HolidayRepository openDb(Context context) {
        return new HolidayRepository(context).open();
    }

}
