/*
 * Static helpers that read the app's version from PackageManager, check connectivity through
 * ConnectivityManager, format durations and the current time, and blank image URLs. The lenient
 * version getters fall back to 0 or an empty string when the package lookup fails, while the
 * Strict variants let the exception reach the caller. isNetworkAvailable also records its latest
 * answer in the static networkAvailable field whenever an active network exists.
 */
package com.tv.uuvideo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint({ "NewApi", "SimpleDateFormat", "DefaultLocale" }) 
public class AppInfoUtil{
	public static boolean networkAvailable = false;
    public static int cachedNetworkType = -1;
    public static int cachedNetworkState = -1;

	// Returns 0 if the package lookup throws, after printing the stack trace.
	public static int getVersionCode(Context context){
		int code = 0;
		PackageInfo pinfo = null;
	    PackageManager pm = context.getPackageManager();
	    try {
	    	pinfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
	    if(pinfo != null){
	    	code = pinfo.versionCode;
	    }
		return code;
	}
	
	// Returns an empty string if the lookup throws, after printing the stack trace.
	public static String getVersionName(Context context){
		String name = "";
		PackageInfo pinfo = null;
	    PackageManager pm = context.getPackageManager();
	    try {
	    	pinfo = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
	    if(pinfo != null){
	    	name = pinfo.versionName;
	    }
		return name;
	}
	
	/**
	 * 获取SDK版本
	 * @return
	 */
	public static int getSdkVersion(){
		return Build.VERSION.SDK_INT;
	}
	
	public static int getVersionCodeStrict(Context context) throws PackageManager.NameNotFoundException{
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
	
	public static String getVersionNameStrict(Context context) throws PackageManager.NameNotFoundException{
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	// Formats milliseconds as HH:MM:SS, truncating fractions of a second and dropping whole days:
	// 3,725,000 ms gives hour 1, minute 2, second 5, so 01:02:05, while 90,000,000 ms has day 1
	// and shows 01:00:00. Parts below 10 get a leading zero and zero parts print as 00.
	public static String formatDuration(long duration){
		Integer milliseconds = 1000;
		Integer milliminute = milliseconds * 60;
		Integer millihour = milliminute * 60;
		// milliday is 86,400,000, which still fits in an int.
		Integer milliday = millihour * 24;
		//计算天数
		Long day = duration/milliday;
		//计算小时
		Long hour = (duration-day*milliday)/millihour;
		//计算分钟
		Long minute = (duration-day*milliday-hour*millihour)/milliminute;
		//计算秒
		Long second = (duration-day*milliday-hour*millihour-minute*milliminute)/milliseconds;

		StringBuffer sb =  new StringBuffer();
		if(hour>0){
			if (hour < 10) {
				sb.append("0"+hour+":");
			}else{
				sb.append(hour+":");
			}
		}else{
			sb.append("00:");
		}
		if(minute>0){
			if (minute < 10) {
				sb.append("0"+minute+":");
			}else{
				sb.append(minute+":");
			}
		}else{
			sb.append("00:");
		}
		if(second>0){
			if (second < 10) {
				sb.append("0"+second);
			}else {
				sb.append(second);
			}
		}else{
			sb.append("00");
		}

		return sb.toString();
	}

	/**
	 * 获取当前 network 类型
	 * @return 1以太网; 2wifi; 0其他
	 */
	public static int getNetworkType(Context context) {
	    ConnectivityManager connMgr =
	            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo network = null;
	    int type = 0;
	    network = connMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
	    if (network != null && network.isConnected()) {
	        type = 1;
	    } else {
	        network = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        if (network != null && network.isConnected()) {
	            type = 2;
	        } else {
	            type = 0;
	        }
	    }
	    return type;
	}
	
	/**
     * 判断当前网络是否可用
     * @param context 上下文
     * @return true可用，false不可用
     */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivity = null;
		if (context == null) {
			return result;
		} else {
			connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null context returns false without touching networkAvailable; no active network
			// also returns false but leaves networkAvailable at its previous value.
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				result = networkAvailable = info.isAvailable();
			}
		}
		return result;
	}

	public static String formatCurrentTime(String formatString){
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// The pattern is applied to the current time with SimpleDateFormat's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(formatString);
		return sdf.format(calendar.getTime());
	}

	// Returns an empty string for any URL containing default anywhere, and null or empty input
	// unchanged.
	public static String stripDefault(String url){
		if(!TextUtils.isEmpty(url) && url.contains("default")){
			return "";
		}
		return url;
	}

}
