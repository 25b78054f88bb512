/*
 * Creates the SQLite file network.db with three traffic tables the first time it is opened:
 * network and month keep received and sent totals per date, month also keeps a balance_id, and
 * daypackagedata keeps mobile and Wi-Fi received and sent counts per package_id and date. The
 * schema version is 1, and onUpgrade makes no schema changes.
 */
package cn.com.tc.assistant.net.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TrafficDbHelper extends SQLiteOpenHelper {
	
	public static final String DATABASE_NAME = "network.db";
	public static final int DATABASE_VERSION = 1;
	private static final String CREATE_NETWORK = "CREATE TABLE network" +
				"( _id INTEGER PRIMARY KEY AUTOINCREMENT,   " +
				"received INTEGER,   " +
				"sent INTEGER,   " +
				"date TEXT " +
				");";
	private static final String CREATE_MONTH = "CREATE TABLE " +
				"month( "+
				"_id INTEGER PRIMARY KEY AUTOINCREMENT,   "+
				"received INTEGER,   "+
				"sent INTEGER,   "+
				"date TEXT,   "+
				"balance_id INTEGER "+
				");";
	private static final String CREATE_PACKAGE = "CREATE TABLE "+
				"daypackagedata( "+
				"_id INTEGER PRIMARY KEY AUTOINCREMENT,   "+
				"package_id INTEGER,   "+
				"gprsreceived INTEGER,   "+
				"gprssent INTEGER,   "+
				"wifireceived INTEGER,   "+
				"wifisent INTEGER,   "+
				"date TEXT "+
				");";

	/**
	 * Package-private, so only classes in this package, such as TrafficProvider, can build the
	 * helper. The null factory gives default cursors.
	 */
	TrafficDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the file does not exist yet, so all three tables must be created
		// here; a table added later would not appear on installs that already have the file.
		db.execSQL(CREATE_NETWORK);
		db.execSQL(CREATE_MONTH);
		db.execSQL(CREATE_PACKAGE);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
