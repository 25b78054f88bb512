/*
 * A mutable holder of public fields with no methods or checks; every field starts at its Java
 * default.
 */
package com.service.boss;

import java.util.Date;

final public class PhoneServiceInfo {
    public PhoneNumberType feeInfo;
    public long id;
    public String phoneNumber;
    public Date startTime;
    public Date endTime;
    public long fee;
    public int count;
    public boolean enabled;
    public String remark;
    public CallCategory serviceType;
    public PhoneStatus phoneStatus;
    public FreeType freeType;
    public Date checkTime;
    public int logType;
}
