/*
 * Holds four int limits, each starting at 100. Two have public accessors, and the other two are
 * visible only through the binary form. writeTo and readFrom both use the order warnLimit, cutoff,
 * maxFree, maxLimit, which differs from the declaration order.
 */
package com.service.boss;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import unnamed.BinaryWritable;

public final class QuotaConfig implements BinaryWritable {
	int maxFree;// 最大免费值
	int maxLimit;// 最大上限值
	private int warnLimit;// 预警上限
	private int cutoff;// 切断上限

	public QuotaConfig() {
		this.maxFree = 100;
		this.maxLimit = 100;
		this.warnLimit = 100;
		this.cutoff = 100;
	}

	public final int getMaxFree() {
		return this.maxFree;
	}

	public final void setMaxFree(int maxFree) {
		this.maxFree = maxFree;
	}

	/**
	 * Must match writeTo's order exactly. Changing the order in either method alone would load
	 * values into the wrong fields.
	 */
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.warnLimit = dataInputStream.readInt();
		this.cutoff = dataInputStream.readInt();
		this.maxFree = dataInputStream.readInt();
		this.maxLimit = dataInputStream.readInt();
	}

	@Override
	public final void writeTo(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeInt(this.warnLimit);
		dataOutputStream.writeInt(this.cutoff);
		dataOutputStream.writeInt(this.maxFree);
		dataOutputStream.writeInt(this.maxLimit);
	}

	public final int getMaxLimit() {
		return this.maxLimit;
	}

	public final void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}
}
