/*
 * Sorts a dialed number into a PhoneNumberType by stripping it in stages and testing what remains.
 * classifyNumber first removes one user prefix rule or, failing that, a native IP prefix, then a
 * +86 or 0086 country code; numbers still led by + or 00 are international. Domestic numbers are
 * tested in turn against contact rules, the header list chosen by headerType, the complementary
 * header lists, the local area code and the loaded mobile ranges, and finally special and IVR
 * codes. The constructor fixes the area code, the header lists and the sorted section bounds once.
 */
package com.service.boss;

import android.text.TextUtils;

import com.utils.ObjectHolder;
import com.utils.Pair;
import com.utils.WildcardMatcher;

import java.util.ArrayList;

final class PhoneNumberClassifier {
    /**
     * The only entry with a '*'. matchHeader hands these entries to WildcardMatcher, while Phase 5
     * tests them with indexOf, where '*' is an ordinary character.
     */
    private static String[] COMMON_HEADERS = {"110", "112", "119", "120", "122",
        "13800138000", "10086*",};

     /**
      * Becomes this.headers when headerType is 1, and is joined into the Phase 5 list when
      * headerType is 0 or 2.
      */
     private static String[] SERVICE_HEADERS = {"110", "112", "119", "120", "122",
        "4000", "10010", "10011",
        "10016", "10018", "10019",
         "96032", "96831",
        "101096",
        "101901", "1013089",
        "10109696", "10109797", "10109898",
                "101561210", "101561710",
                "101561714", "101561715",};

     /**
      * Becomes this.headers when headerType is 2, and is joined into the Phase 5 list when
      * headerType is 0 or 1. So each type's Phase 5 list is the two arrays it does not use as
      * headers.
      */
     private static String[] CARRIER_HEADERS = {"110", "112", "119", "120", "122",
        "10000", "10001", "11888", "11838042", "18918910000",};

     private static String[] MOBILE_PREFIXES = {"13", "15", "18"};

     private static String[] MAINLAND_PREFIXES = {"+86", "0086"};

     /**
      * Read only for numbers Phase 3 found international; a match selects the HKTW types.
      */
     private static String[] HK_TW_PREFIXES = {"+852", "00852", "+853", "00853", "+886", "00886"};

     /**
      * Prefix codes tested in Phase 7; for example, "95588" starts with "955" and is special.
      */
     private static String[] SPECIAL_CODES = {"114", "123", "400", "800", "955", "12580"};
     
     private static String[] IVR_PREFIXES = {"12590",};
     
    /**
     * Copies a then b into a new array. SERVICE_HEADERS (23 entries) plus CARRIER_HEADERS (10)
     * gives 33, with b starting at index 23; duplicate entries are kept.
     */
    private static String[] concatArrays (String[] a, String[] b) {
        String[] ret = new String[a.length + b.length];
        for (int i = 0; i < a.length + b.length; i++) {
            if (i < a.length)
                ret[i] = a[i];
            else
                ret[i] = b[i - a.length];
        }
        return ret;
    }
    
    /**
     * Tests the whole number against each pattern in this.headers with WildcardMatcher. first
     * stays the input, and second becomes true at the first match.
     */
    private Pair matchHeader(String number)
    {
        Pair result = new Pair(number, false);        
        for (int i = 0; i < this.headers.length; i++) {
            if (WildcardMatcher.wildcardMatch(this.headers[i], number)) {
                result.second = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * A prefix test: "125901234" is IVR because it starts with "12590".
     */
    private static boolean isIvrNumber(String number)
    {
        boolean result = false;
        for (int i = 0; i < IVR_PREFIXES.length; i++) {
            if (0 == number.indexOf(IVR_PREFIXES[i])) {
                result = true;
                break;
            }
        }
        return result;
    }
     
    private static boolean isSpecialNumber(String number)
     {
         boolean result = false;
         for (int i = 0; i < SPECIAL_CODES.length; i++) {
             if (0 == number.indexOf(SPECIAL_CODES[i])) {
                 result = true;
                 break;
             }
         }
         return result;
     }

     /**
      * True only for 11 or more characters starting with 13, 15 or 18: "13912345678" passes, while
      * "1391234" is too short.
      */
     private static boolean isMobileNumber (String number)
     {
         boolean result = false;
         if (number.length() >= 11) {
            for (int i = 0; i < MOBILE_PREFIXES.length; i++) {
                if (number.length() >= MOBILE_PREFIXES[i].length()) {
                    if (0 == number.indexOf(MOBILE_PREFIXES[i])) {
                        result = true;
                        break;
                    }
                }
            }
         }
         return result;
     }
    /**
     * Parsed from the header argument; it chooses both this.headers and the Phase 5 list.
     */
    private int headerType;
    private String[] headers;
    /**
     * Holds one local area code with its trunk zero, for example "028"; a match in Phase 6 makes a
     * call local.
     */
    private ArrayList areaCodes;
    /**
     * Ascending bounds from MobileSectionLoader.getSection(); null or fewer than two entries makes
     * isInNumberRange false.
     */
    private int[] sortedNumbers;
    /**
     * NumberRule list, which may be null. It is kept by reference, so later changes to it affect
     * classification.
     */
    private ArrayList contacts;
    /**
     * Record list, which may be null. A rule's index becomes whichRule in classifyNumber, so list
     * order sets priority.
     */
    private ArrayList prefixRules;
    
    /* sortedNumbers holds pairs of range bounds; checks whether digits 1..7 of the number fall in one. */
    private boolean isInNumberRange (String number) {
        // Bounds sit in pairs, a lower bound at an even index and an upper bound at the next odd
        // one, and a binary search looks for the key. With bounds {100, 200, 300, 400}, key 150
        // narrows to start 0, end 1 and is in range because end is odd. Key 250 narrows to start
        // 1, end 2, the gap between pairs, and is false. A key of -1 marks one that could not be
        // parsed.
        int key = -1;
        boolean result = false;
        if ((11 <= number.length()) && (null != this.sortedNumbers)) {
            int length = this.sortedNumbers.length;
            if (length >= 2) {
                try {
                    String sub = number.substring(1, 8);
                    key = Integer.parseInt(sub);
                }
                catch (NumberFormatException e) {
                    // A non-numeric slice, as from "1391-345678", leaves key at -1, so the result
                    // is false.
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                
                if (-1 != key) {
                    int start = 0;
                    int end = length - 1;
                    int mid = length >> 1;
                    do {
                        int which = this.sortedNumbers[mid] - key;
                        // Equality with any bound, lower or upper, counts as in range.
                        if (0 == which) {
                            /* found the exact match */
                            result = true;
                            break;
                        }
                        else {
                            if (0 < which) {
                                if (0 < mid) {
                                    /* search to the left */
                                    end = mid;
                                }
                                else {
                                    /* the lowerbound of the whole array */
                                    break;
                                }
                            }
                            else {
                                if (0 > which) {
                                    if (mid < (length - 1)) {
                                        /* search to the right */
                                        start = mid;
                                    }
                                    else {
                                        /* the upperbound of the whole array */
                                        break;
                                    }
                                }
                            }                               
                        }
                        mid = (start + end) >> 1;
                        if ((end - start) <= 1) {
                            // Once the window is two adjacent entries holding the key between
                            // them, the key is in range only when those entries form one pair,
                            // that is, when end is odd.
                            if ((0 >= (this.sortedNumbers[start] - key)) 
                                    && (0 <= (this.sortedNumbers[end] - key))) {
                                /* the range check succeed */
                                if (1 == (end % 2)) {
                                    result = true;
                                }
                                break;
                            }
                            else {
                                // Key above the last upper bound: stop with false.
                                if ((0 > (this.sortedNumbers[end] - key)) && (end == (length - 1))) {
                                    /* the upperbound of the whole array */
                                    break;
                                }
                            }
                        }
                    }
                    while (true);
                }
            }
        }
        
        return result;
    }
    
    /**
     * Returns the index of the first 'other' rule that matches, or -1 for a null number, a null
     * list or no match. classifyNumber uses only whether it is non-negative.
     */
    final int indexOfOtherContact(String number) {
        int result = -1;
        if (null == number) {
            return result;
        }
        
        if (null != this.contacts) {
            int size = this.contacts.size();
            for (int i = 0; i < size; i++) {
                NumberRule rule = ((NumberRule)this.contacts.get(i));
                if (ContactGroupType.other == rule.getType()) {
                    if (rule.matchesNumber(number)) {
                        result = i;
                        break;
                    }
                }
            }
        }
        
        return result;
    }
    
    /**
     * Runs the phases below in order and returns the first type decided. number must not be null,
     * since its length is read without a check. When offsetNumber is given, it ends holding the
     * number as it stood at the last stage reached: after country-code removal, or after area-code
     * removal for numbers that reach Phase 6.
     */
    final PhoneNumberType classifyNumber(String number, ObjectHolder offsetNumber) {
        /* Phrase 1. set the default return value. */
        if (null != offsetNumber) {
            offsetNumber.setValue(number);
        }
        
        /* Phrase 2. local prefix determination. */
        ConfigEntry entry = new ConfigEntry(this);
        // entry carries two results out of this do-while(false): whether a prefix was removed, and
        // which prefixRules index matched, with -1 when none did or the IP prefix was used. The
        // loop form lets a matched user prefix break out before the IP check.
        do {
            int i;
            entry.active = false;
            entry.priority = -1;
            
            if (null != this.prefixRules) {
                // The first rule in list order that starts the number wins. With rule 0 set to
                // "17951", "1795113912345678" becomes "13912345678" with priority 0. A number
                // equal to the prefix becomes empty.
                for (i = 0; i < this.prefixRules.size(); i++) {
                    Record record = ((Record)this.prefixRules.get(i));
                    if (!TextUtils.isEmpty(record.text)) {
                        int size = record.text.length();
                        if (number.length() >= size) {
                            if (0 == number.indexOf(record.text)) {
                                /* we have get a end-user prefix. */
                                entry.active = true;
                                entry.priority = i;
                                if (number.length() > size) {
                                    number = number.substring(size);
                                }
                                else {
                                    number = "";
                                }
                                break;
                            }
                        }                
                    }
                }
            }
            if (entry.active) {
                /* an end-user prefix was stripped; the ip prefix is not checked. */
                break;
            }
            
            /* is ip prefix? */
            String result = PNParser.isip(number);
            // A non-empty result is the IP prefix at the front, and its length is cut off while
            // priority stays -1. So a long-distance result becomes EPhoneNumberLongDistanceIP.
            if (!TextUtils.isEmpty(result)) {
                entry.active = true;
                number = number.substring(result.length());
            }
        }
        while(false);
        // True for either kind of stripped prefix; whichRule tells them apart.
        boolean isIpPrefix = entry.active;
        int whichRule = entry.priority;
                
        /* Phrase 3. is the mainland number with leading country code and strip it if any. */
        int i;
        boolean result;
        Pair calleeNumber;
        
        // second is true for a domestic number and false for an international one; it becomes
        // result below.
        calleeNumber = new Pair(number, false);
        // "+86" or "0086" is removed and the number is domestic, e.g. "+861012345" becomes
        // "1012345". A landline written this way has lost its trunk zero, which is put back:
        // "+862165432987" becomes "02165432987".
        for (i = 0; i < MAINLAND_PREFIXES.length; i++)
        {
            if (number.length() >= MAINLAND_PREFIXES[i].length())
            {
                if (0 == number.indexOf(MAINLAND_PREFIXES[i]))
                {
                    /* has the mainland country code */
                    calleeNumber.first = number.substring(MAINLAND_PREFIXES[i].length());
                    String rest = (String) calleeNumber.first;
                    // Numbers of eight or fewer digits, numbers already starting with 0, and
                    // mobile numbers are left as they are.
                    if (rest.length() > 8 && '0' != rest.charAt(0) && !isMobileNumber(rest)) {
                        calleeNumber.first = "0" + rest;
                    }
                    calleeNumber.second = true;
                    break;
                }
            }
        }
        // i reaches the array length only when no country code matched.
        if (i >= MAINLAND_PREFIXES.length) {
            /* no mainland country code; a leading "+" or "00" marks an international number. */
            if (number.length() > 0 && '+' == number.charAt(0)) {
                calleeNumber = new Pair(number, false);
            }
            else if (2 <= number.length() && "00".equals(number.substring(0, 2))) {
                calleeNumber = new Pair(number, false);
            }
            else {
                // Anything else is taken as domestic, for example "85212345678" without + or 00.
                calleeNumber = new Pair(number, true);
            }
        }

        result = (Boolean) calleeNumber.second;
        number = (String) calleeNumber.first;
        if (null != offsetNumber) {
            offsetNumber.setValue(number);
        }
        
        /* Phrase 4. is user free number, user special number or top-level free number. */
        i = indexOfOtherContact(number);
        // Contact rules are tested on the number after prefix and country-code removal.
        boolean isOtherNumber = (0 <= i);
        
        boolean isFamilyNumber = false;
        // Family and group rules both mean user-free. Because that is tested before 'other', a
        // number matching both kinds is UserFree.
        if ((null != number) && (null != this.contacts)) {
            for (i = 0; i < this.contacts.size(); i++) {
                NumberRule rule = ((NumberRule)this.contacts.get(i));
                if ((ContactGroupType.family == rule.getType())
                    || (ContactGroupType.group == rule.getType())) {
                    if (rule.matchesNumber(number)) {
                        isFamilyNumber = true;
                        break;
                    }
                }
            }
        }
        PhoneNumberType classType;
        do {
            /* is international number */
            if (false == result) {
                ObjectHolder holder = new ObjectHolder(number);
                String string = (String)holder.getValue();
                // Only whether a code starts the number matters. "+85291234567" gives
                // EPhoneNumberHKTW and "+442012345678" gives EPhoneNumberInternational, each with
                // its IP variant when a prefix was stripped.
                for (i = 0; i < HK_TW_PREFIXES.length; i++)
                {
                    if (0 == string.indexOf(HK_TW_PREFIXES[i]))
                    {
                        /* have the hongkong or taiwan prefix */
                        if (string.length() > HK_TW_PREFIXES[i].length())
                        {
                            holder.setValue(string.substring(HK_TW_PREFIXES[i].length()));
                        }
                        break;
                    }
                }
                
                if (i < HK_TW_PREFIXES.length)
                {
                    if (isIpPrefix)
                    {
                        classType = PhoneNumberType.EPhoneNumberHKTWIP;
                    }
                    else
                    {
                        classType = PhoneNumberType.EPhoneNumberHKTW;
                    }
                }
                else
                {
                    if (isIpPrefix)
                    {
                        classType = PhoneNumberType.EPhoneNumberInternationalIP;
                    }
                    else
                    {
                        classType = PhoneNumberType.EPhoneNumberInternational;
                    }
                }
                break;
            }
            
            if (isFamilyNumber)
            {
                classType = PhoneNumberType.EPhoneNumberUserFree;
                break;
            }
            else if (isOtherNumber)
            {
                classType = PhoneNumberType.EPhoneNumberUserSpecial;
                break;
            }
            else
            {
                // A whole-number match against this.headers; a hit is free before any area-code or
                // range test.
                calleeNumber = matchHeader(number);
                if ((Boolean)calleeNumber.second)
                {
                    classType = PhoneNumberType.EPhoneNumberFree;
                    break;
                }
            }
            
            /* Phrase 5. is top-level number, service header number. */
            String[] tempArray = null;
            // An unknown headerType leaves tempArray null, so this phase matches nothing.
            switch (headerType)
            {
            case 0:                
                tempArray = concatArrays(PhoneNumberClassifier.SERVICE_HEADERS, PhoneNumberClassifier.CARRIER_HEADERS);
                break;
            case 1:
                // Here the '*' of "10086*" is a literal character, so a plain number starting
                // "10086" is not matched by that entry.
                tempArray = concatArrays(PhoneNumberClassifier.COMMON_HEADERS, PhoneNumberClassifier.CARRIER_HEADERS);
                break;
            case 2:
                tempArray = concatArrays(PhoneNumberClassifier.COMMON_HEADERS, PhoneNumberClassifier.SERVICE_HEADERS);
                break;
            default:
                tempArray = null;
                break;
            }
            
            boolean found = false;
            if (null != tempArray) {
                for (String item : tempArray) {
                    // Prefix only: "110123" starts with "110" and becomes Local here.
                    if (0 == number.indexOf(item)) {
                        found = true;
                        break;
                    }
                }
            }
            
            if (found) {
                classType = PhoneNumberType.EPhoneNumberLocal;
                break;
            }
            
            /* Phrase 6. long-distance number determination. */
            String stripped = new String(number);
            // Defaults to local, and an empty number stays local. stripped may lose its leading
            // zero below, but calleeNumber.first keeps this value unless an area code is cut off,
            // so offsetNumber keeps a zero dropped only for the mobile test.
            calleeNumber = new Pair(stripped, true);
            found = false;
            do {
                if (stripped.length() <= 0) {
                    /* meaningless value, skip and go to the next step. */
                    break;
                }

                /* "0" prefix? */
                if ('0' == stripped.charAt(0)) {
                    /* area code list checking. */
                    for (i = 0; i < this.areaCodes.size(); i++) {
                        // With area code "028", "02887654321" becomes "87654321" and is local. A
                        // number equal to "028" stays as it is and is still local.
                        String temp = (String)this.areaCodes.get(i);
                        if (stripped.length() >= temp.length()) {
                            if (0 == stripped.indexOf(temp)) {
                                calleeNumber.second = true;
                                found = true;
                                // the area code is chopped off.
                                if (stripped.length() > temp.length()) {
                                    calleeNumber.first = stripped.substring(temp.length());
                                }

                                break;
                            }
                        }
                    }
                    if (found) {
                        /* have an areacode and it's a local. */
                        break;
                    }

                    /* no area code for current call. */
                    if (stripped.length() <= 1) {
                        // A lone "0" counts as local.
                        calleeNumber.second = true;
                        break;
                    }

                    /* no area code for current call and more than one digit; so just remove the leading zero digit. */
                    stripped = stripped.substring(1);
                }

                /* mobile number length check. */
                if (isMobileNumber(stripped)) {
                    // After the zero is dropped, "013912345678" tests as the mobile "13912345678"
                    // and is local only if its key lies in a loaded range. With no ranges loaded,
                    // every mobile number reaching here is long distance.
                    calleeNumber.second = isInNumberRange(stripped);
                }
                else {
                    // This tests the original number, not stripped. A 0-led number with another
                    // area code, such as "0105551234" when the local code is "028", is long
                    // distance. One without a zero, such as "95588", is local.
                    if (number.length() > 0) {
                        if ('0' == number.charAt(0)) {
                            calleeNumber.second = false;
                        }
                        else {
                            /* might be a convenience service callee like, 955, 114, etc. */
                            calleeNumber.second = true;
                        }
                    }
                }
            }
            while (false);
            
            boolean isLocal = (Boolean) calleeNumber.second;
            number = (String) calleeNumber.first;
            if (null != offsetNumber) {
                offsetNumber.setValue(number);
            }
            
            if (!isLocal) {                
                /* long distance number */
                if (isIpPrefix) {
                    // Prefix rules 0, 1 and 2 have their own types; a higher rule index or the IP
                    // prefix (-1) gives EPhoneNumberLongDistanceIP.
                    switch (whichRule) {
                    case 0:
                        classType = PhoneNumberType.EPhoneNumberSysIp0Long;
                        break;
                    case 1:
                        classType = PhoneNumberType.EPhoneNumberSysIp1Long;
                        break;
                    case 2:
                        classType = PhoneNumberType.EPhoneNumberSysIp2Long;
                        break;
                    default:
                        classType = PhoneNumberType.EPhoneNumberLongDistanceIP;
                        break;
                    }
                }
                else {
                    classType = PhoneNumberType.EPhoneNumberLongDistance;
                }
                break;
            }
            
            /* Phrase 7. local number classification. */
            result = (Boolean) matchHeader(number).second;            
            // matchHeader runs again on the number after area-code removal, which can match where
            // the Phase 4 test on the full number did not.
            if (result) {
                classType = PhoneNumberType.EPhoneNumberFree;
                break;
            }
            
            // Special codes are tested before IVR, and anything left is Local.
            if (isSpecialNumber(number)) {
                classType = PhoneNumberType.EPhoneNumberSpecial;
                break;
            }
            
            if (isIvrNumber(number)) {
                classType = PhoneNumberType.EPhoneNumberIVR;
            }
            else {
                /* default */
                classType = PhoneNumberType.EPhoneNumberLocal;            
            }
        }
        while(false);
        
        return classType;
    }
    
    /**
     * areaCode must be non-null and header must parse as an int, or the constructor throws. A few
     * city codes map to a fixed area prefix, so "283" gives "028". A header outside 0..2 uses
     * COMMON_HEADERS with no Phase 5 list. sortedNumbers comes from the static
     * MobileSectionLoader.getSection().
     */
    public PhoneNumberClassifier(MobileSectionLoader section, String header, String areaCode, ArrayList contacts,
            ArrayList prefixRules)
    {
        this.contacts = contacts;
        this.prefixRules = prefixRules;
        if (null == areaCode) {
            throw new IllegalArgumentException("\u57ce\u5e02ID\u4e0d\u53ef\u4e3a\u7a7a");
        }
        
        this.areaCodes = new ArrayList(5);
        if (("283".equals(areaCode)) || ("282".equals(areaCode))) {
            this.areaCodes.add("028");
        }
        else if (("7315".equals(areaCode)) || ("7312".equals(areaCode))) {
            this.areaCodes.add("0731");
        }
        else if (("247".equals(areaCode)) || ("245".equals(areaCode))) {
            this.areaCodes.add("024");
        }
        else if (("293".equals(areaCode))) {
            this.areaCodes.add("029");
        }
        else {
            // '0' + areaCode joins a char and a String into a String, so "21" gives "021".
            this.areaCodes.add('0' + areaCode);
        }
        
        this.headerType = Integer.parseInt(header);
        switch (this.headerType) {
        case 0:
            this.headers = PhoneNumberClassifier.COMMON_HEADERS;
            break;
        case 1:
            this.headers = PhoneNumberClassifier.SERVICE_HEADERS;
            break;
        case 2:
            this.headers = PhoneNumberClassifier.CARRIER_HEADERS;
            break;
        default:
            this.headers = PhoneNumberClassifier.COMMON_HEADERS;
            break;
        }
        
        this.sortedNumbers = MobileSectionLoader.getSection();
    }
}
