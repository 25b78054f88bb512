/*
 * Content URI and column names for the calls table, used by DatabaseHelper to build the schema and
 * by LogsContentProvider to fill defaults and build item URIs; _ID comes from BaseColumns.
 */
package com.evteria.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for call logs.
 */
public final class CallsContract implements BaseColumns {

	/**
	 * The content:// style URL for this table.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://cn.com.tc.assistant.callLogs.LogsContentProvider/calls");

	/**
	 * DatabaseHelper puts a unique index on this column, so a second calls row with the same value
	 * fails to insert.
	 */
	public static final String SRC_ID = "src_id";

	public static final String NAME = "name";

	/**
	 * 通话号码
	 */
	public static final String NUMBER = "number";

	/**
	 * 日期。 通话记录发生的时间
	 */
	public static final String DATE = "date";

	public static final String TALK_DURATION = "talk_duration";

	public static final String RING_DURATION = "ring_duration";

	public static final String TYPE = "type";

	/**
	 * 通话号码对应的地区
	 */
	public static final String AREA = "area";

	public static final String MONEY = "money";

	public static final String NUMBER_TYPE = "number_type";

	public static final String FLAG = "flag";

	public static final String INTACTNUMBER = "intactnumber";
}
