/*
 * Reads the average score from a server reply, keeping the default 10 when AvgScore is missing or
 * not a valid integer.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class ScoreInfo extends ServerResponse2 {
    private int avgScore = 10;

    public ScoreInfo(Context context, JSONObject response) {
        super(context, response);
    }

    public final int getAvgScore() {
        return avgScore;
    }

    @Override
    protected final void parseBody(JSONObject body) {
        String avgScoreString = (String) getJsonValue(body, "AvgScore");
        try {
            // parseInt also throws on null, so a missing field lands in the same catch.
            avgScore = Integer.parseInt(avgScoreString);
        } catch (Exception e) {
        }
    }
}
