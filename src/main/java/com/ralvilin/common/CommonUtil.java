/*
 * Static helpers that gather device, network and app facts for reporting, most of them returning
 * the string "unknown" instead of failing when a service, permission or value is missing.
 * Permission-gated readers call checkPermissions first, and the logging helpers print only while
 * DebugMode is true. A few methods keep state between calls: the device id is cached in a static
 * field, and the traffic counters and launch counts live in private SharedPreferences files. The
 * three netflow methods share one preferences file, so getNetflowWifi depends on values that
 * getNetflow and getNetflowMobile wrote earlier.
 */
package com.ralvilin.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

public class CommonUtil {

    private static final long BATTERY_UPLOAD_INTERVAL = 5 * 60 * 1000;

    private static final long BATTERY_INTERVAL = 1 * 60 * 1000; // 1 minutes

    private static final String TAG = "game2144Common";

    /**
     * Global switch read by printLog, printWarningLog, printErrLog, logi and several inline
     * checks; while false, those calls log nothing.
     */
    public static boolean DebugMode = false;

    /**
     * Shared across calls and threads; it holds only the most recent GetLong result and is
     * overwritten each time.
     */
    private static long RLong;


    private static float sBatteryPercents;

    private static JSONArray sBatteryData;

    private static long sBatteryStartTime;

    private static Runnable sBatteryHandlerRunnable;

    /**
     * Cache for getDeviceId; a value of null or "unknown" is treated as not yet resolved, so the
     * lookup runs again on the next call.
     */
    private static String sDeviceID;

    private static SensorManager sSensorManager;


    /**
     * Returns false on a null context, a null PackageManager or any exception from the check, so
     * callers may treat false as "not usable" without a try block.
     */
    public static boolean checkPermissions(Context context, String permission) {
        if (null == context) {
            return false;
        }

        PackageManager localPermissionManager = context.getPackageManager();
        if (null == localPermissionManager) {
            return false;
        }

        boolean result = false;

        try {
            result = localPermissionManager.checkPermission(permission,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            // do nothing ...
        }
        return result;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * The pattern is fixed and the zone is pinned to GMT+8 rather than the device zone, so the
     * same instant formats the same on every phone; for example, 0 gives "1970-01-01 08:00:00".
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return simpleDateFormat.format(new Date(time));
    }
    /**
     * Returns the stored long for key in the prefs file tag; when it is absent or stored as 0, it
     * returns the current time instead but does not save it, so each such call gives a new time.
     * Returns 0 only if reading the preferences throws.
     */
    public static long GetLong(Context context, String tag, String key) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(tag,
                    Context.MODE_PRIVATE);
            RLong = sharedPreferences.getLong(key, 0);
            if (RLong == 0) {
                RLong = System.currentTimeMillis();
            }
            return RLong;
        } catch (Exception e) {
        }
        return 0;

    }
    /**
     * Integer division drops minutes and getRawOffset leaves out daylight saving, so a zone at
     * +5:30 gives 19800000 / 1000 / 60 / 60 = 5 and returns "+5". Zero returns "0", and negative
     * offsets already carry their "-" sign, such as "-5".
     */
    public static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        int offsets = tz.getRawOffset() / 1000 / 60 / 60;
        return offsets > 0 ? "+" + offsets : offsets + "";
    }

    public static String getPackageName(Context context) {
        if (null == context) {
            return "unknown";
        }

        return context.getPackageName();
    }

    /**
     * Scans the running processes for the given pid and returns its process name, or null when the
     * service, the list or a match is missing.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (null == am) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        if (null == runningApps) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo != null) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
        }
        return null;
    }

    /**
     * Order of preference: the cached id, then the IMEI (getImei from API 26, getDeviceId before
     * that) when READ_PHONE_STATE is granted, then the Android ID. Any exception along the way
     * falls back to the Android ID.
     */
    public static String getDeviceId(Context context) {
        if (sDeviceID != null && !"unknown".equals(sDeviceID)) {
            return sDeviceID;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // keeps the cached value when the permission is missing
            String deviceOrIMEI = sDeviceID;
            if (ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceOrIMEI = tm.getImei();
                } else {
                    deviceOrIMEI = tm.getDeviceId();
                }
            }

            // An empty branch stands for "keep it"; only a null or empty value is replaced by the
            // Android ID.
            if (deviceOrIMEI != null && deviceOrIMEI.length() != 0) {
            } else {
                deviceOrIMEI = getAndroidId(context);
            }
            sDeviceID = deviceOrIMEI ;
            return sDeviceID;
        } catch (Exception e) {
            sDeviceID = getAndroidId(context);
            return sDeviceID;
        }

    }

    /**
     * Never returns null or empty: errors, null and empty all become "unknown".
     */
    public static String getAndroidId(Context context) {
        String androidId = "unknown";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == androidId || androidId.length() == 0) {
            androidId = "unknown";
        }
        return androidId;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Without READ_PHONE_STATE no telephony call is made and "unknown" comes back; a null or empty
     * SIM operator name also becomes "unknown".
     */
    public static String getOperatorName(Context context) {
        String operator = "unknown";
        if (checkPermissions(context, android.Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            operator = telephonyManager.getSimOperatorName();
            if (operator != null) {
                if (operator.equals("")) {
                    operator = "unknown";
                }
                if (DebugMode)
                    printLog("commonUtil", "op:" + operator);
            } else {
                operator = "unknown";
                if (DebugMode)
                    Log.w("commonUtil", "deviceId is null");
            }
        } else {
            if (DebugMode)
                Log.w("lost permissioin", "lost----->android.permission.READ_PHONE_STATE");
        }
        return operator;
    }

    /**
     * Gives width and height in pixels of the default display, such as "1080*1920"; any failure,
     * including a null WindowManager, yields "unknown".
     */
    public static String getPhoneResolution(Context context) {
        try {
            WindowManager wm = (WindowManager) (context
                    .getSystemService(Context.WINDOW_SERVICE));
            DisplayMetrics dMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dMetrics);
            return dMetrics.widthPixels + "*" + dMetrics.heightPixels;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Unlike checkPermissions, this has no null or exception guard, so a null context throws.
     */
    public static boolean checkPhoneState(Context context) {
        return context
                .getPackageManager()
                .checkPermission(android.Manifest.permission.READ_PHONE_STATE,
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Maps the raw telephony network type code to a coarse label through the switch below; codes
     * not listed there keep the initial "unknown", while code 0 gives "UNKOWN", a different
     * string.
     */
    private static String getNetworkType(Context context) {
        String strNetworkType = "unknown";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int networkType = telephonyManager.getNetworkType();
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                strNetworkType = "2G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                strNetworkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                strNetworkType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                strNetworkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                strNetworkType = "4G";
                break;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                strNetworkType = "UNKOWN";
                break;
        }
        return strNetworkType;
    }

    /**
     * A connected Wi-Fi network wins over mobile data, and only a mobile connection is broken down
     * by getNetworkType. Missing INTERNET permission or any exception leaves "unknown".
     */
    @SuppressLint("MissingPermission")
    public static String getConnectType(Context context) {
        String netType = "unknown";
        try {
            if (checkPermissions(context, android.Manifest.permission.INTERNET)) {
                ConnectivityManager cManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = cManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (null != networkInfo && networkInfo.isAvailable()
                        && networkInfo.isConnected()) {
                    netType = "WIFI";
                } else if (null != mobileNetworkInfo && mobileNetworkInfo.isAvailable()
                        && mobileNetworkInfo.isConnected()) {
                    netType = getNetworkType(context);
                } else {
                    netType = "unknown";
                }
            } else {
                if (DebugMode)
                    Log.w(" lost  permission", "lost----> android.permission.INTERNET");
            }
        } catch (Exception e) {

        }
        return netType;
    }

    /**
     * Returns the app's versionName from its own package info; null, empty or a lookup failure all
     * give "unknown".
     */
    public static String getVersion(Context context) {
        String versionName = "unknown";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (null != versionName && versionName.length() > 0) {
            } else {
                versionName = "unknown";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void printLog(String strTag, String strLog) {
        if (DebugMode) {
            Log.d(strTag, strLog);
        }
    }

    public static void printWarningLog(String strTag, String strLog) {
        if (DebugMode) {
            Log.w(strTag, strLog);
        }
    }

    /**
     * Logs at warning level, the same as printWarningLog.
     */
    public static void printErrLog(String strTag, String strLog) {
        if (DebugMode) {
            Log.w(strTag, strLog);
        }
    }

    /**
     * True for any string that has a non-blank character; no other format is checked.
     */
    public static boolean checkAppid(String appId) {
        if (isNullOrEmpty(appId)) {
            return false;
        } else{
            return true;
        }
    }


    /**
     * Tablet means the screenLayout size bucket is LARGE or above; a null context counts as not a
     * tablet.
     */
    public static boolean isTablet(Context context) {
        if (null == context) {
            return false;
        }
        return ((context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Whitespace-only strings count as empty because of trim().
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Swaps in defaultValue for a null or blank value. The warning is logged whenever the result
     * equals defaultValue, which includes a caller passing the default itself. defaultValue must
     * not be null, or equals throws.
     */
    public static String checkStringValue(String value, String defaultValue, String errorMessage) {
        value = isNullOrEmpty(value) ? defaultValue : value;
        if (defaultValue.equals(value)) {
            printWarningLog(TAG, errorMessage);
        }
        return value;
    }

    /**
     * Needs ACCESS_WIFI_STATE. This warning is logged even when DebugMode is off, unlike the other
     * helpers. The value comes straight from WifiInfo and may be null if the platform returns
     * null.
     */
    @SuppressLint("MissingPermission")
    public static String getLocalMacAddress(Context context) {
        try {
            String permission = android.Manifest.permission.ACCESS_WIFI_STATE;
            if (checkPermissions(context,permission))
            {
                WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wi = wm.getConnectionInfo();
                String mac = "unknown";
                if (null != wi) {
                    mac = wi.getMacAddress();
                }
                return mac;
            }
            else{
                Log.w(TAG,"!!!MISSING permission [" + permission + "]");
                return "unknown";
            }
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Builds one record per non-system app with five fields: package name, label, first time,
     * usage time and launch count. Fields are joined by char 0x05 and records by char 0x06, and
     * the result is passed through compressString. First time and usage time are always "unknown"
     * here.
     */
    public static String getInstalledApplications(Context context) {
        PackageManager pManager = context.getPackageManager();
        List<ApplicationInfo> packageList = pManager
                .getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        StringBuilder strBuilder = new StringBuilder();
        int appSize = packageList.size();
        for (int i = 0; i < appSize; i++) {
            ApplicationInfo packageInfo = packageList.get(i);
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                strBuilder.append(getAppPackageName(packageInfo));
                strBuilder.append((char) 0x05);
                strBuilder.append(getAppLabelName(pManager, packageInfo));
                strBuilder.append((char) 0x05);
                strBuilder.append(getAppFirstTime(packageInfo));
                strBuilder.append((char) 0x05);
                strBuilder.append(getAppUsageTime(packageInfo));
                strBuilder.append((char) 0x05);
                strBuilder.append(getAppUsageCount(context, packageInfo));
                strBuilder.append((char) 0x06);
            }
        }
        // Drops the trailing 0x06 after the last record; with no qualifying apps the builder is
        // empty and nothing is removed.
        if (strBuilder.length() > 0) {
            strBuilder.deleteCharAt(strBuilder.length() - 1);
        }

        String pkgList = strBuilder.toString();
        CommonUtil.printLog(TAG,"pkglist before compress:" + pkgList);
        return compressString(pkgList);
    }

    public static String getActions() {
        return "unknown";
    }

    private static String getAppPackageName(ApplicationInfo packageInfo) {
        return packageInfo.packageName;
    }

    /**
     * The label may be any CharSequence, such as a styled one, so its plain text is taken.
     */
    private static String getAppLabelName(PackageManager pm, ApplicationInfo packageInfo) {
        return pm.getApplicationLabel(packageInfo).toString();
    }

    private static String getAppUsageCount(Context context, ApplicationInfo packageInfo) {
        return String.valueOf(getLaunchCountOfApp(context, packageInfo));
    }

    private static String getAppFirstTime(ApplicationInfo packageInfo) {
        return "unknown";
    }

    private static String getAppUsageTime(ApplicationInfo packageInfo) {
        return "unknown";
    }

    /**
     * Two bytes become one char as (high << 8) + low, so "AB" (0x41, 0x42) becomes the single char
     * 0x4142. An odd final byte is paired with 0, so "A" becomes 0x4100. An empty input gives an
     * empty string.
     */
    public static final String compressString(String str) {
        StringBuffer sb = new StringBuffer();
        // packs every two UTF-8 bytes into one char
        byte[] bytes = null;
        try {
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        // bytes stays null only if the UTF-8 encoding lookup failed; in that case an empty string
        // is returned.
        if (bytes == null) {
            return sb.toString();
        }

        int size = bytes.length;
        for (int i = 0; i < size; i += 2) {
            int value = (char) (bytes[i] << 8);
            if (i + 1 < size) {
                value += bytes[i + 1] & 0xFF;
            } else {
                value += 0x00;
            }
            sb.append((char) value);
        }

        return sb.toString();
    }

    /**
     * Skips IPv6 and 127.0.0.1. The break leaves only the inner loop, so each later interface with
     * a qualifying IPv4 address replaces ip, and the value returned comes from the last such
     * interface. It stays "unknown" if there is none or if enumeration throws.
     */
    public static String getDeviceIps() {
        String ip = "unknown";
        try {
            String ipv4;
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface
                    .getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr
                        .hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet6Address) {
                        continue;
                    }
                    ipv4 = inetAddress.getHostAddress();
                    if (!"127.0.0.1".equals(ipv4)) {
                        ip = ipv4;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return ip;
    }

    /**
     * TrafficStats totals are cumulative, so the delta is taken against the total saved on the
     * previous call, and the new total is then saved. For example, a saved 1000 and a current 1500
     * return "500". On the first call the saved value is 0, so the whole total is returned. An
     * unchanged total gives "0"; a total below the saved one means the counters restarted, as after
     * a reboot, so the whole new total is returned.
     */
    public static String getNetflow(Context context) {
        long totalTraffic = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        SharedPreferences sharedPre = context.getSharedPreferences("netflow", Context.MODE_PRIVATE);
        long oldTotalTraffic = sharedPre.getLong("netflow_total", 0L);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("netflow_total", totalTraffic);
        editor.commit();
        if (oldTotalTraffic <= totalTraffic) {
            return String.valueOf(totalTraffic - oldTotalTraffic);
        } else {
            return String.valueOf(totalTraffic);
        }
    }

    /**
     * Reads no live counters: Wi-Fi traffic is derived from the totals last saved by getNetflow
     * and getNetflowMobile, so call those two first. For example, a total of 5000 and mobile 2000
     * give Wi-Fi 3000; with a previous Wi-Fi value of 1000 the result is "2000".
     */
    public static String getNetflowWifi(Context context) {
        SharedPreferences sharedPre = context.getSharedPreferences("netflow", Context.MODE_PRIVATE);
        long totalTraffic = sharedPre.getLong("netflow_total", 0L);
        long mobileTraffic = sharedPre.getLong("netflow_mobile", 0L);
        long totalWiFiTraffic = totalTraffic - mobileTraffic;
        long oldWiFiTraffic = sharedPre.getLong("netflow_wifi", 0L);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("netflow_wifi", totalWiFiTraffic);
        editor.commit();
        if (oldWiFiTraffic <= totalWiFiTraffic) {
            return String.valueOf(totalWiFiTraffic - oldWiFiTraffic);
        } else {
            return String.valueOf(totalWiFiTraffic);
        }
    }

    /**
     * Same delta scheme as getNetflow, but uses the mobile-only counters and the "netflow_mobile"
     * key that getNetflowWifi subtracts.
     */
    public static String getNetflowMobile(Context context) {
        long totalTraffic = TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes();
        SharedPreferences sharedPre = context.getSharedPreferences("netflow", Context.MODE_PRIVATE);
        long oldMobileTraffic = sharedPre.getLong("netflow_mobile", 0L);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.putLong("netflow_mobile", totalTraffic);
        editor.commit();
        if (oldMobileTraffic <= totalTraffic) {
            return String.valueOf(totalTraffic - oldMobileTraffic);
        } else {
            return String.valueOf(totalTraffic);
        }
    }


    /**
     * Tries the three readers in the order 1, 3, 2, taking the first result that is not null or
     * blank; getMacAddress2 is the last resort and returns "unknown" rather than null.
     */
    public static String getLocalMacAddressForAndroid6(){
        String macAddress = getMacAddress1();
        if(!isNullOrEmpty(macAddress)){
            return macAddress;
        }

        macAddress = getMacAddress3();
        if(!isNullOrEmpty(macAddress)){
            return macAddress;
        }

        macAddress = getMacAddress2();
        return macAddress;
    }

    /**
     * Returns null when there is no wlan0 interface or when anything throws.
     */
    public static String getMacAddress3() {
        String macSerial = null;
        try {
            NetworkInterface wlan0 = NetworkInterface.getByName("wlan0");
            if (wlan0 != null) {
                byte[] mac = wlan0.getHardwareAddress();
                macSerial = ConvertMacAddressBytesToString(mac);
            }
        } catch (Exception e) {
        }
        return macSerial;
    }

    /**
     * Formats the address bytes as upper-case hex pairs joined by ':'; getMacAddress1 and
     * getMacAddress3 both use it.
     */
    private static String ConvertMacAddressBytesToString(byte[] mac) {
        StringBuilder buf = new StringBuilder();
        for (byte b : mac) {
            buf.append(String.format("%02X:", b));
        }
        if (buf.length() > 0) {
            buf.deleteCharAt(buf.length() - 1);
        }
        return buf.toString();
    }
    /**
     * Formats each address byte as two upper-case hex digits followed by ':', then trims the last
     * colon, giving the form "AA:BB:CC:DD:EE:FF". Only an interface named wlan0 sets the result,
     * so the method returns null when there is no such interface or on any error.
     */
    public static String getMacAddress1() {
        String macAddress = null;
        try {
            for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface == null) {
                    continue;
                }

                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null || hardwareAddress.length == 0) {
                    continue;
                }

                String address = ConvertMacAddressBytesToString(hardwareAddress);
                if (networkInterface.getName().equals("wlan0")) {
                    macAddress = address;
                    break;
                }
            }
        } catch (Exception ignored) {
        }

        return macAddress;
    }
    /**
     * First reads one line from a shell cat of the wlan0 address file and trims it. If that yields
     * nothing, it falls back to the eth0 address file.
     */
    public static String getMacAddress2() {
        String str = "";
        String macSerial = "";
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop stops at the first line read, or at end of stream when readLine returns
            // null; only the first line is used.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (Exception ex) {
        }

        if (null == macSerial || "".equals(macSerial)) {
            try {
                // Upper-cases the file and keeps 17 characters, the length of six hex pairs with
                // five colons. A shorter file throws, the exception is swallowed and "unknown"
                // follows.
                return loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase(Locale.getDefault()).substring(0, 17);

            } catch (Exception e) {
            }
        }

        if (null == macSerial || "".equals(macSerial)) {
            return "unknown";
        }

        return macSerial;
    }

    /**
     * Propagates any I/O error to the caller; the reader is closed only when reading succeeds.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();
        return text;
    }

    /**
     * Reads in 4096-char chunks until read returns -1 at end of stream. An empty reader yields an
     * empty string.
     */
    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }

    public static void logi(String strTag, String strLog) {
        if (DebugMode) {
            Log.i(strTag, strLog);
        }
    }

    /**
     * Reads the launch count stored under the app's package name in the "luanchCount" prefs,
     * defaulting to 0. A null context also gives 0, but a null packageInfo throws.
     */
    static public int getLaunchCountOfApp(Context context, ApplicationInfo packageInfo){
        if(context == null){
            return 0;
        }

        int count = 0;
        SharedPreferences sharedP = context.getSharedPreferences("luanchCount",
                Context.MODE_PRIVATE);
        if(sharedP!=null)
        {
            count = sharedP.getInt(packageInfo.packageName, 0);
        }
        printLog(TAG, packageInfo.packageName + " luanched " + count);
        return count;
    }

    /**
     * Looks for the process whose name equals this app's package name and answers by that
     * process's importance alone. A null process name met before the match stops the scan with
     * false, and any exception also gives false.
     */
    public static boolean isAppOnForeground(Context m_context) {
        if(m_context == null){
            return false;
        }

        try {

            ActivityManager activityManager = (ActivityManager)m_context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
            if(activityManager == null){ return false;}
            appProcesses = activityManager.getRunningAppProcesses();
            if(appProcesses == null){ return false;}

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if(appProcess.processName == null){ if (DebugMode) Log.w(TAG, "appProcess.processName is null!");return false;}
                if(m_context == null){ if (DebugMode) Log.w(TAG, "=====m_context is null!====");return false;}
                if (appProcess.processName.equals(m_context.getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }

        }catch(Exception e)
        {CommonUtil.printLog(TAG, "isAppOnForeground!"+e.getMessage());}

        return false;
    }
}
