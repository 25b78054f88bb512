/*
 * Works out the charge for an SMS and keeps the period's SMS quota usage in step with the message
 * store. calculateFee sorts a number into free, Unicom, Telecom or CMCC by prefix. For non-free
 * numbers it deducts the message count from usage resource 2 of the period record chosen by
 * BALANCEDAY, and returns 0 while that usage stays within its maximum. settleBalance recounts the
 * period from the content provider and writes money and state back to each row. Both methods use
 * the same record from balanceManager, and save persists it.
 */
package com.service.boss;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import unnamed.Settings2;
import unnamed.MonthlyUsageStore;
import unnamed.UsageRecord;
import com.utils.ObjectHolder;
import com.evteria.android.provider.SmsContract;

public final class CarrierFeeCalculator {

    /**
     * Compared with startsWith against the trimmed number, so any number beginning with one of
     * these counts as free; these are checked before the carrier prefixes.
     */
    private static String[] FREE_NUMBERS = new String[]{
            "10086",
            "10654040",
            "10010",
            "10000",
            "10001",
            "10011",
            "1065581234",
            "10655133",
            "13800138000"
    };

    /**
     * Checked only when no free prefix matched.
     */
    private static String[] UNICOM_NUMBERS = new String[]{
            "130",
            "131",
            "132",
            "155",
            "156",
            "185",
            "186",
            "145"
    };

    /**
     * Checked only after Unicom fails; a number matching none of these falls through to CMCC.
     */
    private static String[] TELECOM_NUMBERS = new String[]{
            "180",
            "189",
            "133",
            "153"
    };

    private Context context;
    private MonthlyUsageStore balanceManager;
    /**
     * May be null, in which case every charged message costs a fixed 100.
     */
    private QuotaConfig feeRule;
    private Settings2 prefs;

    public CarrierFeeCalculator(Context context, Settings2 prefs, QuotaConfig feeRule, MonthlyUsageStore balanceManager) {
        this.context = context;
        this.prefs = prefs;
        this.feeRule = feeRule;
        this.balanceManager = balanceManager;
    }

    /**
     * Results go out through the holders: isFree 1 or 0, oper a Carrier name, and feeState 3 for
     * free, 1 within quota or 2 over quota. The return value is the fee.
     */
    public final long calculateFee(String phone, int count, boolean isSend, ObjectHolder isFree, ObjectHolder oper, ObjectHolder feeState) {
        boolean found;

        // BALANCEDAY defaults to 1 and selects which period record the usage is counted against.
        int keepDay = prefs.getInt("BALANCEDAY", 1);
        UsageRecord record = balanceManager.getRecord(keepDay);

        try {
            // The parser is released as soon as the trimmed number is read; a null result is
            // treated as free further down.
            PNParser pnparser = new PNParser(phone);
            String num = pnparser.getTrimnumber();
            pnparser.Release();
            found = false;

            // Service numbers are free; otherwise the carrier is derived from the number prefix, defaulting to CMCC
            if (num != null) {
                int i = 0;
                int index;
                // Stops at the first free prefix, and found then skips both carrier searches.
                while (true) {
                    index = i;
                    if (index < FREE_NUMBERS.length) {
                        if (num.startsWith(FREE_NUMBERS[index])) {
                            isFree.setValue(Integer.valueOf(1));
                            oper.setValue(Carrier.FREE.toString());
                            found = true;
                            break;
                        }

                        i = index + 1;
                    } else {
                        break;
                    }
                }

                if (!found) {
                    String[] operpre_array = UNICOM_NUMBERS;

                    index = operpre_array.length;

                    for (int index1 = 0; index1 < index; ++index1) {
                        if (num.startsWith(operpre_array[index1])) {
                            isFree.setValue(Integer.valueOf(0));
                            oper.setValue(Carrier.UNICOM.toString());
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        operpre_array = TELECOM_NUMBERS;
                        index = operpre_array.length;
                        int index1 = 0;

                        while (true) {
                            if (index1 < index) {
                                if (num.startsWith(operpre_array[index1])) {
                                    isFree.setValue(Integer.valueOf(0));
                                    oper.setValue(Carrier.TELECOM.toString());
                                    break;
                                }

                                ++index1;
                                continue;
                            }

                            // Reached only once every Telecom prefix has failed.
                            isFree.setValue(Integer.valueOf(0));
                            oper.setValue(Carrier.CMCC.toString());
                            break;
                        }
                    }
                }
            } else {
                // With no usable number the message is free and no usage is deducted.
                isFree.setValue(Integer.valueOf(1));
                oper.setValue(Carrier.FREE.toString());
            }

            if (((Integer) isFree.getValue()).intValue() == 1) {
                feeState.setValue(Integer.valueOf(3));
                return 0L;
            } else {
                // The comparison reads usage after this deduction, so the current message counts
                // against the quota. If used ends at 100 with max 100, the difference is 0 and
                // state 1 costs 0; at 101 the message gets state 2 and a charge.
                record.getSmsUsage().deduct(2, count);
                if (record.getSmsUsage().findTypedResource(2).getUsed() - record.getSmsUsage().findTypedResource(2).getMax() <= 0) {
                    feeState.setValue(Integer.valueOf(1));
                    return 0L;
                }

                feeState.setValue(Integer.valueOf(2));
                String carrierName = (String) oper.getValue();
                if (this.feeRule == null) {
                    // Both branches return 100, so without a fee rule the carrier makes no
                    // difference.
                    if (carrierName.equals(prefs.getStringOrDefault("Carrier", "CMCC"))) {
                        return 100L;
                    } else {
                        return 100L;
                    }
                } else if (carrierName.equals(prefs.getStringOrDefault("Carrier", "CMCC"))) {
                    return (long) this.feeRule.maxFree;
                } else {
                    return (long) this.feeRule.maxLimit;
                }
            }
        } finally {
            // Runs on every return. settleBalance passes false and saves once at the end instead
            // of once per row.
            if (isSend) {
                balanceManager.save();
            }
        }
    }

    public final void settleBalance() {
        int balanceday = prefs.getInt("BALANCEDAY", 1);
        UsageRecord record = balanceManager.getRecord(balanceday);
        long datetime_starttime = record.getStartMillis();
        long lasttime = record.getEndMillis();
        // Holds the quota maximum, which is compared against the period's total non-free count.
        int used = record.getSmsUsage().findTypedResource(2).getMax();
        // Sums count over non-FREE rows whose date lies in the record's start to end range, both
        // ends included.
        Cursor cmcccursor = this.context.getContentResolver().query(SmsContract.CONTENT_URI, new String[]{"sum(count)"}, " oper<>'FREE' and date >=? and date <=?", new String[]{String.valueOf(datetime_starttime), String.valueOf(lasttime)}, (String) null);
        int cmmbcounts = 0;
        if (cmcccursor.moveToFirst()) {
            cmmbcounts = cmcccursor.getInt(0);
        }

        cmcccursor.close();
        // If the whole period fits the quota, every row becomes state 1 with money 0, and usage is
        // reset to exactly the total. With max 50 and a total of 30, used becomes 30.
        if (cmmbcounts <= used) {
            balanceManager.syncDataUsage(balanceday);
            ContentValues values = new ContentValues();
            values.put("state", Integer.valueOf(1));
            values.put("money", Integer.valueOf(0));
            this.context.getContentResolver().update(SmsContract.CONTENT_URI, values, "oper<>'FREE' and date >=? and date <=?", new String[]{String.valueOf(datetime_starttime), String.valueOf(lasttime)});
            record.getSmsUsage().findTypedResource(2).reset();
            record.getSmsUsage().deduct(2, cmmbcounts);
            balanceManager.save();
        } else {
            // Over quota: usage is reset and each message is replayed in date order, so earlier
            // messages use the quota first. With max 50 and rows 30, 15, 10, the first two stay
            // within quota and the third gets state 2 and a fee.
            record.getSmsUsage().findTypedResource(2).reset();
            cmcccursor = this.context.getContentResolver().query(SmsContract.CONTENT_URI, new String[]{"_id", "address", "count"}, "oper<>'FREE' and date >=? and date <=?", new String[]{String.valueOf(datetime_starttime), String.valueOf(lasttime)}, "date");
            if (cmcccursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                // These holders are reused for every row; calculateFee overwrites all three on
                // each call.
                ObjectHolder isFree = new ObjectHolder(Integer.valueOf(1));
                ObjectHolder oper = new ObjectHolder("CMCC");
                ObjectHolder feeState = new ObjectHolder(Integer.valueOf(3));

                do {
                    int recordid = cmcccursor.getInt(0);
                    long fee = this.calculateFee(cmcccursor.getString(1), cmcccursor.getInt(2), false, isFree, oper, feeState);
                    values.clear();
                    values.put("money", Long.valueOf(fee));
                    values.put("state", (Integer) feeState.getValue());
                    // Each row's money and state is updated by its _id.
                    this.context.getContentResolver().update(SmsContract.CONTENT_URI, values, "_id=?", new String[]{String.valueOf(recordid)});
                } while (cmcccursor.moveToNext());
            }

            cmcccursor.close();
            balanceManager.save();
        }

    }
}
