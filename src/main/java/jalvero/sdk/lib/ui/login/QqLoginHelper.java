/*
 * Starts a QQ login through the Tencent SDK, receives the result in an inner listener, stores the
 * token and openid on the Tencent instance, and then hands them to an optional LoginCallback.
 * login must be called with an Activity. That Activity must forward its onActivityResult to this
 * helper, because the SDK only delivers the result to the listener through
 * Tencent.onActivityResultData. The bind flag only changes which failure or cancel toast is shown.
 */
package jalvero.sdk.lib.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.ToastUitls;

import org.json.JSONObject;

public class QqLoginHelper {

    public Context appContext;
    private LoginCallback callback;     // 保存回调接口
    public Tencent tencent;             //qq 接入类
    private QqLoginListener listener;   //qq登录结果回调
    /**
     * Any value other than 0 selects the binding wording, not just 1.
     */
    private int bind = 0;              //  0 表示 qq登录   1 表示进行 登录绑定，显示绑定相关提示语

    /**
     * 选择qq登录
     *
     * @param context 需要当前Activity对象
     */
    public QqLoginHelper login(Context context, String appId, int bindMode) {
        // This same listener instance is later passed in onActivityResult, so it must exist before
        // the login result comes back.
        listener = new QqLoginListener();
        bind = bindMode;
        tencent = Tencent.createInstance(appId, context.getApplicationContext());
        appContext = context.getApplicationContext();
        // The cast throws ClassCastException if the context is not an Activity; "all" is the
        // requested scope.
        tencent.login((Activity) context, "all", listener);
        Logger.log("SDKQQAgentPref" + "  " + "FirstLaunch_SDK" + ":" + SystemClock.elapsedRealtime());
        //整个类只需要 new ， login() 这个接口可以直接调用用来拉起qq，是需要传递 当前Activity类对象，回调是手动new 一个IUiListener 实现类，qq登录获取的信息会在回调类的方法中返回， 比如access token 等
        return this;
    }


    private class QqLoginListener implements IUiListener {


        // 登录完成
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                if (bind == 0) {
                    ToastUitls.show(appContext, "QQ登录失败");
                } else {
                    ToastUitls.show(appContext, "QQ登录绑定失败");
                }

                return;
            }
            JSONObject jsonResponse = (JSONObject) o;
            // An empty JSON object counts as a failed login, so handleLoginResult never sees it.
            if (jsonResponse != null && jsonResponse.length() == 0) {
                if (bind == 0) {
                    ToastUitls.show(appContext, "返回为空，QQ登录失败");
                } else {
                    ToastUitls.show(appContext, "返回为空，QQ登录绑定失败");
                }
                return;
            }
            Log.d("onComplete", "onComplete: " + "登录成功");
            handleLoginResult(o);
        }

        // 登录出错
        @Override
        public void onError(UiError uiError) {
            // Errors show the SDK's detail text whatever the bind mode is.
            ToastUitls.show(appContext, uiError.errorDetail);//错误信息
        }

        // 登录取消
        @Override
        public void onCancel() {
            if (bind == 0) {
                ToastUitls.show(appContext, "QQ登录取消");
            } else {
                ToastUitls.show(appContext, "QQ绑定取消");
            }

        }
    }

    // 处理登录结果
    public void handleLoginResult(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        try {
            // getString throws if a key is missing; the catch below then swallows it, so the
            // callback is never called.
            String accessToken = jsonResponse.getString("access_token");
            String expiresIn = jsonResponse.getString("expires_in");
            String openid = jsonResponse.getString("openid");

            // The session is stored only when all three values are non-empty, but the callback
            // below still runs with whatever values were read.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(openid)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openid);
            }

            if (null != callback) {
                callback.onLoginResult(openid, accessToken, expiresIn);
            }

        } catch (Exception e) {
            // 解析失败时忽略
        }

    }

    /**
     * 必须实现下面这个方法，因为如果调用Tencent.login(activity,scope, listener)方法的话，会被转到activity的回调方法中去执行，
     * 所以必须要在需要拉起qq登录的Activity 里添加这个方法
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before login has run, tencent is null and the result is dropped.
        if (tencent != null) {
            //Tencent.login(activity,scope, listener)方法调起qq登录的话，所以这个回调也需要在activity中调用这个方法，否则qq sdk 接受不到第三方登录成功之后回来的回调
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    /**
     * The callback can be set after login, as long as it is set before the result arrives.
     */
    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    //自定义回调接口
    public interface LoginCallback {
        // 登录结果返回
        void onLoginResult(String openid, String accessToken, String expiresIn);
    }
}
