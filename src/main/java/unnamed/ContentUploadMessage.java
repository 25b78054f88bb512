/*
 * A BaseMessage with MsgType CmdContentUploadService that adds the command name and the content as
 * Base64 of its UTF-8 bytes.
 */
package unnamed;

import android.content.Context;

import com.utils.Base64;

import java.io.UnsupportedEncodingException;

final class ContentUploadMessage extends BaseMessage {
	public ContentUploadMessage(Context context, Settings2 params,
			String cmdName, String content) {
		super(context, params);

		setMsgType("CmdContentUploadService");
		put("CmdName", cmdName);
		try {
			put("Content", Base64.encode(content.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
