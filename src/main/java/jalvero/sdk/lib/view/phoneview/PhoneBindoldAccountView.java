/*
 * Lets a user link a phone sign-in to an existing account by typing that account's username and
 * password. setData stores the account entry and the phone-binding response, and shows the account
 * name and formatted phone. A tap on the bind button validates the typed fields, then
 * PhoneLoginBind sends them with the binding token and user id through AccountRequests.bindAccount.
 * Success goes to the listener's BtnBindOldAccount with type 3. Code 202 opens a captcha and
 * retries the same call, any other error goes to GYLoginActivity.onLoginResult, and hiding the
 * view clears both fields.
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
import jalvero.sdk.lib.model.BindPhoneBean;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.PhoneUtils;
import jalvero.sdk.lib.view.ClearEditText;

/**
 * Describe: 新手其机绑定老账号View
 */
public class PhoneBindoldAccountView extends BaseLinearLayout implements View.OnClickListener {
    private TextView mTvBindOldAccount, mTvBindOldPhone, mBtnBindOldAccountPwsd;
    private Button mBtnBindOldAccount;
    private BindoldAccountViewListener mBindoldAccountViewListener;
    private ClearEditText mEtOldAccontName, mEtOldAccontPwd;
    private RelativeLayout mRelVcodeView;
    /**
     * Account entry and binding response saved by setData; PhoneLoginBind returns without a request
     * while either is null.
     */
    private BindPhoneBean.AccountListBean mBean;
    private BindPhoneBean bindPhoneBean;
    /**
     * Trimmed inputs captured in onClick; PhoneLoginBind reads these fields, so a captcha retry
     * resends exactly the values last validated.
     */
    private String oldUserName, oldUserPwd;

    /**
     * Callbacks to the host: BtnBindOldAccount receives the raw success result with login type 3,
     * and BtnBindOldForgetPwd fires on the forgot-password button.
     */
    public interface BindoldAccountViewListener {
        void BtnBindOldAccount(final String data, int LoginType);

        void BtnBindOldForgetPwd();
    }

    public void setBindoldAccountViewListener(BindoldAccountViewListener bindoldAccountViewListener) {
        mBindoldAccountViewListener = bindoldAccountViewListener;
    }

    public PhoneBindoldAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_bind_old_account_layout;
    }

    @Override
    protected void findView(View view) {
        mBtnBindOldAccount = view.findViewById(R.id.mBtnBindOldAccount);
        mTvBindOldAccount = view.findViewById(R.id.mTvBindOldAccount);
        mTvBindOldPhone = view.findViewById(R.id.mTvBindOldPhone);
        mEtOldAccontName = view.findViewById(R.id.mEtOldAccontName);
        mEtOldAccontPwd = view.findViewById(R.id.mEtOldAccontPwd);
        mBtnBindOldAccountPwsd = view.findViewById(R.id.mBtnBindOldAccountPwsd);
        mRelVcodeView = view.findViewById(R.id.mRelVcodeView);
    }

    @Override
    protected void initListener() {
        mBtnBindOldAccount.setOnClickListener(this);
        mBtnBindOldAccountPwsd.setOnClickListener(this);
    }


    @Override
    protected void initData() {
    }


    /**
     * Both references are stored before the null check, so passing null also blocks later binding;
     * the labels are filled only when both are present and findView has found the text views.
     */
    public void setData(BindPhoneBean.AccountListBean mBean, BindPhoneBean bindPhoneBean) {
        this.mBean = mBean;
        this.bindPhoneBean = bindPhoneBean;
        if (this.mBean == null || bindPhoneBean == null) return;
        if (mTvBindOldAccount != null && mTvBindOldPhone != null) {
            mTvBindOldAccount.setText("账号：" + this.mBean.getUsername());
            mTvBindOldPhone.setText("手机号：" + PhoneUtils.formatPhone(bindPhoneBean.getPhone()));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mBtnBindOldAccount) {  //点击绑定老账号
            oldUserName = mEtOldAccontName.getText().toString().trim();
            oldUserPwd = mEtOldAccontPwd.getText().toString().trim();
            // Checks run in order (empty name, empty password, short password) and the first
            // failure shows a toast and stops; e.g. name "abc" with password "12345" passes both
            // empty checks but fails the minimum because 5 < 6.
            if (TextUtils.isEmpty(oldUserName)) {
                BaseToast("请输入完整的用户名");
                return;
            }
            if (TextUtils.isEmpty(oldUserPwd)) {
                BaseToast("请输入密码");
                return;
            }
            if (!TextUtils.isEmpty(oldUserPwd) && oldUserPwd.length() < 6) {
                BaseToast("请输入长度为6位以上的密码");
                return;
            }
            PhoneLoginBind();
        } else if (i == R.id.mBtnBindOldAccountPwsd) {  //忘记密码
            // Without a listener the forgot-password tap does nothing.
            if (mBindoldAccountViewListener != null) {
                mBindoldAccountViewListener.BtnBindOldForgetPwd();
            }
        }
    }


    /**
     * The captcha callback calls this method again, so every 202 reply can lead to one more
     * identical request.
     */
    public void PhoneLoginBind() {
        if (mBean == null || bindPhoneBean == null) return;
        AccountRequests.bindAccount((Activity) mContext, bindPhoneBean.getBind_account_token(), mBean.getUser_id(), oldUserName, oldUserPwd, new HttpCallback() {
            @Override
            public void GyonSuccess(String result, String msg) {
                if (mBindoldAccountViewListener != null)
                    mBindoldAccountViewListener.BtnBindOldAccount(result, 3);
            }

            @Override
            public void GyonError(String error, String result, int code) {

                // Both the captcha path and the activity path need a context and the binding
                // response; the toast after this block is shown in every case, even when this
                // guard skips them.
                if (bindPhoneBean != null && mContext != null) {
                    if (code == 202) {
                        showCaptcha(new CaptchaListener() {
                            @Override
                            public void basecaptchaToken(String captchaToken) {
                                PhoneLoginBind();
                            }
                        });

                    } else {
                        ((GYLoginActivity) mContext).onLoginResult(code, result,
                                bindPhoneBean.getPhone(), 3);

                    }

                }
                BaseToast(error, code);
            }

            @Override
            public void GyOnEnd() {
            }

            @Override
            public void GyonStart() {
            }
        });
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Clearing on INVISIBLE or GONE means the view always starts with empty name and password
        // fields when shown again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            if (mEtOldAccontName != null) {
                mEtOldAccontName.setText("");
            }
            if (mEtOldAccontPwd != null) {
                mEtOldAccontPwd.setText("");
            }
        }

    }

    @Override
    public void setResponse(String jsonObj) {

    }


}
