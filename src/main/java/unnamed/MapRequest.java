/*
 * Builds a BaseMessage whose message type is LoadTcInfoService, with no extra fields.
 */
package unnamed;

import android.content.Context;

final class MapRequest extends BaseMessage
{
    public MapRequest(Context context, Settings2 settings)
    {
        super(context,settings);
        setMsgType("LoadTcInfoService");
    }
}
