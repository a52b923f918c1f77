/*
 * Builds the account-related HTTP requests of the SDK. Each static method fills a fresh
 * LinkedHashMap with the form fields an endpoint expects and passes it, with a URL from Constants,
 * to the shared HttpRequester instance, which reports the outcome to the caller's HttpCallback. No
 * state is kept between calls, so the methods can be called in any order, and multi-step flows
 * such as sending a code, verifying it and then resetting a password are driven by the caller.
 * Only queryRealName wraps the callback itself, turning the response into a UserInfo and a
 * RealNameListener call.
 */
package jalvero.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import jalvero.sdk.lib.callback.RealNameListener;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;
import jalvero.sdk.lib.utils.ToastUitls;

import java.util.LinkedHashMap;

public class AccountRequests {


    /**
     * @param activity
     * @param callback
     */
    public static void requestTimestamp(Activity activity, HttpCallback callback) {
        // The map stays empty: the timestamp endpoint is fetched with GET and no fields, and the
        // dialog flag is false, so the call shows no loading UI.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpRequester.getInstance().getWithParams(activity, Constants.timestampUrl, params, false, callback);
    }

    /**
     * 正常登录
     *
     * @param activity  当前Activity
     * @param user_name 用户名
     * @param pwd       密码
     * @param show      是否显示加载框
     * @param callback  Http回调接口
     */
    public static void login(Activity activity, String user_name, String pwd, boolean show, HttpCallback callback) {
        // A new LinkedHashMap per call keeps keys in insertion order, so any iteration over it
        // sees username before password, and concurrent requests never share a map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", user_name);
        params.put("password", pwd);
        HttpRequester.getInstance().postWithParams(activity, Constants.loginUrl, params, show, callback);
    }

    /**
     * 用户登录认证
     *
     * @param activity   当前Activity
     * @param user_id    用户ID
     * @param user_token 用户token
     * @param scene_type 场景
     * @param user_name  用户名
     * @param show       是否显示加载框
     * @param callback
     */
    public static void authenticateWithScene(Activity activity, String user_id, String user_token, String user_name, int scene_type, boolean show, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", user_id);
        params.put("user_token", user_token);
        // The int scene is turned into its decimal string because every field travels as a String;
        // for example, 2 becomes "2".
        params.put("scene_type", "" + scene_type);
        params.put("username", user_name);
        HttpRequester.getInstance().postWithParams(activity, Constants.authenticateUrl, params, show, callback);
    }

    /**
     * 游客试玩生成账号接口
     *
     * @param activity
     * @param callback
     */
    public static void generateTrialAccount(Activity activity, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // No fields are sent, and the loading dialog is always shown with fixed text instead of
        // the default, because this method gives the caller no show flag.
        HttpRequester.getInstance().postWithLoadingText(activity, Constants.generateTrialUrl, params, true, "正在生成试玩帐号...", callback);
    }

    /**
     * 试玩帐号完善接口
     *
     * @param activity
     * @param user_id
     * @param user_token
     * @param user_name
     * @param pwd
     * @param phone
     * @param code
     * @param name
     * @param idCard
     * @param global
     * @param show
     * @param callback
     */
    public static void completeAccountInfo(Activity activity, String user_id, String user_token, String user_name, String pwd, String phone, String code, String name, String idCard, String global, boolean show, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", user_id);
        params.put("user_token", user_token);
        params.put("username", user_name);
        params.put("password", pwd);
        // The four account fields and area_code are always sent, even when the real-name block
        // below is skipped.
        params.put("area_code", global);

        // The real-name block goes out as a unit. If any one of name, ID card, code or phone is
        // non-empty, all four keys are added, including the empty or null ones; for example, a
        // phone with no name still adds real_name. When all four are empty, the request carries
        // only the five fields above.
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(idCard) || !TextUtils.isEmpty(code) || !TextUtils.isEmpty(phone)) {
            params.put("real_name", name);
            params.put("id_card", idCard);
            params.put("mobile", phone);
            params.put("vcode", code);
        }

        HttpRequester.getInstance().postWithParams(activity, Constants.completeAccountUrl, params, show, callback);

    }

    /**
     * 注册用户接口
     *
     * @param activity
     * @param user_name
     * @param pwd
     * @param phone
     * @param code
     * @param name
     * @param idCard
     * @param global
     * @param show
     * @param callback
     */
    public static void registerAccount(Activity activity, String user_name, String pwd, String phone, String code, String name, String idCard, String global, boolean show, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", user_name);
        params.put("password", pwd);
        params.put("area_code", global);

        // Unlike completeAccountInfo, the code alone does not trigger the block: only name, ID
        // card or phone do, so a non-empty code with the other three empty is not sent at all.
        // Once the block is triggered, all four keys are added together.
        if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(idCard) || !TextUtils.isEmpty(phone)) {
            params.put("mobile", phone);
            params.put("vcode", code);
            params.put("real_name", name);
            params.put("id_card", idCard);
        }

        HttpRequester.getInstance().postWithParams(activity, Constants.registerUrl, params, show, callback);
    }

    /**
     * 查询手机和邮箱绑定情况
     *
     * @param activity
     * @param user_name
     * @param callback
     */
    public static void queryAccountByUsername(Activity activity, String user_name, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", user_name);
        // The loading dialog is forced on, and the username is the only field.
        HttpRequester.getInstance().postWithParams(activity, Constants.queryAccountUrl, params, true, callback);
    }

    /**
     * 查询绑定过邮箱和手机号
     *
     * @param activity
     * @param keyword
     * @param callback
     */
    public static void getUsernameInfo(Activity activity, String keyword, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The keyword argument goes out under the username key, the same key
        // queryAccountByUsername uses. It is sent to findPwdUserUrl instead, with no loading
        // dialog.
        params.put("username", keyword);
        HttpRequester.getInstance().postWithParams(activity, Constants.findPwdUserUrl, params, false, callback);
    }

    /**
     * 发送短信验证码
     *
     * @param activity 当前Activity
     * @param phoneNum 手机号码
     * @param mobCode  国际码
     * @param mold     发送短信场景
     * @param callback Http回调接口
     */
    public static void sendSmsCode(Activity activity, String phoneNum, String mobCode, String mold, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", phoneNum);
        params.put("area_code", mobCode);
        // mold is passed through unchanged as scenes, so the caller decides which scene string the
        // server receives.
        params.put("scenes", mold);
        HttpRequester.getInstance().postWithParams(activity, Constants.smsSendUrl, params, true, callback);
    }

    /**
     * 验证手机是否与账号绑定匹配
     *
     * @param activity
     * @param name
     * @param phone
     * @param mobCode
     * @param callback
     */
    public static void checkMobileBinding(Activity activity, String name, String phone, String mobCode, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", name);
        params.put("mobile", phone);
        params.put("area_code", mobCode);
        // Posts username, mobile and area code to sendMobileCodeUrl with no dialog; the result
        // reaches the caller only through callback.
        HttpRequester.getInstance().postWithParams(activity, Constants.sendMobileCodeUrl, params, false, callback);

    }

    /**
     * 发送邮箱验证码
     * @param activity
     * @param userName
     * @param email
     * @param callback
     */
    public static void sendEmailCode(Activity activity, String userName, String email, HttpCallback callback){
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("username",userName);
        params.put("email",email);
        // This follows the same pattern as checkMobileBinding but is keyed by email, so no area
        // code is involved.
        HttpRequester.getInstance().postWithParams(activity,Constants.sendEmailCodeUrl,params,false,callback);

    }

    /**
     * 验证验证码
     * @param activity
     * @param user_name
     * @param phone
     * @param country_code
     * @param code
     * @param callback
     */
    public static void verifyMobileCode(Activity activity, String user_name, String phone, String country_code, String code, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", user_name);
        params.put("mobile", phone);
        params.put("area_code", country_code);
        params.put("vcode", code);
        // Sends the username along with mobile, area code and code, which ties the check to an
        // account; loginByMobile omits the username.
        HttpRequester.getInstance().postWithParams(activity, Constants.verifyMobileCodeUrl, params, false, callback);
    }

    /**
     * 校验邮箱验证码
     * @param activity
     * @param name
     * @param email
     * @param code
     * @param callback
     */
    public static void verifyEmailCode(Activity activity,String name,String email,String code, HttpCallback callback){
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", name);
        params.put("email", email);
        params.put("vcode", code);

        HttpRequester.getInstance().postWithParams(activity, Constants.verifyEmailCodeUrl, params, false, callback);
    }

    /**
     * 用户重置密码接口
     *
     * @param activity
     * @param user_name
     * @param token
     * @param pwd
     * @param callback
     */
    public static void resetPassword(Activity activity, String user_name, String token, String pwd, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", user_name);
        // token is sent as reset_pwd_token. Nothing in this method obtains it, so the caller must
        // supply it.
        params.put("reset_pwd_token", token);
        params.put("password", pwd);

        HttpRequester.getInstance().postWithParams(activity, Constants.resetPwdUrl, params, false, callback);

    }

    /**
     * 手机验证码登录
     *
     * @param activity 当前Activity
     * @param phoneNum 登录手机号码
     * @param mobCode  国际码
     * @param code     短信验证码
     * @param show     是否显示加载框
     * @param callback Http回调接口
     */
    public static void loginByMobile(Activity activity, String phoneNum, String code, String mobCode, boolean show, HttpCallback callback) {
        // The parameter order differs from the doc comment: the code comes before the country
        // code, so callers must pass phone, code, area code in that order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("mobile", phoneNum);
        params.put("vcode", code);
        params.put("area_code", mobCode);
        HttpRequester.getInstance().postWithParams(activity, Constants.smsLoginUrl, params, show, callback);
    }

    /**
     * 绑定手机号并创建通行证账号
     *
     * @param activity 当前Activity
     * @param atToken  绑定帐号凭证
     * @param uid      用户id
     * @param account  账号
     * @param pwd      密码
     * @param callback Http回调接口
     */
    public static void bindAccount(Activity activity, String atToken, String uid, String account, String pwd, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The dialog is forced on, and the bind token is sent as given under bind_account_token,
        // alongside the new username and password.
        params.put("bind_account_token", atToken);
        params.put("user_id", uid);
        params.put("username", account);
        params.put("password", pwd);
        HttpRequester.getInstance().postWithParams(activity, Constants.smsBindUrl, params, true, callback);
    }

    /**
     * 补充手机号与实名制
     *
     * @param activity 当前Activity
     * @param uid      用户id
     * @param token    用户token
     * @param phoneNum 手机号码
     * @param code     验证码
     * @param name     真实姓名
     * @param cid      身份证号
     * @param mobCode  国际区号
     * @param callback Http回调接口
     */
    public static void bindMobileAndRealName(Activity activity, String uid, String token, String phoneNum, String code, String name, String cid, String mobCode, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", uid);
        params.put("user_token", token);
        params.put("mobile", phoneNum);
        params.put("vcode", code);
        params.put("real_name", name);
        params.put("id_card", cid);
        params.put("area_code", mobCode);
        // Unlike the optional block in registerAccount, every phone and real-name field is always
        // sent here, whether empty or not.
        HttpRequester.getInstance().postWithParams(activity, Constants.bindMobileUrl, params, true, callback);
    }

    /**
     * 微信登录接口
     *
     * @param activity 当前Activity
     * @param code     授权码
     * @param callback Http回调接口
     */
    public static void loginByWechat(Activity activity, String code, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("code", code);
        // The app id comes from Constants.wxAppId, not from the caller, whereas bindWechatAccount
        // takes it as an argument.
        params.put("app_id", Constants.wxAppId);
        HttpRequester.getInstance().postWithLoadingText(activity, Constants.wechatLoginUrl, params, true, "微信授权登录中...", callback);
    }

    /**
     * qq登录接口
     *
     * @param activity    当前Activity
     * @param openid      openId
     * @param accessToken token
     * @param expiresIn   有效时间
     * @param callback    Http回调接口
     */
    public static void loginByQq(Activity activity, String openid, String accessToken, String expiresIn, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The configured Tencent id is passed through stripTencentPrefix before sending, so the
        // server gets only the part after the prefix, or "0".
        params.put("app_id", stripTencentPrefix(Constants.tencentAppId));
        params.put("open_id", openid);
        params.put("qq_access_token", accessToken);
        params.put("expires_in", expiresIn);
        HttpRequester.getInstance().postWithLoadingText(activity, Constants.qqLoginUrl, params, true, "QQ授权登录中...", callback);
    }

    //将前缀tencent去掉
    public static String stripTencentPrefix(String appId) {
        // A null id, an empty id or an id without the prefix all yield "0" instead of null, so
        // app_id is never null.
        if (TextUtils.isEmpty(appId) || !appId.startsWith("tencent")) {
            return "0";
        }
        // Drops the seven characters of "tencent"; for example, "tencent123" gives "123".
        return appId.substring(7, appId.length());
    }

    /**
     * 绑定微信到SDK账号，提供微信授权码和SDK账号凭证绑定
     *
     * @param activity 当前activity
     * @param appid    appid
     * @param code     授权码
     * @param uid      用户id
     * @param token    用户token
     * @param callback
     */
    public static void bindWechatAccount(Activity activity, String appid, String code, String uid, String token, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // app_id is sent exactly as passed, with no prefix stripping, unlike loginByQq.
        params.put("app_id", appid);
        params.put("code", code);
        params.put("user_id", uid);
        params.put("user_token", token);
        HttpRequester.getInstance().postWithParams(activity, Constants.wechatBindLoginUrl, params, false, callback);
    }

    public static void fetchWithNoParams(Activity activity, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Same empty GET as requestTimestamp, but against the area code list URL.
        HttpRequester.getInstance().getWithParams(activity, Constants.areaCodeListUrl, params, false, callback);

    }

    public static void bindAccountWithType(Activity activity, String uid, String token, String userName, String pwd, String type, boolean show, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", uid);
        params.put("user_token", token);
        params.put("username", userName);
        params.put("password", pwd);
        // type is forwarded as an opaque string, and show decides whether the loading dialog
        // appears.
        params.put("type", type);
        HttpRequester.getInstance().postWithParams(activity, Constants.bindLoginUsernameUrl, params, show, callback);
    }

    /**
     * 绑定qq到SDK账号，提供qq授权码和SDK账号凭证绑定
     *
     * @param activity    当前activity
     * @param appid       appid
     * @param openid      openid
     * @param accessToken qq token
     * @param expiresIn   有效时间
     * @param uid         用户id
     * @param token       用户token
     * @param callback
     */
    public static void bindQqAccount(Activity activity, String appid, String openid, String accessToken, String expiresIn, String uid, String token, HttpCallback callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // As in bindWechatAccount, appid is sent exactly as given, so any "tencent" prefix is not
        // removed here.
        params.put("app_id", appid);
        params.put("open_id", openid);
        params.put("qq_access_token", accessToken);
        params.put("expires_in", expiresIn);
        params.put("user_id", uid);
        params.put("user_token", token);
        HttpRequester.getInstance().postWithParams(activity, Constants.qqBindLoginUrl, params, false, callback);
    }

    /**
     * 获取实名制信息接口
     *
     * @param activity
     * @param token
     * @param url
     * @param listener
     */
    public static void queryRealName(Activity activity, String token, String url, final RealNameListener listener) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The second argument is sent as user_id and the third as user_token, so callers must pass
        // them in that order whatever the parameter names say.
        params.put("user_id", token);
        params.put("user_token", url);
        HttpRequester.getInstance().postWithParams(activity, Constants.userInfoUrl, params, false, new HttpCallback() {
            // The start and end hooks are left empty, so this wrapper reacts only to success and
            // error.
            @Override
            public void GyonStart() {
            }

            @Override
            public void GyonSuccess(String data, String message) {
                // An empty body, or JSON that Convert turns into null, ends the call silently: the
                // listener receives neither success nor failure.
                if (!TextUtils.isEmpty(data)) {
                    UserInfo userInfo = Convert.fromJson(data, UserInfo.class);
                    if (listener != null && userInfo != null) {
                        // Only the login_data part of the parsed UserInfo is handed to the
                        // listener.
                        listener.RealOnSuccess(userInfo.getLogin_data());
                    }
                }

            }

            @Override
            public void GyonError(String failmsg, String data, int code) {
                // The toast is shown only when a listener is present, so a null listener
                // suppresses both the message and the failure callback.
                if (listener != null) {
                    ToastUitls.show(activity, failmsg);
                    listener.RealOnFail(failmsg);
                }

            }

            @Override
            public void GyOnEnd() {

            }
        });

    }
}
