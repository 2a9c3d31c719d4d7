/*
 * Opens the holiday database file at schema version 3. Neither create nor upgrade changes any
 * table, so TB_HOLIDAY, which HolidayRepository queries, exists only if the file already holds it.
 */
package net.miretra.planv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HolidayDbHelper extends SQLiteOpenHelper {
   	
	private static final String TAG = HolidayDbHelper.class.getSimpleName();	

	public HolidayDbHelper(Context context) {
		super(context, "planv_holidays.db", null, 3);
	}	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// NOP
	}	
	
	/**
	 * Only logs the old and new versions; no statement runs against the database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading db from version " + oldVersion + " to" + newVersion + ", which will destroy all old data");
	}	
	
}
