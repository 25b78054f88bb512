/*
 * One contact phone number; numberHash is the String hash that keys the cache index, and count is
 * its occurrence number among loaded entries with the same number.
 */
package com.service;

import com.service.boss.SearchResult;

public final class ContactEntry {
	
	public String name;
	public String number;
	public int type;
	public long contactId;
	public int count;
	public String pinyin = "";
	public int numberHash;
	public SearchResult areaInfo;
}
