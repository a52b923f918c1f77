/*
 * Returns an identifier for the device and also stores it in SdkConfig.deviceId. Above API level
 * 28 it always uses the Android ID. At 28 and below it needs READ_PHONE_STATE: when the permission
 * is missing it requests it and returns a placeholder, and otherwise it prefers the telephony
 * device ID and falls back to the Android ID.
 */
package jalvero.sdk.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.andbase.tractor.utils.LogUtils;

import jalvero.sdk.lib.SdkConfig;

/**
 * @desc DeviceIdUtils
 */
public class DeviceIdUtils {

    public static String getDeviceId(Context context) {
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                String androidId = Settings.System.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                SdkConfig.deviceId = androidId;
                LogUtils.d("device_id:" + androidId);
                return androidId;
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The permission request needs an Activity, and the cast throws for any other
                // Context. The placeholder returned here is not stored in deviceId, so a call made
                // after the grant returns the real value.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                return "10001";
            }
            String deviceId = "";
            // A null telephony manager or a null device ID falls back to the Android ID.
            if (telephonyManager != null && telephonyManager.getDeviceId() != null) {
                deviceId = telephonyManager.getDeviceId();
            } else {
                deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // Concatenating with "" turns a null ID into the text "null".
            SdkConfig.deviceId = deviceId + "";
            LogUtils.d("device_id:" + deviceId);
            return deviceId;
        }
        // A null context gets the same placeholder as a missing permission.
        return "10001";
    }
}
