/*
 * Exposes the three TrafficDbHelper tables as content URIs under one authority. The UriMatcher
 * maps the paths network, month and daypackagedata to the codes 0, 1 and 5, and query, insert,
 * update and delete each switch on that code to pick a table. One static helper is shared by the
 * process. onCreate creates it through getHelper, and the other operations use dbHelper directly,
 * so they rely on onCreate having run first. executeSqlBatch runs raw SQL statements inside a
 * single transaction.
 */
package cn.com.tc.assistant.net.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashMap;

public class TrafficProvider extends ContentProvider {
    
    /**
     * Shared by every provider instance in the process; it stays null until getHelper runs.
     */
    private static TrafficDbHelper dbHelper;

    public static final Uri NETWORK_URI = Uri
	    .parse("content://cn.com.tc.assistant.net.provider.NetTrafficContentProvider/network");
    public static final Uri MONTH_URI = Uri
	    .parse("content://cn.com.tc.assistant.net.provider.NetTrafficContentProvider/month");
    public static final Uri DAY_PACKAGE_URI = Uri
	    .parse("content://cn.com.tc.assistant.net.provider.NetTrafficContentProvider/daypackagedata");
    // Names the callers use for the same three tables: network (per day), month (per billing period),
    // daypackagedata (per app per day).
    public static final Uri DAY_URI = NETWORK_URI, DAILY_URI = NETWORK_URI, TRAFFIC_URI = NETWORK_URI;
    public static final Uri MONTHLY_URI = MONTH_URI, BALANCE_TRAFFIC_URI = MONTH_URI, APP_TRAFFIC_URI = MONTH_URI;
    public static final Uri PACKAGE_URI = DAY_PACKAGE_URI, NETWORK_TRAFFIC_URI = DAY_PACKAGE_URI;

    /**
     * Any path that was not registered makes match() return NO_MATCH (-1), so each switch falls
     * through to its default branch.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(
	    UriMatcher.NO_MATCH);
    private static HashMap<String, String> projectionMap;
    static {
	// Each method's switch uses the codes 0, 1 and 5, so a code changed here must also change in
	// every case label below.
	uriMatcher.addURI(
		"cn.com.tc.assistant.net.provider.NetTrafficContentProvider",
		"network", 0);
	uriMatcher
		.addURI(
			"cn.com.tc.assistant.net.provider.NetTrafficContentProvider",
			"month", 1);
	uriMatcher.addURI(
		"cn.com.tc.assistant.net.provider.NetTrafficContentProvider",
		"daypackagedata", 5);
	projectionMap = new HashMap<String, String>();
	projectionMap.put("_id", "_id");
	projectionMap.put("duration", "duration");
	projectionMap.put("received", "received");
	projectionMap.put("sent", "sent");
	projectionMap.put("date", "date");
    }
    
    /**
     * The first call creates the helper with the given context; later calls return that same
     * helper whatever context they pass.
     */
    private static TrafficDbHelper getHelper(Context context) {
	if(null == dbHelper){
	    dbHelper = new TrafficDbHelper(context);
	}
	return dbHelper;
    }
    
    /**
     * Reassigned at the start of every operation, so it only holds the database that the most
     * recent call opened.
     */
    private SQLiteDatabase database;

    /**
     * The input is split on every semicolon, so a semicolon inside a quoted literal would cut a
     * statement in two. The pieces run between BEGIN and COMMIT, so they commit together; a failing
     * piece rolls the batch back, so no transaction is left open.
     */
    public final void executeSqlBatch(String sql) {
	// 执行sql --批量插入
	final SQLiteDatabase db = getHelper(getContext()).getWritableDatabase();
	db.execSQL("BEGIN;");
	// String.split drops trailing empty pieces, so "A;B;" runs only A and B; an empty piece in the
	// middle, as in "A;;B", is still passed to execSQL.
	String[] split = sql.split(";");
	try {
	    for (String sql1 : split) {
		db.execSQL(sql1);
	    }
	} catch (RuntimeException e) {
	    db.execSQL("ROLLBACK;");
	    throw e;
	}
	db.execSQL("COMMIT;");
    }

    // 删除
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
	// An unmatched URI deletes nothing and returns 0.
	int count = 0;
	database = dbHelper.getWritableDatabase();
	switch (uriMatcher.match(uri)) {
	case 0:
	    count = database.delete("network", selection,
		    selectionArgs);
	    break;
	case 1:
	    count = database.delete("month", selection,
		    selectionArgs);
	    break;
	case 5:
	    count = database
		    .delete("daypackagedata", selection, selectionArgs);
	    break;
	default:
	    break;
	}
	return count;
    }

    @Override
    public String getType(Uri uri) {
	// No MIME type is declared for any URI.
	return null;
    }

    // 插入数据
    @Override
    public Uri insert(Uri uri, ContentValues values) {
	Uri req = null;
	database = dbHelper.getWritableDatabase();
	switch (uriMatcher.match(uri)) {
	case 0:
	    long id = database.insert("network", null, values);
	    // SQLiteDatabase.insert returns -1 on failure, so a failed insert leaves req null.
	    if (id > 0)
		req = ContentUris.withAppendedId(NETWORK_URI, id);
	    break;
	case 5:
	    long id1 = database.insert("daypackagedata", null, values);
	    if (id1 > 0)
		req = ContentUris.withAppendedId(DAY_PACKAGE_URI, id1);
	    break;
	// Every code without a case of its own lands here, including 1 for month and any unknown path,
	// so all of them insert into month.
	default:
	    long id2 = database.insert("month", null, values);
	    if (id2 > 0)
		req = ContentUris.withAppendedId(MONTH_URI, id2);

	}
	return req;
    }

    // 创建数据库
    @Override
    public boolean onCreate() {
	// Only the helper object is created here; the database file is opened when the first operation
	// calls getReadableDatabase or getWritableDatabase.
	getHelper(getContext());
	return false;
    }

    // 查询数据
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
	    String[] selectionArgs, String sortOrder) {
	Cursor cursor = null;
	// An unmatched URI returns a null cursor instead of throwing.
	switch (uriMatcher.match(uri)) {
	case 0:
	    database = dbHelper.getReadableDatabase();
	    cursor = database.query("network", projection, selection,
		    selectionArgs, null, null, sortOrder);
	    break;
	case 1:
	    database = dbHelper.getReadableDatabase();
	    cursor = database.query("month", projection, selection,
		    selectionArgs, null, null, sortOrder);
	    break;
	case 5:
	    database = dbHelper.getReadableDatabase();
	    cursor = database.query("daypackagedata", projection, selection,
		    selectionArgs, null, null, sortOrder);
	    break;
	default:
	    break;
	}
	return cursor;
    }

    // 更新数据
    @Override
    public int update(Uri uri, ContentValues values, String selection,
	    String[] selectionArgs) {
	int count = 0;
	// The writable database is opened before the match, so an unmatched URI still opens it and
	// returns 0.
	database = dbHelper.getWritableDatabase();
	switch (uriMatcher.match(uri)) {
	case 0:
	    count = database.update("network", values, selection,
		    selectionArgs);
	    break;
	case 1:
	    count = database.update("month", values, selection,
		    selectionArgs);
	    break;
	case 5:
	    count = database.update("daypackagedata", values, selection,
		    selectionArgs);
	    break;
	default:
	    break;
	}
	return count;
    }
}
