/*
 * Signs the SDK's requests. sign gives the access_token of a parameter map: the MD5 (Md5Utils.md5)
 * of the entries with a non-empty value, sorted by key and joined as k=v&k=v, followed directly by
 * the app secret. The access_token key itself is never part of it. Null values are skipped
 * because they never reach the wire. Web pages get the same common fields through the GYSDK-Auth
 * header: the URL-encoded parameter string, then "&access_token=" and the signature of those
 * parameters.
 */
package jalvero.sdk.lib.utils;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.net.HttpRequester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {

    /**
     * Built by getParamString and handed out by getCommonParams, so a header made of
     * getParamString() and sign(secret, getCommonParams()) describes one set of values.
     */
    private static Map<String, String> commonParams;

    public static String sign(String secret, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("access_token".equals(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey()).append("=").append(entry.getValue());
        }
        builder.append(secret == null ? "" : secret);
        return Md5Utils.md5(builder.toString());
    }

    /**
     * The common request fields as HttpRequester sends them, minus the per-request captcha token.
     */
    public static Map<String, String> getCommonParams() {
        if (commonParams == null) {
            commonParams = buildCommonParams();
        }
        return commonParams;
    }

    /**
     * Takes a fresh set of common params (a new nonce) and returns it as k=v&k=v, sorted by key,
     * values URL-encoded, empty values left out.
     */
    public static String getParamString() {
        commonParams = buildCommonParams();
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(commonParams).entrySet()) {
            if (entry.getValue() == null || entry.getValue().isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("&");
            }
            try {
                builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                builder.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return builder.toString();
    }

    public static Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("GYSDK-Auth", getParamString() + "&access_token=" + sign(SdkConfig.appSecret, getCommonParams()));
        return headers;
    }

    private static Map<String, String> buildCommonParams() {
        Map<String, String> params = new TreeMap<>();
        params.put("appkey", SdkConfig.appKey);
        params.put("pos_id", "" + SdkConfig.channelId);
        params.put("device_id", SdkConfig.deviceId);
        params.put("slug", SdkConfig.slug);
        params.put("os", "android");
        params.put("os_version", AppUtils.getOsVersion());
        params.put("nonce_str", HttpRequester.generateNonce());
        params.put("timestamp", "" + SdkConfig.startTime);
        params.put("sdk_version", SdkConfig.sdkVersion);
        params.put("game_version", SdkConfig.appVersion);
        if (GYSDK.getUserInfo() != null) {
            params.put("login_type", "" + GYSDK.getUserInfo().getLogin_type());
        } else {
            params.put("login_type", "0");
        }
        return params;
    }
}
