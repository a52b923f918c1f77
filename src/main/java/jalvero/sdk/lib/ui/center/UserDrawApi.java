/*
 * Wraps several user-center HTTP requests and turns each outcome into a call on one
 * CenterCallback. Most methods put the caller's user id and token into an ordered parameter map
 * and send it through the shared HttpRequester instance, using the stored Activity. The two bind
 * methods go through AccountRequests instead. Each success goes to its own callback method, so the
 * caller can tell which request finished only by which method fires. Every failure goes to
 * onErrorCode with the error text and type, and the second message string is dropped. The start
 * and end hooks do nothing.
 */
package jalvero.sdk.lib.ui.center;

import android.app.Activity;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;

import java.util.LinkedHashMap;

/**
 * 用户中心相关网络请求的封装类
 * <p>
 * 包括：
 * <ul>
 *     <li>{@link #requestUserCenter(String, String)}</li>
 *     <li>{@link #requestLogin(String, String)}</li>
 *     <li>{@link #requestLoginAndBack(String, String)}</li>
 *     <li>{@link #requestUserInfoUpdate(String, String)}</li>
 *     <li>{@link #requestUserInfoRefresh(String, String)}</li>
 *     <li>{@link #bindQqAccount(String, String, String, String, String)}</li>
 *     <li>{@link #bindWechatAccount(String, String, String, String)}</li>
 * </ul>
 * 通过 {@link CenterCallback} 回调结果给调用方，所有失败都回调 onErrorCode。
 * </p>
 *
 */
public class UserDrawApi {
    /**
     * Passed as the context to every request and to AccountRequests; it is set once in the
     * constructor and never replaced.
     */
    private Activity activity;
    /**
     * May be null: every callback checks it first, so with a null listener requests still run but
     * their results are discarded.
     */
    private CenterCallback listener;

    /**
     * 构造方法
     *
     * @param activity 上下文Activity
     * @param listener 数据回调监听器
     */
    public UserDrawApi(Activity activity, CenterCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 携带用户ID和token请求 floatBallInfoUrl，成功回调 showUserCenter
     *
     * @param userId 用户ID
     * @param token  用户token
     */
    public void requestUserCenter(String userId, String token) {
        // A LinkedHashMap keeps insertion order, so anything that iterates the parameters sees
        // user_id before user_token.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("user_token", token);

        // The only GET in this class, sent to floatBallInfoUrl with the flag false; all the other
        // parameter-map requests are POSTs to userInfoUrl.
        HttpRequester.getInstance().getWithParams(activity, SdkConfig.floatBallInfoUrl, params, false, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.showUserCenter(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            // Nothing is done when a request starts or ends; progress or cleanup belongs in the
            // callback methods.
            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });
    }

    /**
     * 携带用户ID和token请求 userInfoUrl，成功回调 onLogin
     *
     * @param id    用户ID
     * @param token 用户token
     */
    public void requestLogin(String id, String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", id);
        params.put("user_token", token);
        // Same endpoint and parameters as requestLoginAndBack, requestUserInfoUpdate and
        // requestUserInfoRefresh, but with the flag false; only the flag and the callback method
        // tell these requests apart.
        HttpRequester.getInstance().postWithParams(activity, SdkConfig.userInfoUrl, params, false, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.onLogin(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });

    }

    /**
     * 携带用户ID和token请求 userInfoUrl，成功回调 onLoginAndBack
     *
     * @param id    用户ID
     * @param token 用户token
     */
    public void requestLoginAndBack(String id, String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", id);
        params.put("user_token", token);
        // Differs from requestLogin only in passing true and reporting to onLoginAndBack.
        HttpRequester.getInstance().postWithParams(activity, SdkConfig.userInfoUrl, params, true, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.onLoginAndBack(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });

    }

    /**
     * 携带用户ID和token请求 userInfoUrl，成功回调 onUserInfoUpdated
     *
     * @param id    用户ID
     * @param token 用户token
     */
    public void requestUserInfoUpdate(String id, String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", id);
        params.put("user_token", token);
        // Sends exactly the request that requestLoginAndBack sends, flag true included; only the
        // success callback, onUserInfoUpdated, differs.
        HttpRequester.getInstance().postWithParams(activity, SdkConfig.userInfoUrl, params, true, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.onUserInfoUpdated(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });

    }

    /**
     * 携带用户ID和token请求 userInfoUrl，成功回调 onUserInfoRefreshed
     *
     * @param userId 用户ID
     * @param token  用户token
     */
    public void requestUserInfoRefresh(String userId, String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("user_token", token);
        // Again the same request as requestLoginAndBack and requestUserInfoUpdate; success is
        // reported through onUserInfoRefreshed.
        HttpRequester.getInstance().postWithParams(activity, SdkConfig.userInfoUrl, params, true, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.onUserInfoRefreshed(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });
    }

    /**
     * 以当前登录用户的ID和token提交前三个参数，成功回调 onQqBound。
     * userId 与 userToken 不参与请求。
     */
    public void bindQqAccount(String openid, String accessToken, String expiresIn, String userId, String userToken) {
        // Requires a logged-in user, because GYSDK.getUserInfo() is read with no null check. It
        // also requires tencentAppId to have at least seven characters, or substring throws
        // StringIndexOutOfBoundsException. The numeric user id is turned into a String by
        // appending "".
        AccountRequests.bindQqAccount(activity, SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()), openid, accessToken, expiresIn, GYSDK.getUserInfo().getUser_id() + "", GYSDK.getUserInfo().getUser_token(), new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.onQqBound(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });
    }

    /**
     * 提交四个参数，成功回调 onWechatBound
     */
    public void bindWechatAccount(String appId, String code, String userId, String userToken) {
        // All four values are passed through unchanged, and no stored user id or token is added,
        // unlike bindQqAccount.
        AccountRequests.bindWechatAccount(activity, appId, code, userId, userToken, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                if (listener != null) {
                    listener.onWechatBound(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    listener.onErrorCode(errorMsg, type);
                }
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });
    }
}
