/*
 * Tracks a notice version in its own preferences file, PLANV_NOTICE_PREFERENCE. resetVersion
 * stores 510 and needsUpdate returns false once the stored value is at least 510.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * 공지 데이터 관리
 */
public class NoticeManager {
    private static final String logTag = NoticeManager.class.getSimpleName();

    public static void resetVersion(Context context) {
        try {
            SharedPreferences prefer = context.getSharedPreferences("PLANV_NOTICE_PREFERENCE", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefer.edit();
            // Must match the threshold in needsUpdate.
            edit.putInt("NOTICE_VERSION_KEY", 510);
            edit.commit();

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        }
    }

    public static boolean needsUpdate(Context context) {
        try {
            SharedPreferences prefer = context.getSharedPreferences("PLANV_NOTICE_PREFERENCE", Context.MODE_PRIVATE);
            // Missing value reads as 0, and an exception also leads to true.
            if (prefer.getInt("NOTICE_VERSION_KEY", 0) >= 510) {
                return false;
            }
        } catch (Exception e) {
            Log.e(logTag, e.toString());
        }

        return true;
    }
}
