/*
 * Wraps LunarRepository lookups that turn solar date strings into lunar dates, plus a stored lunar
 * data version. Every lookup opens its own repository and closes it in finally; errors are logged
 * and replaced by a fallback. The version key lives in the same PLANV_VERSIONS_PREFERENCE file as
 * the holiday version, and resetVersion writes the 5 that needsUpdate compares against.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

import net.miretra.planv.database.LunarRepository;

/**
 * 음력 데이터 관리
 */
public class LunarManager {
    private static final String logTag = LunarManager.class.getSimpleName();

    /**
     * Returns the repository result for strDate, or an empty string after logging when anything
     * throws.
     */
    public static String getLunarDate(Context context, String strDate) {
        LunarRepository lunarRepository = null;

        try {
            lunarRepository = openDb(context);
            return lunarRepository.getLunarDate(strDate);
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (lunarRepository != null) {
                // Closing in finally also runs after the return in the try block has been
                // evaluated.
                lunarRepository.close();
            }
        }

        return "";
    }

    /**
     * The date range is passed unchanged to the repository; on failure the result is null rather
     * than an empty map.
     */
    public static Map<String, String> getLunarDates(Context context, String startDate, String endDate) {
        Map<String, String> datas = null;
        LunarRepository lunarRepository = null;
        try {
            lunarRepository = openDb(context);
            datas = lunarRepository.getLunarDates(startDate, endDate);

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        } finally {
            if (lunarRepository != null) {
                lunarRepository.close();
            }
        }

        return datas;
    }

    public static void resetVersion(Context context) {
        try {
            SharedPreferences prefer = context.getSharedPreferences("PLANV_VERSIONS_PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefer.edit();
            // Paired with the >= 5 test in needsUpdate; both must change together.
            edit.putInt("LUNAR_VERSION_KEY", 5);
            edit.commit();

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        }
    }

    public static boolean needsUpdate(Context context) {
        try {
            SharedPreferences prefer = context.getSharedPreferences("PLANV_VERSIONS_PREFERENCE", Context.MODE_PRIVATE);
            // An absent key defaults to 0, so needsUpdate is true until resetVersion has run.
            if (prefer.getInt("LUNAR_VERSION_KEY", 0) >= 5) {
                return false;
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }

        return true;
    }

    private static LunarRepository openDb(Context context) {
        return new LunarRepository(context).open();
    }
}
