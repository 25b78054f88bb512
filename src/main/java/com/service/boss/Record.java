/*
 * Pairs an int code with text and writes them as an int followed by UTF; text must be non-null.
 */
package com.service.boss;

import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.BinaryWritable;

public final class Record implements BinaryWritable {
	public int code;
	public String text;

	@Override
	public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeInt(this.code);
		dataOutputStream.writeUTF(this.text);
	}
}
