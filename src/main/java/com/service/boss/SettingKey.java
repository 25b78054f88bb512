/*
 * Names every configurable setting as one enum constant, grouped by area: number groups, base
 * plan, long-distance, IP calls, discount periods, free allowances, roaming, call-fee display,
 * reminders, auto update and query, limits, SMS, call log, auto IP calls, remaining allowances and
 * hang-up tips. Nothing here holds a value or default; it only supplies identities.
 */
package com.service.boss;

public enum SettingKey {
	/**
	 * ordinal() follows this textual order, so adding a key anywhere but the end shifts the
	 * ordinal of every key after it.
	 */
	ESettingPhoneNumGroupOnOff, ESettingPhoneNumGroup0, 
	ESettingPhoneNumGroup1, ESettingPhoneNumGroup1CallIn, 
	ESettingPhoneNumGroup1CallOut, ESettingPhoneNumGroup2, 
	ESettingPhoneNumGroup2CallIn, ESettingPhoneNumGroup2CallOut,
	ESettingBaseOnoff, ESettingBaseTcname, ESettingBaseTcfee, 
	ESettingBaseLocalCallout, ESettingBaseLocalCallin, ESettingBasePlusFee,
	ESettingLongCallHome, ESettingLongCallHongKong, 
	ESettingLongCallAbroad, ESettingLongCallHongKongIP, 
	ESettingLongCallAbroadIP, ESettingIPOnOff, ESettingIP1Header, 
	ESettingIP1LongCall, ESettingIP1LocalCall, ESettingIP2Header, 
	ESettingIP2LongCall, ESettingIP2LocalCall, ESettingDiscountPeriodOnOff, 
	ESettingDiscountPeriodStart1, ESettingDiscountPeriodEnd1, 
	ESettingDiscountPeriodStart2, ESettingDiscountPeriodEnd2, 
	ESettingDiscountPeriodAllDay, ESettingDiscountPeriodHoliday, 
	ESettingDiscountPeriodLocalCall, ESettingDiscountPeriodCallIn, 
	ESettingDiscountPeriodLongCall, ESettingDiscountPeriodIpCall, ESettingFreeOnoff, 
	ESettingFreeLocalCallMint, ESettingFreeCallinMint, 
	ESettingFreeLongCallMint, ESettingFreeGprs, ESettingFreeGprsType, 
	ESettingFreeSms, ESettingFreeMint1, ESettingFreeMint1Type, 
	ESettingFreeMint2, ESettingFreeMint2Type, ESettingFreeMint3, 
	ESettingFreeMint3Type, ESettingFreeMint4, ESettingFreeMint4Type, ESettingRoamingCallinInp, 
	ESettingRoamingCalloutInp, ESettingRoamingSms, ESettingRoamingCallinOutp, 
	ESettingRoamingCalloutOutp, ESettingCallFeeOnOff, 
	ESettingCallFeeTPoint, ESettingCallFeeTransparency, 
	ESettingCallFeeBackgroupColor, ESettingCallFeeFont, 
	ESettingCallFeeFontColor, ESettingCallFeeFontSize, 
	ESettingCallFeeKeepTime, ESettingCallFeeLongKey, 
	ESettingCallFeeNewFontSize, ESettingCallFeeNewTPoint, 
	ESettingFlowupRemindOnOff, ESettingCostupRemindOnOff, 
	ESettingAutoStartOnOff, ESettingsAutoUpdateType, ESettingsAutoUpdateTime, 
	ESettingsAutoUpdateInterval, ESettingsAutoQueryType, ESettingsAutoQueryTime, 
	ESettingsAutoQueryWeekday, ESettingsAutoQueryFrequency, ESettingsAutoQuerySilentMinutes, 
	ESettingsUpLimitSSHF, ESettingsUpLimitSSYE, ESettingsUpLimitGPRS, 
	/**
	 * The billing code in this package reads the balance day through the string "BALANCEDAY" with
	 * Settings2.getInt, not through ESettingBalanceDay.
	 */
	ESettingSmsBlockOnOff, ESettingSmsBlockWhiteList, ESettingBalanceDay, ESettingSmsOnoff, 
	ESettingSmsinter, ESettingSmsout, ESettingRomaingStatsOnoff, 
	ESettingRomaingStatsInout, ESettingCalllogTrimOnoff, 
	ESettingAutoIpCallOnoff, ESettingAutoIpCallIpHeader, 
	ESettingAutoIpCallNotAreas, ESettingAutoIpCallNotNumbers, 
	ESettingRemainFreeMint1, ESettingRemainFreeMint2, ESettingRemainFreeMint3, 
	ESettingRemainFreeMint4, ESettingRemainFreeSms, 
	ESettingHungupTip, ESettingHungupKeepTime, ESettingHungupLeft, 
	ESettingHungupTop, ESettingHungupRight, ESettingHungupBottom, 
	/**
	 * ESettingAutoStart is a separate constant from ESettingAutoStartOnOff above, with its own
	 * ordinal.
	 */
	ESettingCallHungup, ESettingAutoStart;
}
