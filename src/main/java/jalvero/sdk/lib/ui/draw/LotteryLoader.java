/*
 * Sends one GET request with the user's id and token to floatBallInfoUrl through the shared
 * HttpRequester, passing the flag false. It reports the outcome to a DrawResultListener: success
 * gives the data and message, and failure gives the error text and type. The request matches
 * UserDrawApi.requestUserCenter and differs only in which callback interface receives the result.
 */
package jalvero.sdk.lib.ui.draw;

import android.app.Activity;

import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;

import java.util.LinkedHashMap;

/**
 * 抽奖信息加载器。
 * <p>
 * 用于向服务器请求抽奖相关信息，并通过回调返回结果。
 * 使用 {@link HttpRequester} 发送请求，回调结果由 {@link DrawResultListener} 接口接收。
 * </p>
 *
 * <p>请求时携带的参数包括：</p>
 * <ul>
 *     <li>{@code user_id} – 用户ID</li>
 *     <li>{@code user_token} – 用户Token</li>
 * </ul>
 * <p>目标接口为 {@code SdkConfig.floatBallInfoUrl}
 */
public class LotteryLoader {

    /**
     * 当前 Activity 的上下文对象
     */
    private Activity activity;

    /**
     * 抽奖请求结果监听器
     */
    private DrawResultListener listener;

    /**
     * 构造方法
     *
     * @param activity 当前Activity
     * @param listener 结果监听器
     */
    public LotteryLoader(Activity activity, DrawResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 请求抽奖数据。
     * <p>
     * 将用户ID和Token发送到抽奖信息接口，
     * 成功时调用 {@link DrawResultListener#onSuccess(String, String)}，
     * 失败时调用 {@link DrawResultListener#onError(String, int)}。
     * </p>
     *
     * @param uid   用户ID
     * @param token 用户Token
     */
    public void loadLottery(String uid, String token) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", uid);
        // Keys are inserted in order into a LinkedHashMap, so user_id always comes before
        // user_token.
        params.put("user_token", token);
        HttpRequester.getInstance().getWithParams(activity, SdkConfig.floatBallInfoUrl, params, false, new HttpCallback() {
            @Override
            public void GyonSuccess(String data, String msg) {
                // A null listener is allowed; the result is then silently dropped.
                if (listener != null) {
                    listener.onSuccess(data, msg);
                }
            }

            @Override
            public void GyonError(String errorMsg, String msg, int type) {
                if (listener != null) {
                    // The second message string from the error is not forwarded.
                    listener.onError(errorMsg, type);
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
