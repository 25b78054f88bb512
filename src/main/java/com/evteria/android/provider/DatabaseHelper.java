/*
 * Creates and upgrades the SQLite file behind LogsContentProvider. onCreate builds the calls, sms,
 * dub, var and varh tables and their indexes from the contract column names, and onUpgrade brings
 * older files to the same shape. SQLiteOpenHelper calls one of them when the provider first asks
 * for a database, choosing by comparing the stored version with DATABASE_VERSION.
 */
package com.evteria.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Database helper.
 */
final class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "data.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the old value on existing
	 * files, so each new step must also appear in onCreate, which fresh installs run instead.
	 */
	private static final int DATABASE_VERSION = 7;

	
	private LogsContentProvider provider;

	public DatabaseHelper(LogsContentProvider contentProvider, Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		provider = contentProvider;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// LONG is not a native SQLite type; under SQLite's affinity rules it gets NUMERIC
		// affinity, and millisecond integers stored there stay integers.
		String sql = "Create table calls( " + 
				BaseColumns._ID    + " INTEGER PRIMARY KEY, " + 
				CallsContract.SRC_ID + " INTEGER, " + 
				CallsContract.NAME + " TEXT, " + 
				CallsContract.NUMBER + " TEXT, " + 
				CallsContract.DATE + " LONG, " + 
				CallsContract.TALK_DURATION + " INTEGER," + 
				CallsContract.RING_DURATION + " INTEGER, " + 
				CallsContract.TYPE + " INTEGER, " + 
				CallsContract.AREA + " TEXT, " + 
				CallsContract.MONEY + " INTEGER, " + 
				CallsContract.NUMBER_TYPE + " INTEGER, " + 
				CallsContract.FLAG + " INTEGER default 0, " + 
				CallsContract.INTACTNUMBER + " TEXT);";
		db.execSQL(sql);

		sql = "Create table sms( " + 
				BaseColumns._ID    + " INTEGER PRIMARY KEY," + 
				SmsContract.SRC_ID + " INTEGER, " + 
				SmsContract.ADDRESS + " TEXT, " + 
				SmsContract.PERSON + " INTEGER, " +
				SmsContract.DATE   + " INTEGER, " +
				SmsContract.TYPE   + " INTEGER, " +
				SmsContract.BODY   + " TEXT, " +
				SmsContract.OPER   + " TEXT, " + 
				SmsContract.MONEY  + " INTEGER, " + 
				SmsContract.STATE + " INTEGER, " + 
				SmsContract.FLAG + " INTEGER default 0, " + 
				SmsContract.COUNT + " INTEGER default 1, " + 
				SmsContract.NAME + " TEXT, " + 
				SmsContract.AREA + " TEXT);";
		db.execSQL(sql);
		
		sql = "Create table dub(" + 
				BaseColumns._ID + " INTEGER PRIMARY KEY, " + 
				DubContract.SRC_ID + " INTEGER, " + 
				DubContract.ADDRESS + " TEXT, " + 
				DubContract.BODY + " TEXT, " + 
				DubContract.COMPANY + " TEXT, " + 
				DubContract.COMMENT + " TEXT, " + 
				DubContract.FEE + " INTEGER, " + 
				DubContract.DATE + " INTEGER)";
		db.execSQL(sql);
		
		sql = "create table var(" + BaseColumns._ID + " INTEGER PRIMARY KEY, " + 
				VarContract.NAME + " TEXT, " + 
				VarContract.VALUE + " TEXT, " + 
				VarContract.MODIFIED + " LONG, " + 
				VarContract.OID + " INTEGER)";
		db.execSQL(sql);
		
		sql = "create table varh(" + BaseColumns._ID + " INTEGER PRIMARY KEY, " + 
				VarhContract.NAME + " TEXT, " +
				VarhContract.VALUE + " TEXT, " +
				VarhContract.MODIFIED + " LONG, " + 
				VarhContract.OID + " INTEGER)";
		db.execSQL(sql);
		
		// Unique indexes allow one row per value of calls.src_id, sms.src_id and var.name, so
		// duplicate inserts fail; varh.name is non-unique because history keeps many rows per
		// name.
		sql = "create unique index call_src_id on calls(src_id)";
		db.execSQL(sql);
		
		sql = "create unique index sms_src_id on sms(src_id)";
		db.execSQL(sql);
		
		sql = "create unique index var_name on var(name)";
		db.execSQL(sql);
		sql = "create index varh_name on varh(name)";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Files older than version 6 get the same indexes. If a unique index cannot be built, for
		// example because duplicate values already exist, a plain index with the same name is
		// created instead, so lookups stay indexed without removing any rows.
		if (oldVersion < 6){
			try {
				db.execSQL("create unique index call_src_id on calls(src_id)");
			} catch (Exception e) {
				e.printStackTrace();
				db.execSQL("create index call_src_id on calls(src_id)");
			}
			
			try {
			db.execSQL("create unique index sms_src_id on sms(src_id)");
			} catch (Exception e) {
				e.printStackTrace();
				db.execSQL("create index sms_src_id on sms(src_id)");
			}
				
		 try {
			db.execSQL("create unique index var_name on var(name)");
		 } catch (Exception e) {
				e.printStackTrace();
				db.execSQL("create index var_name on var(name)");
		 }			
		 try {
			db.execSQL("create index varh_name on varh(name)");	
		 } catch (Exception e) {
				e.printStackTrace();
		 }
			
		}
		// Adds the sms name and area columns that onCreate already includes; for a version 5 file
		// both blocks run in order. Any failure here, such as a column that already exists, is
		// ignored.
		if (oldVersion < 7) {
			try {
				db.execSQL("alter table sms add name TEXT");
				db.execSQL("alter table sms add area TEXT");
			} catch (Exception e) {
				
			}
		}
	}
}
