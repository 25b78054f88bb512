/*
 * Request message of type YytcUpdateLimitService carrying the given id under the YYTCID key.
 */
package unnamed;

import android.content.Context;

public final class YytcUpdateLimitRequest extends BaseMessage {
    public YytcUpdateLimitRequest(Context context, Settings2 settings, String id) {
        super(context, settings);
        this.setMsgType("YytcUpdateLimitService");
        this.put("YYTCID", id);
    }
}
