package com.evteria.android.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Contract for dub.
 */
public final class DubContract implements BaseColumns {

	/**
	 * The content:// style URL for this table.
	 */
	public static final Uri CONTENT_URI = Uri
			.parse("content://cn.com.tc.assistant.callLogs.LogsContentProvider/dub");

	public static final String SRC_ID = "src_id";
	/**
	 * 发送者电话号码
	 */
	public static final String ADDRESS = "address";

	/**
	 * 信息内容
	 */
	public static final String BODY = "body";

	public static final String COMPANY = "company";

	public static final String COMMENT = "comment";

	/**
	 * 资费
	 */
	public static final String FEE = "fee";

	/**
	 * 日期
	 */
	public static final String DATE = "date";

}
