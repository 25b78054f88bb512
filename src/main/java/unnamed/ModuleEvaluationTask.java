/*
 * Builds a "ModuleEvaluationService" message. The module name is originName for PageType.OTHER and
 * the enum name otherwise. Score, status, Base64-encoded UTF-8 content and email are added as
 * string fields.
 */
package unnamed;

import android.content.Context;

import com.utils.Base64;

import java.io.UnsupportedEncodingException;

final class ModuleEvaluationTask extends BaseMessage {
	public ModuleEvaluationTask(Context context, Settings2 settings, PageType originType,
			String originName, String score, int status, String evaluationContent, String email) {
		super(context, settings);
		setMsgType("ModuleEvaluationService");
		// Null content and email become empty strings, so getBytes and the Email field never
		// receive null.
		if (evaluationContent == null) {
			evaluationContent = "";
		}
		if (email == null) {
			email = "";
		}
		setMsgType("ModuleEvaluationService");
		if (originType == PageType.OTHER) {
			put("ModuleName", originName);
		} else {
			put("ModuleName", originType.toString());
		}
		put("Score", String.valueOf(score));
		put("Issues", String.valueOf(status));
		try {
			put("EvaluationContent", Base64.encode(evaluationContent.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		put("Email", email);
	}
}
