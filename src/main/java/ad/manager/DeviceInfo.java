/*
 * Collects device, app, carrier, network and location values for an AdData-driven request, reading
 * each one fresh from the Context, Build and system services on every call. Most lookups catch
 * their own exceptions and fall back to a fixed placeholder such as "-", "0" or "0.0" instead of
 * throwing. Location values come from the static coordinates that LocationHelper.request writes,
 * and are exposed only when the AdData location flag equals GPS_USED. getNetworkInfo combines
 * getTeleInfo and getNetworkClass into a class and type pair.
 */
package ad.manager;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.mmc.man.data.AdData;

import java.util.Locale;

import util.AdLayoutUtils;
import util.AdLog;

public class DeviceInfo {

	/**
	 * Compared against adData.isLocation() by the location getters; GPS_NOT_USED is the default
	 * that getGpsFlag returns.
	 */
	public static final String GPS_USED = "1";

	public static final String GPS_NOT_USED = "0";
	
	/**
	 * Selectors for getTeleInfo: T_MCC and T_MNC split the operator code, and T_NETWORKTYPE asks
	 * for the data network type.
	 */
	public static final int T_MCC = 0;
	public static final int T_MNC = 1;
	public static final int T_NETWORKTYPE = 2;

	/**
	 * Both fields are set only by the constructor; the location getters dereference adData and
	 * nearly every method dereferences context, so neither may be null.
	 */
	private AdData adData = null;
	private Context context = null;
	
	public DeviceInfo(Context context, AdData adData){
		this.context = context;
		this.adData = adData;
	}
	
	public String getAppId() {
		try {
			// The package name is passed through AdLayoutUtils.getEncode; if the package lookup
			// throws, the catch encodes Context.getPackageName() directly, so a failure still
			// yields a value.
			return AdLayoutUtils.getEncode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName);
		} catch (Exception e) {
			AdLog.e("getAppId : "+Log.getStackTraceString(e));
			return AdLayoutUtils.getEncode(context.getPackageName());
		}
	}
	
	public String getAppName() {
		String appName = "";
		
		try{
			// If the label lookup throws, appName stays empty and an encoded empty string is
			// returned.
			appName = (String)context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(context.getPackageName() , PackageManager.GET_UNINSTALLED_PACKAGES));	
		} catch (Exception e) {
			AdLog.e("getAppName : "+Log.getStackTraceString(e));
		}
	  
	  return AdLayoutUtils.getEncode(appName.trim());
	}
	
	public String getCarrier() {
		String carrier = "-";
		
		try{
			TelephonyManager tMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			
			if(tMgr != null){
				String sCarrier = tMgr.getNetworkOperatorName();
				if(sCarrier != null && sCarrier.length() > 0){
                    // Spaces are removed and the name is upper-cased with the default locale, so "
                    // my carrier" becomes "MYCARRIER"; a null or empty name falls through to "-".
                    return sCarrier.replaceAll(" ", "").toUpperCase(Locale.getDefault());
				}
			}
			
		} catch (Exception e) {
			AdLog.e("paramInfo getCarrier : "+Log.getStackTraceString(e));
		}
		
		return carrier;
		
	}
	
	public int getDensityDpi() {
		DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
    	return outMetrics.densityDpi;
		
	}
	
	public String getDeviceMaker() {
		return Build.MANUFACTURER.replaceAll(" ", "") ;
	}
	
	public String getDeviceModel() {
		return Build.MODEL.replaceAll(" ", "");
	}
	
	public long[] getDeviceSize(){
		// Index 0 holds the display width and index 1 the height in pixels; both stay 0 when there
		// is no default display.
		long[] deviceSize = {0,0};
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
		Display dis = wm.getDefaultDisplay();
		
		if(dis != null){
			deviceSize[0] = dis.getWidth();
			deviceSize[1] = dis.getHeight();
		}
		
		return deviceSize;
	}
	
	/**
	 * Longitude is reported only when adData enables location use and the stored value is
	 * not zero. Zero or disabled give "0.0".
	 */
	public String getGeoLon() {
		String lon = "0.0";
				
		if(GPS_USED.equals(adData.isLocation())){
			// LocationHelper.lon stays 0.0 until a request finds a location, so before that the
			// "0.0" default is kept even when location use is enabled.
			double locationLon = LocationHelper.lon;
			if(locationLon != 0){
				lon = String.valueOf(locationLon);
			}
		}	
		
		return lon;
	}
	
	/**
	 * Same rule as getGeoLon: only a non-zero latitude with location use enabled replaces "0.0".
	 */
	public String getGeoLat() {
		
		String lat = "0.0";
				
		if(GPS_USED.equals(adData.isLocation())){
			double locationLat = LocationHelper.lat;
			if(locationLat != 0){
				lat = String.valueOf(locationLat);
			}
		}
		
		return lat;
	}
	
	public String getGpsFlag() {
		String flag = GPS_NOT_USED;
				
		if(GPS_USED.equals(adData.isLocation())){
			flag = GPS_USED;
		}
		
		return flag;
	}
	
	public String getLanguage() {
		return context.getResources().getConfiguration().locale.getLanguage();
	}
	
	public String getNetworkClass() {
		// Without READ_PHONE_STATE the value stays NETWORK_TYPE_UNKNOWN and is returned as its
		// number in string form.
		int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    		// the raw network type is only readable with READ_PHONE_STATE
    		if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
    			networkType = telephonyManager.getNetworkType();
    		}

		} catch (Exception e) {
			AdLog.e("getNetworkClass : "+Log.getStackTraceString(e));
			// On failure this gives "0", the same string an unknown network type produces.
			return "0";
		}
		
		return String.valueOf(networkType);
	}
	
	@TargetApi(Build.VERSION_CODES.N)
	public String[] getNetworkInfo() {
		String networkClass = "-";
		String networkType = "-";
		
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) 
		{
			// Filled from getTeleInfo first; the Wi-Fi and mobile branches replace it only while
			// it is still "-", which happens on API level N and below or when the operator string
			// is empty.
			networkType = getTeleInfo(T_NETWORKTYPE);
			// A device without Wi-Fi has no Wi-Fi network info.
			NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : null;
			if(wifiState == NetworkInfo.State.CONNECTED ||
					wifiState == NetworkInfo.State.CONNECTING )
			{
				// Wi-Fi marks the class "2"; the mobile check runs afterwards, so when both are
				// connected the mobile result from getNetworkClass wins.
				networkClass = "2";
				if("-".equals(networkType)){
					networkType = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
				}
				
			}
			
			try {
				// When the device has no mobile network info, this call throws a
				// NullPointerException, which is caught, leaving the Wi-Fi result or "-".
				NetworkInfo.State mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
				if(mobileState == NetworkInfo.State.CONNECTED ||
						mobileState == NetworkInfo.State.CONNECTING )
				{
					networkClass = getNetworkClass();
					if("-".equals(networkType)){
						networkType = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getSubtypeName();
					}
				}
			} catch (Exception e) {
				AdLog.e("paramInfo getNetworkInfo : "+Log.getStackTraceString(e));
			}

		}	
	
		// Element 0 is the network class and element 1 the type name; both are "-" if the
		// connectivity service is missing or neither network is connected.
		return new String[] {networkClass, networkType};
		
	}
	
	public String getOSVersion(){
		return Build.VERSION.RELEASE;
	}
	
	public String getOrientations() {
		String orientation = "1"; // portrait (세로모드)
		Display display = null;
        WindowManager w = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        display = w.getDefaultDisplay();
        // Only 90 and 270 degree rotations count as landscape; 0 and 180 keep "1".
        int rotation = display.getOrientation();
        if(rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270){	// 90 or 270 degree
        	orientation ="2";
        }
		
		return orientation;
	}

	public String getOsversion() {
		return Build.VERSION.RELEASE;
	}
	
	public String getPackageName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			AdLog.e("getPackageName : "+Log.getStackTraceString(e));
		}
		return "-";
	}
	
	public String getTeleInfo(int infoType){
		
		try {
		    	
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		    String networkOperator = tm.getNetworkOperator();
			
		    if (!TextUtils.isEmpty(networkOperator)) {
		    	if(infoType == T_MCC){ // Mobile Country Code

		    		// For an operator string such as "310260", MCC is "310" and MNC is "260"; a
		    		// string shorter than three characters throws in substring, which the catch
		    		// turns into "-".
		    		return networkOperator.substring(0, 3);
		    		
				} else if(infoType == T_MNC){ // Mobile Network Code
					
					return networkOperator.substring(3);
					
				} else if(infoType == T_NETWORKTYPE) {
					// The data network type is read only above API level N; on N and below, or for
					// any other infoType, the method returns "-".
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.N)
					{
						return String.valueOf(tm.getDataNetworkType());
					}
				}
			}
		    
		} catch (Exception e) {
			AdLog.e("paramInfo getTeleInfo : "+Log.getStackTraceString(e));
		}
	    	
		return "-";
	}
	
	public String getVersionName() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AdLog.e("getVersionName : "+Log.getStackTraceString(e));
		}
		
		return "-";
	}
	
	public String getOS() {
		return "Android";
	}
	public String getSDKVersion() {
		return "200";
	}
	public String getScreen() {
		return "1";
	}
	public String getUsedType() {
		return "and_sdk";
	}
}
