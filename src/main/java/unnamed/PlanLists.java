package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The reply to LoadTcInfoService: for each kind of plan ("ytc", "gtc", "djb") a list of plans,
 * each with Name, Hot (popularity in hundredths of a percent), Info, Detail, Code (the handling
 * SMS) and Port (its number, "" for the operator's).
 */
public final class PlanLists extends ServerResponse2 {
	private static final String[] KINDS = { "ytc", "gtc", "djb" };
	private static final String[] FIELDS = { "Name", "Hot", "Info", "Detail", "Code", "Port" };
	private HashMap plans = new HashMap();

	public PlanLists(Context context, JSONObject json) {
		super(context, json);
	}

	public final HashMap getPlans() {
		return plans;
	}

	@Override
	protected final void parseBody(JSONObject body) {
		for (String kind : KINDS) {
			JSONArray list = body.optJSONArray(kind);
			if (list == null) {
				continue;
			}
			ArrayList profiles = new ArrayList();
			try {
				for (int i = 0; i < list.length(); i++) {
					// UserProfile reads its fields in this order from its record form.
					ByteArrayOutputStream record = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(record);
					for (String field : FIELDS) {
						out.writeUTF(list.getJSONObject(i).optString(field));
					}
					UserProfile profile = new UserProfile();
					profile.readFrom(new DataInputStream(new ByteArrayInputStream(record.toByteArray())));
					profiles.add(profile);
				}
			} catch (Exception e) {
				Logger.error("", "", e);
			}
			plans.put(kind, profiles);
		}
	}
}
