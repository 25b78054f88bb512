/*
 * Holds working state for billing-cycle calculations: counters, flags, fee modes and twelve
 * three-byte arrays that subclasses fill and read. The constructor allocates the arrays, and
 * resetState puts every field back to its starting value along with the default setting id list.
 * updateBillingMonth keeps billingMonth in line with a date, and subclasses supply countUsed.
 */
package com.service.boss;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

abstract class BillingCycleBase {
	byte stateB;
	int countC;
	int countD;
	CallFeeMode localFeeMode;
	boolean flagF;
	byte stateK;
	int countL;
	int countM;
	boolean flagN;
	CallFeeUnit unitO;
	int countP;
	int countQ;
	int countR;
	int countS;
	int countT;
	long feeU;
	long feeV;
	long feeW;
	long feeX;
	SubscriptionSettings settingsHolder;
	protected ArrayList settingIds;
	protected int billingDay;
	protected int billingMonth;
	int countF;
	int countG;
	int countH;
	int countI;
	int countJ;
	int countK;
	CallFeeUnit unitL;
	int countMm;
	int countN;
	boolean flagO;
	byte stateT;
	int countU;
	int countV;
	boolean flagW;
	byte[] bytesP;
	byte[] bytesQ;
	byte[] bytesR;
	byte[] bytesS;
	byte[] bytesX;
	byte[] bytesY;
	byte[] bytesZ;
	byte[] bytesA;
	byte[] bytesG;
	byte[] bytesH;
	byte[] bytesI;
	byte[] bytesJ;
	// Free days of the year, used when bit 7 (statutory holidays) of a day mask is set.
	ArrayList<Integer> freeDateList = new ArrayList<Integer>();
	private Context context;

	/**
	 * The arrays are only allocated here, so they hold zeros until resetState fills them with -1.
	 */
	public BillingCycleBase(Context context)
	{
		this.bytesP = new byte[3];
		this.bytesQ = new byte[3];
		this.bytesR = new byte[3];
		this.bytesS = new byte[3];

		this.bytesX = new byte[3];
		this.bytesY = new byte[3];
		this.bytesZ = new byte[3];
		this.bytesA = new byte[3];

		this.bytesG = new byte[3];
		this.bytesH = new byte[3];
		this.bytesI = new byte[3];
		this.bytesJ = new byte[3];

		this.context = context;
	}

	/**
	 * Call this before reading any state, because settingIds stays null until then. Each call
	 * builds a new list instead of clearing the old one, and sets all three slots of every byte
	 * array back to -1.
	 */
	protected final void resetState() {
		this.settingIds = new ArrayList(17);
		int[] defaultSettingIds = { 1, 2, 3, 23, 24, 25, 26, 27, 28, 29, 95, 96, 97, 121, 122, 123, 175, 176, 177, 274, 275, 276, 277, 278, 279, 280, 281 };

		for (int i = 0; i < defaultSettingIds.length; i++) {
			this.settingIds.add(Integer.valueOf(defaultSettingIds[i]));
		}
		this.countF = 0;
		this.countG = 0;
		this.countH = 0;
		this.countI = 0;
		this.countJ = 0;
		this.countK = 0;
		this.unitL = CallFeeUnit.ECallFeeInMinute;
		this.countMm = 0;
		this.countN = 0;
		this.flagO = false;
		for (int i = 0; i < 3; i++) {
			this.bytesP[i] = -1;
			this.bytesQ[i] = -1;
			this.bytesR[i] = -1;
			this.bytesS[i] = -1;
		}
		this.stateT = 0;
		this.countU = 0;
		this.countV = 0;
		this.flagW = false;
		for (int i = 0; i < 3; i++) {
			this.bytesX[i] = -1;
			this.bytesY[i] = -1;
			this.bytesZ[i] = -1;
			this.bytesA[i] = -1;
		}
		this.stateB = 0;
		this.countC = 0;
		this.countD = 0;
		this.localFeeMode = CallFeeMode.ELocalAndLongCallFee;
		this.flagF = false;

		for (int i = 0; i < 3; i++) {
			this.bytesG[i] = -1;
			this.bytesH[i] = -1;
			this.bytesI[i] = -1;
			this.bytesJ[i] = -1;
		}
		this.stateK = 0;
		this.countL = 0;
		this.countM = 0;
		this.flagN = false;
		this.unitO = CallFeeUnit.ECallFeeInMinute;
		this.countP = 0;
		this.countQ = 0;
		this.countR = 0;
		this.countS = 0;

		this.countT = 0;
	}

	/**
	 * billingMonth uses the zero-based months of Date.getMonth. A period runs from billingDay of
	 * billingMonth to the day before billingDay of the next month, and December wraps to January.
	 * With billingDay 15 and billingMonth 2, April 10 (month 3) changes nothing. May 20 sets
	 * billingMonth to 4, and January 5 sets it to (0 + 11) % 12 = 11.
	 */
	protected final void updateBillingMonth(Date date) {
		int month = date.getMonth();
		int day = date.getDate();
		boolean inCurrentPeriod =
				((month == (this.billingMonth + 1) % 12) && (day < this.billingDay)) ||
				((month == this.billingMonth) && (day >= this.billingDay));

		if (!inCurrentPeriod) {
			if (day >= this.billingDay)
				this.billingMonth = month;
			else
				this.billingMonth = ((month + 11) % 12);
		}
	}

	protected abstract int countUsed(boolean includeFree);
}
