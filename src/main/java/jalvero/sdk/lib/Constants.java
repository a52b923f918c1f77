/*
 * The account server's URLs and the WeChat and QQ app ids used by AccountRequests. GYSDK.init fills
 * them: each URL is the base address from the manifest meta-data GY_SERVER_URL followed by "api/"
 * and the field's name without "Url".
 */
package jalvero.sdk.lib;

public class Constants {
    public static String wxAppId;
    /**
     * "tencent" followed by the QQ app id, as the manifest meta-data QQ_APPID gives it.
     */
    public static String tencentAppId;

    public static String timestampUrl;
    public static String loginUrl;
    public static String authenticateUrl;
    public static String generateTrialUrl;
    public static String completeAccountUrl;
    public static String registerUrl;
    public static String queryAccountUrl;
    public static String findPwdUserUrl;
    public static String smsSendUrl;
    public static String sendMobileCodeUrl;
    public static String sendEmailCodeUrl;
    public static String verifyMobileCodeUrl;
    public static String verifyEmailCodeUrl;
    public static String resetPwdUrl;
    public static String smsLoginUrl;
    public static String smsBindUrl;
    public static String bindMobileUrl;
    public static String wechatLoginUrl;
    public static String qqLoginUrl;
    public static String wechatBindLoginUrl;
    public static String areaCodeListUrl;
    public static String bindLoginUsernameUrl;
    public static String qqBindLoginUrl;
    public static String userInfoUrl;
    public static String createRoleUrl;
    public static String pushLevelUrl;

    /**
     * Builds every URL above from the base address, which ends with "/".
     */
    static void setBaseUrl(String base) {
        String api = base + "api/";
        timestampUrl = api + "timestamp";
        loginUrl = api + "login";
        authenticateUrl = api + "authenticate";
        generateTrialUrl = api + "generateTrial";
        completeAccountUrl = api + "completeAccount";
        registerUrl = api + "register";
        queryAccountUrl = api + "queryAccount";
        findPwdUserUrl = api + "findPwdUser";
        smsSendUrl = api + "smsSend";
        sendMobileCodeUrl = api + "sendMobileCode";
        sendEmailCodeUrl = api + "sendEmailCode";
        verifyMobileCodeUrl = api + "verifyMobileCode";
        verifyEmailCodeUrl = api + "verifyEmailCode";
        resetPwdUrl = api + "resetPwd";
        smsLoginUrl = api + "smsLogin";
        smsBindUrl = api + "smsBind";
        bindMobileUrl = api + "bindMobile";
        wechatLoginUrl = api + "wechatLogin";
        qqLoginUrl = api + "qqLogin";
        wechatBindLoginUrl = api + "wechatBindLogin";
        areaCodeListUrl = api + "areaCodeList";
        bindLoginUsernameUrl = api + "bindLoginUsername";
        qqBindLoginUrl = api + "qqBindLogin";
        userInfoUrl = api + "userInfo";
        createRoleUrl = api + "createRole";
        pushLevelUrl = api + "pushLevel";
    }
}
