/*
 * Formats a phone number for display with its middle digits masked, for example 13812345678
 * becomes 138****5678. Numbers shorter than seven characters are returned unchanged.
 */
package jalvero.sdk.lib.utils;

public class PhoneUtils {

    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
