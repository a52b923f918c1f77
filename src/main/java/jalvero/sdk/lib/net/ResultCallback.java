/*
 * Adapts OkGo's string callback to four hooks. OkGo calls onStart first, then onSuccess or
 * onError, then onFinish, so the loading dialog opened in onStart is closed in onFinish, and
 * onRequestEnd follows every outcome. Success bodies are parsed as JSON envelopes with code,
 * message, msg and data, and transport failures are turned into a readable message with a numeric
 * code.
 */
package jalvero.sdk.lib.net;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import jalvero.sdk.lib.utils.StreamUtils;
import jalvero.sdk.lib.view.dialogview.LoadingView;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultCallback extends StringCallback {
    private Activity activity;
    private boolean showLoading;
    private String loadingText;
    private LoadingView loadingView;

    public ResultCallback(Activity activity, boolean showLoading){
        this.showLoading = showLoading;
        this.activity = activity;
    }
    public ResultCallback(Activity activity,boolean showLoading,String loadingText){
        this.showLoading = showLoading;
        this.activity = activity;
        this.loadingText = loadingText;
    }
    /**
     * 请求开始
     */
    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        if (showLoading) {
            // Built whenever showLoading is true but shown only for a live activity; with the
            // two-argument constructor loadingText stays null.
            loadingView = new LoadingView(activity);
            if (loadingView != null && activity != null && !activity.isFinishing()) {
                loadingView.setText(loadingText).cancelable(false).show();
            }
        }
        onRequestStart();
        //请求开始，不管对错，onFinish都会被调用
    }

    /**
     * 请求结束
     **/
    @Override
    public void onFinish() {
        super.onFinish();
        // A finishing activity's dialog is dismissed too; only a destroyed activity's is left alone.
        if (activity != null && !activity.isDestroyed()){
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.dismiss();
                loadingView = null;
            }
        }
        onRequestEnd();
    }
    @Override
    public void onSuccess(Response<String> response) {
        response.getRawCall();
        // A null or empty body becomes an error with code 0 and no data.
        if (response.body() == null || TextUtils.isEmpty(response.body()) ){
            onRequestError("响应错误...","",0);
            return;
        }
        String resultString = response.body();

        try {
            JSONObject jsonObject = new JSONObject(resultString);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("message");
            String msg = jsonObject.optString("msg");
            String resultStr = jsonObject.optString("data");

            // A missing code reads as 0. For example, {"code":500,"message":"bad"} gives error
            // "bad" with code 500, while {"code":0,"msg":"ok"} has no message and so goes to
            // success with the whole body and "ok".
            if (code == 200) {
                onRequestSuccess(resultStr,message);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    onRequestError(message , resultStr,code);
                } else {
                    onRequestSuccess(response.body(), msg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onRequestError("获取数据失败，请检查网络是否可用","",0);
        }
    }
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        try {
            // When there is no raw response, as on a timeout, this throws, and the catch maps the
            // exception text to a code instead.
            InputStream in = response.getRawResponse().body().byteStream();
            String result = StreamUtils.readAll(in);
            JSONObject resultMessage = new JSONObject(result);
            String resultStr = resultMessage.optString("message");
            onRequestError(response.code() + "->:" + resultStr, "",response.code());
        } catch (Exception e) {
            String msg = response.getException().toString();  //ex：javax.net.ssl.SSLHandshakeException
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("javax.net.ssl.SSLHandshakeException")) {
                    onRequestError("code=2007 加载失败，请稍后再试~", "",2007);
                } else if (msg.contains("java.net.SocketTimeoutException")) {
                    onRequestError("code=2008 连接超时，请稍后再试~", "",2008);
                } else {
                    // Any other failure passes the exception text itself, still under code 2007.
                    onRequestError(msg, "",2007);
                }
            }
            e.printStackTrace();
        }
    }

    protected abstract void onRequestSuccess(String result,String message);//请求成功
    //请求开始
    protected abstract void onRequestStart();
    //请求错误
    protected abstract void onRequestError(String errorMsg,String result,int code);
    //请求结束
    protected abstract void onRequestEnd();

}
