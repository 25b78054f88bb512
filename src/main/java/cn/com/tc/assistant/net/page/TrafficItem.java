/*
 * Mutable holder that pairs a text label with a numeric traffic amount; the label starts as null
 * and the amount as 0.0 until they are set.
 */
package cn.com.tc.assistant.net.page;

public final class TrafficItem {
	private String label;
	private double amount;
	
	public final String getLabel() {
		return label;
	}

	public final void setAmount(double amount) {
		this.amount = amount;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final double getAmount() {
		return amount;
	}
}
