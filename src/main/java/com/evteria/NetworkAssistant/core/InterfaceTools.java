/*
 * Reads byte counters for the device's mobile and Wi-Fi network interfaces from sysfs through the
 * native getFileLong. updateActiveInterface scans the mobile candidate directories and caches the
 * chosen directory and its rx/tx statistics files in static fields, which getTrafficBytes then
 * reads. getTrafficBytes runs that scan itself only while no mobile directory is cached.
 * getWifiTrafficBytes does its own scan of the Wi-Fi candidates once and caches the result in
 * separate fields.
 */
package com.evteria.NetworkAssistant.core;

import java.io.File;

public  class InterfaceTools {
	
	 static {
		 // Runs at class initialisation, so the native library is loaded before any native method
		 // of this class can be called.
		 System.loadLibrary("t");
	 }
	 
	 /**
	  * Mobile directory picked by a scan; while it is null, getTrafficBytes scans on each call.
	  */
	 private static File carrierDir;
	
	 /**
	  * Mobile candidates, tried in this order; the first one that qualifies wins.
	  */
	 private static final File[] MOBILE_INTERFACE_DIRS = {
	        new File("/sys/class/net/rmnet0/"),
	        new File("/sys/class/net/pdp0/"),
	        new File("/sys/class/net/ppp0/"),
	        new File("/sys/class/net/ccinet0/"),
	        new File("/sys/class/net/ccmni0/"),
	        new File("/sys/class/net/spdp_ip0/"),
	        new File("/sys/class/net/vsnet0/"),
	        new File("/sys/class/net/pdp_ip0/"),
	        new File("/sys/class/net/rmnet_sdio0/"),
	        new File("/sys/class/net/qmi0/"),
	 };

	/**
	 * Wi-Fi candidates, tried in this order; only a directory whose carrier value is 1 is taken.
	 */
	private static final File[] WIFI_INTERFACE_DIRS = {
	        new File("/sys/class/net/eth0/"),
	        new File("/sys/class/net/tiwlan0/"),
	        new File("/sys/class/net/wlan0/"),
	        new File("/sys/class/net/athwlan0/"),
	        new File("/sys/class/net/mlan0/"),
	 };
	
	 
	 private static File wifiDir;
	
	 private static File rxBytesFile;
	 
	 private static File txBytesFile;

	 private static File wifiRxBytesFile;
	 
	 private static File wifiTxBytesFile;
	 
	 public static native long getFileLong(String fileName);
	 
	 public static native long[] getUidLong();
	 
	 /**
	  * Picks the mobile interface that has a carrier or has already seen traffic.
	  */
	 public static void updateActiveInterface() {
		 final File path[] = MOBILE_INTERFACE_DIRS;
		 // The files are cleared before scanning, but carrierDir is not, so a rescan that finds
		 // nothing keeps the old directory with null files and getTrafficBytes then returns zeros
		 // without scanning again.
		 rxBytesFile = null;
		 txBytesFile = null;
		 for (final File dir : path) {
			 if (dir.exists()) {
				 // A carrier value of 1 selects the directory at once and stops the scan.
				 if ( getFileLong(new File(dir.getAbsolutePath() + "/carrier").getAbsolutePath()) == 1) {
					 carrierDir = dir; 
					 rxBytesFile = null;
					 txBytesFile = null;
					 rxBytesFile = new File(dir.getAbsolutePath()+"/statistics/rx_bytes");
					 txBytesFile = new File(dir.getAbsolutePath()+"/statistics/tx_bytes");
					 return;
				 } else {
					 rxBytesFile = new File(dir.getAbsolutePath()+"/statistics/rx_bytes");
					 txBytesFile = new File(dir.getAbsolutePath()+"/statistics/tx_bytes");
					 // Without a carrier, a directory is still taken if it has carried traffic.
					 // For example, rmnet0 with counters 0+0 is skipped, and pdp0 with 1200+300 is
					 // chosen.
					 long rx = getFileLong(rxBytesFile.getAbsolutePath());
					 long tx = getFileLong(txBytesFile.getAbsolutePath());
					 if(rx+tx > 0){
						 carrierDir = dir; 
						 return;
					 }else{
						 rxBytesFile = null;
						 txBytesFile = null;
					 }
				 }
			 }
		}
	 }
	 
	 /**
	  * Writes received bytes to bytes[0] and sent bytes to bytes[1], so the array needs a length
	  * of at least 2.
	  */
	 public static void getTrafficBytes(long[] bytes) {
		 if (carrierDir == null) {
				InterfaceTools.updateActiveInterface();
		 }
		 // Zeroed before the checks so the caller gets 0 and 0 when no interface qualified.
		 bytes[0] = 0;
		 bytes[1] = 0;
		 if (carrierDir == null || rxBytesFile == null || txBytesFile == null) {
			 return;
		 }
		 bytes[0] = getFileLong(rxBytesFile.getAbsolutePath());
		 bytes[1] = getFileLong(txBytesFile.getAbsolutePath());
	 }
	 
	 public static long getWifiTrafficBytes() {
		 // The scan runs only while no Wi-Fi directory is cached; once one is found, later calls
		 // just read its counters.
		 if(wifiDir == null){
			 wifiRxBytesFile = null;
			 wifiTxBytesFile = null;
			 final File path[] = WIFI_INTERFACE_DIRS;
			 for (final File dir : path) {
				 if (dir.exists()) {
					 if ( getFileLong(new File(dir.getAbsolutePath() + "/carrier").getAbsolutePath()) == 1) {
						 wifiDir = dir; 
						 wifiRxBytesFile = null;
						 wifiTxBytesFile = null;
						 wifiRxBytesFile = new File(wifiDir.getAbsolutePath()+"/statistics/rx_bytes");
						 wifiTxBytesFile = new File(wifiDir.getAbsolutePath()+"/statistics/tx_bytes");
						 break;
					 }
				 }
			 }
		 }
		 // Returns received plus sent as one total, or 0 when no candidate had a carrier value of
		 // 1.
		 if (wifiDir == null || wifiRxBytesFile == null || wifiTxBytesFile == null) {
			 return 0;
		 }else{
			 return getFileLong(wifiRxBytesFile.getAbsolutePath()) + getFileLong(wifiTxBytesFile.getAbsolutePath());
		 }
	 }

}
