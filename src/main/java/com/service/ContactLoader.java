/*
 * A Runnable posted by ContactCache that loads contacts into a fresh list on the worker thread and
 * then swaps that list into the cache.
 */
package com.service;

import java.util.ArrayList;

import unnamed.Logger;

final class ContactLoader implements Runnable {

	ContactLoader(ContactCache cache) {
		super();
		this.cache = cache;
	}

	private ContactCache cache;

	/**
	 * Building into a local list first means readers, who take the contacts monitor, never see a
	 * half-loaded list.
	 */
	public final void run() {
		long startTime = System.currentTimeMillis();
		int v = ContactCache.getSdkVersion();
		ArrayList contacts = new ArrayList(256);
		if (v <= 4) {
			ContactCache.loadContactsLegacy(cache, cache.context, contacts);
		} else {
			ContactCache.loadContactsModern(cache, cache.context, contacts);
		}
		synchronized (cache.contacts) {
			cache.contacts.clear();
			cache.indexByHash.clear();
			// number hash -> position in the contact list
			for (int i = 0; i < contacts.size(); i++) {
				contacts.get(i);
				// Later entries with the same number overwrite earlier ones, so the map keeps the
				// last position.
				cache.indexByHash.put(((ContactEntry) contacts.get(i)).numberHash, i);
			}
			cache.contacts.addAll(contacts);
			Logger.info("通讯录导入完毕，总共导入了" + contacts.size() + "条记录，总耗时"
					+ (System.currentTimeMillis() - startTime) / 1000L + "秒");
		}
		// Set after the swap and outside the lock, so the five-minute window in reloadIfStale
		// counts from the end of the load.
		cache.lastLoadTime = System.currentTimeMillis();
	}

}
