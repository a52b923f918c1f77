/*
 * Process-wide SDK settings. GYSDK.init fills the keys, versions, device facts, the receiver action
 * and the URLs; GYSDK.pay fills the role and order fields; GYBaseActivity fills config and the
 * switches from the remote config.
 */
package jalvero.sdk.lib;

import jalvero.sdk.lib.model.ConfigBean;

public class SdkConfig {
    public static String appKey;
    public static String appSecret;
    public static String slug;
    public static String sdkVersion;
    public static String appVersion;
    public static int channelId;
    public static int gameId;
    public static String osVersion;
    public static String screenSize;
    public static String deviceId;
    public static String captchaToken = "";
    public static String receiverAction;
    public static boolean isDebug;
    public static long startTime;

    public static String wxAppId;
    public static String tencentAppId;

    public static String configInfoUrl;
    public static String floatBallInfoUrl;
    public static String userInfoUrl;
    public static String payOrderUrl;
    public static String payReportUrl;

    /**
     * The remote config; null until the first SDK activity has loaded it.
     */
    public static ConfigBean config;
    public static boolean qqEnabled;
    public static boolean wechatEnabled;
    public static boolean trialEnabled;
    public static boolean initViewEnabled;
    public static boolean accountEnabled;
    public static boolean smsLoginEnabled;
    public static boolean realNameEnabled;
    public static boolean alipayAppEnabled;
    public static boolean wxpayH5Enabled;
    public static boolean yeepayEnabled;
    public static boolean floatBallEnabled;
    public static boolean bindMobileEnabled;

    public static String serverId;
    public static String serverNameOfRole;
    public static String roleId;
    public static String roleName;
    public static String roleLevel;
    public static String productId;
    public static float payAmount;
    public static String payChannel;
    public static String extParam;
    public static String payHost;
}
