/*
 * Declares two constants, ELongAddIPFee and EOnlyIPFee, with no other members.
 */
package com.service.boss;

public enum IpFeeMode {

	ELongAddIPFee,

	EOnlyIPFee,

}
