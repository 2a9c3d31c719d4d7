/*
 * Looks up holidays for one country in TB_HOLIDAY, in the database that HolidayDbHelper opens. The
 * country is read from ConfigUtil once, in the constructor, and filters both queries. Callers call
 * open() before any lookup and close() afterwards. Both lookups catch their own errors, log them
 * and return "" or the map built so far rather than throwing.
 */
package net.miretra.planv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import net.miretra.planv.util.ConfigUtil;
import net.miretra.planv.entity.Holiday;

public class HolidayRepository {
	
	private static final String TAG = HolidayRepository.class.getSimpleName();

	/**
	 * Null until open() runs. The lookups use it without a check, so a call made before open()
	 * throws inside their try, is logged, and returns the empty default.
	 */
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Set only in the constructor, so a later change to the configured country is not seen by this
	 * instance.
	 */
	private String country;

	public HolidayRepository(Context context) {
		this.context = context;
		this.country = ConfigUtil.getCountry(context);
	}
	
	/**
	 * Copies one cursor row into a Holiday by column name. If a column is absent or unreadable,
	 * the exception is logged and the partly filled entity is still returned.
	 */
	private static Holiday parseHoliday(Cursor c) {
		Holiday entity = new Holiday();		
		try {
			entity.seq = c.getInt(c.getColumnIndex("seq"));
			entity.country = c.getString(c.getColumnIndex("country"));
			entity.dt = c.getString(c.getColumnIndex("dt"));
			entity.desc = c.getString(c.getColumnIndex("desc"));
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return entity;
	}
	
	/**
	 * Returns desc from the first row whose country and dt equal the arguments as text. It returns
	 * "" when no row matches or the query fails.
	 */
	public final String getDescription(String query_yyyyMMdd) {
		String result = "";
		Cursor c = null;
		try {
			String query = "SELECT desc FROM TB_HOLIDAY WHERE country = ? AND dt = ?";
			c = database.rawQuery(query, new String[] { String.valueOf(country), String.valueOf(query_yyyyMMdd) });
	    	c.moveToFirst();      
	        // On an empty cursor moveToFirst fails and isAfterLast is true, so result stays "".
	        if (!c.isAfterLast()) {
	            result = c.getString(0);
	        }
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) c.close();
		}
		return result;
	}	

	/**
	 * Opens a connection only when none is held or the held one was closed, so repeated calls
	 * reuse one connection. It returns this for chaining, as in new HolidayRepository(ctx).open().
	 */
	public final HolidayRepository open() {
		if (database == null || !database.isOpen()) {
			database = new HolidayDbHelper(context).getWritableDatabase();
		}
		return this;
	}
	
	/**
	 * Collects one month's holidays keyed by dt. The range compares text from prefix+"01" to
	 * prefix+"31": "202402" gives "20240201" to "20240231", which covers every day of any month. A
	 * later row with the same dt replaces the earlier one.
	 */
	public final Map<String, Holiday> getHolidaysByMonth(String startWith_yyyyMM) {
		Map<String, Holiday> map = new HashMap<String, Holiday>();
		Cursor c = null; 
		try {
			String query = "SELECT * FROM TB_HOLIDAY WHERE country = ? AND dt BETWEEN ? AND ?";
			c = database.rawQuery(query, new String[] { String.valueOf(country), startWith_yyyyMM + "01", startWith_yyyyMM + "31" });
	    	c.moveToFirst();      
	        while (!c.isAfterLast()) {
	        	Holiday entity = parseHoliday(c);
	        	map.put(entity.dt, entity);
	        	c.moveToNext();
	        }
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) c.close();
		}
		return map;
	}
	
	public final void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
