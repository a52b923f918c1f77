/*
 * Second step of phone sign-in: it shows which number got the SMS code, lets the user resend it,
 * and logs in with the typed code. The number and area code arrive either as JSON through
 * setResponse or directly through setData, and both start the resend countdown on the host
 * GYBaseActivity. Tapping login checks for a non-empty code and calls
 * AccountRequests.loginByMobile, relabelling the button while the request runs. Success goes to
 * the listener's BtnPhoneLogin with type 3, code 202 opens a captcha and retries, other errors go
 * to GYLoginActivity.onLoginResult, and hiding the view clears the typed code.
 */
package jalvero.sdk.lib.view.phoneview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.AgreementTextHelper;
import jalvero.sdk.lib.utils.PhoneUtils;
import jalvero.sdk.lib.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 手机验证登录View
 */
public class PhoneNextLoginView extends BaseLinearLayout implements View.OnClickListener {
    private TextView mllTerms, mTvShowPhone, mTvsendCode;
    private Button mBtnPhoneLogin;

    private ClearEditText mEtPhoneCodeNext;
    private PhoneNextLoginViewListener mPhoneNextLoginViewListener;
    private RelativeLayout mRelVcodeView;
    /**
     * phone and area_code must be filled by setResponse or setData before a login or resend, since
     * both requests read them straight from these fields.
     */
    private String phone, msgCode;
    private AgreementTextHelper mStringUtils;
    private String scenes = "default", area_code;

    public void setPhoneNextLoginViewListener(PhoneNextLoginViewListener phoneNextLoginViewListener) {
        mPhoneNextLoginViewListener = phoneNextLoginViewListener;
    }

    /**
     * Host callbacks: BtnPhoneLogin gets the raw login result with type 3, and the other two fire
     * from the agreement and policy links in the terms text.
     */
    public interface PhoneNextLoginViewListener {
        void BtnPhoneLogin(final String data, int LoginType);

        void Btnagreement();

        void Btnpolicy();
    }

    public PhoneNextLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_phone_login_next_layout;
    }

    @Override
    protected void findView(View view) {
        mllTerms = view.findViewById(R.id.mllTermsClick1);
        mBtnPhoneLogin = view.findViewById(R.id.mBtnPhoneLogin);
        mTvShowPhone = view.findViewById(R.id.mTvShowPhone);
        mEtPhoneCodeNext = view.findViewById(R.id.mEtPhoneCodeNext);
        mTvsendCode = view.findViewById(R.id.mTvsendCode);
        mRelVcodeView = view.findViewById(R.id.mRelVcodeView);
    }

    @Override
    protected void initListener() {
        mBtnPhoneLogin.setOnClickListener(this);
        mTvsendCode.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        mStringUtils = new AgreementTextHelper(mContext, "同意《用户协议》和《隐私政策》");
        mStringUtils.setAgreementText(mllTerms, mStringUtils.getText());
        mStringUtils.setListener(new AgreementTextHelper.AgreementClickListener() {

            @Override
            public void serviceOnClick() {
                if (mPhoneNextLoginViewListener != null) {
                    mPhoneNextLoginViewListener.Btnagreement();
                }
            }

            @Override
            public void agreementOnClick() {
                if (mPhoneNextLoginViewListener != null) {
                    mPhoneNextLoginViewListener.Btnpolicy();
                }
            }
        });
    }


    @Override
    public void setResponse(String jsonObj) {
        // Empty input is ignored entirely. Valid JSON fills phone and area_code and shows the
        // formatted number, and the countdown starts for any non-empty string, even if parsing
        // threw.
        if (!TextUtils.isEmpty(jsonObj)) {
            try {
                JSONObject object = new JSONObject(jsonObj);
                phone = object.optString("mobile");
                area_code = object.optString("area_code");
                mTvShowPhone.setText("已向手机" + PhoneUtils.formatPhone(phone)
                        + "发送验证码");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The cast requires the host to be a GYBaseActivity; the countdown is applied to the
            // resend text in the vcode colour.
            if (mTvsendCode != null && mContext != null) {
                ((GYBaseActivity) mContext).startCountDown(mTvsendCode, getResources().getColor(R.color.vcode_color));
            }

        }

    }

    /**
     * Same effect as setResponse without parsing; unlike it, mTvShowPhone is used with no null
     * check, so findView must have run first.
     */
    public void setData(String phnoe, String areacode) {
        phone = phnoe;
        area_code = areacode;
        mTvShowPhone.setText("已向手机" + PhoneUtils.formatPhone(phone)
                + "发送验证码");
        if (mTvsendCode != null && mContext != null) {
            ((GYBaseActivity) mContext).startCountDown(mTvsendCode, getResources().getColor(R.color.vcode_color));
        }

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mBtnPhoneLogin) {  //手机验证码登录
            msgCode = mEtPhoneCodeNext.getText().toString().trim();
            // Only emptiness is checked here; no length or format check is made on the code.
            if (TextUtils.isEmpty(msgCode)) {
                BaseToast("请输入短信验证码");
                return;
            }
            phoneLogin();
        } else if (i == R.id.mTvsendCode) {   //获取短信验证码
            sendMesgCode();
        }

    }

    /**
     * GyonStart and GyOnEnd change the button text to a loading label and back to the login label
     * around the request.
     */
    public void phoneLogin() {
        AccountRequests.loginByMobile((Activity) mContext, phone, msgCode, area_code, false, new HttpCallback() {
            @Override
            public void GyonStart() {
                if (mBtnPhoneLogin != null)
                    mBtnPhoneLogin.setText("登录中...");
            }

            @Override
            public void GyonSuccess(String result, String msg) {
                if (mPhoneNextLoginViewListener != null) {
                    mPhoneNextLoginViewListener.BtnPhoneLogin(result, 3);
                }
            }

            @Override
            public void GyOnEnd() {
                if (mBtnPhoneLogin != null)
                    mBtnPhoneLogin.setText("立即登录");
            }

            @Override
            public void GyonError(String error, String result, int code) {

                // Code 202 opens a captcha and then calls phoneLogin again with the same phone,
                // code and area. Any other code goes to GYLoginActivity, so the host must be of
                // that type. The toast after this runs in both cases.
                if (code == 202) {
                    showCaptcha(new CaptchaListener() {
                        @Override
                        public void basecaptchaToken(String captchaToken) {
                            phoneLogin();
                        }
                    });
                } else {
                    ((GYLoginActivity) mContext).onLoginResult(code, result, phone, 3);
                }
                BaseToast(error, code);


            }
        });
    }


    /***
     *发送短信验证码
     */
    public void sendMesgCode() {
        // Resend reuses the stored phone and area_code; only success restarts the countdown, and
        // any failure opens a captcha and then repeats the send.
        SendMesgCode(phone, area_code, scenes, new ResultListener() {
            @Override
            public void onSuccess(String result) {

                if (mTvsendCode != null && mContext != null) {
                    ((GYBaseActivity) mContext).startCountDown(mTvsendCode, getResources().getColor(R.color.vcode_color));
                }
            }

            @Override
            public void onFail(int code) {
                showCaptcha(new CaptchaListener() {
                    @Override
                    public void basecaptchaToken(String captchaToken) {
                        sendMesgCode();
                    }
                });

            }
        });
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only the typed code is cleared; phone and area_code remain, so resend still works if the
        // view is shown again without new data.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            if (mEtPhoneCodeNext != null) {
                mEtPhoneCodeNext.setText("");
            }

            if (mContext != null && mContext instanceof GYBaseActivity) {
            }
        }


    }


}
