package unnamed;

/**
 * Call-log filter on the money column, both bounds inclusive, in thousandths of a yuan.
 */
public final class MoneyRange {
	private int minMoney;
	private int maxMoney;

	public final void setMinMoney(int minMoney) {
		this.minMoney = minMoney;
	}

	public final void setMaxMoney(int maxMoney) {
		this.maxMoney = maxMoney;
	}

	public final String toSelection() {
		return "( money >= " + minMoney + " and money <= " + maxMoney + ")";
	}
}
