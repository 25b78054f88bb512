/*
 * Wraps a CallFeeCalculator; getBill passes its date and two flags straight to settle.
 */
package com.service.boss;

import java.util.Date;

public final class BillResult {
	private CallFeeCalculator source;

	public BillResult(CallFeeCalculator calculator) {
		this.source = calculator;
	}

	public final PhoneServiceInfo getBill(Date date1, boolean flag, boolean flag1) {
		return this.source.settle(date1, flag, flag1);
	}
}
