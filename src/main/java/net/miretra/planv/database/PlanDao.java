/*
 * Reads and writes TB_PLAN rows through a SQLiteDatabase that open() takes from PlanDbHelper and
 * close() releases. Every other public method uses that handle, so open() has to be called first.
 * Single-plan writes check titles first, through findSeqByTitle and existsTitle, and return the
 * result codes listed in the class comment. toContentValues builds the column map used by insert,
 * update and bulk replace. readPlan turns each cursor row back into a Plan, and failures in the
 * read helpers are logged and become 0, false, null or an empty list rather than exceptions.
 */
package net.miretra.planv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.miretra.planv.entity.Plan;
import net.miretra.planv.entity.Plans;

/**
 * Result codes: 200 success, 101 plan not found, 102 duplicate title, 104 database failure.
 */
public class PlanDao {
    /**
     * Tag used by every Log call in this class.
     */
    private static final String logTag = PlanDao.class.getSimpleName();
    /**
     * Null until open() runs; open() sets it again whenever the handle has been closed.
     */
    private SQLiteDatabase database;
    private Context context;

    /**
     * Only keeps the context; no database work happens until open().
     */
    public PlanDao(Context context) {
        this.context = context;
    }

    /**
     * Returns the seq of a row with exactly this title, or 0 when nothing matches or the query
     * throws; callers treat seq <= 0 as not found. If several rows share the title, the first row
     * the cursor returns wins.
     */
    private int findSeqByTitle(String title) {
        Cursor cursor = null;
        int seq = 0;

        try {
            String sql = "SELECT seq FROM TB_PLAN WHERE title = ?";

            // String.valueOf turns a null title into the text "null", so a null title searches for
            // that literal text.
            cursor = this.database.rawQuery(sql, new String[]{String.valueOf(title)});
            // On an empty result, moveToFirst leaves the cursor after the last row, which the
            // isAfterLast check below detects.
            cursor.moveToFirst();

            if (cursor.isAfterLast() == false) {
                seq = cursor.getInt(0);
            }

        } catch (Exception e) {
            Log.e(PlanDao.logTag, e.toString());
        } finally {
            // Closing in finally releases the cursor even when rawQuery or getInt throws.
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }

        return seq;
    }

    /**
     * Maps a Plan to TB_PLAN column values. seq is added only when useSeq is true: insertPlan and
     * updatePlan leave it out, while replaceAllPlans writes each plan back under its own key.
     */
    private static ContentValues toContentValues(Plan plan, boolean useSeq) {
        ContentValues values = new ContentValues();

        if (useSeq == true) {
            values.put("seq", plan.seq);
        }

        values.put("title", plan.title);
        values.put("desc", plan.desc);
        values.put("icon", plan.icon);
        // share is written as 0 no matter what plan.share holds.
        values.put("share", 0);
        values.put("start_dt", plan.startDt);
        values.put("end_dt", plan.endDt);
        values.put("repeat", plan.repeat);
        values.put("use_time_history", plan.useTimeHistory);
        values.put("use_etc_history", plan.useEtcHistory);
        values.put("unit", plan.unit);
        values.put("use_rating", plan.useRating);
        values.put("use_except_holiday", plan.useExceptHoliday);
        values.put("use_except_day", plan.useExceptDay);
        values.put("use_alarm", plan.useAlarm);
        values.put("alarm_time", plan.alarmTime);
        values.put("ord", plan.ord);

        return values;
    }

    /**
     * Copies the current cursor row into a new Plan without moving the cursor. The eight columns
     * above the optional block are read unconditionally, and the rest only when the cursor has
     * them, otherwise Plan's defaults stay. On an exception the partly filled Plan is still
     * returned.
     */
    private static Plan readPlan(Cursor cursor) {
        Plan plan = new Plan();

        try {
            // Required columns
            plan.seq = cursor.getInt(cursor.getColumnIndex("seq"));
            plan.title = cursor.getString(cursor.getColumnIndex("title"));
            plan.desc = cursor.getString(cursor.getColumnIndex("desc"));
            plan.icon = cursor.getInt(cursor.getColumnIndex("icon"));
            plan.share = cursor.getInt(cursor.getColumnIndex("share"));
            plan.startDt = cursor.getString(cursor.getColumnIndex("start_dt"));
            plan.endDt = cursor.getString(cursor.getColumnIndex("end_dt"));
            plan.repeat = cursor.getInt(cursor.getColumnIndex("repeat"));

            // Optional columns
            int idxUseTimeHistory = cursor.getColumnIndex("use_time_history");
            // getColumnIndex returns -1 for a column the cursor does not contain.
            if (idxUseTimeHistory >= 0) {
                plan.useTimeHistory = cursor.getInt(idxUseTimeHistory);
            }

            int idxUseEtcHistory = cursor.getColumnIndex("use_etc_history");
            if (idxUseEtcHistory >= 0) {
                plan.useEtcHistory = cursor.getInt(idxUseEtcHistory);
            }

            int idxUnit = cursor.getColumnIndex("unit");
            if (idxUnit >= 0) {
                plan.unit = cursor.getString(idxUnit);
            }

            int idxUseRating = cursor.getColumnIndex("use_rating");
            if (idxUseRating >= 0) {
                plan.useRating = cursor.getInt(idxUseRating);
            }

            int idxUseExceptHoliday = cursor.getColumnIndex("use_except_holiday");
            if (idxUseExceptHoliday >= 0) {
                plan.useExceptHoliday = cursor.getInt(idxUseExceptHoliday);
            }

            int idxUseExceptDay = cursor.getColumnIndex("use_except_day");
            if (idxUseExceptDay >= 0) {
                plan.useExceptDay = cursor.getInt(idxUseExceptDay);
            }

            int idxUseAlarm = cursor.getColumnIndex("use_alarm");
            if (idxUseAlarm >= 0) {
                plan.useAlarm = cursor.getInt(idxUseAlarm);
            }

            int idxAlarmTime = cursor.getColumnIndex("alarm_time");
            if (idxAlarmTime >= 0) {
                plan.alarmTime = cursor.getString(idxAlarmTime);
            }

            int idxOrd = cursor.getColumnIndex("ord");
            if (idxOrd >= 0) {
                plan.ord = cursor.getInt(idxOrd);
            }
        } catch (Exception e) {
            Log.e(PlanDao.logTag, e.toString());
        }

        return plan;
    }

    /**
     * True only when count(1) for the exact title is above zero; a failed query gives false, so
     * insert and rename go ahead.
     */
    private boolean existsTitle(String title) {
        Cursor cursor = null;
        boolean exists = false;

        try {
            String sql = "SELECT count(1) FROM TB_PLAN WHERE title = ?";

            cursor = this.database.rawQuery(sql, new String[]{String.valueOf(title)});
            cursor.moveToFirst();

            if (cursor.isAfterLast() == false && cursor.getInt(0) > 0) {
                exists = true;
            }
        } catch (Exception e) {
            Log.e(PlanDao.logTag, e.toString());
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }

        return exists;
    }

    /**
     * A seq of 0 or below returns 101 without touching the database. Otherwise the result is 200
     * when a row was deleted and 104 when none was, so a positive seq with no row also yields 104.
     */
    public final int deleteBySeq(int seq) {
        if (seq <= 0) {
            return 101;
        }

        return this.database.delete("TB_PLAN",
                "seq=" + seq, null) > 0
                ? 200
                : 104;
    }

    /**
     * Finds the row by its current title, then overwrites every column except seq with plan's
     * values. The duplicate check runs only when the title changes, so saving under the same title
     * never returns 102. Renaming to a title another row already uses returns 102 and leaves the
     * row untouched.
     */
    public final int updatePlan(String title, Plan plan) {
        int seq = this.findSeqByTitle(title);
        if (seq <= 0) {
            return 101;
        }

        if (title.equals(plan.title) == false) {
            if (this.existsTitle(plan.title)) {
                return 102;
            }
        }

        // seq is left out so the row keeps its key; the WHERE clause targets the seq found above.
        ContentValues values = PlanDao.toContentValues(plan, false);

        return this.database.update("TB_PLAN", values
                , "seq=" + seq, null) > 0
                ? 200
                : 104;
    }

    /**
     * Returns 102 when the title is taken. Otherwise SQLiteDatabase.insert gives the new row id,
     * or -1 on error, which maps to 200 or 104.
     */
    public final int insertPlan(Plan plan) {
        if (this.existsTitle(plan.title)) {
            return 102;
        }

        ContentValues values = PlanDao.toContentValues(plan, false);

        return this.database.insert("TB_PLAN", null, values) > 0
                ? 200
                : 104;
    }

    /**
     * Empties TB_PLAN and inserts each given plan under its own seq, returning how many inserts
     * succeeded. A null or empty list returns 0 before the delete runs, so existing rows survive.
     */
    public final int replaceAllPlans(Plans plans) {
        if (plans == null || plans.size() <= 0) {
            return 0;
        }

        int count = 0;

        // The condition 1=1 matches every row.
        this.database.delete("TB_PLAN", "1=1", null);

        for (Plan plan : plans) {
            ContentValues values = PlanDao.toContentValues(plan, true);
            if (this.database.insert("TB_PLAN", null, values) > 0) {
                count++;
            }
        }

        return count;
    }

    /**
     * Keeps an already open handle, otherwise opens a writable one. Returning this allows chaining
     * such as new PlanDao(context).open().getPlans().
     */
    public final PlanDao open() {
        if ((this.database == null || this.database.isOpen() == false)) {
            PlanDbHelper dbHelper = new PlanDbHelper(this.context);
            this.database = dbHelper.getWritableDatabase();
        }

        return this;
    }

    /**
     * Returns the matching Plan, or null when no row has this seq or the query fails.
     */
    public final Plan getPlan(int seq) {
        Plan plan = null;
        Cursor cursor = null;

        try {
            String sql = "SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, use_time_history, use_etc_history, unit, use_rating, use_except_holiday, use_except_day, use_alarm, alarm_time, ord FROM TB_PLAN where seq = "
                    + seq + ";";

            cursor = this.database.rawQuery(sql, null);
            cursor.moveToFirst();

            if (cursor.isAfterLast() == false) {
                plan = readPlan(cursor);
            }
        } catch (Exception e) {
            Log.e(PlanDao.logTag, e.toString());
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }

        return plan;
    }

    public final void close() {
        if (this.database != null && this.database.isOpen()) {
            this.database.close();
        }
    }

    /**
     * Sets ord to 0, 1, 2, … in the list's iteration order, with one update per plan keyed by seq.
     * Returns true only when the total of updated rows equals the list size: three plans, one of
     * whose seq no longer exists, give 2 updates and false. An empty list gives 0 updates and
     * true.
     */
    public final boolean updateOrders(Plans plans) {
        int resCount = 0;

        if (plans != null && plans.size() > 0) {
            int order = 0;
            for (Plan plan: plans) {
                ContentValues values = new ContentValues();
                values.put("ord", order++);

                int affected = this.database.update("TB_PLAN", values
                        , "seq=" + plan.seq, null);

                resCount += affected;
            }
        }

        if (resCount == plans.size()) {
            return true;
        }

        return false;
    }

    /**
     * Returns all plans, or an empty list on failure. is_finish is 1 when today's local date, as a
     * yyyyMMdd integer, is greater than end_dt cast to an integer, so end_dt has to be stored as
     * yyyyMMdd for finished plans to sort last. Within each group, rows are ordered by ord, then
     * title.
     */
    public final Plans getPlans() {
        Cursor cursor = null;
        Plans result = new Plans();

        try {
            // Finished plans (end date before today) are listed last
            String sql = "SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, use_time_history, use_etc_history, unit, use_rating, use_except_holiday, use_except_day, use_alarm, alarm_time, ord FROM (SELECT a.*, CASE WHEN CAST(STRFTIME('%Y%m%d', date('now', 'localtime')) AS INTEGER) > CAST(end_dt AS INTEGER) THEN 1 ELSE 0 END AS is_finish FROM TB_PLAN a) ORDER BY is_finish ASC, ord ASC, title ASC;";

            cursor = this.database.rawQuery(sql, null);
            cursor.moveToFirst();

            // Each pass reads one row into a Plan and then advances; an empty result skips the
            // loop entirely.
            while (cursor.isAfterLast() == false) {
                Plan plan = readPlan(cursor);
                result.add(plan);

                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e(PlanDao.logTag, e.toString());
        } finally {
            if (cursor != null && cursor.isClosed() == false) {
                cursor.close();
            }
        }

        return result;
    }
}
