package unnamed;

/**
 * One SMS exchange offer of the goods file: its name and the SMS command to send to a port.
 */
public final class OfferInfo {
	public String name;
	public String smsCmd;
	public String smsPort;

	/**
	 * Reads the child values Name, SmsCmd and SmsPort of a goods element.
	 */
	public final void fillFrom(XmlElement goods) {
		name = goods.findValue("Name");
		smsCmd = goods.findValue("SmsCmd");
		smsPort = goods.findValue("SmsPort");
	}
}
