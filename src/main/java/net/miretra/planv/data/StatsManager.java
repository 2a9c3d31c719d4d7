/*
 * Maintains monthly plan statistics through a StatsDao that is opened and closed within each call.
 * loadStats reads one month, addStatsMonth regenerates one month, and createPlanStats removes a
 * plan's rows and then regenerates every month from the plan's start date up to now. Failures are
 * logged and reported as null or false.
 */
package net.miretra.planv.data;

import android.content.Context;
import android.util.Log;

import java.util.Date;

import net.miretra.planv.database.StatsDao;
import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.StatsDatas;
import net.miretra.planv.util.DateUtils;

/**
 * 통계 데이터 관리
 */
public class StatsManager {
    private static final String logTag = StatsManager.class.getSimpleName();

    private static StatsDao openDb(Context context) {
        return new StatsDao(context).open();
    }

    /**
     * ym goes to getStats unchanged; the result is null if anything throws.
     */
    public static StatsDatas loadStats(Context context, int ym) {
        StatsDatas statsDatas = null;
        StatsDao statsDao = null;
        try {
            statsDao = openDb(context);
            statsDatas = statsDao.getStats(ym);

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        } finally {
            if (statsDao != null) {
                statsDao.close();
            }
        }

        return statsDatas;
    }

    /**
     * Regenerates statistics for the given date and returns whether it succeeded. Errors are only
     * logged.
     */
    public static boolean addStatsMonth(Context context, String date) {
        boolean rtnVal = false;
        StatsDao statsDao = null;
        try {
            statsDao = openDb(context);
            rtnVal = statsDao.regenerateStats(date);

        } catch (Exception e) {
            Log.e(logTag, e.toString());

        } finally {
            if (statsDao != null) {
                statsDao.close();
            }
        }

        return rtnVal;
    }

    /**
     * Insert 해야할 일정의 통계자료 저장
     */
    public static boolean createPlanStats(Context context, Plan plan) {
        boolean rtnVal = false;
        StatsDao statsDao = null;
        try {
            statsDao = openDb(context);
            // Deleting first clears the rows already stored for this plan before the months are
            // regenerated.
            statsDao.deleteByPlanSeq(plan.seq);

            Date startDt = DateUtils.parseDate(plan.startDt);
            // If monthsBetween returns 3, the inclusive loop below regenerates four months: the
            // start month and the three that follow. A negative value skips the loop.
            int maxMonth = DateUtils.monthsBetween(startDt, new Date());

            for (int i = 0; i <= maxMonth; i++) {
                Date addDt = DateUtils.addMonths(startDt, i);
                // regenerateStats receives months formatted as yyyyMM.
                String paramDt = DateUtils.formatDate(addDt, "yyyyMM");
                statsDao.regenerateStats(paramDt);
            }

            // True means no exception occurred; the booleans returned by regenerateStats do not
            // affect it. An exception midway leaves the deletion and the earlier months already
            // applied.
            rtnVal = true;

        } catch (Exception e) {
            Log.e(logTag, e.toString());
        } finally {
            if (statsDao != null) {
                statsDao.close();
            }
        }

        return rtnVal;
    }

}
