/*
 * Starts payments and reports their outcome for the host activity. requestPayOrder posts order
 * details to SdkConfig.payOrderUrl and hands the server reply to the PayCallback method that
 * matches the pay type. payOrder takes an Alipay order string, runs the Alipay SDK on it and
 * routes the result status to notifySuccess, notifyLoading or notifyFail. reportPayStatus posts a
 * numeric result to SdkConfig.payReportUrl. All three share the activity and callback given to the
 * constructor, and a null callback silently drops every server reply.
 */
package jalvero.sdk.lib.ui.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.andbase.tractor.listener.LoadListener;
import com.andbase.tractor.task.Task;
import com.andbase.tractor.task.TaskPool;
import com.andbase.tractor.utils.LogUtils;

import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.alipay.PayResult;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayHelper {

    /**
     * Receives every server reply; each use checks it for null, so with a null listener the
     * requests still run but nothing is reported back.
     */
    private PayCallback listener;
    /**
     * Context for the network requests, the TaskPool task and the Alipay PayTask.
     */
    private Activity activity;

    public PayHelper(Activity activity, PayCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    //支付宝支付
    public void payOrder(final String orderInfo, LoadListener loadListener) {
        // PayTask.payV2 waits until the payment flow ends, so it runs inside a TaskPool task
        // instead of directly in the caller.
        TaskPool.getInstance().execute(new Task(activity, loadListener) {
            @Override
            public void onRun() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                LogUtils.d("result code = " + resultStatus);
                // Only an exact "9000" goes to notifySuccess and only an exact "8000" to
                // notifyLoading; any other status, including null, goes to notifyFail.
                if (TextUtils.equals(resultStatus, "9000")) {
                    notifySuccess(payResult);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        notifyLoading(payResult);
                    } else {
                        notifyFail(payResult);
                    }
                }
            }

            @Override
            public void cancelTask() {

            }
        });
    }

    //请求支付订单
    public void requestPayOrder(final String payType, float money, String userId, String userToken, String productId, String serverId,
                                String serverName, String roleId, String roleName, String roleLevel, String extParam) {
        // Insertion-ordered, so the parameters keep the order written below. Every string argument
        // is trimmed, so a null argument throws NullPointerException before any request is sent.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("money", "10000");//money  暂时 没传
        params.put("user_id", userId.trim());
        params.put("user_token", userToken.trim());
        params.put("product_id", productId.trim());
        params.put("server_id", serverId.trim());
        params.put("server_name", serverName.trim());

        params.put("role_id", roleId.trim());
        params.put("role_name", roleName.trim());
        params.put("role_level", roleLevel.trim());
        params.put("pay_type", payType.trim());
        params.put("ext_param", extParam.trim());
        // Writes the trimmed pay type into the global SdkConfig.payChannel; each order request
        // overwrites it, even one that later fails.
        SdkConfig.payChannel = payType.trim();
        HttpRequester.getInstance().postWithLoadingText(activity, SdkConfig.payOrderUrl, params, true, "支付中，请稍候...", new HttpCallback() {
            @Override
            public void GyonSuccess(String result, String message) {
                // Dispatch compares payType as passed, untrimmed; any other value, such as "
                // alipay" with a leading space, gets no success callback although the request
                // succeeded.
                if (payType.equals("alipay")) {
                    if (listener != null) {
                        listener.onAlipayOrder(result, message);
                    }
                } else if (payType.equals("wechat_h5")) {
                    if (listener != null) {
                        listener.onWechatOrder(result, message);
                    }
                } else if (payType.equals("yeepay")) {
                    if (listener != null) {
                        listener.onYeepayOrder(result, message);
                    }
                }
            }

            @Override
            public void GyonError(String errorMsg, String result, int code) {
                // Errors are reported the same way whatever the pay type.
                if (listener != null) {
                    listener.showErrorDialog(errorMsg, code);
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

    //支付结果上报
    public void reportPayStatus(String userId, String userToken, int resultCode) {
        // Unlike requestPayOrder, values are neither trimmed nor null-checked; resultCode is sent
        // as its decimal string, so -1 becomes "-1".
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("user_token", userToken);
        params.put("status", resultCode + "");
        HttpRequester.getInstance().postWithParams(activity, SdkConfig.payReportUrl, params, true, new HttpCallback() {
            @Override
            public void GyonSuccess(String result, String message) {
                if (listener != null) {
                    // A successful report is delivered to onRecordsLoaded with the raw server
                    // result and message.
                    listener.onRecordsLoaded(result, message);
                }
            }

            @Override
            public void GyonError(String errorMsg, String result, int code) {
                if (listener != null) {
                    listener.showErrorDialog(errorMsg, code);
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
