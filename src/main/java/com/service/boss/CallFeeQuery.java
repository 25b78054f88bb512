/*
 * Works as the billing state that CallFeeCalculator2 is built around. The constructor turns the
 * Carrier setting into an index string and builds one calculator from it and this instance. Each
 * queryLogs call wraps a fresh call record from that calculator in a BillResult, and the bill is
 * only settled when getBill is called. refresh loads plan values into the inherited fields.
 * countUsed keeps the billing month current and can persist MonthlyUsageStore.
 */
package com.service.boss;

import android.content.Context;

import java.util.Date;

import unnamed.MonthlyUsageStore;
import unnamed.Settings2;

/**
 * refresh copies SubscriptionSettings values into the BillingCycleBase fields. Log queries go
 * through CallFeeCalculator2.
 */
public final class CallFeeQuery extends BillingCycleBase {
	/**
	 * Built once in the constructor and handed this instance; every queryLogs call goes through
	 * it.
	 */
	CallFeeCalculator2 api;

	/**
	 * Read for Carrier and CITYID in the constructor, and for BALANCEDAY on every refresh.
	 */
	private Settings2 config;

	public CallFeeQuery(Context context, Settings2 conf, SubscriptionSettings dataStruct, MobileSectionLoader loader) {
		super(context);
		this.config = conf;
		// Kept in the inherited field; while it is null, refresh copies nothing and returns false.
		this.settingsHolder = dataStruct;
		String carrier = conf.getString("Carrier");
		// 運營商序號：0為移動，1為聯通，2為電信
		String queryCount = String.valueOf(0);
		// The literal is on the left, so a null Carrier setting falls through to "0", as does any
		// value other than "UNICOM" or "TELECOM".
		if ("UNICOM".equals(carrier)) {
			queryCount = String.valueOf(1);
		} else if ("TELECOM".equals(carrier)) {
			queryCount = String.valueOf(2);
		}
		// Passes the carrier index string and the CITYID setting, with "10" given as the default.
		this.api = new CallFeeCalculator2(loader, this, queryCount, conf.getStringOrDefault("CITYID", "10"));
	}

	public final BillResult queryLogs(String phoneCarrier, Date startTime, Date endTime, CallDirection direction, PhoneStatus status) {
		return new BillResult(this.api.createCallRecord(phoneCarrier, startTime, endTime, direction, status));
	}

	/**
	 * 刷新套餐信息并写入BillingCycleBase（父类）的各成员变量中
	 */
	public final boolean refresh(boolean keepBillingMonth) {
		// Runs before the null check, so a refresh that returns false still leaves the state
		// reset.
		this.resetState();
		//从settingsHolder中获取值赋予BillingCycleBase的各成员变量
		if (this.settingsHolder != null) {
			// The billing day comes from config rather than settingsHolder, with 1 passed as the
			// default.
			this.billingDay = this.config.getInt("BALANCEDAY", 1);
			SubscriptionSettings settingsHolder = this.settingsHolder;
			if (settingsHolder != null) {
				this.countF = settingsHolder.getDataLimit();
				// 4294967295 (2^32 - 1) is stored as 0: a data limit of 4294967295 gives countF 0,
				// and 500 stays 500. countF through countN get this check; the quota and count
				// fields further down are copied unchanged.
				if (4294967295L == this.countF) {
					this.countF = 0;
				}
				this.countG = settingsHolder.getSmsLimit();
				if (4294967295L == this.countG) {
					this.countG = 0;
				}
				this.countH = settingsHolder.getDiscountCount();
				if (4294967295L == this.countH) {
					this.countH = 0;
				}
				this.countI = settingsHolder.getCallLimit();
				if (4294967295L == this.countI) {
					this.countI = 0;
				}
				this.countJ = settingsHolder.getBillingStep();
				if (4294967295L == this.countJ) {
					this.countJ = 0;
				}
				this.countK = settingsHolder.getFreeSms();
				if (4294967295L == this.countK) {
					this.countK = 0;
				}
				// Only ChargeUnit.E6Second selects the six-second unit; any other value, including
				// null, selects per-minute.
				if (ChargeUnit.E6Second == settingsHolder.getBillingUnit()) {
					this.unitL = CallFeeUnit.ECallFeeInSixSec;
				} else {
					this.unitL = CallFeeUnit.ECallFeeInMinute;
				}

				this.countMm = settingsHolder.getFreeMinutes();
				if (4294967295L == this.countMm) {
					this.countMm = 0;
				}
				this.countN = settingsHolder.getVoiceLimit();
				if (4294967295L == this.countN) {
					this.countN = 0;
				}
				this.flagO = settingsHolder.isEnabled();
				// The twelve base options fill four arrays column by column. Options 1 to 4 go to
				// index 0 of P, Q, R and S, options 5 to 8 go to index 1, and options 9 to 12 go
				// to index 2. Each array needs at least three slots.
				this.bytesP[0] = settingsHolder.getBaseOption1();
				this.bytesQ[0] = settingsHolder.getBaseOption2();
				this.bytesR[0] = settingsHolder.getBaseOption3();
				this.bytesS[0] = settingsHolder.getBaseOption4();
				this.bytesP[1] = settingsHolder.getBaseOption5();
				this.bytesQ[1] = settingsHolder.getBaseOption6();
				this.bytesR[1] = settingsHolder.getBaseOption7();
				this.bytesS[1] = settingsHolder.getBaseOption8();
				this.bytesP[2] = settingsHolder.getBaseOption9();
				this.bytesQ[2] = settingsHolder.getBaseOption10();
				this.bytesR[2] = settingsHolder.getBaseOption11();
				this.bytesS[2] = settingsHolder.getBaseOption12();
				this.stateT = settingsHolder.getBaseOption13();
				this.countU = settingsHolder.getCallQuota();
				this.countV = settingsHolder.getDataQuota();
				this.flagW = settingsHolder.getRoamingFlag();
				// Same column layout as the base options, here for X, Y, Z and A, with option 13
				// in stateB.
				this.bytesX[0] = settingsHolder.getLongCallOption1();
				this.bytesY[0] = settingsHolder.getLongCallOption2();
				this.bytesZ[0] = settingsHolder.getLongCallOption3();
				this.bytesA[0] = settingsHolder.getLongCallOption4();
				this.bytesX[1] = settingsHolder.getLongCallOption5();
				this.bytesY[1] = settingsHolder.getLongCallOption6();
				this.bytesZ[1] = settingsHolder.getLongCallOption7();
				this.bytesA[1] = settingsHolder.getLongCallOption8();
				this.bytesX[2] = settingsHolder.getLongCallOption9();
				this.bytesY[2] = settingsHolder.getLongCallOption10();
				this.bytesZ[2] = settingsHolder.getLongCallOption11();
				this.bytesA[2] = settingsHolder.getLongCallOption12();
				this.stateB = settingsHolder.getLongCallOption13();
				this.countC = settingsHolder.getSmsQuota();
				this.countD = settingsHolder.getVoiceQuota();
				this.localFeeMode = settingsHolder.getCallFeeMode();
				this.flagF = settingsHolder.isAutoRenew();
				this.bytesG[0] = settingsHolder.getIpOption1();
				this.bytesH[0] = settingsHolder.getIpOption2();
				this.bytesI[0] = settingsHolder.getIpOption3();
				this.bytesJ[0] = settingsHolder.getIpOption4();
				this.bytesG[1] = settingsHolder.getIpOption5();
				this.bytesH[1] = settingsHolder.getIpOption6();
				this.bytesI[1] = settingsHolder.getIpOption7();
				this.bytesJ[1] = settingsHolder.getIpOption8();
				this.bytesG[2] = settingsHolder.getIpOption9();
				this.bytesH[2] = settingsHolder.getIpOption10();
				this.bytesI[2] = settingsHolder.getIpOption11();
				this.bytesJ[2] = settingsHolder.getIpOption12();
				this.stateK = settingsHolder.getIpOption13();
				this.countL = settingsHolder.getRoamingQuota();
				this.countM = settingsHolder.getBonusQuota();
				this.flagN = settingsHolder.isPromoFlag();
				// Same unit rule as unitL: only E6Second gives six seconds.
				if (ChargeUnit.E6Second == settingsHolder.getBonusUnit()) {
					this.unitO = CallFeeUnit.ECallFeeInSixSec;
				} else {
					this.unitO = CallFeeUnit.ECallFeeInMinute;
				}

				// These five values are copied with no 4294967295 check.
				this.countP = settingsHolder.getInfoValue4();
				this.countQ = settingsHolder.getSmsCount();
				this.countR = settingsHolder.getDataCount();
				this.countS = settingsHolder.getVoiceCount();
				this.countT = settingsHolder.getFreeSmsExtra();
			}

			// Fixed values set on every successful refresh whatever the settings hold: 800, 2400
			// (3 x 8 x 100), 800 and 1500.
			this.feeU = 8L * 100L;
			this.feeV = 3L * 8L * 100L;
			this.feeW = 8L * 100L;
			this.feeX = 15L * 100L;
			// With keepBillingMonth false, billingMonth is set to -1 before updateBillingMonth runs
			// with the current time.
			if (!keepBillingMonth) {
				this.billingMonth = -1;
				this.updateBillingMonth(new Date(System.currentTimeMillis()));
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ends a batch priced with rolloverOnly, which made no countUsed of its own.
	 */
	public final void finish(boolean includeFree) {
		// Nothing is saved unless includeFree is true.
		countUsed(includeFree);
	}

	/**
	 * Always returns 0. A true includeFree also saves the minutes counted in memory and reloads
	 * MonthlyUsageStore after the billing month is updated.
	 */
	@Override
	public final int countUsed(boolean includeFree) {
		// The billing month is brought up to date before anything is saved.
		this.updateBillingMonth(new Date(System.currentTimeMillis()));
		if (includeFree) {
			// The order matters: reload runs only after save has written the in-memory state.
			MonthlyUsageStore.getInstance().save();
			MonthlyUsageStore.getInstance().reload();
		}

		return 0;
	}
}
