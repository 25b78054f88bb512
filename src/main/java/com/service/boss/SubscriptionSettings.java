/*
 * Holds one subscriber billing profile as a flat set of fields and converts it to and from a
 * fixed-order binary record. readState and writeTo walk the fields in the same order and with the
 * same widths, because the stream carries no tags or lengths; enum values travel as their constant
 * names. The supplement rule list and the contact record list are not part of that record: the
 * constructor loads them from a "sup" file in the app's files directory, and every writeTo call
 * rewrites that file. buildContactList adds contact records derived from the chosen dialing prefix
 * and the promo and tier numbers, and compareTo orders profiles by descending sortKey. A block of
 * alias accessors near the end exposes the same fields under other names, so several methods read
 * or write one field.
 */
package com.service.boss;

import android.text.TextUtils;

import com.service.ZftDataBuffer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.BinaryWritable;

/**
 * Comparable is used raw, so compareTo casts its argument and throws ClassCastException if it is
 * handed anything other than another SubscriptionSettings.
 */
public final class SubscriptionSettings implements BinaryWritable, Comparable {

    static final byte[] seedBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * id stays -1 from the constructor until readState replaces it with the first int of a record.
     */
    int id;
    int serial;
    String ownerName;
    String ownerPhone;
    int fee;
    BillingPeriod billingCycle;
    int subscriberType;
    /**
     * active, vip, prepaid, toggleState, paid, token, tag, memo, note, label, remark, auxValue,
     * checkState and roamingLimit are neither read by readState nor written by writeTo, so a save
     * and reload does not carry them.
     */
    boolean active;
    boolean vip;
    boolean prepaid;
    String planName;
    TriState toggleState;
    BillState renewalMode;
    boolean paid;
    String token;
    String tag;
    String memo;
    String note;
    String label;
    int userCount;
    int deviceCount;
    TimeSlot startState;
    String remark;
    TimeSlot endState;
    FeeType feeType;
    int auxValue;
    TimeSlot checkState;
    boolean feeSwitch;
    int discountCount;
    int callLimit;
    int dataLimit;
    int smsLimit;
    ServiceCode serviceCode;
    int voiceLimit;
    int prepaidMinutes;
    int roamingLimit;
    int roamingCount;
    int bonusCount;
    int freeSms;
    /**
     * The three private extra values are still serialized, in order, between freeSms and
     * freeMinutes; only extraValue1 has a getter.
     */
    private int extraValue1;
    private int extraValue2;
    private int extraValue3;
    int freeMinutes;
    int billingStep;
    ChargeUnit billingUnit;
    int billingValue;
    /**
     * bonusCode selects the dialing prefix in buildContactList, and it is the only enum field that
     * writeTo accepts as null, writing ENULL in its place.
     */
    ServiceCode bonusCode;
    /**
     * maxUnits and stepSize feed pickValue for the prefix record: a positive stepSize is used as
     * the code, otherwise callLimit plus maxUnits.
     */
    int maxUnits;
    int stepSize;
    boolean roamingEnabled;
    boolean enabled;

    /**
     * Each option group (base, longCall, ip, promo, tier, extra) has thirteen one-byte slots
     * stored back to back in the record; the alias accessors below treat base and ip slots 1 to 4
     * as begin and end hours and minutes, and slot 13 of five groups as a day mask.
     */
    byte baseOption1;
    byte baseOption2;
    byte baseOption3;
    byte baseOption4;
    byte baseOption5;
    byte baseOption6;
    byte baseOption7;
    byte baseOption8;
    byte baseOption9;
    byte baseOption10;
    byte baseOption11;
    byte baseOption12;
    byte baseOption13;
    /**
     * callQuota, smsQuota, bonusQuota and bonusUnits are also exposed as getDiscountAmount0 to
     * getDiscountAmount3.
     */
    int callQuota;
    int dataQuota;
    boolean roamingFlag;

    byte longCallOption1;
    byte longCallOption2;
    byte longCallOption3;
    byte longCallOption4;
    byte longCallOption5;
    byte longCallOption6;
    byte longCallOption7;
    byte longCallOption8;
    byte longCallOption9;
    byte longCallOption10;
    byte longCallOption11;
    byte longCallOption12;
    byte longCallOption13;
    int smsQuota;
    int voiceQuota;
    CallFeeMode callFeeMode;
    boolean autoRenew;

    byte ipOption1;
    byte ipOption2;
    byte ipOption3;
    byte ipOption4;
    byte ipOption5;
    byte ipOption6;
    byte ipOption7;
    byte ipOption8;
    byte ipOption9;
    byte ipOption10;
    byte ipOption11;
    byte ipOption12;
    byte ipOption13;
    int roamingQuota;
    int bonusQuota;
    boolean promoFlag;
    ChargeUnit bonusUnit;
    int extraFee;
    IpFeeMode ipFeeMode;
    boolean ipSwitch;

    byte promoOption1;
    byte promoOption2;
    byte promoOption3;
    byte promoOption4;
    byte promoOption5;
    byte promoOption6;
    byte promoOption7;
    byte promoOption8;
    byte promoOption9;
    byte promoOption10;
    byte promoOption11;
    byte promoOption12;
    byte promoOption13;
    int bonusUnits;
    boolean promoSwitch1;
    boolean promoSwitch2;
    /**
     * When promoValue is positive, buildContactList adds a record whose text is that number and
     * whose code is pickValue(callLimit, promoStep, promoCount).
     */
    int promoValue;
    int promoStep;
    int promoCount;
    boolean promoSwitch3;
    boolean promoSwitch4;

    byte tierOption1;
    byte tierOption2;
    byte tierOption3;
    byte tierOption4;
    byte tierOption5;
    byte tierOption6;
    byte tierOption7;
    byte tierOption8;
    byte tierOption9;
    byte tierOption10;
    byte tierOption11;
    byte tierOption12;
    byte tierOption13;
    int bonusRate;
    boolean tierSwitch1;
    boolean tierSwitch2;
    /**
     * tierValue, tierStep and tierCount work like the promo trio: a positive tierValue adds one
     * more record after the promo one.
     */
    int tierValue;
    int tierStep;
    int tierCount;
    boolean tierSwitch3;
    boolean tierSwitch4;

    byte extraOption1;
    byte extraOption2;
    byte extraOption3;
    byte extraOption4;
    byte extraOption5;
    byte extraOption6;
    byte extraOption7;
    byte extraOption8;
    byte extraOption9;
    byte extraOption10;
    byte extraOption11;
    byte extraOption12;
    byte extraOption13;
    int lastCode;
    boolean extraSwitch1;
    boolean extraSwitch2;

    char codeChar1;
    char codeChar2;
    char codeChar3;
    char codeChar4;

    int infoValue1;
    int infoValue2;
    int infoValue3;
    int infoValue4;
    int smsCount;
    int voiceCount;
    int dataCount;
    int freeSmsExtra;
    /**
     * sortKey decides the order in compareTo, higher keys first, and is also returned by
     * getUsageRate.
     */
    int sortKey;
    ProvinceScope provinceScope;
    /**
     * supplements holds NumberRule objects and contacts holds Record objects; both are raw lists,
     * cast to typed lists only when writeTo iterates them, and the getters hand out these same
     * list objects.
     */
    ArrayList supplements;
    ArrayList contacts;

    /**
     * Gives every enum field a default so writeTo can call toString on them before any readState,
     * then fills the two lists from the sup file.
     */
    public SubscriptionSettings() {
        id = -1;
        billingCycle = BillingPeriod.EMonth;
        toggleState = TriState.ENo;
        renewalMode = BillState.ECURRENT;
        startState = TimeSlot.EBegin;
        endState = TimeSlot.EBegin;
        feeType = FeeType.ETCNone;
        checkState = TimeSlot.EBegin;
        serviceCode = ServiceCode.ENULL;
        billingUnit = ChargeUnit.E1Minute;
        bonusCode = ServiceCode.ENULL;
        callFeeMode = CallFeeMode.EOnlyLongCallFee;
        bonusUnit = ChargeUnit.E1Minute;
        ipFeeMode = IpFeeMode.EOnlyIPFee;
        provinceScope = ProvinceScope.EAllProvince;
        supplements = new ArrayList();
        contacts = new ArrayList();
        // Must come after both lists are created above, because loadState clears and adds to them.
        loadState();
    }

    /**
     * Returns value when it is positive, otherwise base plus offset. Example: base 60, value 0,
     * offset 5 gives 65; value 30 gives 30; a negative value is treated like 0. The sum is plain
     * int addition, so it wraps past Integer.MAX_VALUE.
     */
    private static int pickValue(int base, int value, int offset) {
        return value <= 0 ? base + offset : value;
    }

    /**
     * writeUTF throws on null, so null strings are written as "" and readState later returns ""
     * for them rather than null. writeUTF also throws UTFDataFormatException when the encoded text
     * exceeds 65535 bytes.
     */
    private static void writeNullableUTF(DataOutputStream stream, String text) throws IOException {
        stream.writeUTF(text == null ? "" : text);
    }

    // Supplement rules and contact records are kept in a separate "sup" file.
    private void loadState() {
        int index = 0;
        try {
            // The path comes from the Context held by the ZftDataBuffer singleton; if that lookup
            // throws, the catch below absorbs it and the lists stay empty.
            File file = new File(ZftDataBuffer.getInstance().getContext().getFilesDir(), "sup");
            // With no file, the lists are left untouched, which at construction means empty.
            if (file.exists()) {
                // Clearing first makes the file's contents replace the lists rather than extend
                // them.
                supplements.clear();
                contacts.clear();
                FileInputStream fileStream = new FileInputStream(file);
                try {
                DataInputStream dataStream = new DataInputStream(fileStream);
                // Layout: a signed short count of NumberRule entries, each read by
                // NumberRule.readFrom, then a signed short count of contact records, each an int
                // code followed by a UTF string. A negative count makes its loop run zero times.
                short readShort = dataStream.readShort();
                for (int i = 0; i < readShort; i++) {
                    NumberRule rule = new NumberRule();
                    rule.readFrom(dataStream);
                    supplements.add(rule);
                }
                short readShort1 = dataStream.readShort();
                for (; index < readShort1; index++) {
                    Record record = new Record();
                    record.code = dataStream.readInt();
                    record.text = dataStream.readUTF();
                    contacts.add(record);
                }
                } finally {
                    // Closing the file stream in finally releases it even when a read throws
                    // part-way.
                    fileStream.close();
                }
            }
        } catch (Exception e) {
            // Any failure, such as an EOFException from a truncated file, is printed and
            // swallowed; entries added before the failure remain in the lists.
            e.printStackTrace();
        }
    }

    public final byte getBaseOption8() {
        return baseOption8;
    }

    public final byte getBaseOption9() {
        return baseOption9;
    }

    public final byte getBaseOption10() {
        return baseOption10;
    }

    public final byte getBaseOption11() {
        return baseOption11;
    }

    public final byte getBaseOption12() {
        return baseOption12;
    }

    public final byte getBaseOption13() {
        return baseOption13;
    }

    public final int getCallQuota() {
        return callQuota;
    }

    public final int getDataQuota() {
        return dataQuota;
    }

    public final boolean getRoamingFlag() {
        return roamingFlag;
    }

    public final byte getLongCallOption1() {
        return longCallOption1;
    }

    public final byte getLongCallOption2() {
        return longCallOption2;
    }

    public final byte getLongCallOption3() {
        return longCallOption3;
    }

    public final byte getLongCallOption4() {
        return longCallOption4;
    }

    public final byte getLongCallOption5() {
        return longCallOption5;
    }

    public final byte getLongCallOption6() {
        return longCallOption6;
    }

    public final byte getLongCallOption7() {
        return longCallOption7;
    }

    public final byte getLongCallOption8() {
        return longCallOption8;
    }

    public final byte getLongCallOption9() {
        return longCallOption9;
    }

    public final byte getLongCallOption10() {
        return longCallOption10;
    }

    public final byte getLongCallOption11() {
        return longCallOption11;
    }

    public final byte getLongCallOption12() {
        return longCallOption12;
    }

    public final byte getLongCallOption13() {
        return longCallOption13;
    }

    public final int getSmsQuota() {
        return smsQuota;
    }

    public final int getVoiceQuota() {
        return voiceQuota;
    }

    public final CallFeeMode getCallFeeMode() {
        return callFeeMode;
    }

    public final boolean isAutoRenew() {
        return autoRenew;
    }

    public final int getId() {
        return id;
    }

    public final void setBaseOption1(byte value) {
        baseOption1 = value;
    }

    /**
     * callLimit is the base that pickValue adds to in buildContactList whenever a step value is
     * not positive, so changing it shifts the codes of records built afterwards.
     */
    public final void setCallLimit(int value) {
        callLimit = value;
    }

    public final void setBillingUnit(ChargeUnit unit) {
        billingUnit = unit;
    }

    /**
     * Reads one profile in exactly the order and widths writeTo uses; any field added, removed or
     * reordered in one method must be mirrored in the other or every later field is misread. It
     * does not touch supplements or contacts. A stream that ends early throws EOFException after
     * the fields read so far have already been replaced.
     */
    public final void readState(DataInputStream stream) throws IOException {
        id = stream.readInt();
        serial = stream.readInt();
        ownerName = stream.readUTF();
        ownerPhone = stream.readUTF();
        fee = stream.readInt();
        // Enum fields are stored by constant name; valueOf throws IllegalArgumentException for a
        // name that matches no constant, so renaming a constant makes records that hold the old
        // name unreadable.
        billingCycle = BillingPeriod.valueOf(stream.readUTF());
        subscriberType = stream.readInt();
        planName = stream.readUTF();
        renewalMode = BillState.valueOf(stream.readUTF());
        userCount = stream.readInt();
        deviceCount = stream.readInt();
        startState = TimeSlot.valueOf(stream.readUTF());
        endState = TimeSlot.valueOf(stream.readUTF());
        feeType = FeeType.valueOf(stream.readUTF());
        feeSwitch = stream.readBoolean();
        discountCount = stream.readInt();
        callLimit = stream.readInt();
        dataLimit = stream.readInt();
        smsLimit = stream.readInt();
        serviceCode = ServiceCode.valueOf(stream.readUTF());
        voiceLimit = stream.readInt();
        prepaidMinutes = stream.readInt();
        roamingCount = stream.readInt();
        bonusCount = stream.readInt();
        freeSms = stream.readInt();
        extraValue1 = stream.readInt();
        extraValue2 = stream.readInt();
        extraValue3 = stream.readInt();
        freeMinutes = stream.readInt();
        billingStep = stream.readInt();
        billingUnit = ChargeUnit.valueOf(stream.readUTF());
        billingValue = stream.readInt();
        bonusCode = ServiceCode.valueOf(stream.readUTF());
        maxUnits = stream.readInt();
        stepSize = stream.readInt();
        roamingEnabled = stream.readBoolean();
        enabled = stream.readBoolean();
        baseOption1 = stream.readByte();
        baseOption2 = stream.readByte();
        baseOption3 = stream.readByte();
        baseOption4 = stream.readByte();
        baseOption5 = stream.readByte();
        baseOption6 = stream.readByte();
        baseOption7 = stream.readByte();
        baseOption8 = stream.readByte();
        baseOption9 = stream.readByte();
        baseOption10 = stream.readByte();
        baseOption11 = stream.readByte();
        baseOption12 = stream.readByte();
        baseOption13 = stream.readByte();
        callQuota = stream.readInt();
        dataQuota = stream.readInt();
        roamingFlag = stream.readBoolean();
        longCallOption1 = stream.readByte();
        longCallOption2 = stream.readByte();
        longCallOption3 = stream.readByte();
        longCallOption4 = stream.readByte();
        longCallOption5 = stream.readByte();
        longCallOption6 = stream.readByte();
        longCallOption7 = stream.readByte();
        longCallOption8 = stream.readByte();
        longCallOption9 = stream.readByte();
        longCallOption10 = stream.readByte();
        longCallOption11 = stream.readByte();
        longCallOption12 = stream.readByte();
        longCallOption13 = stream.readByte();
        smsQuota = stream.readInt();
        voiceQuota = stream.readInt();
        callFeeMode = CallFeeMode.valueOf(stream.readUTF());
        autoRenew = stream.readBoolean();
        ipOption1 = stream.readByte();
        ipOption2 = stream.readByte();
        ipOption3 = stream.readByte();
        ipOption4 = stream.readByte();
        ipOption5 = stream.readByte();
        ipOption6 = stream.readByte();
        ipOption7 = stream.readByte();
        ipOption8 = stream.readByte();
        ipOption9 = stream.readByte();
        ipOption10 = stream.readByte();
        ipOption11 = stream.readByte();
        ipOption12 = stream.readByte();
        ipOption13 = stream.readByte();
        roamingQuota = stream.readInt();
        bonusQuota = stream.readInt();
        promoFlag = stream.readBoolean();
        bonusUnit = ChargeUnit.valueOf(stream.readUTF());
        extraFee = stream.readInt();
        ipFeeMode = IpFeeMode.valueOf(stream.readUTF());
        ipSwitch = stream.readBoolean();
        promoOption1 = stream.readByte();
        promoOption2 = stream.readByte();
        promoOption3 = stream.readByte();
        promoOption4 = stream.readByte();
        promoOption5 = stream.readByte();
        promoOption6 = stream.readByte();
        promoOption7 = stream.readByte();
        promoOption8 = stream.readByte();
        promoOption9 = stream.readByte();
        promoOption10 = stream.readByte();
        promoOption11 = stream.readByte();
        promoOption12 = stream.readByte();
        promoOption13 = stream.readByte();
        bonusUnits = stream.readInt();
        promoSwitch1 = stream.readBoolean();
        promoSwitch2 = stream.readBoolean();
        promoValue = stream.readInt();
        promoStep = stream.readInt();
        promoCount = stream.readInt();
        promoSwitch3 = stream.readBoolean();
        promoSwitch4 = stream.readBoolean();
        tierOption1 = stream.readByte();
        tierOption2 = stream.readByte();
        tierOption3 = stream.readByte();
        tierOption4 = stream.readByte();
        tierOption5 = stream.readByte();
        tierOption6 = stream.readByte();
        tierOption7 = stream.readByte();
        tierOption8 = stream.readByte();
        tierOption9 = stream.readByte();
        tierOption10 = stream.readByte();
        tierOption11 = stream.readByte();
        tierOption12 = stream.readByte();
        tierOption13 = stream.readByte();
        bonusRate = stream.readInt();
        tierSwitch1 = stream.readBoolean();
        tierSwitch2 = stream.readBoolean();
        tierValue = stream.readInt();
        tierStep = stream.readInt();
        tierCount = stream.readInt();
        tierSwitch3 = stream.readBoolean();
        tierSwitch4 = stream.readBoolean();
        extraOption1 = stream.readByte();
        extraOption2 = stream.readByte();
        extraOption3 = stream.readByte();
        extraOption4 = stream.readByte();
        extraOption5 = stream.readByte();
        extraOption6 = stream.readByte();
        extraOption7 = stream.readByte();
        extraOption8 = stream.readByte();
        extraOption9 = stream.readByte();
        extraOption10 = stream.readByte();
        extraOption11 = stream.readByte();
        extraOption12 = stream.readByte();
        extraOption13 = stream.readByte();
        lastCode = stream.readInt();
        extraSwitch1 = stream.readBoolean();
        extraSwitch2 = stream.readBoolean();
        // Each code char comes from one signed byte, and the cast sign-extends it, so only chars
        // in the range 0 to 127 come back unchanged; a stored byte of 200 is read as -56 and
        // becomes char 0xFFC8.
        codeChar1 = (char) stream.readByte();
        codeChar2 = (char) stream.readByte();
        codeChar3 = (char) stream.readByte();
        codeChar4 = (char) stream.readByte();
        infoValue1 = stream.readInt();
        infoValue2 = stream.readInt();
        infoValue3 = stream.readInt();
        infoValue4 = stream.readInt();
        smsCount = stream.readInt();
        voiceCount = stream.readInt();
        dataCount = stream.readInt();
        freeSmsExtra = stream.readInt();
        sortKey = stream.readInt();
        // provinceScope is the last field of the record; the stream is left positioned right after
        // it.
        provinceScope = ProvinceScope.valueOf(stream.readUTF());
    }

    /**
     * Writes the profile fields to the given stream, then separately rewrites the sup file with
     * the current lists. Errors on the given stream propagate as IOException, while errors saving
     * the sup file are only printed, so the caller cannot tell whether the lists were saved. Every
     * enum field other than bonusCode is dereferenced with toString and must be non-null.
     */
    @Override
    public final void writeTo(DataOutputStream stream) throws IOException {
        stream.writeInt(id);
        stream.writeInt(serial);
        writeNullableUTF(stream, ownerName);
        writeNullableUTF(stream, ownerPhone);
        stream.writeInt(fee);
        writeNullableUTF(stream, billingCycle.toString());
        stream.writeInt(subscriberType);
        writeNullableUTF(stream, planName);
        writeNullableUTF(stream, renewalMode.toString());
        stream.writeInt(userCount);
        stream.writeInt(deviceCount);
        writeNullableUTF(stream, startState.toString());
        writeNullableUTF(stream, endState.toString());
        writeNullableUTF(stream, feeType.toString());
        stream.writeBoolean(feeSwitch);
        stream.writeInt(discountCount);
        stream.writeInt(callLimit);
        stream.writeInt(dataLimit);
        stream.writeInt(smsLimit);
        writeNullableUTF(stream, serviceCode.toString());
        stream.writeInt(voiceLimit);
        stream.writeInt(prepaidMinutes);
        stream.writeInt(roamingCount);
        stream.writeInt(bonusCount);
        stream.writeInt(freeSms);
        stream.writeInt(extraValue1);
        stream.writeInt(extraValue2);
        stream.writeInt(extraValue3);
        stream.writeInt(freeMinutes);
        stream.writeInt(billingStep);
        writeNullableUTF(stream, billingUnit.toString());
        stream.writeInt(billingValue);
        // Because null is replaced by ENULL here, readState returns ENULL for this field, not
        // null.
        if (bonusCode != null) {
            writeNullableUTF(stream, bonusCode.toString());
        } else {
            writeNullableUTF(stream, ServiceCode.ENULL.toString());
        }
        stream.writeInt(maxUnits);
        stream.writeInt(stepSize);
        stream.writeBoolean(roamingEnabled);
        stream.writeBoolean(enabled);
        stream.writeByte(baseOption1);
        stream.writeByte(baseOption2);
        stream.writeByte(baseOption3);
        stream.writeByte(baseOption4);
        stream.writeByte(baseOption5);
        stream.writeByte(baseOption6);
        stream.writeByte(baseOption7);
        stream.writeByte(baseOption8);
        stream.writeByte(baseOption9);
        stream.writeByte(baseOption10);
        stream.writeByte(baseOption11);
        stream.writeByte(baseOption12);
        stream.writeByte(baseOption13);
        stream.writeInt(callQuota);
        stream.writeInt(dataQuota);
        stream.writeBoolean(roamingFlag);
        stream.writeByte(longCallOption1);
        stream.writeByte(longCallOption2);
        stream.writeByte(longCallOption3);
        stream.writeByte(longCallOption4);
        stream.writeByte(longCallOption5);
        stream.writeByte(longCallOption6);
        stream.writeByte(longCallOption7);
        stream.writeByte(longCallOption8);
        stream.writeByte(longCallOption9);
        stream.writeByte(longCallOption10);
        stream.writeByte(longCallOption11);
        stream.writeByte(longCallOption12);
        stream.writeByte(longCallOption13);
        stream.writeInt(smsQuota);
        stream.writeInt(voiceQuota);
        writeNullableUTF(stream, callFeeMode.toString());
        stream.writeBoolean(autoRenew);
        stream.writeByte(ipOption1);
        stream.writeByte(ipOption2);
        stream.writeByte(ipOption3);
        stream.writeByte(ipOption4);
        stream.writeByte(ipOption5);
        stream.writeByte(ipOption6);
        stream.writeByte(ipOption7);
        stream.writeByte(ipOption8);
        stream.writeByte(ipOption9);
        stream.writeByte(ipOption10);
        stream.writeByte(ipOption11);
        stream.writeByte(ipOption12);
        stream.writeByte(ipOption13);
        stream.writeInt(roamingQuota);
        stream.writeInt(bonusQuota);
        stream.writeBoolean(promoFlag);
        writeNullableUTF(stream, bonusUnit.toString());
        stream.writeInt(extraFee);
        writeNullableUTF(stream, ipFeeMode.toString());
        stream.writeBoolean(ipSwitch);
        stream.writeByte(promoOption1);
        stream.writeByte(promoOption2);
        stream.writeByte(promoOption3);
        stream.writeByte(promoOption4);
        stream.writeByte(promoOption5);
        stream.writeByte(promoOption6);
        stream.writeByte(promoOption7);
        stream.writeByte(promoOption8);
        stream.writeByte(promoOption9);
        stream.writeByte(promoOption10);
        stream.writeByte(promoOption11);
        stream.writeByte(promoOption12);
        stream.writeByte(promoOption13);
        stream.writeInt(bonusUnits);
        stream.writeBoolean(promoSwitch1);
        stream.writeBoolean(promoSwitch2);
        stream.writeInt(promoValue);
        stream.writeInt(promoStep);
        stream.writeInt(promoCount);
        stream.writeBoolean(promoSwitch3);
        stream.writeBoolean(promoSwitch4);
        stream.writeByte(tierOption1);
        stream.writeByte(tierOption2);
        stream.writeByte(tierOption3);
        stream.writeByte(tierOption4);
        stream.writeByte(tierOption5);
        stream.writeByte(tierOption6);
        stream.writeByte(tierOption7);
        stream.writeByte(tierOption8);
        stream.writeByte(tierOption9);
        stream.writeByte(tierOption10);
        stream.writeByte(tierOption11);
        stream.writeByte(tierOption12);
        stream.writeByte(tierOption13);
        stream.writeInt(bonusRate);
        stream.writeBoolean(tierSwitch1);
        stream.writeBoolean(tierSwitch2);
        stream.writeInt(tierValue);
        stream.writeInt(tierStep);
        stream.writeInt(tierCount);
        stream.writeBoolean(tierSwitch3);
        stream.writeBoolean(tierSwitch4);
        stream.writeByte(extraOption1);
        stream.writeByte(extraOption2);
        stream.writeByte(extraOption3);
        stream.writeByte(extraOption4);
        stream.writeByte(extraOption5);
        stream.writeByte(extraOption6);
        stream.writeByte(extraOption7);
        stream.writeByte(extraOption8);
        stream.writeByte(extraOption9);
        stream.writeByte(extraOption10);
        stream.writeByte(extraOption11);
        stream.writeByte(extraOption12);
        stream.writeByte(extraOption13);
        stream.writeInt(lastCode);
        stream.writeBoolean(extraSwitch1);
        stream.writeBoolean(extraSwitch2);
        // writeByte keeps only the low 8 bits of each char, so 'A' (65) is stored as 65 while a
        // char above 255 loses its high bits.
        stream.writeByte(codeChar1);
        stream.writeByte(codeChar2);
        stream.writeByte(codeChar3);
        stream.writeByte(codeChar4);
        stream.writeInt(infoValue1);
        stream.writeInt(infoValue2);
        stream.writeInt(infoValue3);
        stream.writeInt(infoValue4);
        stream.writeInt(smsCount);
        stream.writeInt(voiceCount);
        stream.writeInt(dataCount);
        stream.writeInt(freeSmsExtra);
        stream.writeInt(sortKey);
        writeNullableUTF(stream, provinceScope.toString());
        // The sup file is rewritten on every call regardless of where the stream argument goes;
        // FileOutputStream truncates it on open, so a failure part-way leaves a shortened file
        // that loadState later reads only up to the break.
        try {
            File file = new File(ZftDataBuffer.getInstance().getContext().getFilesDir(), "sup");
            FileOutputStream fileStream = new FileOutputStream(file);
            try {
            DataOutputStream dataStream = new DataOutputStream(fileStream);
            // Counts go out as two-byte shorts to match loadState's readShort. loadState reads
            // each rule back with NumberRule.readFrom and each record as an int code then a UTF
            // string, so Record.writeTo has to produce that layout.
            dataStream.writeShort(supplements.size());
            for (NumberRule rule : (ArrayList<NumberRule>) supplements) {
                rule.writeTo(dataStream);
            }
            dataStream.writeShort(contacts.size());
            for (Record record : (ArrayList<Record>) contacts) {
                record.writeTo(dataStream);
            }
            } finally {
                fileStream.close();
            }
        } catch (Exception e) {
            // A failure here is printed only; the profile record already written to the stream is
            // not affected.
            e.printStackTrace();
        }
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    public final int getInfoValue4() {
        return infoValue4;
    }

    public final int getSmsCount() {
        return smsCount;
    }

    public final int getVoiceCount() {
        return voiceCount;
    }

    public final int getDataCount() {
        return dataCount;
    }

    public final int getFreeSmsExtra() {
        return freeSmsExtra;
    }

    public final int getSortKey() {
        return sortKey;
    }

    // Adds a record for the selected service prefix and, when set, the promo and tier numbers.
    public final void buildContactList() {
        // Appends without clearing first, so calling it twice adds duplicate records, which the
        // next writeTo saves. Nothing is added when bonusCode is null or a constant outside the
        // four cases, because the prefix text then stays empty.
        if (bonusCode != null) {
            Record record = new Record();
            switch (bonusCode) {
                case E17951:
                    record.text = "17951";
                    break;
                case E12593:
                    record.text = "12593";
                    break;
                case E17911:
                    record.text = "17911";
                    break;
                case E10193:
                    record.text = "10193";
                    break;
                default:
                    break;
            }
            // TextUtils.isEmpty is true for both null and "", so this test holds whatever default
            // text a new Record has.
            if (!TextUtils.isEmpty(record.text)) {
                // Example: callLimit 100, stepSize 0, maxUnits 10 gives code 110; with stepSize 30
                // the code is 30.
                record.code = pickValue(callLimit, stepSize, maxUnits);
                contacts.add(record);
                // Promo and tier records are added only after a prefix record, and only for
                // positive numbers; for example promoValue 12345 adds a record with text "12345".
                if (promoValue > 0) {
                    Record record2 = new Record();
                    record2.text = String.valueOf(promoValue);
                    record2.code = pickValue(callLimit, promoStep, promoCount);
                    contacts.add(record2);
                }
                if (tierValue > 0) {
                    Record record3 = new Record();
                    record3.text = String.valueOf(tierValue);
                    record3.code = pickValue(callLimit, tierStep, tierCount);
                    contacts.add(record3);
                }
            }
        }
    }

    public final int getExtraValue1() {
        return extraValue1;
    }

    /**
     * Returns the live list, not a copy; changes made through it are saved by the next writeTo.
     * getNumberRules returns the same object.
     */
    public final ArrayList getSupplementList() {
        return supplements;
    }

    /**
     * Also the live list, so records appended by buildContactList are visible here at once.
     */
    public final ArrayList getContactList() {
        return contacts;
    }

    public final byte getIpOption1() {
        return ipOption1;
    }

    public final byte getIpOption2() {
        return ipOption2;
    }

    public final byte getIpOption3() {
        return ipOption3;
    }

    public final byte getIpOption4() {
        return ipOption4;
    }

    public final byte getIpOption5() {
        return ipOption5;
    }

    public final byte getIpOption6() {
        return ipOption6;
    }

    public final byte getIpOption7() {
        return ipOption7;
    }

    public final byte getIpOption8() {
        return ipOption8;
    }

    public final byte getIpOption9() {
        return ipOption9;
    }

    public final byte getIpOption10() {
        return ipOption10;
    }

    public final byte getIpOption11() {
        return ipOption11;
    }

    public final byte getIpOption12() {
        return ipOption12;
    }

    public final byte getIpOption13() {
        return ipOption13;
    }

    public final int getRoamingQuota() {
        return roamingQuota;
    }

    public final int getBonusQuota() {
        return bonusQuota;
    }

    public final boolean isPromoFlag() {
        return promoFlag;
    }

    public final ChargeUnit getBonusUnit() {
        return bonusUnit;
    }

    public final int getExtraFee() {
        return extraFee;
    }

    public final int getBonusUnits() {
        return bonusUnits;
    }

    public final char getCodeChar1() {
        return codeChar1;
    }

    public final char getCodeChar2() {
        return codeChar2;
    }

    public final char getCodeChar3() {
        return codeChar3;
    }

    public final char getCodeChar4() {
        return codeChar4;
    }

    public final int getInfoValue1() {
        return infoValue1;
    }

    public final int getInfoValue2() {
        return infoValue2;
    }

    public final int getInfoValue3() {
        return infoValue3;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final void setBaseOption2(byte value) {
        baseOption2 = value;
    }

    public final void setSmsLimit(int value) {
        smsLimit = value;
    }

    public final void setBonusUnit(ChargeUnit unit) {
        this.bonusUnit = unit;
    }

    public final void setRoamingFlag(boolean value) {
        this.roamingFlag = value;
    }

    public final String getOwnerPhone() {
        return ownerPhone;
    }

    public final void setBaseOption3(byte value) {
        baseOption3 = value;
    }

    public final void setBillingValue(int value) {
        billingValue = value;
    }

    public final void setAutoRenew(boolean value) {
        this.autoRenew = value;
    }

    /**
     * Orders by descending sortKey: 5 against 3 gives -1, so the profile with 5 sorts first, and
     * equal keys give 0. Comparing with > and < rather than subtracting means extreme keys cannot
     * overflow. A null argument throws NullPointerException.
     */
    @Override
    public final int compareTo(Object o) {
        SubscriptionSettings other = (SubscriptionSettings) o;
        int result = 0;
        if (sortKey > other.sortKey) {
            result = -1;
        } else if (sortKey < other.sortKey) {
            result = 1;
        }
        return result;
    }

    public final int getSubscriberType() {
        return subscriberType;
    }

    public final void setBaseOption4(byte value) {
        this.baseOption4 = value;
    }

    public final void setCallQuota(int value) {
        this.callQuota = value;
    }

    public final void setPromoFlag(boolean value) {
        this.promoFlag = value;
    }

    public final String getPlanName() {
        return planName;
    }

    public final void setBaseOption13(byte value) {
        this.baseOption13 = value;
    }

    public final void setDataQuota(int value) {
        this.dataQuota = value;
    }

    public final int getDiscountCount() {
        return discountCount;
    }

    public final void setLongCallOption13(byte value) {
        this.longCallOption13 = value;
    }

    public final void setSmsQuota(int value) {
        this.smsQuota = value;
    }

    public final int getCallLimit() {
        return callLimit;
    }

    public final void setIpOption1(byte value) {
        this.ipOption1 = value;
    }

    public final void setVoiceQuota(int value) {
        this.voiceQuota = value;
    }

    public final int getDataLimit() {
        return dataLimit;
    }

    public final void setIpOption2(byte value) {
        this.ipOption2 = value;
    }

    public final void setRoamingQuota(int value) {
        this.roamingQuota = value;
    }

    public final int getSmsLimit() {
        return smsLimit;
    }

    public final void setIpOption3(byte value) {
        this.ipOption3 = value;
    }

    public final void setBonusQuota(int value) {
        this.bonusQuota = value;
    }

    public final int getVoiceLimit() {
        return voiceLimit;
    }

    public final void setIpOption4(byte value) {
        this.ipOption4 = value;
    }

    public final void setBonusUnits(int value) {
        this.bonusUnits = value;
    }

    public final int getRoamingLimit() {
        return roamingLimit;
    }

    public final void setIpOption13(byte value) {
        this.ipOption13 = value;
    }

    public final void setSmsCount(int value) {
        this.smsCount = value;
    }

    public final int getRoamingCount() {
        return roamingCount;
    }

    public final void setTierOption13(byte value) {
        this.tierOption13 = value;
    }

    public final void setVoiceCount(int value) {
        this.voiceCount = value;
    }

    public final int getBonusCount() {
        return bonusCount;
    }

    public final void setPromoOption13(byte value) {
        this.promoOption13 = value;
    }

    public final void setDataCount(int value) {
        this.dataCount = value;
    }

    public final int getFreeSms() {
        return freeSms;
    }

    public final void setFreeSmsExtra(int value) {
        this.freeSmsExtra = value;
    }

    public final int getFreeMinutes() {
        return freeMinutes;
    }

    public final int getBillingStep() {
        return billingStep;
    }

    public final ChargeUnit getBillingUnit() {
        return billingUnit;
    }

    public final int getBillingValue() {
        return billingValue;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final byte getBaseOption1() {
        return baseOption1;
    }

    public final byte getBaseOption2() {
        return baseOption2;
    }

    public final byte getBaseOption3() {
        return baseOption3;
    }

    public final byte getBaseOption4() {
        return baseOption4;
    }

    public final byte getBaseOption5() {
        return baseOption5;
    }

    public final byte getBaseOption6() {
        return baseOption6;
    }

    public final byte getBaseOption7() {
        return baseOption7;
    }

    // Names the settings and call screens use for the fields above. The roaming rates of the
    // engine (CallFeeQuery countQ..countT) are smsCount, dataCount, voiceCount and freeSmsExtra.

    public final ArrayList getNumberRules() {
        // Same list object as getSupplementList.
        return supplements;
    }

    /**
     * getChargeUnit and setChargeUnit use billingUnit, the same field as getBillingUnit and
     * setBillingUnit.
     */
    public final ChargeUnit getChargeUnit() {
        return billingUnit;
    }

    public final void setChargeUnit(ChargeUnit value) {
        billingUnit = value;
    }

    /**
     * isFavWholeDay, getPromoFlag, isMonthPlan and isCountBeyond all return promoFlag, like
     * isPromoFlag, so one setPromoFlag call changes what every one of them reports.
     */
    public final boolean isFavWholeDay() {
        return promoFlag;
    }

    public final boolean getPromoFlag() {
        return promoFlag;
    }

    public final boolean isMonthPlan() {
        return promoFlag;
    }

    public final boolean isCountBeyond() {
        return promoFlag;
    }

    /**
     * Both return bonusUnit, the field setBonusUnit writes.
     */
    public final ChargeUnit getMobileBillingUnit() {
        return bonusUnit;
    }

    public final ChargeUnit getExtraBillingUnit() {
        return bonusUnit;
    }

    /**
     * getSpecialCallLimit and getFourthAllowance both return smsCount, which setSmsCount and
     * setMaxQuota also write.
     */
    public final int getSpecialCallLimit() {
        return smsCount;
    }

    public final int getFourthAllowance() {
        return smsCount;
    }

    /**
     * getGroupCallLimit and getFifthAllowance return voiceCount, written by setVoiceCount and
     * setMaxRemaining.
     */
    public final int getGroupCallLimit() {
        return voiceCount;
    }

    public final int getFifthAllowance() {
        return voiceCount;
    }

    /**
     * Being sortKey, this value is what compareTo orders by.
     */
    public final int getUsageRate() {
        return sortKey;
    }

    /**
     * Begin and end hour and minute live in baseOption1 to baseOption4; the setters store any byte
     * as given, with no range enforced here.
     */
    public final byte getBeginHour() {
        return baseOption1;
    }

    public final void setBeginHour(byte value) {
        baseOption1 = value;
    }

    public final byte getBeginMinute() {
        return baseOption2;
    }

    public final void setBeginMinute(byte value) {
        baseOption2 = value;
    }

    public final byte getEndHour() {
        return baseOption3;
    }

    public final void setEndHour(byte value) {
        baseOption3 = value;
    }

    public final byte getEndMinute() {
        return baseOption4;
    }

    public final void setEndMinute(byte value) {
        baseOption4 = value;
    }

    /**
     * The favoured-period setters write ipOption1 to ipOption4, which getIpOption1 to getIpOption4
     * read back.
     */
    public final void setFavBeginHour(byte value) {
        ipOption1 = value;
    }

    public final void setFavBeginMinute(byte value) {
        ipOption2 = value;
    }

    public final void setFavEndHour(byte value) {
        ipOption3 = value;
    }

    public final void setFavEndMinute(byte value) {
        ipOption4 = value;
    }

    /**
     * Day masks sit in slot 13 of their groups: all-day in baseOption13, favoured in
     * longCallOption13, call in ipOption13, answer in promoOption13 and toll in tierOption13; each
     * is one byte in the record.
     */
    public final byte getAllDayMask() {
        return baseOption13;
    }

    public final void setAllDayMask(byte value) {
        baseOption13 = value;
    }

    public final void setFavDayMask(byte value) {
        longCallOption13 = value;
    }

    public final void setCallDayMask(byte value) {
        ipOption13 = value;
    }

    public final void setAnswerDayMask(byte value) {
        promoOption13 = value;
    }

    public final void setTollDayMask(byte value) {
        tierOption13 = value;
    }

    /**
     * Discount amounts 0 to 3 read callQuota, smsQuota, bonusQuota and bonusUnits, the same fields
     * their setCallQuota, setSmsQuota, setBonusQuota and setBonusUnits setters write.
     */
    public final int getDiscountAmount0() {
        return callQuota;
    }

    public final int getDiscountAmount1() {
        return smsQuota;
    }

    public final int getDiscountAmount2() {
        return bonusQuota;
    }

    public final int getDiscountAmount3() {
        return bonusUnits;
    }

    /**
     * Writes the same field as setRoamingFlag.
     */
    public final void setRoaming(boolean value) {
        roamingFlag = value;
    }

    public final void setBillingStep(int value) {
        billingStep = value;
    }

    public final void setFreeSms(int value) {
        freeSms = value;
    }

    /**
     * setQuota writes callLimit, the same field as setCallLimit.
     */
    public final void setQuota(int value) {
        callLimit = value;
    }

    /**
     * setUsed writes smsLimit, the same field as setSmsLimit.
     */
    public final void setUsed(int value) {
        smsLimit = value;
    }

    /**
     * setRemaining writes freeSms, the same field setFreeSms writes.
     */
    public final void setRemaining(int value) {
        freeSms = value;
    }

    /**
     * setMaxQuota, setMaxRemaining, setWarnQuota and setWarnRemaining write smsCount, voiceCount,
     * dataCount and freeSmsExtra, the same fields as setSmsCount, setVoiceCount, setDataCount and
     * setFreeSmsExtra.
     */
    public final void setMaxQuota(int value) {
        smsCount = value;
    }

    public final void setMaxRemaining(int value) {
        voiceCount = value;
    }

    public final void setWarnQuota(int value) {
        dataCount = value;
    }

    public final void setWarnRemaining(int value) {
        freeSmsExtra = value;
    }
}
