/*
 * A BaseMessage with MsgType collectUserData, DataType tplMatch, and the caller's content added
 * unencoded as Data.
 */
package unnamed;

import android.content.Context;

public final class TplMatchMessage extends BaseMessage {
	public TplMatchMessage(Context context, Settings2 params, String content) {
		super(context, params);

		setMsgType("collectUserData");
		put("DataType", "tplMatch");
		put("Data", content);
	}
}
