/*
 * Builds a FeedbackService message whose FBType is the channel's enum ordinal and whose feedback
 * and contact texts are sent as Base64 of their UTF-8 bytes; both texts must be non-null.
 */
package unnamed;

import android.content.Context;

import com.utils.Base64;

import java.io.UnsupportedEncodingException;

final class FeedbackRequest extends BaseMessage {
	public FeedbackRequest(Context context, Settings2 settings, ChannelInfo channelInfo, String feedback, String contact) {
		super(context, settings);
		setMsgType("FeedbackService");
		this.put("FBType", String.valueOf(channelInfo.ordinal()));
		try {
			this.put("FeedbackContent", Base64.encode(feedback.getBytes("UTF-8")));
			this.put("ContactMethod", Base64.encode(contact.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

}
