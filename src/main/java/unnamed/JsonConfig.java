/*
 * Hands a context and a JSON object to ServerResponse2 and reads nothing from the body, because
 * parseBody is empty.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class JsonConfig extends ServerResponse2{
  public JsonConfig(Context context, JSONObject json)
  {
    super(context, json);
  }

  @Override
  protected final void parseBody(JSONObject json)
  {
  }
}
