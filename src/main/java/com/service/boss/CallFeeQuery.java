package com.service.boss;

import android.content.Context;

import java.util.Date;

import unnamed.MonthlyUsageStore;
import unnamed.Settings2;

/**
 * refresh copies SubscriptionSettings values into the BillingCycleBase fields. Log queries go
 * through CallLogAnalyzer.
 */
public final class CallFeeQuery extends BillingCycleBase {
	CallLogAnalyzer api;

	private Settings2 config;

	public CallFeeQuery(Context context, Settings2 conf, SubscriptionSettings dataStruct, MobileSectionLoader loader) {
		super(context);
		this.config = conf;
		this.settingsHolder = dataStruct;
		String carrier = conf.getString("Carrier");
		// 運營商序號：0為移動，1為聯通，2為電信
		String queryCount = String.valueOf(0);
		if ("UNICOM".equals(carrier)) {
			queryCount = String.valueOf(1);
		} else if ("TELECOM".equals(carrier)) {
			queryCount = String.valueOf(2);
		}
		this.api = new CallLogAnalyzer(loader, this, queryCount, conf.getString("CITYID"));
	}

	/**
	 * Each call builds a new BillResult around a fresh analyze result.
	 */
	public final BillResult queryLogs(String phoneCarrier, Date startTime, Date endTime, CallDirection direction, PhoneStatus status) {
		return new BillResult(this.api.analyze(phoneCarrier, startTime, endTime, direction, status));
	}

	/**
	 * 刷新套餐信息并写入BillingCycleBase（父类）的各成员变量中
	 */
	public final boolean refresh(boolean flag) {
		// The state is reset even when settingsHolder is null and false is returned.
		this.resetState();
		//从settingsHolder中获取值赋予BillingCycleBase的各成员变量
		if (this.settingsHolder != null) {
			// BALANCEDAY defaults to 1 when the setting is missing.
			this.billingDay = this.config.getInt("BALANCEDAY", 1);
			SubscriptionSettings settingsHolder = this.settingsHolder;
			if (settingsHolder != null) {
				this.countF = settingsHolder.getDataLimit();
				// 4294967295L is 2^32-1, all 32 bits set. This and the matching checks below store
				// it as 0. countU to countV, countC to countD, countL to countM and countP to
				// countT are copied without this mapping.
				if (4294967295L == this.countF) {
					this.countF = 0L;
				}
				this.countG = settingsHolder.getSmsLimit();
				if (4294967295L == this.countG) {
					this.countG = 0L;
				}
				this.countH = settingsHolder.getDiscountCount();
				if (4294967295L == this.countH) {
					this.countH = 0L;
				}
				this.countI = settingsHolder.getCallLimit();
				if (4294967295L == this.countI) {
					this.countI = 0L;
				}
				this.countJ = settingsHolder.getBillingStep();
				if (4294967295L == this.countJ) {
					this.countJ = 0L;
				}
				this.countK = settingsHolder.getFreeSms();
				if (4294967295L == this.countK) {
					this.countK = 0L;
				}
				// Only E6Second gives six-second units. Any other value, including null, gives
				// minutes.
				if (ChargeUnit.E6Second == settingsHolder.getBillingUnit()) {
					this.unitL = CallFeeUnit.ECallFeeInSixSec;
				} else {
					this.unitL = CallFeeUnit.ECallFeeInMinute;
				}

				this.countMm = settingsHolder.getFreeMinutes();
				if (4294967295L == this.countMm) {
					this.countMm = 0L;
				}
				this.countN = settingsHolder.getVoiceLimit();
				if (4294967295L == this.countN) {
					this.countN = 0L;
				}
				this.flagO = settingsHolder.isEnabled();
				// Slots 0, 1 and 2 are filled across the four arrays in turn, so each array must
				// hold at least three elements.
				this.bytesP[0] = settingsHolder.getModeX();
				this.bytesQ[0] = settingsHolder.getModeY();
				this.bytesR[0] = settingsHolder.getModeZ();
				this.bytesS[0] = settingsHolder.getModeAa();
				this.bytesP[1] = settingsHolder.getModeAb();
				this.bytesQ[1] = settingsHolder.getModeAc();
				this.bytesR[1] = settingsHolder.getModeAd();
				this.bytesS[1] = settingsHolder.getModeAe();
				this.bytesP[2] = settingsHolder.getModeAf();
				this.bytesQ[2] = settingsHolder.getModeAg();
				this.bytesR[2] = settingsHolder.getModeAh();
				this.bytesS[2] = settingsHolder.getModeAi();
				this.stateT = settingsHolder.getStateT();
				this.countU = settingsHolder.getCountU();
				this.countV = settingsHolder.getCountV();
				this.flagW = settingsHolder.getFlagW();
				this.bytesX[0] = settingsHolder.getBytesX0();
				this.bytesY[0] = settingsHolder.getBytesY0();
				this.bytesZ[0] = settingsHolder.getBytesZ0();
				this.bytesA[0] = settingsHolder.getBytesA0();
				this.bytesX[1] = settingsHolder.getBytesX1();
				this.bytesY[1] = settingsHolder.getBytesY1();
				this.bytesZ[1] = settingsHolder.getBytesZ1();
				this.bytesA[1] = settingsHolder.getBytesA1();
				this.bytesX[2] = settingsHolder.getBytesX2();
				this.bytesY[2] = settingsHolder.getBytesY2();
				this.bytesZ[2] = settingsHolder.getBytesZ2();
				this.bytesA[2] = settingsHolder.getBytesA2();
				this.stateB = settingsHolder.getStateB();
				this.countC = settingsHolder.getCountC();
				this.countD = settingsHolder.getCountD();
				this.localFeeMode = settingsHolder.getLocalFeeMode();
				this.flagF = settingsHolder.getFlagF();
				this.bytesG[0] = settingsHolder.getBytesG0();
				this.bytesH[0] = settingsHolder.getBytesH0();
				this.bytesI[0] = settingsHolder.getBytesI0();
				this.bytesJ[0] = settingsHolder.getBytesJ0();
				this.bytesG[1] = settingsHolder.getBytesG1();
				this.bytesH[1] = settingsHolder.getBytesH1();
				this.bytesI[1] = settingsHolder.getBytesI1();
				this.bytesJ[1] = settingsHolder.getBytesJ1();
				this.bytesG[2] = settingsHolder.getBytesG2();
				this.bytesH[2] = settingsHolder.getBytesH2();
				this.bytesI[2] = settingsHolder.getBytesI2();
				this.bytesJ[2] = settingsHolder.getBytesJ2();
				this.stateK = settingsHolder.getStateK();
				this.countL = settingsHolder.getCountL();
				this.countM = settingsHolder.getCountM();
				this.flagN = settingsHolder.getFlagN();
				if (ChargeUnit.E6Second == settingsHolder.getUnitO()) {
					this.unitO = CallFeeUnit.ECallFeeInSixSec;
				} else {
					this.unitO = CallFeeUnit.ECallFeeInMinute;
				}

				this.countP = settingsHolder.getCountP();
				this.countQ = settingsHolder.getCountQ();
				this.countR = settingsHolder.getCountR();
				this.countS = settingsHolder.getCountS();
				this.countT = settingsHolder.getCountT();
			}

			// These are fixed constants: 800, 2400, 800 and 1500.
			this.feeU = 8L * 100L;
			this.feeV = 3L * 8L * 100L;
			this.feeW = 8L * 100L;
			this.feeX = 15L * 100L;
			// With flag false, billingMonth is set to -1 before updateBillingMonth runs with the
			// current time.
			if (!flag) {
				this.billingMonth = -1;
				this.updateBillingMonth(new Date(System.currentTimeMillis()));
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Always returns 0. A true flag also reloads MonthlyUsageStore after the billing month is
	 * updated.
	 */
	@Override
	public final int countUsed(boolean flag) {
		this.updateBillingMonth(new Date(System.currentTimeMillis()));
		if (flag) {
			MonthlyUsageStore.getInstance().reload();
		}

		return 0;
	}
}
