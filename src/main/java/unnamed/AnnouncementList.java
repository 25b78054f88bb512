/*
 * Builds a list of Announcement objects from a response body: parseBody, the ServerResponse2 hook,
 * reads the InformationList array, copies each item's four fields and Base64-decodes title and
 * summary into UTF-8 text.
 */
package unnamed;

import android.content.Context;

import com.utils.Base64;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AnnouncementList
extends ServerResponse2
{
	private ArrayList<Announcement> announcements;
	
	public AnnouncementList(Context context, JSONObject jsonObj)
	{
		super(context, jsonObj);
		announcements = new ArrayList<Announcement>(10);
	}

	public final ArrayList<Announcement> getAnnouncements()
	{
		return announcements;
	}
	
	@Override
	protected final void parseBody(JSONObject body)
	{
		JSONArray list = null;
		try {
			list = body.getJSONArray("InformationList");
		}catch(Exception ignored) {}
		// A missing InformationList leaves the list empty instead of failing.
		if (list != null) {
			int length = list.length();
			for(int i=0; i < length; i++) {
				try {
					Announcement item = new Announcement();
					JSONObject jo = list.getJSONObject(i);
					item.announceId = jo.getString("AnnounceId");
					item.title = jo.getString("Title");
					item.time = jo.getString("Time");
					item.summary = jo.getString("Summary");
					item.title = new String(Base64.decode(item.title),"UTF-8");
					item.summary = new String(Base64.decode(item.summary),"UTF-8");
					
					announcements.add(item);
				}catch(Exception e) {
					// The first bad item, such as one lacking a field or holding invalid Base64,
					// stops the loop; items before it stay, and all after it are skipped.
					break;
				}
			}
		}
	}
}
