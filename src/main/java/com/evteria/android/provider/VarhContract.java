/*
 * Content URI and columns of the var history table; each successful var insert or update adds a
 * row here, and several rows may share a name.
 */
package com.evteria.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class VarhContract implements BaseColumns{

	public static final Uri CONTENT_URI = Uri
			.parse("content://cn.com.tc.assistant.callLogs.LogsContentProvider/varh");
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
