package unnamed;

/**
 * One SMS exchange offer of the goods file: its name and the SMS command to send to a port.
 */
public final class OfferInfo {
	public String name;
	public String exchangeType;
	public String smsCmd;
	public String smsPort;

	/**
	 * Reads the child values Name, ExchangeType, SmsCmd and SmsPort of a goods element.
	 */
	public final void fillFrom(XmlElement goods) {
		name = goods.findValue("Name");
		exchangeType = goods.findValue("ExchangeType");
		smsCmd = goods.findValue("SmsCmd");
		smsPort = goods.findValue("SmsPort");
	}
}
