/*
 * Two ways to turn a string's bytes, in the platform default charset, into a 32-character
 * lowercase hex MD5 digest. md5 returns null when MD5 is unavailable, while md5Padded returns an
 * empty string.
 */
package jalvero.sdk.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class Md5Utils {

    public static String md5(String string) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        messageDigest.update(string.getBytes());
        byte[] bytes = messageDigest.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble first. Masking with 0x0F removes sign
            // extension, so byte 0xA3 gives "a" then "3".
            sb.append(Integer.toHexString(b >> 4 & 0x0F));
            sb.append(Integer.toHexString(b >> 0 & 0x0F));
        }
        return sb.toString();
    }

    public static String md5Padded(String md5) {
        MessageDigest mdigest = null;
        String sign = "";
        try {
            mdigest = MessageDigest.getInstance("MD5");
            byte[] digest = mdigest.digest(md5.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digest.length; ++i) {
                int one = digest[i] & 0xFF;
                // Values below 16 get a leading zero so that every byte takes two characters; 0x0A
                // becomes "0a".
                if (one < 16) {
                    buffer.append("0");
                }
                buffer.append(Integer.toHexString(one));
            }
            sign = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sign;
    }
}
