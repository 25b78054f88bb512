/*
 * Content URI and column names for the sms table, shared by DatabaseHelper's schema and
 * LogsContentProvider's insert defaults.
 */
package com.evteria.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for sms.
 */
public final class SmsContract implements BaseColumns {

	/**
	 * The content:// style URL for this table.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://cn.com.tc.assistant.callLogs.LogsContentProvider/sms");

	public static final String SRC_ID = "src_id";

	/**
	 * 短信号码
	 */
	public static final String ADDRESS = "address";

	/**
	 * 联系人ID
	 */
	public static final String PERSON = "person";

	/**
	 * 日期
	 */
	public static final String DATE = "date";

	public static final String TYPE = "type";

	/**
	 * 短信内容
	 */
	public static final String BODY = "body";

	public static final String OPER = "oper";
	
	/**
	 * 金额
	 */
	public static final String MONEY = "money";
	
	/**
	 * 状态
	 */
	public static final String STATE = "state";

	/**
	 * 判断是否具有标志位
	 */
	public static final String FLAG = "flag";
	
	/**
	 * LogsContentProvider.insert sets this to the number of SMS parts the body needs; the schema
	 * default is 1.
	 */
	public static final String COUNT = "count";
	
	/**
	 * name and area are added to older databases by the version 7 upgrade.
	 */
	public static final String NAME = "name";
	
	public static final String AREA = "area";

	private SmsContract() {}
}
