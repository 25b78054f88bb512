package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The operator of the SIM by its MCC+MNC: "中国移动", "中国联通" or "中国电信" (the names of
 * CarrierTables), or "" for any other or no SIM.
 */
public final class TelephonyUtils {
	private static final String[][] CODES = { { "46000", "46002", "46004", "46007", "46008" },
			{ "46001", "46006", "46009" }, { "46003", "46005", "46011" } };

	public static String getOperatorName(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSimOperator();
		for (int i = 0; i < CODES.length; i++) {
			for (String code : CODES[i]) {
				if (code.equals(operator))
					return CarrierTables.OPERATOR_NAMES[i][0];
			}
		}
		return "";
	}
}
