package unnamed;

import java.text.NumberFormat;

/**
 * Formats an amount in thousandths of a yuan as yuan text, e.g. 1500 with 0..3 fraction digits
 * gives "1.5元".
 */
public final class MoneyFormatter {
	public static String format(long thousandths, int minFraction, int maxFraction) {
		NumberFormat format = NumberFormat.getInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(minFraction);
		format.setMaximumFractionDigits(maxFraction);
		return format.format(thousandths / 1000.0) + "元";
	}
}
