/*
 * Two constant string tables. Each OPERATOR_NAMES row pairs an escaped display name with a code,
 * and these are the codes DeviceInfo.getCarrierName returns. MOBILE_PLANS rows alternate names
 * with numeric strings.
 */
package unnamed;

public final class CarrierTables {

	public static final String OPERATOR_NAMES[][] = {
			{ "\u4E2D\u56FD\u79FB\u52A8", "CMCC" },
			{ "\u4E2D\u56FD\u8054\u901A", "UNICOM" },
			{ "\u4E2D\u56FD\u7535\u4FE1", "TELECOM" } };

	public static final String MOBILE_PLANS[][] = {
			{ "\u795E\u5DDE\u884C", "30000", "\u5168\u7403\u901A", "10000",
					"\u52A8\u611F\u5730\u5E26", "20000" },
			{ "\u8054\u901A2G", "50000", "\u8054\u901A\u6C833G", "70000" },
			{ "\u4E2D\u56FD\u7535\u4FE1", "60000" } };

}
