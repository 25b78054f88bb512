/*
 * Plain holder for device, SIM, network and app details, each exposed through a getter and setter
 * with no validation. Every string starts empty except imsi, which starts null, and mcc, mnc and
 * operatorCode, which start with fixed codes. operatorCode is computed once, when the object is
 * built, by joining the starting mcc and mnc, so it does not follow later setMcc or setMnc calls
 * and must be set on its own.
 */
package unnamed;

public final class DeviceInfo2 {
    /**
     * No initializer, so it is null until setImsi is called, unlike the other strings.
     */
    private String imsi;
    private String imei = "";
    private String simSerial = "";
    private String phoneNumber = "";
    private String networkType = "";
    private String model = "";
    private String brand = "";
    private String osVersion = "";
    private String deviceName = "";
    private String sdkVersion = "";
    private String appVersion = "";
    private String mcc = "310";
    private String mnc = "260";
    /**
     * Field initializers run in declaration order, so mcc and mnc are already set here: "310" +
     * "260" gives "310260". Placed above them, this line would join two nulls and give "nullnull".
     */
    private String operatorCode = mcc + mnc;
    private String remark = "";

    public final String getImsi() {
        return imsi;
    }

    public final void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public final String getImei() {
        return imei;
    }

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final String getSimSerial() {
        return simSerial;
    }

    public final void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }

    public final String getPhoneNumber() {
        return phoneNumber;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final String getNetworkType() {
        return networkType;
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final String getModel() {
        return model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getMcc() {
        return mcc;
    }

    public final void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public final String getMnc() {
        return mnc;
    }

    public final void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public final String getOperatorCode() {
        return operatorCode;
    }

    public final void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String content) {
        this.remark = content;
    }
}
