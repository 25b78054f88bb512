package com.service.boss;

/**
 * Each constant carries a fixed numeric code returned by getValue(). The codes are not contiguous:
 * they run -1 to 11, then 256 to 261, then 5001 to 5003.
 */
public enum PhoneNumberType {
	EPhoneNumberUnknown(-1),
	EPhoneNumberLocal(0),//本地
	EPhoneNumberLocalCross(1),//本地跨区
	EPhoneNumberLocalIP(2),//本地IP
	EPhoneNumberLongDistance( 3),//国内长途
	EPhoneNumberLongDistanceIP( 4),//国内长途IP
	EPhoneNumberInternational( 5),//国际长途
	EPhoneNumberInternationalIP(
			6),//国际长途IP
	EPhoneNumberFree(7),//服务号码
	EPhoneNumberSpecial(8),//特殊号码
	EPhoneNumberIVR(9),//本地ivr号码
	EPhoneNumberHKTW(10),//港澳台
	EPhoneNumberHKTWIP(11),//港澳台IP
	EPhoneNumberSysIp0Local(256),//系统预留IP0本地
	EPhoneNumberSysIp0Long(257),//系统预留IP0长途
	EPhoneNumberSysIp1Local(258),//系统预留IP1本地
	EPhoneNumberSysIp1Long(259),//系统预留IP1长途
	EPhoneNumberSysIp2Local(260),//系统预留IP2本地
	EPhoneNumberSysIp2Long(261),//系统预留IP2长途
	EPhoneNumberUserFree(5001),//用户设置免费电话
	EPhoneNumberUserSpecial(5002),//用户设置的特殊号码
	EPhoneNumberUserIp(5003);//自定义IP电话
	private int value = 0;

	private PhoneNumberType(int value) {
		this.value = value;
	}

	public final int getValue() {
		return this.value;
	}
}
