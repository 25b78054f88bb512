/*
 * Works out the charging terms for one phone call. createCallRecord classifies the number, then
 * resolveCallType maps the number type, the call direction and the roaming status to a call
 * category. It builds a CallFeeCalculator and passes it to applyCallCharges, which always computes
 * rate set B through computeCallOutFees. It computes rate set A through applyCallInFees only when
 * the first call returns true. Both fee methods read rates and free-period schedules from the
 * shared account, remaining free minutes from the monthly usage record chosen by the BALANCEDAY
 * setting, and the free window from resolveFreeWindow. The results are the rates, their units, a
 * free type, a flag for free periods and a day limit in seconds.
 */
package com.service.boss;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.utils.DateUtils;
import com.utils.ObjectHolder;
import unnamed.MonthlyUsageStore;
import unnamed.SettingsStore2;
import unnamed.Settings2;
import unnamed.UsageRecord;

public final class CallFeeCalculator2 {
    /**
     * Billing cycle supplied by the caller; its count, fee, unit, flag and byte-array fields hold
     * every rate and free schedule used below.
     */
    BillingCycleBase account;
    Settings2 settings;
    /**
     * Classifier built once in the constructor from the account's supplement and contact lists,
     * and reused for every call.
     */
    PhoneNumberClassifier numberResolver;

    /**
     * When settingsHolder is null the classifier gets null lists, but the user-special and
     * system-IP fee paths read account.settingsHolder directly, so those paths need it set.
     */
    public CallFeeCalculator2(MobileSectionLoader loader,
            BillingCycleBase cycle, String province, String city) {
        this.account = cycle;
        this.numberResolver = new PhoneNumberClassifier(loader, province, city,
                this.account.settingsHolder == null ? null
                        : this.account.settingsHolder.supplements,
                this.account.settingsHolder == null ? null
                        : this.account.settingsHolder.contacts);
        this.settings = SettingsStore2.getInstance();
    }

    /**
     * Difference a minus b in whole seconds, truncated toward zero; for example, 90.5 s apart
     * gives 90.
     */
    private static int secondsBetween(Date a, Date b) {
        return (int) ((a.getTime() - b.getTime()) / 1000);
    }

    /**
     * Maps the classified number, the call direction and the roaming status
     * to a call category.
     * @param classifiedFeeNumberType  Type of PhoneNumber
     * @param isIncoming if this call is a Incoming Call
     * @param phoneStatus roaming status of the phone
     * @return the call category
     */
    static CallCategory resolveCallType(
            PhoneNumberType classifiedFeeNumberType, boolean isIncoming,
            PhoneStatus phoneStatus) {

        CallCategory ret;

        // For incoming calls a roaming status decides the category unless the number is
        // EPhoneNumberFree; otherwise every type gives EZftCallIn except EPhoneNumberUserFree,
        // which gives EZftCallInUserDefine.
        if (isIncoming) {

            if (PhoneNumberType.EPhoneNumberFree != classifiedFeeNumberType) {
                switch (phoneStatus) {
                case EPhoneStatusRoamingIn:
                    return CallCategory.EZftCallRoamingRecvInProvince;
                case EPhoneStatusRoamingOut:
                    return CallCategory.EZftCallRoamingRecvOutProvince;
                default:
                    break;
                }
            }
            switch (classifiedFeeNumberType) {
            case EPhoneNumberUserFree:
                ret = CallCategory.EZftCallInUserDefine;
                break;
            case EPhoneNumberUserSpecial:
            case EPhoneNumberLocal:
            case EPhoneNumberLocalCross:
            case EPhoneNumberSpecial:
            case EPhoneNumberLocalIP:
            case EPhoneNumberLongDistance:
            case EPhoneNumberLongDistanceIP:
            case EPhoneNumberInternational:
            case EPhoneNumberInternationalIP:
            case EPhoneNumberHKTW:
            case EPhoneNumberHKTWIP:
            case EPhoneNumberIVR:
            case EPhoneNumberFree:
                ret = CallCategory.EZftCallIn;
                break;
            case EPhoneNumberUnknown:
            default:
                ret = CallCategory.EZftCallIn;
                break;
            }
        } else {

            // Outgoing user, international, HKTW and free numbers skip the roaming check, so an
            // international call made while roaming out of province still becomes EZftCallRemote.
            switch (classifiedFeeNumberType) {
            case EPhoneNumberUserFree:
            case EPhoneNumberUserSpecial:
            case EPhoneNumberInternational:
            case EPhoneNumberInternationalIP:
            case EPhoneNumberHKTW:
            case EPhoneNumberHKTWIP:
            case EPhoneNumberFree:
                break;
            default:
                switch (phoneStatus) {
                case EPhoneStatusRoamingIn:
                    return CallCategory.EZftCallRoamingCallInProvince;
                case EPhoneStatusRoamingOut:
                    return CallCategory.EZftCallRoamingCallOutProvince;
                default:
                    break;
                }
            }
            // Maps outgoing types to categories: EPhoneNumberUserIp gives EZftCallIp, and
            // EPhoneNumberUserFree, which is not listed, falls to the default
            // EZftCallOutUserDefine.
            switch (classifiedFeeNumberType) {
            case EPhoneNumberUserSpecial:
                ret = CallCategory.EZftCallOutUserDefine;
                break;
            case EPhoneNumberLocal:
            case EPhoneNumberLocalCross:
            case EPhoneNumberSpecial:
            case EPhoneNumberLocalIP:
            case EPhoneNumberSysIp0Local:
            case EPhoneNumberSysIp1Local:
            case EPhoneNumberIVR:
            case EPhoneNumberFree:
            case EPhoneNumberSysIp2Local:
                ret = CallCategory.EZftCallLocal;
                break;
            case EPhoneNumberLongDistance:
            case EPhoneNumberLongDistanceIP:
            case EPhoneNumberInternational:
            case EPhoneNumberHKTW:
                ret = CallCategory.EZftCallRemote;
                break;
            case EPhoneNumberSysIp0Long:
            case EPhoneNumberSysIp1Long:
            case EPhoneNumberSysIp2Long:
            case EPhoneNumberInternationalIP:
            case EPhoneNumberHKTWIP:
            case EPhoneNumberUserIp:
                ret = CallCategory.EZftCallIp;
                break;
            case EPhoneNumberUnknown:
                ret = CallCategory.EZftCallUnknown;
                break;
            default:
                ret = CallCategory.EZftCallOutUserDefine;
                break;
            }
        }
        return ret;
    }

    /**
     * Changes the given Date in place through Calendar, so callers pass a Date they mean to move;
     * Calendar carries overflow, so adding one day to a month's last day lands on the next month's
     * first.
     */
    private static void addCalendarField(Date date, int unit, int value) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(unit, value);
        date.setTime(c.getTimeInMillis());
    }

    /**
     * Fills rate set A through the holders: the rate, its unit, the free type, the end of the free
     * window and the free-period flag, which is only ever set to true here.
     */
    private void applyCallInFees(Date time, CallCategory serviceType,
            PhoneNumberType feeType,
            ObjectHolder totalFee, // rateA
            ObjectHolder totalFeeUnit, // rateUnitA
            ObjectHolder result2, // freeTypeA
            ObjectHolder date, // validFreeTimeEndA
            ObjectHolder isFreeUnit) {

        // BALANCEDAY, default 1, selects which monthly usage record supplies the remaining free
        // amounts.
        int balanceDayIndex = settings.getInt(
                "BALANCEDAY", 1);
        UsageRecord usageRecord = MonthlyUsageStore
                .getInstance().getRecord(balanceDayIndex);

        // The total read with key 0x2 is used below as a number of minutes added to the call time
        // for local and long-distance numbers.
        int freeLocallVoice = usageRecord.getCallUsage().getTotal(0x2);

        // The total read with key 0x20 plays the same role for incoming calls.
        int comFreeLocalOut = usageRecord.getCallUsage().getTotal(0x20);

        // Defaults for A: rate 0, charged per minute, no free type; branches below overwrite only
        // what they need.
        totalFee.setValue(Long.valueOf(0));
        totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
        result2.setValue(FreeType.EZftFreeNone);
        // the free window ends at the start of the next day by default
        date.setValue(truncateToDay(time));
        addCalendarField((Date) date.getValue(), Calendar.DATE, 1);

        // resolveFreeWindow resets the window end to the next midnight again and may move it
        // earlier; it returns whether the call time falls in a free period of this category.
        boolean isFreeTime = resolveFreeWindow(time,
                date, serviceType);

        // Incoming calls: a positive countG marks a receive free type, free numbers keep rate 0,
        // and user-special numbers take the count of the first supplement rule of type other, or 0
        // if there is none.
        if (CallCategory.EZftCallIn == serviceType) {
            if (this.account.countG > 0) {
                result2.setValue(FreeType.EZftFreeReceive);
            }
            if (feeType == PhoneNumberType.EPhoneNumberFree
                    || feeType == PhoneNumberType.EPhoneNumberUserFree) {
                totalFee.setValue(Long.valueOf(0));
                return;
            }
            if (feeType == PhoneNumberType.EPhoneNumberUserSpecial) {
                for (Object entry : this.account.settingsHolder.supplements) {
                    NumberRule item = (NumberRule) entry;
                    if (item.getType() == ContactGroupType.other) {
                        totalFee.setValue(Long.valueOf(item.getCount()));
                        return;
                    }
                }
                return;
            }
            // While free incoming minutes remain, the rate is 0 and the window ends that many
            // minutes after the call time; for example, 30 minutes left at 10:00 ends it at 10:30.
            if (comFreeLocalOut > 0) {
                totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                totalFee.setValue(Long.valueOf(0));
                date.setValue(((Date) time.clone()));
                addCalendarField((Date) date.getValue(), Calendar.MINUTE,
                        comFreeLocalOut);
            } else {
                // Without free minutes the rate is countC inside a free period and countG outside
                // it.
                if (isFreeTime) {
                    isFreeUnit.setValue(Boolean.valueOf(true));
                    totalFee.setValue(Long.valueOf(this.account.countC));
                } else {
                    totalFee.setValue(Long.valueOf(this.account.countG));
                }
            }
            return;
        }

        // User-defined categories keep the defaults set above.
        if (CallCategory.EZftCallInUserDefine == serviceType
                || CallCategory.EZftCallOutUserDefine == serviceType) {
            return;
        }
        // For the remaining categories only local and long-distance number types get a rate; every
        // other type keeps rate 0.
        switch (feeType) {
        case EPhoneNumberLocal:
        case EPhoneNumberLocalCross:
        case EPhoneNumberSpecial:
        case EPhoneNumberLocalIP:
        case EPhoneNumberSysIp0Local:
        case EPhoneNumberSysIp1Local:
        case EPhoneNumberLongDistance:
        case EPhoneNumberLongDistanceIP:
            boolean enableFreeLongCall = true;
            switch (feeType) {
            case EPhoneNumberSysIp0Long:
            case EPhoneNumberSysIp1Long:
            case EPhoneNumberSysIp2Long:
                enableFreeLongCall = false;
                break;
            default:
                break;
            }
            result2.setValue(FreeType.EZftFreeLocal);
            // Remaining free local minutes give rate countH and a window that ends that many
            // minutes after the call time.
            if (enableFreeLongCall && freeLocallVoice > 0) {
                totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                totalFee.setValue(Long.valueOf(this.account.countH));
                date.setValue(time.clone());
                addCalendarField(((Date) date.getValue()), Calendar.MINUTE,
                        freeLocallVoice);
            } else {
                // Inside a free period the rate is countU; outside it, it is countI, replaced by
                // countN for local IP numbers or by countMm for long-distance numbers when that
                // value is positive; for example, countI 10 with countMm 0 stays 10.
                if (isFreeTime) {
                    totalFee.setValue(Long.valueOf(this.account.countU));
                    isFreeUnit.setValue(Boolean.valueOf(true));
                } else {
                    totalFee.setValue(Long.valueOf(this.account.countI));
                    switch (feeType) {
                    case EPhoneNumberLocalIP:
                        if (this.account.countN > 0)
                            totalFee.setValue(Long.valueOf(this.account.countN));
                        break;
                    case EPhoneNumberLongDistance:
                    case EPhoneNumberLongDistanceIP:
                        if (this.account.countMm > 0)
                            totalFee.setValue(Long.valueOf(this.account.countMm));
                        break;
                    }
                }
            }
            break;
        default:
            break;
        }

    }

    /**
     * Sets the rate, its unit, the free type and the end of the free window
     * for the call; returns true when the rate from applyCallInFees applies
     * as well.
     */
    private boolean computeCallOutFees(Date time,
            CallCategory serviceType,
            PhoneNumberType feeType,
            ObjectHolder totalFee,
            ObjectHolder totalFeeUnit,
            ObjectHolder result2,
            ObjectHolder date,
            ObjectHolder isFreeUnit, String calledPnumberString)
    {
            // The usage record is looked up the same way as in applyCallInFees, so both rate sets
            // read the same month.
            int balanceDayIndex = settings.getInt(
                    "BALANCEDAY", 1);
            UsageRecord usageRecord = MonthlyUsageStore
                    .getInstance().getRecord(balanceDayIndex);

        // The total read with key 0x4 is used as free minutes for long-distance calls.
        int freeLongdistanceVoice = usageRecord.getCallUsage().getTotal(0x4);

        usageRecord.getCallUsage().getTotal(0x40);

        // The total read with key 0x8 is used as free minutes for both in-province roaming
        // categories.
        int freeVoiceOutRoamming = usageRecord.getCallUsage()
                .getTotal(0x8);

        // The total read with key 0x10 is used as free minutes for both out-of-province roaming
        // categories.
        int callInFreeTimeRoamming = usageRecord.getCallUsage()
                .getTotal(0x10);

        // Defaults for B differ from A's: rate 0 charged in six-second units, no free type.
        totalFee.setValue(Long.valueOf(0));
        totalFeeUnit.setValue(CallFeeUnit.ECallFeeInSixSec);
        result2.setValue(FreeType.EZftFreeNone);

        date.setValue(truncateToDay(time));
        addCalendarField(((Date) date.getValue()), Calendar.DATE, 1);

        boolean isFreeTime = resolveFreeWindow(time, date, serviceType);

        // Only incoming calls and certain local or long-distance cases set this to true; every
        // other branch leaves rate A uncomputed.
        boolean handled = false;

        // Incoming calls leave B at its defaults and return true, so the incoming rates come from
        // applyCallInFees.
        if (CallCategory.EZftCallIn == serviceType) {
            handled = true;
        } else if (CallCategory.EZftCallInUserDefine == serviceType) {
            switch (feeType) {
            case EPhoneNumberUserFree:
                totalFee.setValue(Long.valueOf(0));
            default:
            }
            handled = false;
        } else if (CallCategory.EZftCallOutUserDefine == serviceType) {
            // For user-special numbers the index of the called number among the other contacts
            // selects a supplement rule, whose duration becomes a per-minute rate; an index of -1
            // leaves rate 0 in six-second units.
            switch (feeType) {
            case EPhoneNumberUserFree:
                totalFee.setValue(Long.valueOf(0));
                break;
            case EPhoneNumberUserSpecial:
                int ix = this.numberResolver
                        .indexOfOtherContact(calledPnumberString);
                if (ix >= 0) {
                    NumberRule rule = (NumberRule) this.account.settingsHolder.supplements
                            .get(ix);
                    totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                    totalFee.setValue(Long.valueOf(rule.getDuration()));
                }
                break;
            }
            handled = false;
        } else if (CallCategory.EZftCallRoamingCallInProvince == serviceType) {

            // Roaming out of the home area within the province: remaining free minutes give rate 0
            // until they run out; otherwise countQ applies, and 600 when countQ is zero or
            // negative.
            totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
            result2.setValue(FreeType.EZftFreeRoamingIn);

            if (freeVoiceOutRoamming > 0) {

                totalFee.setValue(Long.valueOf(0));
                date.setValue(time.clone());
                addCalendarField(((Date) date.getValue()),
                        Calendar.MINUTE, freeVoiceOutRoamming);
            } else {
                totalFee.setValue(Long.valueOf(this.account.countQ));
                if (((Long) totalFee.getValue()) <= 0) {
                    totalFee.setValue(Long.valueOf(600));
                }
                handled = false;
            }

        } else if (CallCategory.EZftCallRoamingRecvInProvince == serviceType) {
            // A positive countR marks the in-province roaming free type for received calls; the
            // rate comes from the free minutes or from countR below.
            if (this.account.countR > 0) {
                result2.setValue(FreeType.EZftFreeRoamingIn);
            }
            totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);

            if (freeVoiceOutRoamming > 0) {
                totalFee.setValue(Long.valueOf(0));
                date.setValue(((Date) time.clone()));
                addCalendarField(((Date) date.getValue()),
                        Calendar.MINUTE, freeVoiceOutRoamming);
            } else {
                // Only a negative countR falls back to 400; zero stays 0.
                totalFee.setValue(Long.valueOf(this.account.countR));
                if (((Long) totalFee.getValue()) < 0)
                    totalFee.setValue(Long.valueOf(400));
                handled = false;
            }

        }
        else if (CallCategory.EZftCallRoamingCallOutProvince == serviceType) {
            // Roaming calls made outside the province follow the in-province pattern with countS,
            // which likewise falls back to 600 when not positive.
            result2.setValue(FreeType.EZftFreeRoamingOut);

            totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);

            if (callInFreeTimeRoamming > 0) {
                totalFee.setValue(Long.valueOf(0));
                date.setValue((Date) (time.clone()));
                addCalendarField(((Date) date.getValue()),
                        Calendar.MINUTE, callInFreeTimeRoamming);
            } else {
                totalFee.setValue(Long.valueOf(this.account.countS));
                if (((Long) totalFee.getValue()) <= 0) {
                    totalFee.setValue(Long.valueOf(600));
                }
                handled = false;
            }

        }
        else if (CallCategory.EZftCallRoamingRecvOutProvince == serviceType) {
            // Calls received while roaming outside the province use countT: a negative value gives
            // 400 and zero stays 0.
            if (this.account.countT > 0) {
                result2.setValue(FreeType.EZftFreeRoamingOut);
            }

            totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);

            if (callInFreeTimeRoamming > 0) {
                totalFee.setValue(Long.valueOf(0));
                date.setValue(time);
                addCalendarField(((Date) date.getValue()),
                        Calendar.MINUTE, callInFreeTimeRoamming);
            } else {
                totalFee.setValue(Long.valueOf(this.account.countT));
                if (((Long) totalFee.getValue()) < 0) {
                    totalFee.setValue(Long.valueOf(400));
                }
                handled = false;
            }

        }
        else {
            // Non-roaming outgoing calls and unknown categories are rated by number type; local
            // types return true so that rate A's local rates apply.
            switch (feeType) {
            case EPhoneNumberLocal:
            case EPhoneNumberLocalCross:
            case EPhoneNumberSpecial:
            case EPhoneNumberLocalIP:
            case EPhoneNumberSysIp0Local:
            case EPhoneNumberSysIp1Local:
                handled = true;
                break;
            case EPhoneNumberLongDistance:
            case EPhoneNumberLongDistanceIP:
                result2.setValue(FreeType.EZftFreeLong);

                {

                    // Remaining free long-distance minutes give rate 0 per minute up to call time
                    // plus those minutes, and rate A is not added.
                    if (freeLongdistanceVoice > 0) {
                        totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                        totalFee.setValue(Long.valueOf(0));
                        date.setValue(((Date) time.clone()));
                        addCalendarField(((Date) date.getValue()),
                                Calendar.MINUTE, freeLongdistanceVoice);
                        break;
                    }

                    // A positive countJ selects one long-distance rate pair (countM in a free
                    // period, countJ outside it) with unitO, and rate A is not added.
                    if (this.account.countJ > 0) {
                        if (isFreeTime) {
                            totalFee.setValue(Long.valueOf(this.account.countM));
                            isFreeUnit.setValue(Boolean.valueOf(true));
                        } else {
                            totalFee.setValue(Long.valueOf(this.account.countJ));
                        }
                        totalFeeUnit.setValue(this.account.unitO);
                        handled = false;
                    } else {
                        // Otherwise countL in a free period or countK outside it applies with
                        // unitL, and rate A is added unless localFeeMode is EOnlyLongCallFee.
                        if (isFreeTime) {
                            totalFee.setValue(Long.valueOf(this.account.countL));
                            isFreeUnit.setValue(Boolean.valueOf(true));
                        } else {
                            totalFee.setValue(Long.valueOf(this.account.countK));
                        }
                        totalFeeUnit.setValue(this.account.unitL);
                        handled = this.account.localFeeMode != CallFeeMode.EOnlyLongCallFee;
                    }

                }

                break;
            case EPhoneNumberSysIp0Long:
            case EPhoneNumberSysIp1Long:
            case EPhoneNumberSysIp2Long:
                result2.setValue(FreeType.EZftFreeIP);

                // System IP types 0, 1 and 2 pick the contact entry at that index, whose code
                // becomes a per-minute rate; with fewer entries the rate stays 0 in six-second
                // units.
                int ip = -1;
                if (feeType == PhoneNumberType.EPhoneNumberSysIp0Long) {
                    ip = 0;
                } else if (feeType == PhoneNumberType.EPhoneNumberSysIp1Long) {
                    ip = 1;
                } else if (feeType == PhoneNumberType.EPhoneNumberSysIp2Long) {
                    ip = 2;
                }

                if (ip >= 0 && this.account.settingsHolder.contacts.size() > ip) {
                    totalFee.setValue(Long.valueOf(((Record) this.account.settingsHolder.contacts
                            .get(ip)).code));
                    totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                }

                handled = false;
                break;
            case EPhoneNumberInternational:
                // International and HKTW calls are rated in six-second units, while their IP
                // variants are rated per minute; none of them adds rate A.
                totalFeeUnit.setValue(CallFeeUnit.ECallFeeInSixSec);

                totalFee.setValue(Long.valueOf(this.account.feeU));

                handled = false;
                break;
            case EPhoneNumberInternationalIP:
                totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                totalFee.setValue(Long.valueOf(this.account.feeV));

                handled = false;
                break;
            case EPhoneNumberHKTW:
                totalFeeUnit.setValue(CallFeeUnit.ECallFeeInSixSec);
                totalFee.setValue(Long.valueOf(this.account.feeW));

                handled = false;
                break;
            case EPhoneNumberHKTWIP:
                totalFeeUnit.setValue(CallFeeUnit.ECallFeeInMinute);
                totalFee.setValue(Long.valueOf(this.account.feeX));

                handled = false;
                break;
            // IVR, free and any other number types keep rate 0 and add no rate A.
            case EPhoneNumberIVR:
            case EPhoneNumberFree:
            default:
                handled = false;
                break;
            }
        }
        return handled;
    }

    /**
     * Returns whether the call time lies in a free period for the category and puts into
     * validFreeTimeEnd the moment that state next changes, defaulting to the next midnight.
     */
    private boolean resolveFreeWindow(Date time, ObjectHolder validFreeTimeEnd,
            CallCategory serviceType) {
        boolean isFreeUnit = false;
        byte[] freeBeginH;
        byte[] freeBeginMin;
        byte[] freeEndH;
        byte[] freeEndMin;
        short freeDays;

        validFreeTimeEnd.setValue(truncateToDay(time));
        addCalendarField(((Date) validFreeTimeEnd.getValue()),
                Calendar.DATE, 1);

        // Only incoming, local and remote categories have a schedule; IP and all other categories
        // are never free, and their window ends at the next midnight.
        switch (serviceType) {
        case EZftCallIn:
            isFreeUnit = this.account.flagW;
            freeBeginH = this.account.bytesX;
            freeBeginMin = this.account.bytesY;
            freeEndH = this.account.bytesZ;
            freeEndMin = this.account.bytesA;
            freeDays = (short) account.stateB;
            break;
        case EZftCallLocal:
            isFreeUnit = this.account.flagO;
            freeBeginH = this.account.bytesP;
            freeBeginMin = this.account.bytesQ;
            freeEndH = this.account.bytesR;
            freeEndMin = this.account.bytesS;
            freeDays = (short) this.account.stateT;
            break;
        case EZftCallRemote:
            isFreeUnit = this.account.flagF;
            freeBeginH = this.account.bytesG;
            freeBeginMin = this.account.bytesH;
            freeEndH = this.account.bytesI;
            freeEndMin = this.account.bytesJ;
            freeDays = (short) this.account.stateK;
            break;
        case EZftCallIp:
        default:
            isFreeUnit = false;
            freeBeginH = null;
            freeBeginMin = null;
            freeEndH = null;
            freeEndMin = null;
            freeDays = 0;
        }
        if (isFreeUnit) {

            boolean isFreeMonth = false;

            // bits 0-6 of freeDays mark free weekdays
            ArrayList<Integer> monthList = new ArrayList<Integer>(20);
            // For example, freeDays 0x41 sets bits 0 and 6, which adds days 1 and 7 to the list,
            // so Mondays and Sundays are free all day.
            for (int i = 0; i < 7; i++) {
                if (0 != (1 << i & freeDays)) {
                    monthList.add(Integer.valueOf(1 + i));
                }
            }

            // bit 7 enables the account's list of free days of the year
            if ((freeDays & 0x80) > 0) {
                isFreeMonth = true;
            }

            Calendar nowTime = Calendar.getInstance();
            nowTime.setTime(time);

            // DAY_OF_YEAR from the default calendar is looked up in the account's free date list,
            // and the list is used only when bit 7 is set.
            int today = nowTime.get(Calendar.DAY_OF_YEAR);

            Calendar calendarObj = Calendar.getInstance();
            calendarObj.setTime(time);

            int currentWeekDay = calendarObj.get(Calendar.DAY_OF_WEEK);
            int idx1 = this.account.freeDateList.indexOf(today);
            // DAY_OF_WEEK runs from 1 for Sunday; mapped to 1 for Monday ... 7 for Sunday.
            int idx2 = monthList.indexOf((currentWeekDay + 5) % 7 + 1);

            // A free whole day leaves the window end at the next midnight.
            if ((isFreeMonth && idx1 >= 0) || idx2 >= 0 ) {
                isFreeUnit = true;
            } else {
                isFreeUnit = false;
                Date b = (Date) time.clone();
                Date e = (Date) time.clone();

                // up to three free periods, each given as begin and end hour/minute
                int pairs = 2 + 1;
                // Each of the three periods reads index i of all four arrays, so each array needs
                // at least three entries; a negative hour or minute disables that period.
                for (int i = 0; i < pairs; i++) {
                    int beginHour = freeBeginH[i];
                    int beginMinute = freeBeginMin[i];
                    int endHour = freeEndH[i];
                    int endMinute = freeEndMin[i];

                    if (beginHour < 0 || beginMinute < 0 || endHour < 0
                            || endMinute < 0) {
                        continue;
                    }

                    b = DateUtils.withHourMinute(b, beginHour, beginMinute, 0,
                            0);

                    e = DateUtils.withHourMinute(e, endHour, endMinute, 0, 0);

                    if (b == e) {
                        // same instance: nothing to compare
                    } else if (b.getTime() < e.getTime()) {
                        // When b is before e and the time lies in [b, e), the call is free until
                        // e; for example, with b 12:00 and e 14:00, a call at 13:00 ends its
                        // window at 14:00.
                        if (time.getTime() >= b.getTime()
                                && time.getTime() < e.getTime()) {
                            isFreeUnit = true;
                            validFreeTimeEnd.setValue(e);
                            break;
                        }
                        // Before a later period starts, the window end moves back to that start if
                        // it is earlier, so a call at 09:00 gets 12:00 as the point where its rate
                        // changes.
                        if (time.getTime() < b.getTime()
                                && b.getTime() < ((Date) validFreeTimeEnd
                                        .getValue()).getTime()) {
                            validFreeTimeEnd.setValue(b);
                        }

                    } else if (b.getTime() > e.getTime()) {
                        // the free period runs over midnight
                        if (time.getTime() >= b.getTime()) {
                            validFreeTimeEnd.setValue(truncateToDay(time));
                            addCalendarField(((Date) validFreeTimeEnd
                                    .getValue()), Calendar.DATE, 1);
                            isFreeUnit = true;
                            break;
                        }

                        if (time.getTime() < e.getTime()) {
                            isFreeUnit = true;
                            validFreeTimeEnd.setValue(e);
                            break;
                        }
                        if (b.getTime() < ((Date) validFreeTimeEnd.getValue())
                                .getTime()) {
                            validFreeTimeEnd.setValue(b);
                        }
                    }
                }
            }

        }
        return isFreeUnit;
    }

    /**
     * Returns a new Date at the start of the same day in the default time zone and leaves the
     * argument unchanged.
     */
    private static Date truncateToDay(Date time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    final CallFeeCalculator createCallRecord(String pNumber, Date startDateTime,
            Date endDateTime, CallDirection callDir, PhoneStatus phoneStatus) {

        // The billing month is brought up to date from the end time before the number is
        // classified and any rate is read.
        this.account.updateBillingMonth(endDateTime);

        // The holder lets classifyNumber hand back a number, and the record stores whatever the
        // holder contains afterwards.
        ObjectHolder ph = new ObjectHolder(pNumber);

        PhoneNumberType classifiedFeeNumberType = numberResolver
                .classifyNumber(pNumber, ph);

        CallCategory serviceType = resolveCallType(classifiedFeeNumberType,
                CallDirection.ELogCallIn == callDir, phoneStatus);

        PhoneServiceInfo ref = new PhoneServiceInfo();

        ref.logType = callDir.ordinal();
        ref.freeType = FreeType.EZftFreeNone;
        ref.phoneNumber = (String) ph.getValue();
        // Start and end are copied, so later changes to the caller's Date objects do not affect
        // the record.
        ref.startTime = new Date(startDateTime.getTime());
        ref.endTime = new Date(endDateTime.getTime());
        ref.phoneStatus = phoneStatus;
        // Stays false unless applyCallCharges finds a free period in either rate set.
        ref.enabled = false;

        CallFeeCalculator ret = new CallFeeCalculator(this, ref,
                classifiedFeeNumberType, serviceType);

        // The calculator is returned with both rate sets and the day limit already filled in.
        applyCallCharges(ret);

        return ret;

    }

    /**
     * Recomputes rates A and B for a calculator, either one just created or one whose used units
     * have changed.
     */
    final void applyCallCharges(CallFeeCalculator ret) {
        if (ret == null) {
            return;
        }
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Next midnight after the call end, the starting window end for A; currDayA below starts
        // with the same value for B.
        Date validFreeTimeEndA = truncateToDay(ret.result.endTime);
        addCalendarField(validFreeTimeEndA, Calendar.DATE, 1);

        Date currDayA = truncateToDay(ret.result.endTime);
        addCalendarField(currDayA, Calendar.DATE, 1);
        {
            // set feeB
            Date new1time = (Date) ret.result.endTime.clone();
            // B is evaluated at the end time plus usedUnitsB seconds; for example, an end of
            // 10:00:00 with 120 used gives 10:02:00.
            addCalendarField(new1time, Calendar.SECOND, ret.usedUnitsB);

            // The holders start from the calculator's current values, but both fee methods
            // overwrite each of them before reading it.
            ObjectHolder tf = new ObjectHolder(ret.rateB);
            ObjectHolder fu = new ObjectHolder(ret.unitB);
            ObjectHolder ft = new ObjectHolder(ret.freeTypeB);
            ObjectHolder validFreeTimeEndB = new ObjectHolder(currDayA);
            ObjectHolder result = new ObjectHolder(false);

            // The boolean result decides whether rate A is computed in addition to rate B.
            boolean rateAApplies = computeCallOutFees(new1time, ret.result.serviceType,
                    ret.result.feeInfo, tf, fu, ft, validFreeTimeEndB, result,
                    ret.result.phoneNumber
            );

            ret.rateB = ((Long) tf.getValue());
            ret.unitB = (CallFeeUnit) fu.getValue();
            ret.freeTypeB = (FreeType) ft.getValue();
            // From here currDayA holds B's window end rather than a midnight.
            currDayA.setTime(((Date) validFreeTimeEndB.getValue()).getTime());

            boolean feeBIsFree = ((Boolean) result.getValue());

            if (rateAApplies) {

                // B's free-period flag is copied to the record before A is computed.
                if (!ret.result.enabled && feeBIsFree) {
                    ret.result.enabled = true;
                }

                {
                    // A is evaluated at the end time plus usedUnitsA seconds, on its own copy of
                    // the end time.
                    Date new2DateTime = new Date(ret.result.endTime.getTime());
                    addCalendarField(new2DateTime, Calendar.SECOND,
                            ret.usedUnitsA);

                    ObjectHolder rateA = new ObjectHolder(ret.rateA);
                    ObjectHolder rateUnitA = new ObjectHolder(ret.unitA);
                    ObjectHolder freeTypeA = new ObjectHolder(ret.freeTypeA);
                    ObjectHolder validFreeTimeEnd2 = new ObjectHolder(new Date(
                            validFreeTimeEndA.getTime()));

                    // The same flag holder is passed on, so a free period found for B stays set
                    // whatever A finds.
                    applyCallInFees(new2DateTime, ret.result.serviceType,
                            ret.result.feeInfo, // phoneType
                            rateA, // totalFeeA
                            rateUnitA, // totalFeeUnitA
                            freeTypeA, // freeTypeA
                            validFreeTimeEnd2, // validFreeTimeEndA
                            result
                    );

                    ret.rateA = ((Long) rateA.getValue());
                    ret.unitA = (CallFeeUnit) rateUnitA.getValue();
                    ret.freeTypeA = (FreeType) freeTypeA.getValue();
                    validFreeTimeEndA.setTime(((Date) validFreeTimeEnd2.getValue()).getTime());

                    // the limit ends at whichever free window closes first
                    if (currDayA.getTime() < validFreeTimeEndA.getTime()) {
                        // For example, with B's window ending at 22:00, A's at 23:00 and the call
                        // ending at 21:30, the day limit is 1800 seconds.
                        ret.dayLimit = secondsBetween(currDayA,
                                ret.result.endTime);
                    } else {
                        ret.dayLimit = secondsBetween(validFreeTimeEndA,
                                ret.result.endTime);
                    }
                }

            } else {
                // Without rate A, only B's window limits the day; for example, the next midnight
                // after a call ending at 23:00 gives 3600 seconds.
                ret.dayLimit = secondsBetween(currDayA, ret.result.endTime);
            }

            // B's free type takes precedence, and A's applies only when B has none.
            ret.result.freeType = (ret.freeTypeB != FreeType.EZftFreeNone) ? ret.freeTypeB
                    : (ret.freeTypeA != FreeType.EZftFreeNone) ? ret.freeTypeA
                            : FreeType.EZftFreeNone;

            // The flag now combines both computations, so the record is enabled when either rate
            // set fell in a free period.
            boolean orflag = ((Boolean) result.getValue());

            if (!ret.result.enabled && orflag) {
                ret.result.enabled = true;
            }

        }

    }

    /**
     * Lets callers advance the billing month for a given time without creating a call record.
     */
    final void updateBillingMonth(Date now) {
        this.account.updateBillingMonth(now);
    }

}
