/*
 * A ServerResponse2 that reads nothing from the JSON body and leaves all handling of the response
 * to the superclass constructor.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class EmptyJsonBlock extends ServerResponse2
{
  public EmptyJsonBlock(Context context, JSONObject json)
  {
    super(context, json);
  }

  /**
   * Reads nothing, so no fields are filled from the body.
   */
  @Override
  protected final void parseBody(JSONObject json)
  {
  }
}
