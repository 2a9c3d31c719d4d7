/*
 * Owns the main planner database file at schema version 13. On first creation it builds the plan,
 * check, widget configuration and stats tables. It also adds an index on checks by plan and date,
 * and a COPY_T table holding the integers 1 to 120. On upgrade it clears leftovers of an earlier
 * upgrade, renames the live tables to OLD_ names, rebuilds the current schema through onCreate,
 * and copies rows back, with fixed values for columns the old version lacked. The copies insert by
 * position, so each SELECT list must follow the column order of the matching CREATE TABLE.
 */
package net.miretra.planv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PlanDbHelper extends SQLiteOpenHelper {
	
	private static final String TAG = PlanDbHelper.class.getSimpleName();	

	public PlanDbHelper(Context context) {
		// Every copy branch in onUpgrade requires newVersion 13, so with any other number here no
		// branch matches and no rows are copied.
		super(context, "planv.db", null, 13);
	}	

	@Override
	public void onCreate(SQLiteDatabase database) {
		// onUpgrade fills the columns after use_rating (use_except_holiday, use_except_day,
		// use_alarm, alarm_time, ord) with 0, 0, 0, null, 0. Keep their order in step with those
		// positional SELECT lists.
		String sql = "CREATE TABLE TB_PLAN ( seq INTEGER PRIMARY KEY AUTOINCREMENT, " 
				+ "title TEXT NOT NULL, " 
				+ "desc TEXT, "
				+ "icon INTEGER NOT NULL default 0, "
				+ "share INTEGER NOT NULL default 0, "
				+ "start_dt TEXT, "
				+ "end_dt TEXT, "
				+ "repeat INTEGER NOT NULL, "
				+ "use_time_history INTEGER NOT NULL default 0, "
				+ "use_etc_history INTEGER NOT NULL default 0, "
				+ "unit TEXT, "
				+ "use_rating INTEGER NOT NULL default 0, "
				+ "use_except_holiday INTEGER NOT NULL default 0, "
				+ "use_except_day INTEGER NOT NULL default 0, "
				+ "use_alarm INTEGER NOT NULL default 0, "
				+ "alarm_time TEXT, "
				+ "ord INTEGER NOT NULL default 0 );";
		database.execSQL(sql);		
		
		// The last column, is_except, is set to 0 for every check row copied on upgrade.
		sql = "CREATE TABLE TB_CHECK ( seq INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "plan_seq INTEGER NOT NULL, "
				+ "dt TEXT NOT NULL, "
				+ "checked INTEGER NOT NULL, "
				+ "memo TEXT, "
				+ "time INTEGER NOT NULL default 0, "
				+ "etc_numerical DOUBLE NOT NULL default 0, "
				+ "rating INTEGER NOT NULL default 0, "
				+ "is_except INTEGER NOT NULL default 0 );";				
		database.execSQL(sql);
		
		// plan_seq is the primary key with no autoincrement, so there is at most one configuration
		// row per plan.
		sql = "CREATE TABLE TB_WIDGETCONFIG ( plan_seq INTEGER PRIMARY KEY, "
				+ "show_widget INTEGER NOT NULL, "
				+ "plan_color TEXT NOT NULL, "
				+ "yearmonth_color TEXT NOT NULL, "
				+ "today_color TEXT NOT NULL, "
				+ "days_color TEXT NOT NULL, "
				+ "stats_color TEXT NOT NULL, "
				+ "saturdayday_color TEXT NOT NULL, "
				+ "holiday_color TEXT NOT NULL, "
				+ "background INTEGER NOT NULL, "
				+ "icon INTEGER NOT NULL, "
				+ "show_stats INTEGER NOT NULL, "
				+ "ord INTEGER NOT NULL, "
				+ "show_lunar INTEGER NOT NULL, "
				+ "show_buttons INTEGER NOT NULL, "
				+ "icon_opacity INTEGER NOT NULL, "
				+ "holiday_desc_color TEXT NOT NULL, "
				+ "lunar_color TEXT NOT NULL);";
		database.execSQL(sql);
		

		// Serves TB_CHECK lookups that filter on plan_seq, or on plan_seq and dt together.
		sql = "CREATE INDEX idx1_check ON TB_CHECK (plan_seq, dt);";
		database.execSQL(sql);
		
		// Holds figures per plan and year_month. Only an upgrade from version 12 copies existing
		// rows into it.
		sql = "CREATE TABLE TB_STATS ( seq INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "plan_seq INTEGER NOT NULL, "
				+ "year_month TEXT NOT NULL, "
				+ "lastday_count INTEGER NOT NULL default 0, "
				+ "checkableday_count INTEGER NOT NULL default 0, "
				+ "checkday_count INTEGER NOT NULL default 0, "
				+ "time_history_sum INTEGER NOT NULL default 0, "
				+ "etc_history_sum DOUBLE NOT NULL default 0, "
				+ "rating_avg DOUBLE NOT NULL default 0 );";				
		database.execSQL(sql);
		
		// Filled by one INSERT per integer 1 through 120. The inserts run inside whichever
		// transaction called onCreate, first creation or upgrade.
		sql = "CREATE TABLE COPY_T ( no INTEGER not null );";
		database.execSQL(sql);
		
		for (int i = 1; i <= 120; i++) {
			sql = "INSERT INTO COPY_T values (" + i + ")";
			database.execSQL(sql);
		}
		
		Log.d(TAG, "onCreate ok");
	}


	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.w(TAG, "Upgrading db from version " + oldVersion + " to" + newVersion + ", which will destroy all old data");
		String sql;		
		
		// SQLiteOpenHelper runs this inside its transaction. A failing statement is logged and
		// rethrown, so the transaction rolls back and the old version stays recorded.
		try {
			// Removes OLD_ tables left by a previous upgrade. Without this step the renames below
			// would fail, because the target names would already exist.
			sql = "DROP TABLE IF EXISTS OLD_TB_PLAN";        	
			database.execSQL(sql);
			
			sql = "DROP TABLE IF EXISTS OLD_TB_CHECK";        	
			database.execSQL(sql);
			
			sql = "DROP TABLE IF EXISTS OLD_TB_WIDGETCONFIG";        	
			database.execSQL(sql);
			
			sql = "DROP TABLE IF EXISTS OLD_TB_STATS";        	
			database.execSQL(sql);			

			// Not kept, because onCreate recreates it and refills it with the same 120 rows.
			sql = "DROP TABLE IF EXISTS COPY_T";        	
			database.execSQL(sql);
			
			// Index names are shared across the whole database and stay attached to a renamed
			// table. Without this drop, the CREATE INDEX in onCreate would fail on the existing
			// name.
			sql = "DROP INDEX IF EXISTS idx1_check";        	
			database.execSQL(sql);			
			
			// Renaming frees the live names for the CREATE TABLE statements in onCreate, while the
			// old rows stay readable for the copies below.
			sql = "ALTER TABLE TB_PLAN RENAME TO OLD_TB_PLAN";
			database.execSQL(sql);
			
			sql = "ALTER TABLE TB_CHECK RENAME TO OLD_TB_CHECK";
			database.execSQL(sql);
			
			sql = "ALTER TABLE TB_WIDGETCONFIG RENAME TO OLD_TB_WIDGETCONFIG";
			database.execSQL(sql);
			
			// Only from version 11 up is TB_STATS renamed, and of those only the 12 to 13 branch
			// copies its rows back.
			if (oldVersion >= 11) {
				sql = "ALTER TABLE TB_STATS RENAME TO OLD_TB_STATS";
				database.execSQL(sql);
			}	
			
			// Recreates every table, the index and COPY_T under the current names. The OLD_ tables
			// remain after the upgrade and are dropped only at the start of the next one.
			onCreate(database);
			
			// Each branch copies from one fixed old version straight to 13. An oldVersion outside
			// 4 to 12 matches none, so the new tables start empty while the old rows stay in the
			// OLD_ tables.
			if (oldVersion == 12 && newVersion == 13) {
				// Version 12 plans already have every column up to use_rating, so only the five
				// newer columns get 0, 0, 0, null, 0.
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, use_rating, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, rating, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);
				
				// '#ffffff' lands in today_color and 0 in show_stats. The two trailing literals
				// fill holiday_desc_color and lunar_color; every branch uses these same values.
				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, show_lunar, show_buttons, "
						+ "icon_opacity, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);

				sql = "INSERT INTO TB_STATS SELECT seq, plan_seq, year_month, lastday_count, checkableday_count, checkday_count, "
						+ "time_history_sum, etc_history_sum, rating_avg FROM OLD_TB_STATS";
				database.execSQL(sql);
			} else if (oldVersion == 11 && newVersion == 13) {
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, use_rating, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, rating, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);

				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, show_lunar, show_buttons, "
						+ "icon_opacity, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
				
			} else if (oldVersion == 10 && newVersion == 13) {
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, use_rating, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, rating, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);

				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, show_lunar, show_buttons, "
						+ "icon_opacity, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
				
			} else if (oldVersion == 9 && newVersion == 13) {
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, use_rating, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, rating, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);

				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, show_lunar, show_buttons, "
						+ "icon_opacity, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
				
			} else if (oldVersion == 8 && newVersion == 13) {
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, use_rating, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, rating, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);

				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, show_lunar, show_buttons, "
						+ "icon_opacity, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
				
			} else if (oldVersion == 7 && newVersion == 13) {
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, use_rating, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, rating, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);
				
				// Version 7 widget rows get a fixed icon_opacity of 80 instead of a copied value.
				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, show_lunar, show_buttons, "
						+ "80, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
				
			} else if (oldVersion == 6 && newVersion == 13) {
				// From version 6, use_rating becomes 0 along with the newer plan columns.
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "use_time_history, use_etc_history, unit, 0, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);
				
				// rating and is_except both become 0.
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, etc_numerical, 0, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);
				
				// Version 6 widget rows get show_lunar 0, show_buttons 1 and icon_opacity 80.
				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, 0, 1, "
						+ "80, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
			} else if (oldVersion == 5 && newVersion == 13) {
				// The old time_history column fills use_time_history, and use_etc_history, unit
				// and use_rating get 0, null and 0.
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "time_history, 0, null, 0, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);

				// etc_numerical, rating and is_except all become 0.
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, time, 0, 0, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);

				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, 0, 1, "
						+ "80, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
			} else if (oldVersion == 4 && newVersion == 13) {
				// Version 4 plans are read only up to repeat, so every column from
				// use_time_history through ord is filled with a literal.
				sql = "INSERT INTO TB_PLAN SELECT seq, title, desc, icon, share, start_dt, end_dt, repeat, "
						+ "0, 0, null, 0, 0, 0, 0, null, 0 FROM OLD_TB_PLAN";
				database.execSQL(sql);

				// time, etc_numerical, rating and is_except all become 0.
				sql = "INSERT INTO TB_CHECK SELECT seq, plan_seq, dt, checked, memo, 0, 0, 0, 0 FROM OLD_TB_CHECK";
				database.execSQL(sql);
				
				sql = "INSERT INTO TB_WIDGETCONFIG SELECT plan_seq, show_widget, plan_color, yearmonth_color, '#ffffff', days_color, "
						+ "stats_color, saturdayday_color, holiday_color, background, icon, 0, ord, 0, 1, "
						+ "80, '#ff6e6e', '#dcdcdc' FROM OLD_TB_WIDGETCONFIG";
				database.execSQL(sql);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			throw e;
		}
	}
	
}
