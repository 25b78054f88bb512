/*
 * Parses a server reply holding a keyword and a Base64-encoded message, decoding the message into
 * UTF-8 text; the base class handles the common header fields.
 */
package unnamed;

import android.content.Context;

import com.utils.Base64;

import org.json.JSONObject;

public class KeywordReply extends ServerResponse2 {
    private String keyword;
    private String message;

    public KeywordReply(Context context, JSONObject json) {
        super(context, json);
    }

    public final String getKeyword() {
        return keyword;
    }

    @Override
    protected final void parseBody(JSONObject body) {
        this.keyword = (String) getJsonValue(body, "Keyword");
        this.message = (String) getJsonValue(body, "Message");
        if (null != this.message) {
            // Base64 decoding of message
            try {
                // If decoding fails, the exception is printed and message keeps the undecoded
                // text.
                byte[] decoded = Base64.decode(this.message);
                this.message = new String(decoded, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final String getMessage() {
        return message;
    }
}
