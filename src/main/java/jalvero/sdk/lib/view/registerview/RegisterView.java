/*
 * First step of account registration: an account name, a password with a show/hide box, and the
 * agreement box and links. The name and password are checked as elsewhere in the SDK (both
 * required, the password at least 6 characters) and the agreement must be accepted. When
 * SdkConfig.realNameEnabled is set, BtnNextRegister hands the name and password to the real-name
 * step (RegisterNextView); otherwise the account is registered here at once and BtnRegister gets
 * the server's user data. Code 202 opens a captcha and then repeats the registration.
 */
package jalvero.sdk.lib.view.registerview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.utils.AgreementTextHelper;
import jalvero.sdk.lib.utils.EditTextUtils;
import jalvero.sdk.lib.view.ClearEditText;

public class RegisterView extends BaseLinearLayout implements View.OnClickListener {
    private ClearEditText mEtRegisterUserName, mEtRegisterUserPassword;
    private Button mBtnRegister;
    private CheckBox mChoxAgreement1;
    private CheckBox mIvShowPass;
    private TextView mllTerms;
    private AgreementTextHelper mStringUtils;
    private RegisterViewListener mRegisterViewListener;
    /**
     * Captured on the register click and read by userRegister, also when it repeats after a
     * captcha.
     */
    private String userName, userPwd;
    /**
     * Mirrors the agreement box through its change listener; it starts true like the box.
     */
    private boolean isAgreement = true;

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_user_register_layout;
    }

    @Override
    protected void findView(View view) {
        mEtRegisterUserName = view.findViewById(R.id.mEtRegisterUserName);
        mEtRegisterUserPassword = view.findViewById(R.id.mEtRegisterUserPassword);
        mBtnRegister = view.findViewById(R.id.mBtnRegister);
        mChoxAgreement1 = view.findViewById(R.id.mChoxAgreement1);
        mllTerms = view.findViewById(R.id.mllTermsClick2);
        mIvShowPass = view.findViewById(R.id.iv_showpass);
    }

    @Override
    protected void initListener() {
        mBtnRegister.setOnClickListener(this);
        mChoxAgreement1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAgreement = b;
            }
        });
    }

    @Override
    protected void initData() {
        mBtnRegister.setText(SdkConfig.realNameEnabled ? "下一步" : "立即注册");
        EditTextUtils.bindPasswordVisibility(mEtRegisterUserPassword, mIvShowPass);
        mStringUtils = new AgreementTextHelper(mContext, "同意《用户协议》和《隐私政策》");
        mStringUtils.setAgreementText(mllTerms, mStringUtils.getText());
        mStringUtils.setListener(new AgreementTextHelper.AgreementClickListener() {

            @Override
            public void serviceOnClick() {
                if (mRegisterViewListener != null) {
                    mRegisterViewListener.Btnagreement();
                }
            }

            @Override
            public void agreementOnClick() {
                if (mRegisterViewListener != null) {
                    mRegisterViewListener.Btnpolicy();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mBtnRegister) {
            userName = mEtRegisterUserName.getText().toString().trim();
            userPwd = mEtRegisterUserPassword.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                BaseToast("请输入用户名");
                return;
            }
            if (TextUtils.isEmpty(userPwd)) {
                BaseToast("请输入密码");
                return;
            }
            if (userPwd.length() < 6) {
                BaseToast("请输入长度为6位以上的密码");
                return;
            }
            if (!isAgreement) {
                BaseToast("请同意《用户协议》和《隐私政策》");
                return;
            }
            if (SdkConfig.realNameEnabled) {
                if (mRegisterViewListener != null) {
                    mRegisterViewListener.BtnNextRegister(userName, userPwd, 1);
                }
            } else {
                userRegister();
            }
        }
    }

    /**
     * 注册
     */
    public void userRegister() {
        // No real-name fields are sent, and the area code is the default 86.
        AccountRequests.registerAccount((Activity) mContext, userName, userPwd, "", "", "", "", "86", false, new HttpCallback() {

            @Override
            public void GyonStart() {

            }

            @Override
            public void GyonSuccess(String data, String msg) {
                if (mRegisterViewListener != null) {
                    mRegisterViewListener.BtnRegister(data, 1);
                }
            }

            @Override
            public void GyonError(String msg, String data, int code) {
                if (code == 202) {// 先进行图形验证，再重新注册
                    showCaptcha(new CaptchaListener() {
                        @Override
                        public void basecaptchaToken(String captchaToken) {
                            userRegister();
                        }
                    });
                }
                BaseToast(msg, code);
            }

            @Override
            public void GyOnEnd() {

            }
        });
    }

    public void setRegisterViewListener(RegisterViewListener registerViewListener) {
        this.mRegisterViewListener = registerViewListener;
    }

    public interface RegisterViewListener {
        /**
         * response is the user data of a registration made in this step.
         */
        void BtnRegister(String response, int logintype);

        /**
         * Moves the checked name and password on to the real-name step.
         */
        void BtnNextRegister(String userName, String userPwd, int logintype);

        void Btnagreement();

        void Btnpolicy();
    }

    @Override
    public void setResponse(String json) {

    }
}
