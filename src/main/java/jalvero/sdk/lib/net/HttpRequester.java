/*
 * Sends the SDK's HTTP requests through OkGo from one lazily created shared instance, first
 * checking connectivity; when offline it shows a toast and returns without calling any callback
 * method. Three of the four entry points pass the caller's map through addCommonParams, which adds
 * app, device, nonce and login fields plus a signature, while the tree-map GET sends its map
 * unchanged. Each request wraps the caller's HttpCallback in a ResultCallback, which drives the
 * loading dialog and reports start, then success or error, then end. After success, error or end,
 * the signed variants clear SdkConfig.captchaToken, which is sent as captcha_token.
 */
package jalvero.sdk.lib.net;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.DeviceIdUtils;
import jalvero.sdk.lib.utils.Md5Utils;
import jalvero.sdk.lib.utils.NetworkUtils;
import jalvero.sdk.lib.utils.SignUtils;
import jalvero.sdk.lib.utils.TimeUtils;
import jalvero.sdk.lib.utils.ToastUitls;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class HttpRequester {
    public static HttpRequester instance;

    /**
     * Created on the first call and never replaced afterwards; every request below is tagged with
     * this single object.
     */
    public static HttpRequester getInstance() {
        if (instance == null) {
            instance = new HttpRequester();
        }
        return instance;
    }
    /**
     * GET
     */
    public void getWithParams(Activity mActivity, String url, LinkedHashMap<String,String> paramsMap, boolean showLoading, HttpCallback callback) {
        // When offline, not even GyOnEnd runs, so a caller that resets its own state in GyOnEnd
        // receives no call at all.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUitls.show(mActivity,"网络不可用，请检查网络连接");
            return;
        }
        // The caller's map is modified and signed in place, and that same object is sent as the
        // query parameters.
        Map<String, String> maps = addCommonParams(paramsMap,mActivity);
        ((GetRequest) ((GetRequest) OkGo.get(url).tag(this)).params(maps)).execute(new ResultCallback(mActivity,showLoading) {

            @Override
            protected void onRequestStart() {
                if (callback != null) {
                    callback.GyonStart();
                }
            }

            @Override
            protected void onRequestSuccess(String result, String message) {
                if (callback != null) {
                    callback.GyonSuccess(result, message);
                    // The reset sits inside the null check, so with a null callback captchaToken
                    // keeps its value after the request.
                    SdkConfig.captchaToken = "";
                }
            }

            @Override
            protected void onRequestEnd() { // 不管网络请求成功还是失败 都会回调此方法
                if (callback != null) {
                    callback.GyOnEnd();
                    SdkConfig.captchaToken = "";
                }
            }

            @Override
            protected void onRequestError(String errorMsg, String result, int code) {
                if (callback != null) {

                    callback.GyonError(errorMsg, result, code);
                    SdkConfig.captchaToken = "";
                    // Only this GET variant finishes the activity on code 1001, and only when a
                    // callback was given.
                    if (code == 1001) {
                        if (mActivity != null){
                            mActivity.finish();
                        }
                    }
                }
            }
        });
    }
    /**
     * POST
     */
    public void postWithParams(Activity mActivity, String url, LinkedHashMap<String,String> paramsMap, boolean showLoading, HttpCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUitls.show(mActivity,"网络不可用，请检查网络连接");
            return;
        }

        Map<String, String> maps = addCommonParams(paramsMap,mActivity );

        ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).params(maps)).execute(new ResultCallback(mActivity,showLoading) {

            @Override
            protected void onRequestStart() {
                if (callback != null) {
                    callback.GyonStart();
                }
            }

            @Override
            protected void onRequestSuccess(String result, String message) {
                if (callback != null) {
                    callback.GyonSuccess(result, message);
                    SdkConfig.captchaToken = "";
                }
            }

            @Override
            protected void onRequestEnd() { // 不管网络请求成功还是失败 都会回调此方法
                if (callback != null) {
                    callback.GyOnEnd();
                    SdkConfig.captchaToken = "";
                }
            }

            @Override
            protected void onRequestError(String errorMsg, String result, int code) {
                if (callback != null) {

                    callback.GyonError(errorMsg, result, code);
                    SdkConfig.captchaToken = "";
                }
            }
        });
    }
    /**
     * 自定义loadingText 的 POST
     */
    public void postWithLoadingText(Activity mActivity, String url, LinkedHashMap<String,String> paramsMap, boolean showLoading, String loadingText, HttpCallback callback) {

        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUitls.show(mActivity,"网络不可用，请检查网络连接");
            return;
        }

        // Same flow as postWithParams; only the loading text handed to ResultCallback differs.
        Map<String, String> maps = addCommonParams(paramsMap,mActivity );

        ((PostRequest) ((PostRequest) OkGo.post(url).tag(this)).params(maps)).execute(new ResultCallback(mActivity,showLoading,loadingText) {

            @Override
            protected void onRequestStart() {
                if (callback != null) {
                    callback.GyonStart();
                }
            }

            @Override
            protected void onRequestSuccess(String result, String message) {
                if (callback != null) {
                    callback.GyonSuccess(result, message);
                    SdkConfig.captchaToken = "";
                }
            }

            @Override
            protected void onRequestEnd() { // 不管网络请求成功还是失败 都会回调此方法
                if (callback != null) {
                    callback.GyOnEnd();
                    SdkConfig.captchaToken = "";
                }
            }

            @Override
            protected void onRequestError(String errorMsg, String result, int code) {
                if (callback != null) {

                    callback.GyonError(errorMsg, result, code);
                    SdkConfig.captchaToken = "";
                }
            }
        });
    }
    /**
     * TreeParams  GET
     */
    public void getWithTreeParams(Activity mActivity, String url, TreeMap<String,String> treeMaps, boolean showLoading, HttpCallback callback) {

        // The tree map is sent as given: no common parameters, no signature, no captchaToken reset
        // and no finish on code 1001.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            ToastUitls.show(mActivity,"网络不可用，请检查网络连接");
            return;
        }

        ((GetRequest) ((GetRequest) OkGo.get(url).tag(this)).params(treeMaps)).execute(new ResultCallback(mActivity,showLoading) {

            @Override
            protected void onRequestStart() {
                if (callback != null) {
                    callback.GyonStart();
                }
            }

            @Override
            protected void onRequestSuccess(String result, String message) {
                if (callback != null) {
                    callback.GyonSuccess(result, message);
                }
            }

            @Override
            protected void onRequestEnd() { // 不管网络请求成功还是失败 都会回调此方法
                if (callback != null) {
                    callback.GyOnEnd();
                }
            }

            @Override
            protected void onRequestError(String errorMsg, String result, int code) {
                if (callback != null) {
                    callback.GyonError(errorMsg, result, code);
                }
            }
        });
    }
    /**********************************************公 共 请 求 参 数**********************************************/
    private static Map<String, String> addCommonParams(Map<String, String> paramsMap,Activity mActivity) {
        // Writes into the caller's map and returns it, so a null map throws here, and any keys
        // already present under these names are overwritten.
        paramsMap.put("appkey", SdkConfig.appKey);
        paramsMap.put("pos_id", "" + SdkConfig.channelId);// 渠 道 id
        paramsMap.put("device_id", DeviceIdUtils.getDeviceId(mActivity));
        paramsMap.put("slug", SdkConfig.slug);
        paramsMap.put("os", "android"); // android
        paramsMap.put("os_version", AppUtils.getOsVersion());
        paramsMap.put("nonce_str", generateNonce()); // 随机字符串
        // Taken from SdkConfig.startTime rather than computed here; the nonce above is the value
        // that varies per request.
        paramsMap.put("timestamp", "" + SdkConfig.startTime); // 时间戳
        paramsMap.put("sdk_version", SdkConfig.sdkVersion); // SDK 版本
        paramsMap.put("game_version", SdkConfig.appVersion); // 游戏版本
        paramsMap.put("captcha_token", SdkConfig.captchaToken);
        // login_type falls back to 0 when no user info is present.
        if (GYSDK.getUserInfo() != null){
            paramsMap.put("login_type", "" + GYSDK.getUserInfo().getLogin_type());
        } else {
            paramsMap.put("login_type", "0");
        }
        // The signature covers every entry put so far, including the caller's own parameters; any
        // field added after this line is not covered by it.
        paramsMap.put("access_token", SignUtils.sign(SdkConfig.appSecret, paramsMap));
        //密码需要特殊处理一下
        String passWord = paramsMap.get("password");
        // Runs after signing, so the signature covers the unescaped password; for example a+b is
        // sent as a%2Bb, while a password without + is left unchanged.
        if (!TextUtils.isEmpty(passWord) && passWord.contains("+")){
            String password = passWord.replace("+","%2B");
            paramsMap.put("password",password);
        }
        return paramsMap;
    }
    public static String generateNonce() {
        // Math.random() is in [0,1), so the value is 100000 to 999999; for example 0.5 gives
        // (4.5+1)*100000 = 550000, which is hashed together with the current time and appKey.
        int code = (int) ((Math.random() * 9 + 1) * 100000);
        return Md5Utils.md5Padded(TimeUtils.now() + SdkConfig.appKey + code);
    }
}
