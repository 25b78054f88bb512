/*
 * Holds one package's traffic for a single day, with mobile (type 1) and Wi-Fi (type 2) received
 * and sent counters plus the last raw totals seen, and turns them into SQL text for the
 * daypackagedata table. Callers fill it through setters, then take buildInsertSql for a new row or
 * buildUpdateSql for one network type. Each string ends with a semicolon, so several can be
 * concatenated into one batch.
 */
package cn.com.tc.assistant.net;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 每个应用每天的流量情况。
 */
public final class DailyPackageData {

	/**
	 * Set to -1 by the constructor; neither SQL builder reads it.
	 */
	private long id;
	private String packageId;
	private long gprsReceived;
	private long gprsSent;
	private long wifiReceived;
	private long wifiSent;
	private String date;
	/**
	 * The raw running totals from the previous sample, kept only in memory; neither SQL builder
	 * writes them.
	 */
	private long lastReceived;
	private long lastSent;
	/**
	 * One formatter per instance, so dates are stored as yyyy-MM-dd strings.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	DailyPackageData() {
		id = -1;
	}

	public final long getGprsReceived() {
		return gprsReceived;
	}

	/**
	 * networkType：1为Gprs，2为Wifi。
	 */
	final String buildUpdateSql(int networkType) {
		// Only the counter pair for the given network is written, and the row is matched by
		// package_id and date, so date must be in the same form the row was inserted with.
		if (networkType == 1) {
			return "update daypackagedata set gprsreceived=" + gprsReceived + ", "
					+ "gprssent=" + gprsSent + " where package_id=" + packageId + " and date='" + date + "';";
		} else if (networkType == 2) {
			return "update daypackagedata set wifireceived=" + wifiReceived + ", "
					+ "wifisent=" + wifiSent + " where package_id=" + packageId + " and date='" + date + "';";
		} else {
			// Any other type yields an empty string, which adds nothing when appended to a batch.
			return "";
		}

	}

	public final void setId(long id) {
		this.id = id;
	}

	/**
	 * A Date is formatted as yyyy-MM-dd; any other object is cast to String, so a null stores null
	 * and a non-String object throws ClassCastException.
	 */
	public final void setDate(Object date) {
		if (date instanceof Date) {
			this.date = dateFormat.format((Date) date);
		} else {
			this.date = (String) date;
		}
	}

	public final void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public final long getGprsSent() {
		return gprsSent;
	}

	public final void setGprsReceived(long gprsReceived) {
		this.gprsReceived = gprsReceived;
	}

	public final long getWifiReceived() {
		return wifiReceived;
	}

	public final void setGprsSent(long gprsSent) {
		this.gprsSent = gprsSent;
	}

	public final long getWifiSent() {
		return wifiSent;
	}

	public final void setWifiReceived(long wifiReceived) {
		this.wifiReceived = wifiReceived;
	}

	public final String getDate() {
		return date;
	}

	public final void setWifiSent(long wifiSent) {
		this.wifiSent = wifiSent;
	}

	public final long getLastReceived() {
		return lastReceived;
	}

	public final void setLastReceived(long lastReceived) {
		this.lastReceived = lastReceived;
	}

	public final long getLastSent() {
		return lastSent;
	}

	public final void setLastSent(long lastSent) {
		this.lastSent = lastSent;
	}

	final String buildInsertSql() {
		
		StringBuffer sbuff = new StringBuffer(1024);
		
		// Column order here must match the value order below: package id, mobile received, mobile
		// sent, Wi-Fi received, Wi-Fi sent, date. For example, package 10123 with 500 and 300
		// mobile bytes and no Wi-Fi gives ('10123',500,300,0,0, followed by the quoted date.
		sbuff.append("insert into daypackagedata(package_id, gprsreceived,gprssent,wifireceived,wifisent,date)values");
		
		sbuff.append("(")
		.append("'" + packageId + "',")
		.append(gprsReceived + ",")
		.append(gprsSent + ",")
		.append(wifiReceived + ",")
		.append(wifiSent + ",")
		.append("'" + date + "');");
		
		return sbuff.toString();
	}

}
