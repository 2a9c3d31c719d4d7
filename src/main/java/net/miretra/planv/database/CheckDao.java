/*
 * Reads and writes the TB_CHECK table of daily results, keyed by plan and date, through a
 * SQLiteDatabase obtained from PlanDbHelper. Callers build the DAO, call open() before any other
 * method, and call close() when done. Each query runs through a Cursor that is closed in a finally
 * block and turned into an entity by one of the private cursorTo* helpers. Writes go through
 * checkDataToValues, and saveCheckData first looks up an existing row by plan and date to choose
 * between insert and update. getDayCounts builds one SQL statement that yields a row per day of a
 * month, with plan, completion, per-icon, memo and history counts.
 */
package net.miretra.planv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miretra.planv.entity.CheckData;
import net.miretra.planv.entity.CheckDatas;
import net.miretra.planv.entity.CheckItem;
import net.miretra.planv.entity.DayCountData;
import net.miretra.planv.entity.MemoItem;
import net.miretra.planv.entity.Plan;

/**
 * TB_CHECK用DBアクセスクラス
 *
 */
public class CheckDao {

	/**
	 * Log tag used by every catch block in this class; errors are logged and never rethrown.
	 */
	private static final String TAG = CheckDao.class.getSimpleName();

	/**
	 * Only used by open() to build a PlanDbHelper, so it must stay valid for as long as the DAO
	 * may be reopened.
	 */
	private Context context;

	/** 計画SEQ */
	private int planSeq;

	/**
	 * Null until open() runs; every query and write method dereferences it without a null check,
	 * so calling them before open() fails.
	 */
	private SQLiteDatabase db;

	/**
	 * コンストラクタ
	 *
	 * @param context
	 *            Context
	 * @param planSeq
	 *            計画SEQ
	 */
	public CheckDao(Context context, int planSeq) {
		// Only stores the arguments; no database work happens until open() is called.
		super();
		this.context = context;
		this.planSeq = planSeq;
	}

	/**
	 * DBアクセス用インスタンスをオープンします。
	 *
	 * @return CheckDao
	 */
	public final CheckDao open() {

		// DBオープン
		if (this.db == null || !this.db.isOpen()) {
			// A new handle is created only when there is none yet or the previous one was closed,
			// so open() can be called again after close().
			this.db =
				new PlanDbHelper(this.context).getWritableDatabase();
		}

		// Returns this so construction and opening can be chained, e.g. new CheckDao(context,
		// seq).open().
		return this;
	}

	/**
	 * DBアクセス用インスタンスをクローズします。
	 */
	public final void close() {
		// Does nothing if open() was never called or the handle is already closed, so repeated
		// close() calls are harmless.
		if (this.db != null && this.db.isOpen()) {
			this.db.close();
		}
	}

	/**
	 * CheckDatas の全件洗い替えをします。
	 *
	 * @param checkDatas
	 * @return 登録件数
	 */
	public final int replaceAllChecks(CheckDatas checkDatas) {
		// Counts only the inserts that return a positive row id; SQLiteDatabase.insert returns -1
		// on failure, so a failed row is not counted.
		int retVal = 0;

		// A null or empty argument returns 0 before the delete, so the existing rows are kept
		// rather than wiped.
		if (checkDatas == null) {
			return retVal;
		}

		if (checkDatas.size() <= 0) {
			return retVal;
		}

		// 全件削除
		this.db.delete("TB_CHECK", "1=1", null);

		// INSERT
		for (CheckData checkData : checkDatas) {
			// checkDataToValues does not put seq, so each inserted row gets whatever seq the table
			// assigns rather than the seq held in the CheckData.
			if (this.db.insert("TB_CHECK", null, checkDataToValues(checkData)) > 0) {
				retVal++;
			}
		}

		// With 3 entries where one insert fails, the table ends up with 2 rows and 2 is returned;
		// the earlier delete is not undone.
		return retVal;
	}

	/**
	 * 全 CheckData を返します。
	 *
	 * @return CheckDatas
	 */
	public final CheckDatas getAllCheckData() {

		// Returned even when the query throws, in which case it holds only the rows read before
		// the failure.
		CheckDatas result = new CheckDatas();

		Cursor c = null;
		try {
			c =
				this.db.rawQuery("SELECT * FROM TB_CHECK ORDER BY seq", null);
			// On an empty table moveToFirst leaves the cursor after the last row, so the loop body
			// never runs and an empty CheckDatas is returned.
			c.moveToFirst();
			while (!c.isAfterLast()) {
				result.add(cursorToCheckData(c));

				c.moveToNext();
			}
		} catch (Exception e) {
			// Exceptions are swallowed here, so callers cannot tell a failed read from an empty
			// table.
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * 指定された年月における「計画・日別集計」情報を Map にして返します。
	 *
	 * @return Map(key: String(8桁 yyyyMMdd), value: {@link DayCountData})
	 */
	public final Map<String, DayCountData> getDayCounts(String yyyyMMdd, int planSeq) {

		// ハイフンを入れる
		if (yyyyMMdd.length() == 6) {
			// A 6-character value is taken as yyyyMM and turned into yyyy-MM, e.g. 201805 becomes
			// 2018-05, which the SQL below joins with -01 to form the date 2018-05-01. Any other
			// length is used as it stands.
			yyyyMMdd = yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4);
		}

		// 日別集計<日付, DayCountData>
		Map<String, DayCountData> result = new HashMap<String, DayCountData>();

		// Every subquery below counts rows for one day y.ymd; the planSeq parameter, not the
		// field, decides whether they are limited to a single plan, and a value of 0 or less
		// counts all plans.
		Cursor c = null;
		try {

			StringBuilder sql = new StringBuilder();
			// ymd is an 8-digit text date and is compared with start_dt and end_dt using BETWEEN,
			// a text comparison, so plan dates match only when stored in the same 8-digit form.
			sql.append("\nSELECT y.ymd as ymd ");				// 日付 8桁文字列 yyyyMMdd
			sql.append("\n       ,(SELECT count(1) ");			// 該当日の計画数
			sql.append("\n           FROM TB_PLAN p ");
			sql.append("\n          WHERE y.ymd BETWEEN p.start_dt AND p.end_dt ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			// The plan counts only if its repeat mask contains the day's bit; for a Wednesday
			// dowpow is 8, and a repeat of 42 gives 42 & 8 = 8, so it matches.
			sql.append("\n            AND p.repeat & y.dowpow = y.dowpow) ");
			sql.append("\n        - ");
			// pcount is the scheduled plans minus those with an is_except = 1 row for the same
			// date, so an excluded day does not count as planned.
			sql.append("\n        (SELECT count(1) ");			// 該当日の除外数
			sql.append("\n           FROM TB_PLAN p ");
			sql.append("\n          INNER JOIN TB_CHECK c on c.plan_seq = p.seq ");
			sql.append("\n            AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n            AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n            AND c.is_except = 1 ");
			sql.append("\n            AND c.dt = y.ymd) as pcount ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount ");
			// The twelve ccount0 to ccount11 columns repeat the completed-count subquery, each
			// limited to one p.icon value from 0 to 11; cursorToDayCountData reads each one into
			// its own field.
			sql.append("\n      ,(SELECT count(1) ");			// アイコン別完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 0 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount0 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 1 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount1 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 2 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount2 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 3 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount3 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 4 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount4 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 5 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount5 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 6 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount6 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 7 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount7 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 8 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount8 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 9 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount9 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 10 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount10 ");
			sql.append("\n      ,(SELECT count(1) ");			// 完了数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND p.icon = 11 ");
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.is_except = 0 ");
			sql.append("\n           AND c.checked = 1) as ccount11 ");
			// Unlike the other subqueries, the memo count does not check the repeat mask, so a
			// memo on a day outside the plan's repeat pattern still counts if the date is within
			// the plan's range.
			sql.append("\n      ,(SELECT count(1) ");			// メモ件数
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.memo IS NOT NULL ");
			sql.append("\n           AND c.memo != '') as mcount ");
			sql.append("\n      ,(SELECT count(1) ");			// 時間実績
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.time > 0) as thcount ");
			// Counts check rows whose etc_numerical is above 0.0; a row with a negative or zero
			// value is not counted.
			sql.append("\n      ,(SELECT count(1) ");			// その他実績
			sql.append("\n          FROM TB_PLAN p ");
			sql.append("\n         INNER JOIN TB_CHECK c ON c.plan_seq = p.seq ");
			sql.append("\n           AND y.ymd BETWEEN p.start_dt AND p.end_dt ");
			sql.append("\n           AND p.repeat & y.dowpow = y.dowpow ");
			if (planSeq > 0) {
				sql.append("\n            AND p.seq = @planSeq@ ");
			}
			sql.append("\n           AND c.dt = y.ymd ");
			sql.append("\n           AND c.etc_numerical > 0.0) as ehcount ");
			sql.append("\n  FROM ( ");
			sql.append("\n\t\tSELECT x.* ");
			// Maps strftime('%w'), where 0 is Sunday, to a single bit per weekday so it can be
			// ANDed with the plan's repeat mask.
			sql.append("\n\t\t\t  ,case ");										// 曜日ビット値
			sql.append("\n\t\t\t\t\twhen x.dow = '0' then 1 ");				// 日
			sql.append("\n\t\t\t\t\twhen x.dow = '1' then 2 ");				// 月
			sql.append("\n\t\t\t\t\twhen x.dow = '2' then 4 ");				// 火
			sql.append("\n\t\t\t\t\twhen x.dow = '3' then 8 ");				// 水
			sql.append("\n\t\t\t\t\twhen x.dow = '4' then 16 ");			// 木
			sql.append("\n\t\t\t\t\twhen x.dow = '5' then 32 ");			// 金
			sql.append("\n\t\t\t\t\twhen x.dow = '6' then 64 ");			// 土
			sql.append("\n\t\t\t\tend as dowpow ");
			sql.append("\n\t\t  FROM ( ");
			sql.append("\n\t\t\t\tSELECT t.* ");
			sql.append("\n\t\t\t\t      ,strftime('%Y%m%d', t.dt) as ymd ");	// 8桁yyyyMMdd形式
			sql.append("\n\t\t\t\t  FROM ( ");								// 該当月の全日付
			sql.append("\n\t\t\t\t\t\tSELECT date('@yearMonth@-01') as dt ");
			sql.append("\n\t\t\t\t\t\t      ,strftime('%w', date('@yearMonth@-01')) as dow ");
			sql.append("\n\t\t\t\t\t\tUNION ALL ");
			// Each COPY_T row whose no is at most the month's day count minus one adds the date
			// that many days after the first; for May the bound is 31 - 1 = 30. Day 0 comes from
			// the first SELECT of the UNION.
			sql.append("\n\t\t\t\t\t\tSELECT date('@yearMonth@-01', a.no||' days') as dt ");
			sql.append("\n\t\t\t\t\t\t\t  ,strftime('%w', date('@yearMonth@-01', a.no||' days')) as dow ");
			sql.append("\n\t\t\t\t\t\t  FROM COPY_T a ");
			sql.append("\n\t\t\t\t\t\t WHERE a.no <= strftime('%d', date('@yearMonth@-01', 'start of month', '+1 month', '-1 day')) -1 ");
			sql.append("\n\t\t\t\t  \t   ) t ");
			sql.append("\n\t\t       ) x ");
			sql.append("\n       ) y ");

			// The month is substituted as text into every @yearMonth@ placeholder; @planSeq@
			// appears only when planSeq > 0, so the second replacement is skipped otherwise.
			String replacedSql = sql.toString().replaceAll("@yearMonth@", yyyyMMdd);
			if (planSeq > 0) {
				replacedSql = replacedSql.replaceAll("@planSeq@", String.valueOf(planSeq));
			}

			c = this.db.rawQuery(replacedSql, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {

				DayCountData dayCountData = cursorToDayCountData(c);

				// Keyed by the 8-digit ymd, so the map has at most one entry per day of the
				// requested month.
				result.put(dayCountData.date, dayCountData);

				c.moveToNext();
			}
		} catch (Exception e) {
			// On any failure the map returned may be empty or partial, with no error reported to
			// the caller.
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * 計画SEQと日付を使って {@link CheckData} を返します。
	 *
	 * @param planSeq 計画SEQ
	 * @param yyyyMMdd 日付
	 * @return {@link CheckData}
	 */
	public final CheckData getCheckData(int planSeq, String yyyyMMdd) {
		// When no row matches or the query fails, this empty CheckData is returned instead of
		// null.
		CheckData result = new CheckData();

		Cursor c = null;
		try {

			StringBuilder sql = new StringBuilder();
			sql.append("SELECT * FROM ");
			sql.append("TB_CHECK");
			sql.append(" WHERE plan_seq = ");
			sql.append(planSeq);
			sql.append(" AND dt = ");
			sql.append(yyyyMMdd);

			c = this.db.rawQuery(sql.toString(), null);
			c.moveToFirst();
			// Only the first matching row is used if more than one exists.
			if (!c.isAfterLast()) {
				result = cursorToCheckData(c);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * 指定された計画日付の実績をDBに保存します。
	 *
	 * @param checkData {@link CheckData}
	 * @return true: 保存できた / false: 失敗
	 */
	public final boolean saveCheckData(CheckData checkData) {
		boolean retVal = true;

		// シーケンス取得
		int seq = findSeqByDate(checkData.planSeq, checkData.dt);

		// 新規
		if (seq <= 0) {
			// checkDataToValues also sets checked to 0 on the caller's object when isExcept is 1,
			// so the object passed in is changed.
			if (this.db.insert("TB_CHECK", null, checkDataToValues(checkData)) <= 0) {
				retVal = false;
			}
		}
		// 更新
		else {
			if (seq > 0) {
				// The update matches by seq, so plan_seq and dt are rewritten with the values from
				// checkData, which came from the same lookup.
				if (this.db.update("TB_CHECK", checkDataToValues(checkData), "seq=" + seq, null) <= 0) {
					retVal = false;
				}
			}
		}

		return retVal;
	}

	/**
	 * チェックデータに登録されたメモを検索ワードで検索します。
	 *
	 * @param search 検索ワード
	 * @return List<MemoItem>
	 */
	public final List<MemoItem> searchMemos(String search) {
		// Returns an empty list when nothing matches, and also when search is null, because
		// search.replaceAll then throws and the exception is caught.
		List<MemoItem> result = new ArrayList<MemoItem>();

		Cursor c = null;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("\nSELECT b.seq as seq");
			sql.append("\n      ,b.plan_seq as plan_seq ");
			sql.append("\n      ,a.title as title ");
			sql.append("\n      ,b.dt as dt ");
			sql.append("\n      ,b.memo as memo ");
			sql.append("\n  FROM TB_PLAN a ");
			sql.append("\n INNER JOIN TB_CHECK b ");
			sql.append("\n    ON ( b.plan_seq = a.seq ) ");
			sql.append("\n WHERE b.memo is not null ");
			sql.append("\n   AND b.memo != '' ");
			sql.append("\n   AND (   a.title like ? ");
			sql.append("\n        OR b.memo like ? ");
			sql.append("\n        OR b.dt like ? ) ");
			sql.append("\n ORDER BY b.dt DESC, a.title ASC ");
			// Offset 0 with a very large row count, so in practice every matching memo is
			// returned.
			sql.append("\n LIMIT 0, 99999999 ");

			// 検索ワードはバインド変数で渡す
			String keyword = "%" + search + "%";
			// The third pattern strips hyphens so a date typed as 2018-05 matches dt values in the
			// 8-digit form through '%201805%'.
			String[] args = new String[] {
				keyword,
				keyword,
				"%" + search.replaceAll("-", "") + "%"
			};

			c = this.db.rawQuery(sql.toString(), args);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				result.add(cursorToMemoItem(c));
				c.moveToNext();
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * 「チェック日別一覧」情報を格納したリストを返します。
	 *
	 * @param yyyyMMdd 日付(8桁 yyyyMMdd)
	 * @return List<CheckItem>
	 */
	public final ArrayList<CheckItem> getCheckItems(String yyyyMMdd) {
		// Holds one CheckItem per plan whose date range covers the given date, ordered by ord then
		// title.
		ArrayList<CheckItem> result = new ArrayList<CheckItem>();

		Cursor c = null;
		try {

			StringBuilder sql = new StringBuilder();
			sql.append("\nSELECT a.seq as planSeq ");
			sql.append("\n      ,a.title as title ");
			sql.append("\n      ,a.start_dt as start_dt ");
			sql.append("\n      ,a.end_dt as end_dt ");
			sql.append("\n      ,a.repeat as repeat ");
			sql.append("\n      ,a.use_time_history as use_time_history ");
			sql.append("\n      ,a.use_etc_history as use_etc_history ");
			sql.append("\n      ,a.unit as unit ");
			sql.append("\n      ,a.icon as icon ");
			sql.append("\n      ,a.ord as ord ");
			sql.append("\n      ,a.repeat as repeat ");
			sql.append("\n      ,b.seq as seq ");
			// The LEFT JOIN keeps plans with no check row for the date; their check columns come
			// back null, and dt falls back to the requested date so the item still carries it.
			sql.append("\n      ,ifnull(b.dt, @date@) as dt ");
			sql.append("\n      ,b.memo as memo ");
			sql.append("\n      ,b.checked as checked ");
			sql.append("\n      ,b.time as time ");
			sql.append("\n      ,b.etc_numerical as etc_numerical ");
			sql.append("\n      ,b.rating as rating ");
			sql.append("\n      ,b.is_except as is_except ");
			sql.append("\n  FROM TB_PLAN a ");
			sql.append("\n  LEFT JOIN TB_CHECK b ");
			sql.append("\n    ON ( ");
			sql.append("\n            b.plan_seq = a.seq ");
			sql.append("\n        AND b.dt = '@date@' ");
			sql.append("\n        ) ");
			// The repeat mask is not applied here, so a plan is listed on every day inside its
			// range, whatever the weekday.
			sql.append("\n WHERE '@date@' BETWEEN a.start_dt and a.end_dt ");
			sql.append("\n ORDER BY a.ord ASC, a.title ASC ");

			// All three @date@ placeholders take the same 8-digit value, quoted in two places and
			// bare inside ifnull.
			String replacedSql =
				sql.toString()
				.replaceAll("@date@", yyyyMMdd);

			c = this.db.rawQuery(replacedSql, null);
			c.moveToFirst();

			while (!c.isAfterLast()) {

				result.add(cursorToCheckItem(c));

				c.moveToNext();
			}

		} catch (Exception e) {
			// Items added before a failure are still returned.
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return result;
	}

	/**
	 * ContentValues(INSERT / UPDATE文用バインドデータ)を生成して返します。
	 *
	 * @param checkData {@link CheckData}
	 * @return ContentValues
	 */
	private static ContentValues checkDataToValues(CheckData checkData) {

		// NOTE: 除外の場合はチェックを外す
		if (checkData.isExcept == 1) {
			// Changes the caller's CheckData as well as the values written, so an excluded day is
			// never stored as checked.
			checkData.checked = 0;
		}

		// seq is left out on purpose: insert leaves it to the table and update selects the row by
		// seq in its where clause.
		ContentValues contentValues = new ContentValues();
		contentValues.put("plan_seq", checkData.planSeq);
		contentValues.put("dt", checkData.dt);
		contentValues.put("memo", checkData.memo);
		contentValues.put("checked", checkData.checked);
		contentValues.put("time", checkData.time);
		contentValues.put("etc_numerical", checkData.etcNumerical);
		contentValues.put("rating", checkData.rating);
		contentValues.put("is_except", checkData.isExcept);

		return contentValues;
	}

	/**
	 * Cursor から CheckData に変換して返します。
	 *
	 * @param cursor カーソル
	 * @return CheckData
	 */
	private static CheckData cursorToCheckData(Cursor cursor) {
		// Returned even when reading fails, with the fields set before the exception filled and
		// the rest left at their defaults.
		CheckData result = new CheckData();

		try {
			// These five columns are read without checking the index; if one is missing
			// getColumnIndex returns -1, the get call throws, and the later fields are skipped.
			result.seq = cursor.getInt(cursor.getColumnIndex("seq"));
			result.planSeq = cursor.getInt(cursor.getColumnIndex("plan_seq"));
			result.dt = cursor.getString(cursor.getColumnIndex("dt"));
			result.checked = cursor.getInt(cursor.getColumnIndex("checked"));
			result.memo = cursor.getString(cursor.getColumnIndex("memo"));

			int columnIndex;

			// The remaining columns are optional; each is read only when getColumnIndex finds it,
			// so a cursor without them still converts.
			columnIndex = cursor.getColumnIndex("time");
			if (columnIndex >= 0) {
				result.time = cursor.getInt(columnIndex);
			}

			columnIndex = cursor.getColumnIndex("etc_numerical");
			if (columnIndex >= 0) {
				result.etcNumerical = cursor.getDouble(columnIndex);
			}

			columnIndex = cursor.getColumnIndex("rating");
			if (columnIndex >= 0) {
				result.rating = cursor.getInt(columnIndex);
			}

			columnIndex = cursor.getColumnIndex("is_except");
			if (columnIndex >= 0) {
				result.isExcept = cursor.getInt(columnIndex);
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return result;
	}

	/**
	 * 指定された計画日付の実績 SEQ を返します。
	 *
	 * @param planSeq 計画SEQ
	 * @param date 計画日付
	 * @return seq 実績SEQ
	 */
	private int findSeqByDate(int planSeq, String date) {
		// Stays 0 when no row matches or the query throws; saveCheckData treats any value of 0 or
		// less as meaning no row exists.
		int seq = 0;

		Cursor cursor = null;
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("SELECT seq FROM ");
			sql.append("TB_CHECK");
			sql.append(" WHERE plan_seq = ");
			sql.append(planSeq);
			// The date is wrapped in single quotes so it is compared as text with dt.
			sql.append(" AND dt = '");
			sql.append(date);
			sql.append("'");

			cursor = this.db.rawQuery(sql.toString(), null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				// Reads column 0, the only selected column, from the first matching row.
				seq = cursor.getInt(0);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {

			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return seq;
	}

	/**
	 * Cursor から CheckItem に変換して返します。
	 *
	 * @param cursor カーソル
	 * @return CheckItem
	 */
	private static CheckItem cursorToCheckItem(Cursor cursor) {
		// Returned even if a read fails, in which case plan and checkData may still be null
		// because they are set only after every column is read.
		CheckItem result = new CheckItem();

		try {
			Plan plan = new Plan();
			// Reads the planSeq alias, because seq in this cursor is the check row's seq from
			// TB_CHECK, not the plan's.
			plan.seq = cursor.getInt(cursor.getColumnIndex("planSeq"));
			plan.title = cursor.getString(cursor.getColumnIndex("title"));
			plan.startDt = cursor.getString(cursor.getColumnIndex("start_dt"));
			plan.endDt = cursor.getString(cursor.getColumnIndex("end_dt"));
			plan.repeat = cursor.getInt(cursor.getColumnIndex("repeat"));
			plan.useTimeHistory = cursor.getInt(cursor.getColumnIndex("use_time_history"));
			plan.useEtcHistory = cursor.getInt(cursor.getColumnIndex("use_etc_history"));
			plan.unit = cursor.getString(cursor.getColumnIndex("unit"));
			plan.icon = cursor.getInt(cursor.getColumnIndex("icon"));
			plan.repeat = cursor.getInt(cursor.getColumnIndex("repeat"));

			CheckData checkData = new CheckData();
			// planSeq comes from the plan side of the join, so it is filled even when no check row
			// exists for the date.
			checkData.planSeq = cursor.getInt(cursor.getColumnIndex("planSeq"));
			checkData.seq = cursor.getInt(cursor.getColumnIndex("seq"));
			checkData.dt = cursor.getString(cursor.getColumnIndex("dt"));
			checkData.memo = cursor.getString(cursor.getColumnIndex("memo"));
			checkData.checked = cursor.getInt(cursor.getColumnIndex("checked"));
			checkData.time = cursor.getInt(cursor.getColumnIndex("time"));
			checkData.etcNumerical = cursor.getDouble(cursor.getColumnIndex("etc_numerical"));
			checkData.rating = cursor.getInt(cursor.getColumnIndex("rating"));
			checkData.isExcept = cursor.getInt(cursor.getColumnIndex("is_except"));

			result.plan = plan;
			result.checkData = checkData;

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return result;
	}

	/**
	 * Cursor から DayCountData に変換して返します。
	 *
	 * @param cursor カーソル
	 * @return DayCountData
	 */
	private static DayCountData cursorToDayCountData(Cursor cursor) {

		// Fields after a failed read keep their default values; the date field is set first.
		DayCountData result = new DayCountData();

		try {
			// Each column name matches an alias in the getDayCounts query, so renaming one side
			// requires renaming the other.
			result.date = cursor.getString(cursor.getColumnIndex("ymd"));
			result.planCount = cursor.getInt(cursor.getColumnIndex("pcount"));
			result.checkedCount = cursor.getInt(cursor.getColumnIndex("ccount"));
			result.checkedCountIcon0 = cursor.getInt(cursor.getColumnIndex("ccount0"));
			result.checkedCountIcon1 = cursor.getInt(cursor.getColumnIndex("ccount1"));
			result.checkedCountIcon2 = cursor.getInt(cursor.getColumnIndex("ccount2"));
			result.checkedCountIcon3 = cursor.getInt(cursor.getColumnIndex("ccount3"));
			result.checkedCountIcon4 = cursor.getInt(cursor.getColumnIndex("ccount4"));
			result.checkedCountIcon5 = cursor.getInt(cursor.getColumnIndex("ccount5"));
			result.checkedCountIcon6 = cursor.getInt(cursor.getColumnIndex("ccount6"));
			result.checkedCountIcon7 = cursor.getInt(cursor.getColumnIndex("ccount7"));
			result.checkedCountIcon8 = cursor.getInt(cursor.getColumnIndex("ccount8"));
			result.checkedCountIcon9 = cursor.getInt(cursor.getColumnIndex("ccount9"));
			result.checkedCountIcon10 = cursor.getInt(cursor.getColumnIndex("ccount10"));
			result.checkedCountIcon11 = cursor.getInt(cursor.getColumnIndex("ccount11"));
			result.memoCount = cursor.getInt(cursor.getColumnIndex("mcount"));
			result.timeHistoryCount = cursor.getInt(cursor.getColumnIndex("thcount"));
			result.etcHistoryCount = cursor.getInt(cursor.getColumnIndex("ehcount"));

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return result;
	}

	/**
	 * Cursor から MemoItem に変換して返します。
	 *
	 * @param cursor カーソル
	 * @return MemoItem
	 */
	private static MemoItem cursorToMemoItem(Cursor cursor) {
		// title comes from TB_PLAN in the searchMemos join and is stored as planTitle.
		MemoItem result = new MemoItem();

		try {
			// seq and plan_seq are both TB_CHECK columns here, aliased by searchMemos so the names
			// do not clash with TB_PLAN's seq.
			result.seq = cursor.getInt(cursor.getColumnIndex("seq"));
			result.planSeq = cursor.getInt(cursor.getColumnIndex("plan_seq"));
			result.planTitle = cursor.getString(cursor.getColumnIndex("title"));
			result.dt = cursor.getString(cursor.getColumnIndex("dt"));
			result.memo = cursor.getString(cursor.getColumnIndex("memo"));

		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

		return result;
	}

}
