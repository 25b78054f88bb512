/*
 * Passes provider change notifications to the cache's reloadIfStale, which decides whether to post
 * a reload.
 */
package com.service;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactObserver extends ContentObserver {
	
	private ContactCache cache;
	

	public ContactObserver(ContactCache cache, Handler handler) {

		// The handler argument is not used; null goes to the superclass.
		super(null);
		this.cache = cache;
	}

	@Override
	public final void onChange(boolean selfChange) {
		this.cache.reloadIfStale();
		super.onChange(selfChange);
	}
	
}
