/*
 * Base view for the SDK's screens. It inflates a subclass layout and, during construction, calls
 * the subclass hooks in a fixed order: bindLayout, findView, initListener, initData and then
 * setResponse(""). It also gives subclasses toast helpers, a request for an SMS code, and a
 * captcha dialog whose token is passed back through CaptchaListener.
 */
package jalvero.sdk.lib.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.captcha.CaptchaController;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.NetworkUtils;
import jalvero.sdk.lib.utils.ToastUitls;

public abstract class BaseLinearLayout extends LinearLayout{
    /**
     * Cast to Activity in SendMesgCode and showCaptcha, and to GYLoginActivity when an SMS request
     * fails, so these views must be built with such a context.
     */
    protected Context mContext;
    private CaptchaListener mBaseCaptchaListener;

    public  BaseLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The hooks below run inside the superclass constructor, so a subclass's own field
        // initializers and constructor body have not run yet.
        View view = LayoutInflater.from(context).inflate(bindLayout(), null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        findView(view);
        initListener();
        initData();
        // Every view receives setResponse with an empty string once at construction, so
        // implementations must cope with empty data.
        setResponse("");
    }

    public BaseLinearLayout(Context context) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(bindLayout(), null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        findView(view);
        initListener();
        initData();
        setResponse("");

    }

    protected void BaseToast(String toast) {
        if (mContext != null) {
            ToastUitls.show(mContext, toast);
        }
    }
    /**
     * Error codes 202, 203, 206 and 207 show no toast. For example, code 203 shows nothing, while
     * code 500 shows the message if a context is set.
     */
    protected void BaseToast(String toast,int errocode) {//这些错误码不toast  其他错误toast
        if ((errocode!=202)&&
                (errocode!=203)&&
                (errocode!=206)&&
                (errocode!=207)){
            if (mContext != null) {
                ToastUitls.show(mContext, toast);
            }

        }

    }

    /**
     * Success passes the response data to listener.onSuccess and toasts the server message. On
     * error code 202 with a listener, only listener.onFail runs. Every other error is reported to
     * the login activity with type 3 and then toasted through the filtered BaseToast.
     */
    protected void SendMesgCode(String mobile, String type, String captcha, final ResultListener listener) {
        if (mContext != null) {
            AccountRequests.sendSmsCode((Activity) mContext, mobile, type, captcha, new HttpCallback() {
                @Override
                public void GyonStart() {

                }

                @Override
                public void GyOnEnd() {

                }

                @Override
                public void GyonSuccess(String data, String msg) {
                    if (listener != null) {
                        listener.onSuccess(data);
                        // The success message is toasted only when a listener was given.
                        BaseToast(msg);
                    }
                }

                @Override
                public void GyonError(String toast, String errorMsg, int errorCode) {
                    if(errorCode==202){
                        if (listener != null) {
                            listener.onFail(errorCode);
                            return;
                        }
                    }
                    ((GYLoginActivity)mContext).onLoginResult(errorCode, errorMsg,"",3);
                    BaseToast(toast,errorCode);
                }
            });
        }
    }

    /**
     * Shows a toast and returns when there is no context or no network. It does nothing if the
     * activity is finishing.
     */
    protected void showCaptcha(final CaptchaListener listener) {
        if (mContext == null || !NetworkUtils.isNetworkAvailable(mContext)) {
            BaseToast("验证码加载失败，请检查网络是否可用");
            return;
        }
        if (!((Activity) mContext).isFinishing()) {
            CaptchaController controller = new CaptchaController();
            controller.showCaptcha(mContext, new CaptchaController.VerifyCallback() {
                @Override
                public void onVerified(String captchaToken) {
                    if (listener != null) {
                        // The token is stored in SdkConfig.captchaToken only when a listener is
                        // present.
                        SdkConfig.captchaToken = captchaToken;
                        listener.basecaptchaToken(captchaToken);
                    }
                }
            });
        }
    }
    protected abstract int bindLayout();
    protected abstract void findView(View v);
    protected abstract void initListener();
    protected abstract void initData();
    public abstract void  setResponse(String data);
    public interface CaptchaListener {
        void basecaptchaToken(String captchaToken);
    }

    /**
     * onFail is called only for error code 202 from SendMesgCode.
     */
    public interface ResultListener {
        void onSuccess(String sms);
        void onFail(int failCode);
    }
}
