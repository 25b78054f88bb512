/*
 * A BaseMessage whose constructor only sets the message type to "LoadFavInfoService".
 */
package unnamed;

import android.content.Context;

final class LoadFavInfoTask extends BaseMessage
{
	public LoadFavInfoTask(Context context, Settings2 settings) 
	{
		super(context, settings);
		setMsgType("LoadFavInfoService");
	}
}
