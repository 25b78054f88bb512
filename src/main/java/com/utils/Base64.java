/*
 * Exposes Base64 decode and encode as native methods.
 */
package com.utils;

public class Base64 {
	
	public Base64() {
    }
	
	public static native byte[] decode(String encodedData);
	
	public static native String encode(byte[] binaryData);
}
