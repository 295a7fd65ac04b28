/*
 * Holds the process-wide lookup settings that AdapterManager reads and tailors them once to the
 * running handset. The field initializers run before the static block because they precede it, so
 * the arrays exist when ModelConfigurator overwrites their entries in place. Only the first
 * manufacturer branch whose substring matches is taken. An unmatched manufacturer keeps every
 * default.
 */
package com.tencent.qqdownloader.pay.utils.kapalaiadapter;

import android.os.Build;

public class DeviceFlags {

	public static boolean mi1sEnabled = true;
	public static boolean htcEnabled = true;
	public static boolean vivoEnabled = true;
	public static boolean genericEnabled = true;
	
	/**
	 * Default is {0,0}. Model cases store positions in AdapterManager.adapters here.
	 */
	public static int[] primaryIndices = new int[2];
	public static boolean secondaryEnabled = true;
	public static int[] secondaryIndices = new int[2];
	
	public static int[] primaryOffsets = {-1, 1};
	/**
	 * Paired slot by slot with secondaryIndices in getPrimaryValues. Four HTC cases change entry 1
	 * from 1 to 0.
	 */
	public static int[] secondaryOffsets = {-1, 1};
	
	/**
	 * getFallbackValues tries these in this order, each against every adapter.
	 */
	public static int[] lookupOffsets = {-1, 0, 1, 2};
	
	static {
		// The branch tests below use lowercase substrings. The model keeps its spaces and hyphens
		// for toEnumName to rewrite.
		String sysModel = Build.MODEL.toLowerCase();
		String manufacturer = Build.MANUFACTURER.toLowerCase();
		
		if (manufacturer.indexOf("htc") >= 0) {			//HTC
			ModelConfigurator.getInstance().applyHtc(sysModel);
		} else if (manufacturer.indexOf("samsung") >= 0 || manufacturer.indexOf("samsng") >= 0) {	//SAMSUNG
			ModelConfigurator.getInstance().applySamsung(sysModel);
		} else if (manufacturer.indexOf("motorola") >= 0) {		//MOTOROLA
			ModelConfigurator.getInstance().applyMotorola(sysModel);
		} else if (manufacturer.indexOf("huawei") >= 0) {		//HUAWEI
			ModelConfigurator.getInstance().applyHuawei(sysModel);
		} else if (manufacturer.indexOf("hisense") >= 0) {		//HISENSE
			ModelConfigurator.getInstance().applyHisense(sysModel);
		} else if (manufacturer.indexOf("xiaomi") >= 0) {		//XIAOMI
			ModelConfigurator.getInstance().applyXiaomi(sysModel);
		} else if (manufacturer.indexOf("zte") >= 0) {			//ZTE
			ModelConfigurator.getInstance().applyZte(sysModel);
		} else if (manufacturer.indexOf("meizu") >= 0) {				//MEIZU
			ModelConfigurator.getInstance().applyMeizu(sysModel);
		} else if (manufacturer.indexOf("alps") >= 0) {			//ALPS
			ModelConfigurator.getInstance().applyAlps(sysModel);
		} else if (manufacturer.indexOf("oppo") >= 0) {				//OPPO
			ModelConfigurator.getInstance().applyOppo(sysModel);
		} else if (manufacturer.indexOf("k-touch") >= 0) {		//K-TOUCH
			ModelConfigurator.getInstance().applyKTouch(sysModel);
		} else if (manufacturer.indexOf("yulong") >= 0) {	//YULONG
			// This test comes before the coolpad one, so a manufacturer string that contains both
			// names is sent to applyYulong.
			ModelConfigurator.getInstance().applyYulong(sysModel);;
		} else if (manufacturer.indexOf("coolpad") >= 0) {		//COOLPAD
			ModelConfigurator.getInstance().applyCoolpad(sysModel);
		} else if (manufacturer.indexOf("lenovo") >= 0) {		//LENOVO
			ModelConfigurator.getInstance().applyLenovo(sysModel);
		} else if (manufacturer.indexOf("bbk") >= 0) {				//BBK
			ModelConfigurator.getInstance().applyBbk(sysModel);
		} else if (manufacturer.indexOf("gionee") >= 0) {		//GIONEE
			ModelConfigurator.getInstance().applyGionee(sysModel);
		} else if (manufacturer.indexOf("sony ericsson") >= 0) {	//SONY ERICSSON
			ModelConfigurator.getInstance().applySony(sysModel);
		} 
		
	}
}
