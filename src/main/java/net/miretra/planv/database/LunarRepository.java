/*
 * Maps solar dates to lunar dates by reading TB_LUNAR in the database that LunarDbHelper opens.
 * open() must come before either lookup, since the database field stays null until then. Both
 * lookups log any error and return "" or what they have gathered instead of throwing, and close()
 * releases the connection.
 */
package net.miretra.planv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LunarRepository {
	
	private static final String TAG = LunarRepository.class.getSimpleName();

	private SQLiteDatabase database;
	private Context context;

	public LunarRepository(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns lunar_date of the first row whose solar_date equals the argument as text. It returns
	 * "" if no row matches or the query fails.
	 */
	public final String getLunarDate(String solarDate) {
		String result = "";
		Cursor c = null;
		try {
			String query = "SELECT lunar_date FROM TB_LUNAR WHERE solar_date = ?";
			c = database.rawQuery(query, new String[] { String.valueOf(solarDate) });
	    	c.moveToFirst();      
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
	
	public final Map<String, String> getLunarDates(String startWithSolarDate, String endWithSolarDate) {
		Map<String, String> map = new HashMap<String, String>();
		Cursor c = null;
		try {
			String query = "SELECT solar_date, lunar_date FROM TB_LUNAR WHERE solar_date BETWEEN ? and ?";
			// Both arguments are month prefixes. "202401" and "202403" give the text range
			// "20240101" to "20240331", so every day from the first month through the last is
			// included.
			c = database.rawQuery(query, new String[] { startWithSolarDate + "01", endWithSolarDate + "31" });
	    	c.moveToFirst();      
	        while (!c.isAfterLast()) {
	        	// Keyed by solar_date; if a solar_date repeats, the last row read wins.
	        	map.put(c.getString(c.getColumnIndex("solar_date")), c.getString(c.getColumnIndex("lunar_date")));
	        	c.moveToNext();
	        }
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (c != null && !c.isClosed()) c.close();
		}
		return map;
	}

	/**
	 * Opens a connection only when none is held or the held one was closed; otherwise it reuses
	 * the open one.
	 */
	public final LunarRepository open() {
		if (database == null || !database.isOpen()) {
			database = new LunarDbHelper(context).getWritableDatabase();
		}
		return this;
	}
	
	public final void close() {
		if (database != null && database.isOpen()) {
			database.close();
		}
	}
}
