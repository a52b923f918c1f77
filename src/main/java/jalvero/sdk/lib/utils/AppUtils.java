/*
 * Facts about the device the SDK runs on.
 */
package jalvero.sdk.lib.utils;

import android.os.Build;

public class AppUtils {

    /**
     * The Android release, for example "15".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
