package com.evteria.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * {@link VarContract} contains all necessary information about Var table and
 * columns.
 */
public final class VarContract implements BaseColumns {

	/**
	 * The content:// style URL for this table.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://cn.com.tc.assistant.callLogs.LogsContentProvider/var");

	/**
	 * 名
	 */
	public static final String NAME = "name";
	/**
	 * 值
	 */
	public static final String VALUE = "value";

	/**
	 * 修改时间
	 */
	public static final String MODIFIED = "modified";

	/**
	 * 所属Oid
	 */
	public static final String OID = "oid";

}
