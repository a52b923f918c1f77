package jalvero.sdk.lib.ui.draw;

/**
 * 抽奖结果回调接口。
 * <p>
 * 用于接收抽奖请求成功或失败时的回调数据。
 * 该接口定义了两个方法：
 * <ul>
 *     <li>{@link #onSuccess(String, String)} – 抽奖成功时调用</li>
 *     <li>{@link #onError(String, int)} – 抽奖失败时调用</li>
 * </ul>
 * </p>
 */
public interface DrawResultListener {

    /**
     * 抽奖成功回调。
     *
     * @param data 返回的数据JSON字符串
     * @param msg 提示消息
     */
    void onSuccess(String data, String msg);

    /**
     * 抽奖失败回调。
     *
     * @param data 返回的数据字符串
     * @param errorCode 错误码
     */
    void onError(String data, int errorCode);
}
