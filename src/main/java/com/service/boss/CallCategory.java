/*
 * Call categories, each tied to a fixed int code returned by getValue. The codes run from -1 for
 * unknown through 0 to 9 with no gaps, and are distinct.
 */
package com.service.boss;

public enum CallCategory {
	EZftCallUnknown(-1), 
	EZftCallIn( 0),//来电
	 EZftCallLocal( 1), //本地
	 EZftCallRemote( 2), //国内长途
	 EZftCallIp(3), //IP电话
	 EZftCallInUserDefine(4), //用户自定义来电
	EZftCallOutUserDefine( 5), //用户自定义去电
	EZftCallRoamingCallInProvince( 6), //省内漫游主叫
	EZftCallRoamingRecvInProvince(7), //省内漫游被叫
	EZftCallRoamingCallOutProvince( 8), //省际漫游主叫
	EZftCallRoamingRecvOutProvince(9);//省际漫游被叫

	private int value = 0;

	private CallCategory(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
