/*
 * Keeps monthly per-plan statistics in TB_STATS, derived from TB_PLAN schedules and TB_CHECK
 * entries. open() must run first to obtain the writable database that all methods share.
 * regenerateStats rebuilds one month's stored rows with a single INSERT … SELECT. That statement
 * expands the month into days and keeps each day that falls inside a plan's date range and on one
 * of its repeat weekdays, then aggregates the plan's checks. getStats returns a plan's stored past
 * months plus the current month computed on the fly, and the remaining methods prune stored rows.
 */
package net.miretra.planv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.miretra.planv.entity.StatsData;
import net.miretra.planv.entity.StatsDatas;

public class StatsDao {
    /**
     * Tag used by every Log call in this class.
     */
    private static final String logTag = StatsDao.class.getSimpleName();
    /**
     * Null until open() runs; open() sets it again whenever the handle has been closed.
     */
    private SQLiteDatabase database;
    private Context context;

    /**
     * Only keeps the context; no database work happens until open().
     */
    public StatsDao(Context context) {
        this.context = context;
    }

    /**
     * Copies the current row into a new StatsData by column name. Stored rows and the computed
     * current-month row in getStats select the same names, so both map the same way. On an
     * exception the partly filled object is logged and returned.
     */
    private static StatsData readStatsData(Cursor cursor) {
        StatsData data = new StatsData();

        try {
            data.seq = cursor.getInt(cursor.getColumnIndex("seq"));
            data.planSeq = cursor.getInt(cursor.getColumnIndex("plan_seq"));
            data.yearMonth = cursor.getString(cursor.getColumnIndex("year_month"));
            data.lastdayCount = cursor.getInt(cursor.getColumnIndex("lastday_count"));
            data.checkabledayCount = cursor.getInt(cursor.getColumnIndex("checkableday_count"));
            data.checkdayCount = cursor.getInt(cursor.getColumnIndex("checkday_count"));
            data.timeHistorySum = cursor.getInt(cursor.getColumnIndex("time_history_sum"));
            // These two are doubles: a sum of etc_numerical values and an average of ratings.
            data.etcHistorySum = cursor.getDouble(cursor.getColumnIndex("etc_history_sum"));
            data.ratingAvg = cursor.getDouble(cursor.getColumnIndex("rating_avg"));
        } catch (Exception e) {
            Log.e(StatsDao.logTag, e.toString());
        }

        return data;
    }

    /**
     * Keeps an already open handle, otherwise opens a writable one; returns this for chaining.
     */
    public final StatsDao open() {
        if ((this.database == null || this.database.isOpen() == false)) {
            PlanDbHelper dbHelper = new PlanDbHelper(this.context);
            this.database = dbHelper.getWritableDatabase();
        }

        return this;
    }

    /**
     * True when at least one stats row for the plan was removed. A plan with no stored stats also
     * gives false.
     */
    public final boolean deleteByPlanSeq(int planSeq) {
        return this.database.delete("TB_STATS",
                "plan_seq=" + planSeq, null) > 0;
    }

    /**
     * Replaces the TB_STATS rows of one month with one freshly computed row per plan whose date
     * range overlaps that month. Returns false if the delete or the insert throws, true otherwise.
     */
    public final boolean regenerateStats(String yearMonth) {
        // Accepts "yyyyMM" or "yyyy-MM"; the query needs "yyyy-MM"
        if (yearMonth.length() == 6) {
            // A 6-character value in yyyyMM form gains a dash after the year, giving the yyyy-MM
            // form that the date() calls in the query expect.
            yearMonth = yearMonth.substring(0, 4)  +"-"+ yearMonth.substring(4);
        }

        try {
            // TB_STATS.year_month is stored without the dash, matching the strftime('%Y%m') value
            // the insert produces.
            String yyyyMM = yearMonth.replaceAll("-", "");

            // Removing the month's old rows first stops a rerun for the same month from adding a
            // second set of rows.
            this.database.delete("TB_STATS", "year_month= '" + yyyyMM + "'", null);

            // The innermost SELECT lists the month's days: the 1st, plus the 1st shifted by each
            // COPY_T.no up to the last day of the month minus one. Each day gets its weekday from
            // strftime('%w'), 0 for Sunday through 6 for Saturday. Each day then joins every plan
            // whose start_dt..end_dt range holds its yyyyMMdd form. dowpow turns the weekday into
            // one bit (Sunday 1, Monday 2 … Saturday 64), so repeat & dowpow = dowpow holds only
            // when the plan's repeat mask includes that weekday.
            String sql =
                    "\n" +
                    "INSERT INTO TB_STATS \n" +
                    "( \n" +
                    "     plan_seq \n" +
                    "    ,year_month \n" +
                    "    ,lastday_count \n" +
                    "    ,checkableday_count \n" +
                    "    ,checkday_count \n" +
                    "    ,time_history_sum \n" +
                    "    ,etc_history_sum \n" +
                    "    ,rating_avg \n" +
                    ") \n" +
                    "SELECT s.plan_seq \n" +
                    "      ,s.year_month \n" +
                    "      ,strftime('%d', date('@yearMonth@-01', 'start of month', '+1 month', '-1 day')) as lastday_count \n" +
                    "      ,s.checkableday_count \n" +
                    "      ,s.checkday_count \n" +
                    "      ,(SELECT ifnull(sum(t.time), 0) \n" +
                    "          FROM TB_CHECK t \n" +
                    "         WHERE t.plan_seq = s.plan_seq \n" +
                    "           AND t.dt BETWEEN s.year_month||'01' and s.year_month||'31' \n" +
                    "           AND t.dt BETWEEN p.start_dt and p.end_dt ) as time_history_sum \n" +
                    "      ,(SELECT ifnull(sum(t.etc_numerical), 0) \n" +
                    "          FROM TB_CHECK t \n" +
                    "         WHERE t.plan_seq = s.plan_seq \n" +
                    "           AND t.dt BETWEEN s.year_month||'01' and s.year_month||'31' \n" +
                    "           AND t.dt BETWEEN p.start_dt and p.end_dt ) as etc_history_sum \n" +
                    "      ,(SELECT ifnull(avg(t.rating), 0) \n" +
                    "          FROM TB_CHECK t \n" +
                    "         WHERE t.plan_seq = s.plan_seq \n" +
                    "           AND t.dt BETWEEN s.year_month||'01' and s.year_month||'31' \n" +
                    "           AND t.dt BETWEEN p.start_dt and p.end_dt ) as rating_avg \n" +
                    "  FROM ( \n" +
                    "    SELECT z.plan_seq \n" +
                    "          ,strftime('%Y%m', min(z.dt)) as year_month \n" +
                    "          ,count(case when z.is_except = 0 AND z.repeat & z.dowpow = z.dowpow then 1 else null end) as checkableday_count \n" +
                    "          ,sum(case when z.repeat & z.dowpow = z.dowpow then checked else 0 end) as checkday_count \n" +
                    "      FROM ( \n" +
                    "           SELECT x.* \n" +
                    "                 ,case \n" +
                    "                       when x.dow = '0' then 1 \n" +
                    "                       when x.dow = '1' then 2 \n" +
                    "                       when x.dow = '2' then 4 \n" +
                    "                       when x.dow = '3' then 8 \n" +
                    "                       when x.dow = '4' then 16 \n" +
                    "                       when x.dow = '5' then 32 \n" +
                    "                       when x.dow = '6' then 64 \n" +
                    "                   end as dowpow \n" +
                    "                 ,y.seq as plan_seq \n" +
                    "                 ,y.repeat \n" +
                    "                 ,(SELECT count(1) \n" +
                    "                     FROM TB_CHECK t \n" +
                    "                    WHERE t.plan_seq = y.seq \n" +
                    "                      AND t.dt BETWEEN y.start_dt and y.end_dt \n" +
                    "                      AND t.dt = x.ymd \n" +
                    "                      AND t.is_except = 1) as is_except \n" +
                    "                 ,(SELECT count(1) \n" +
                    "                     FROM TB_CHECK t \n" +
                    "                    WHERE t.plan_seq = y.seq \n" +
                    "                      AND t.dt BETWEEN y.start_dt and y.end_dt \n" +
                    "                      AND t.dt = x.ymd \n" +
                    "                      AND t.is_except = 0 \n" +
                    "                      AND t.checked = 1) as checked \n" +
                    "             FROM ( \n" +
                    "                   SELECT t.* \n" +
                    "                         ,strftime('%Y%m%d', t.dt) as ymd \n" +
                    "                     FROM ( \n" +
                    "                           SELECT date('@yearMonth@-01') as dt \n" +
                    "                                 ,strftime('%w', date('@yearMonth@-01')) as dow \n" +
                    "                           UNION ALL \n" +
                    "                           SELECT date('@yearMonth@-01', a.no||' days') as dt \n" +
                    "                                 ,strftime('%w', date('@yearMonth@-01', a.no||' days')) as dow \n" +
                    "                             FROM COPY_T a \n" +
                    "                            WHERE a.no <= strftime('%d', date('@yearMonth@-01', 'start of month', '+1 month', '-1 day')) -1 \n" +
                    "                          ) t \n" +
                    "                  ) x \n" +
                    "            INNER JOIN TB_PLAN y ON x.ymd BETWEEN y.start_dt AND y.end_dt \n" +
                    "           ) z \n" +
                    "     GROUP BY z.plan_seq \n" +
                    "       ) s \n" +
                    " INNER JOIN TB_PLAN p ON p.seq = s.plan_seq ; ";

            // The placeholder has no regex metacharacters and the yyyy-MM replacement holds no $
            // or backslash, so replaceAll substitutes it literally at every occurrence.
            sql = sql.replaceAll("@yearMonth@", yearMonth);
            // For each plan and day, is_except counts except-marked TB_CHECK rows and checked
            // counts non-excepted checked rows. checkableday_count counts repeat days without an
            // exception, while checkday_count sums checked over repeat days. For example, repeat
            // 42 (Monday 2 + Wednesday 8 + Friday 32) over 13 such days, with 1 excepted and 9
            // checked, stores 12 and 9. lastday_count is the day number of the month's last day.
            // The time and etc sums and the rating average cover that month's checks inside the
            // plan's range, and become 0 when there are none.
            this.database.execSQL(sql);

            // True only means both statements ran: a month that no plan overlaps inserts nothing
            // and still returns true.
            return true;
        } catch (Exception e) {

            Log.e(StatsDao.logTag, e.toString());
        }

        return false;
    }

    /**
     * Returns the plan's stored rows for months before the current local month, then one computed
     * row for the current month with seq -1, all ordered by year_month. The computed row uses the
     * same aggregation as regenerateStats. It covers only the 1st plus the 1st shifted by each
     * COPY_T.no below today's day number, so its day counts reflect elapsed days while
     * lastday_count is still the full month length. A plan with no days in range this month gets
     * no current row.
     */
    public final StatsDatas getStats(int planSeq) {
        Cursor cursor = null;
        StatsDatas datas = new StatsDatas();

        try {
            // Stored months before the current one, plus the current month computed up to today
            String sql =
                    "\n" +
                    "SELECT seq \n" +
                    "     ,plan_seq \n" +
                    "     ,year_month \n" +
                    "     ,lastday_count \n" +
                    "     ,checkableday_count \n" +
                    "     ,checkday_count \n" +
                    "     ,time_history_sum \n" +
                    "     ,etc_history_sum \n" +
                    "     ,rating_avg \n" +
                    "  FROM TB_STATS \n" +
                    " WHERE plan_seq = @planSeq@ \n" +
                    "   AND year_month < strftime('%Y%m', date('now', 'localtime')) \n" +
                    "UNION ALL \n" +
                    "SELECT -1 as seq \n" +
                    "      ,s.plan_seq as plan_seq \n" +
                    "      ,s.year_month as year_month \n" +
                    "      ,strftime('%d', date(date('now', 'localtime'), 'start of month', '+1 month', '-1 day')) as lastday_count \n" +
                    "      ,s.checkableday_count as checkableday_count \n" +
                    "      ,s.checkday_count as checkday_count \n" +
                    "      ,(SELECT ifnull(sum(t.time), 0) \n" +
                    "          FROM TB_CHECK t \n" +
                    "         WHERE t.plan_seq = s.plan_seq \n" +
                    "           AND t.dt BETWEEN s.year_month||'01' and s.year_month||'31' \n" +
                    "           AND t.dt BETWEEN p.start_dt and p.end_dt ) as time_history_sum \n" +
                    "      ,(SELECT ifnull(sum(t.etc_numerical), 0) \n" +
                    "          FROM TB_CHECK t \n" +
                    "         WHERE t.plan_seq = s.plan_seq \n" +
                    "           AND t.dt BETWEEN s.year_month||'01' and s.year_month||'31' \n" +
                    "           AND t.dt BETWEEN p.start_dt and p.end_dt ) as etc_history_sum \n" +
                    "      ,(SELECT ifnull(avg(t.rating), 0) \n" +
                    "          FROM TB_CHECK t \n" +
                    "         WHERE t.plan_seq = s.plan_seq \n" +
                    "           AND t.dt BETWEEN s.year_month||'01' and s.year_month||'31' \n" +
                    "           AND t.dt BETWEEN p.start_dt and p.end_dt ) as rating_avg \n" +
                    "  FROM ( \n" +
                    "    SELECT z.plan_seq \n" +
                    "          ,strftime('%Y%m', min(z.dt)) as year_month \n" +
                    "          ,count(case when z.is_except = 0 AND z.repeat & z.dowpow = z.dowpow then 1 else null end) as checkableday_count \n" +
                    "          ,sum(case when z.repeat & z.dowpow = z.dowpow then checked else 0 end) as checkday_count \n" +
                    "      FROM ( \n" +
                    "           SELECT x.* \n" +
                    "                 ,case \n" +
                    "                       when x.dow = '0' then 1 \n" +
                    "                       when x.dow = '1' then 2 \n" +
                    "                       when x.dow = '2' then 4 \n" +
                    "                       when x.dow = '3' then 8 \n" +
                    "                       when x.dow = '4' then 16 \n" +
                    "                       when x.dow = '5' then 32 \n" +
                    "                       when x.dow = '6' then 64 \n" +
                    "                   end as dowpow \n" +
                    "                 ,y.seq as plan_seq \n" +
                    "                 ,y.repeat \n" +
                    "                 ,(SELECT count(1) \n" +
                    "                     FROM TB_CHECK t \n" +
                    "                    WHERE t.plan_seq = y.seq \n" +
                    "                      AND t.dt BETWEEN y.start_dt and y.end_dt \n" +
                    "                      AND t.dt = x.ymd \n" +
                    "                      AND t.is_except = 1) as is_except \n" +
                    "                 ,(SELECT count(1) \n" +
                    "                     FROM TB_CHECK t \n" +
                    "                    WHERE t.plan_seq = y.seq \n" +
                    "                      AND t.dt BETWEEN y.start_dt and y.end_dt \n" +
                    "                      AND t.dt = x.ymd \n" +
                    "                      AND t.is_except = 0 \n" +
                    "                      AND t.checked = 1) as checked \n" +
                    "             FROM ( \n" +
                    "                   SELECT t.* \n" +
                    "                         ,strftime('%Y%m%d', t.dt) as ymd \n" +
                    "                     FROM ( \n" +
                    "                            SELECT date(strftime('%Y-%m', date('now', 'localtime'))||'-01') as dt \n" +
                    "                                 ,strftime('%w', date(strftime('%Y-%m', date('now', 'localtime'))||'-01')) as dow \n" +
                    "                            UNION ALL \n" +
                    "                            SELECT date(strftime('%Y-%m', date('now', 'localtime'))||'-01', a.no||' days') as dt \n" +
                    "                                 ,strftime('%w', date(strftime('%Y-%m', date('now', 'localtime'))||'-01', a.no||' days')) as dow \n" +
                    "                             FROM COPY_T a \n" +
                    "                            WHERE a.no < strftime('%d', date('now', 'localtime')) \n" +
                    "                          ) t \n" +
                    "                  ) x \n" +
                    "            INNER JOIN TB_PLAN y ON x.ymd BETWEEN y.start_dt AND y.end_dt AND y.seq = @planSeq@ \n" +
                    "           ) z \n" +
                    "     GROUP BY z.plan_seq \n" +
                    "       ) s \n" +
                    " INNER JOIN TB_PLAN p ON p.seq = s.plan_seq \n" +
                    " ORDER BY year_month ASC ; " ;

            // The placeholder appears twice, in the stored-row filter and in the current-month
            // plan join, and both receive the same seq.
            sql = sql.replaceAll("@planSeq@", String.valueOf(planSeq));

            cursor = this.database.rawQuery(sql, null);
            cursor.moveToFirst();

            // Reads each row into a StatsData; on an exception the loop stops and the rows read so
            // far are still returned.
            while (cursor.isAfterLast() == false) {
                StatsData statsData = readStatsData(cursor);
                datas.add(statsData);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e(StatsDao.logTag, e.toString());
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }

        return datas;
    }

    public final void close() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }
    }

    /**
     * Keeps only the row with the highest seq for each plan_seq and year_month pair and deletes
     * the rest; rows with seq 4, 9 and 12 for the same plan and month leave only seq 12. Unlike
     * the other methods, an execSQL failure here is not caught and reaches the caller.
     */
    public final void removeDuplicateStats() {
        Log.w(StatsDao.logTag, "onUpgrade > 5.00~5.11 stats duplicated delete..");

        String sql = "DELETE FROM TB_STATS WHERE seq NOT IN (SELECT MAX(seq) FROM TB_STATS GROUP BY plan_seq, year_month)";
        this.database.execSQL(sql);
    }
}
