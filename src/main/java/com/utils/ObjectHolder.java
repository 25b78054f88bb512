/*
 * Mutable box around one Object, so a value can be swapped through a shared reference.
 */
package com.utils;

public final class ObjectHolder {

	private Object value;
	
	public ObjectHolder(Object obj) {
		this.value = obj;
	}
	
	public final Object getValue() {
		return value;
	}

	public final void setValue(Object obj) {
		this.value = obj;
	}
}
