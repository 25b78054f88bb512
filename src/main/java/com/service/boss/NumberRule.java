/*
 * Holds one contact-group rule: a type, a title, two ints and a list of number patterns. writeTo
 * and readFrom use the same field order: type name, title, count, duration, a one-byte list size,
 * then each number. Matching compares a number against each pattern position by position, with '*'
 * as a wildcard on either side. The alias accessors give count and duration the names the settings
 * screens use.
 */
package com.service.boss;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BinaryWritable;

public final class NumberRule implements BinaryWritable {
	/**
	 * Must be non-null before writeTo, which calls toString on it.
	 */
	private ContactGroupType type;

	/**
	 * A null title is written as "", so after a round trip it reads back as "".
	 */
	private String title;

	private int count;

	private int duration;

	/**
	 * Holds Strings; getNumbers returns this same list, so changes callers make to it affect
	 * matching and writing.
	 */
	private ArrayList numbers;

	public NumberRule() {
		this.numbers = new ArrayList();
	}

	public final ContactGroupType getType() {
		return this.type;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setType(ContactGroupType contactGroupType) {
		this.type = contactGroupType;
	}

	/**
	 * 從dataInputStream中讀取規則信息並賦予各屬性
	 */
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		// Cleared first so that a second read replaces the numbers instead of appending to them.
		this.numbers.clear();
		// An unknown type name makes valueOf throw, which leaves the list empty and the other
		// fields unchanged.
		this.type = ContactGroupType.valueOf(dataInputStream.readUTF());
		this.title = dataInputStream.readUTF();
		this.count = dataInputStream.readInt();
		this.duration = dataInputStream.readInt();
		// List sizes round-trip only from 0 to 127. writeByte keeps the low eight bits and
		// readByte sign-extends, so a count above 127 reads back negative and the loop reads
		// nothing.
		int numbersCount = dataInputStream.readByte();
		for (int index = 0; index < numbersCount; ++index) {
			String number = dataInputStream.readUTF();
			this.numbers.add(number);
		}
	}

	/**
	 * 將規則屬性寫入dataOutputStream
	 */
	@Override
	public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeUTF(this.type.toString());
		dataOutputStream.writeUTF(this.title == null ? "" : this.title);
		dataOutputStream.writeInt(this.count);
		dataOutputStream.writeInt(this.duration);
		dataOutputStream.writeByte(this.numbers.size());
		Iterator iterator = this.numbers.iterator();
		while (iterator.hasNext()) {
			String number = (String) iterator.next();
			dataOutputStream.writeUTF(number);
		}
	}

	/**
	 * 判斷輸入的number是否符合規則
	 */
	public final boolean matchesNumber(String number) {
		boolean result = false;
		Iterator iterator = this.numbers.iterator();
		while (iterator.hasNext()) {
			String rule = (String) iterator.next();
			// Stops at the first matching pattern; an empty list returns false.
			result = testMatching(rule, number);
			if (result) {
				break;
			}
		}
		return result;
	}

	/**
	 * 判斷number是否與rule逐位相符，'*'可匹配任意字符
	 */
	private static boolean testMatching(String rule, String number) {
		int pos = 0;
		// A null or empty value on either side never matches.
		if (TextUtils.isEmpty(rule) || TextUtils.isEmpty(number)) {
			return false;
		} else if (rule.length() != number.length()) {
			return false;
		} else {
			for (int i = 0; i < rule.length(); i++) {
				char ruleChar = rule.charAt(i);
				char numberChar = number.charAt(i);
				// '*' matches in either string. For example, rule "138****1234" against
				// "13812341234" counts all 11 positions and matches, while "1*" against "123"
				// fails on length first.
				if (ruleChar == '*' || numberChar == '*' || ruleChar == numberChar) {
					pos++;
				}
			}
			// pos reaches the length only if every position matched.
			if (pos == number.length()) {
				return true;
			} else {
				return false;
			}
		}
	}

	public final int getDuration() {
		return this.duration;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final int getCount() {
		return this.count;
	}

	public final ArrayList getNumbers() {
		return this.numbers;
	}

	// Names the settings screens use: the group type is type, the incoming rate count and the
	// outgoing rate duration (CallFeeCalculator2 reads them so).
	public final ContactGroupType getGroupType() {
		return getType();
	}

	public final void setGroupType(ContactGroupType contactGroupType) {
		setType(contactGroupType);
	}

	public final void setQuota(int count) {
		setCount(count);
	}

	public final void setUsage(int duration) {
		setDuration(duration);
	}

	public final int getCallinPrice() {
		return getCount();
	}

	public final void setCallinPrice(int count) {
		setCount(count);
	}

	public final int getCalloutPrice() {
		return getDuration();
	}

	public final void setCalloutPrice(int duration) {
		setDuration(duration);
	}

	public final boolean matches(String number) {
		return matchesNumber(number);
	}

	/**
	 * Whether number is already in the list exactly, as tested before adding it.
	 */
	public final boolean containsNumber(String number) {
		// Uses exact equals with no wildcards, so holding "1*" does not make "12" present.
		return this.numbers.contains(number);
	}

	public final boolean contains(String number) {
		return containsNumber(number);
	}
}
