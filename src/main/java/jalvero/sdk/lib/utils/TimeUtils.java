/*
 * The local clock: getCurrentTime in epoch seconds, the unit SdkConfig.startTime is kept in, and
 * now in epoch milliseconds.
 */
package jalvero.sdk.lib.utils;

public class TimeUtils {

    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
