/*
 * Prices one call in two parallel legs, A and B, each with its own rate, charge unit, free type
 * and billed-second count. settle calls accumulateFee, which bills the time since result.endTime,
 * capped at dayLimit per pass. In each pass, computeFee turns the time into a fee and deducts
 * whole minutes from the monthly usage record. settle then writes the fee and the duration into
 * the shared PhoneServiceInfo and resolves user-defined call types.
 */
package com.service.boss;

import com.utils.ObjectHolder;
import com.utils.Pair;

import java.util.Date;

import unnamed.MonthlyUsageStore;
import unnamed.UsageRecord;

final class CallFeeCalculator {
	private CallFeeCalculator2 manager;
	/**
	 * The caller also holds this object. The constructor writes serviceType and feeInfo into it,
	 * and settle writes the outcome back.
	 */
	PhoneServiceInfo result;
	private long totalFee;
	/**
	 * Seconds already billed on each leg; computeFee only grows them or keeps them.
	 */
	int usedUnitsA;
	int usedUnitsB;
	long rateA;
	CallFeeUnit unitA;
	FreeType freeTypeA;
	long rateB;
	CallFeeUnit unitB;
	FreeType freeTypeB;
	/**
	 * The most seconds billed in one accumulateFee pass. At the default of 0, any elapsed time of
	 * one second or more exceeds it.
	 */
	int dayLimit;

	CallFeeCalculator(CallFeeCalculator2 manager, PhoneServiceInfo result, PhoneNumberType feeInfo, CallCategory serviceType) {
		this.manager = manager;
		this.result = result;
		this.result.serviceType = serviceType;
		this.result.feeInfo = feeInfo;

		this.totalFee = 0L;
		this.usedUnitsA = 0;
		this.usedUnitsB = 0;

		this.rateA = 0L;
		this.unitA = CallFeeUnit.ECallFeeInMinute;
		this.freeTypeA = FreeType.EZftFreeNone;
		this.rateB = 0L;
		this.unitB = CallFeeUnit.ECallFeeInMinute;
		this.freeTypeB = FreeType.EZftFreeNone;

		this.dayLimit = 0;
	}

	private int elapsedSeconds(Date date) {
		return (int)((date.getTime() - result.endTime.getTime()) / 1000L);
	}

	/**
	 * Returns (fee, billed seconds), and charges nothing until the call passes the seconds already
	 * billed. Example: 60 s billed, 130 s elapsed, per-minute unit, rate 10. The deduction covers
	 * 70 s, which is 2 minutes. units = 70 / 60 = 1, rounded up to 2 because 130 > 120, so billed
	 * seconds become 180 and the fee is 20.
	 */
	private Pair computeFee(int elapsedSec, long rate, CallFeeUnit unit, FreeType freeType, int usedUnits) {
		Pair pair = new Pair(Long.valueOf(0L), Integer.valueOf(usedUnits));

		long balanceFee = 0L;
		if ((elapsedSec <= 0) || (elapsedSec <= usedUnits)) {
			pair.first = Long.valueOf(balanceFee);
			pair.second = Integer.valueOf(usedUnits);
			return pair;
		}

		// Skips the seconds already billed, rounded up to whole minutes, before counting new
		// minutes; when nothing was billed yet, the ternary skips nothing.
		int freeMinutes = (usedUnits - 1) / 60 + 1;
		int newSec = elapsedSec - (usedUnits == 0 ? 0 : freeMinutes) * 60;
		int callMinutes = newSec > 0 ? (newSec - 1) / 60 + 1 : 0;

		if (callMinutes > 0) {
			int balanceDay = manager.settings.getInt("BALANCEDAY", 1);
			UsageRecord r = MonthlyUsageStore.getInstance().getRecord(balanceDay);
			// Only the free types listed here deduct; EZftFreeNone leaves usage untouched.
			switch (freeType)
			{
			case EZftFreeLocal:
				r.getCallUsage().deduct(2, callMinutes);
				break;
			case EZftFreeReceive:
				r.getCallUsage().deduct(32, callMinutes);
				break;
			case EZftFreeLong:
				r.getCallUsage().deduct(4, callMinutes);
				break;
			case EZftFreeIP:
				r.getCallUsage().deduct(64, callMinutes);
				break;
			case EZftFreeRoamingOut:
				r.getCallUsage().deduct(16, callMinutes);
				break;
			case EZftFreeRoamingIn:
				r.getCallUsage().deduct(8, callMinutes);
				break;
			}
		}

		long fee = 0L;
		// A negative rate bills nothing and leaves the billed seconds as they were, though minutes
		// were still deducted above.
		if (rate >= 0L) {
			// Any unit not handled below keeps this 60-second default.
			int interval = 60;
			switch (unit)
			  {
			  case ECallFeeInSixSec: 
			    interval = 6;
			      break;
			  case ECallFeeInMinute: 
			     interval = 60;
			       break;
			  }

			int units = (elapsedSec - usedUnits) / interval;
			if (elapsedSec > units * interval + usedUnits)
			{
			  units += 1;
			}

			usedUnits += units * interval;
			fee = units * rate + 0L;
		}

		pair.first = Long.valueOf(fee);
		pair.second = Integer.valueOf(usedUnits);
		return pair;
	}

	private long accumulateFee(Date date) {
		// Bills at most dayLimit seconds per pass and lets the manager roll over for the rest.
		for (;;) {
			this.manager.updateBillingMonth(date);

			int elapsedSec = elapsedSeconds(date);
			// A zero or negative elapsed time is billed as one second, so a call that has just
			// started is charged its first unit.
			if (elapsedSec <= 0) {
				elapsedSec = 1;
			}
			int cappedSec;
			if (elapsedSec > this.dayLimit) {
				cappedSec = this.dayLimit;
			} else {
				cappedSec = elapsedSec;
			}

			Pair resultA = computeFee(cappedSec, this.rateA, this.unitA, this.freeTypeA, this.usedUnitsA);
			this.totalFee += ((Long)resultA.first).longValue();
			this.usedUnitsA = ((Integer)resultA.second).intValue();

			Pair resultB = computeFee(cappedSec, this.rateB, this.unitB, this.freeTypeB, this.usedUnitsB);
			this.totalFee += ((Long)resultB.first).longValue();
			this.usedUnitsB = ((Integer)resultB.second).intValue();

			// The loop ends only when the elapsed time fits within dayLimit, so each extra pass
			// depends on applyCallCharges changing that state. totalFee keeps growing across
			// passes.
			if (elapsedSec <= this.dayLimit) {
				break;
			}
			this.manager.applyCallCharges(this);
		}

		return this.totalFee;
	}

	public final PhoneServiceInfo settle(Date date, boolean rolloverOnly, boolean includeFree) {
		long fee = accumulateFee(date);

		this.result.checkTime = date;
		this.result.fee = fee;

		// count is the full time since endTime, floored at 0. The dayLimit cap and the one-second
		// floor used for billing do not apply to it.
		int seconds = elapsedSeconds(this.result.checkTime);

		seconds = seconds < 0 ? 0 : seconds;

		this.result.count = seconds;

		// A user-defined category is replaced with a concrete type: the number is classified, and
		// CallIn versus CallOut sets the incoming flag.
		if ((this.result.serviceType == CallCategory.EZftCallInUserDefine) || (this.result.serviceType == CallCategory.EZftCallOutUserDefine)) {
			String callNum = this.result.phoneNumber;
			ObjectHolder nameHolder = new ObjectHolder(callNum);

			PhoneNumberType phoneType = manager.numberResolver.classifyNumber(callNum, nameHolder);

			if (this.result.serviceType == CallCategory.EZftCallInUserDefine)
				this.result.serviceType = CallFeeCalculator2.resolveCallType(phoneType, true, this.result.phoneStatus);
			else {
				this.result.serviceType = CallFeeCalculator2.resolveCallType(phoneType, false, this.result.phoneStatus);
			}
		}
		// The value countUsed returns is discarded here.
		if (!rolloverOnly) {
			this.manager.account.countUsed(includeFree);
		}
		return this.result;
	}
}
