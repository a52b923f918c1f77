/*
 * Renders the first login screen: phone entry with an area-code picker, a switch to password
 * login, a guest entry and two third-party login icons. Every click goes to onClick, which routes
 * by view id. Sending a code checks the phone field and calls SendMesgCode with the stored
 * areaCode. The guest entry first re-authenticates a user saved by UserDao and falls back to
 * creating a trial account. Results go out through FirstPhoneLoginViewListener, and error code 202
 * or a failed code send opens showCaptcha and retries the same step once it completes.
 */
package jalvero.sdk.lib.view.phoneview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.model.PhoneTypeInfo;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.ClearEditText;

public class FirstPhoneLoginView extends BaseLinearLayout implements View.OnClickListener {

    private Button mBtnFirstPhoneSendCode;
    private TextView tvFirstPawsdLogin;
    private ClearEditText mEtFirstPhoneRegister;
    private LinearLayout mllPhoneTypeDrawer;
    private LinearLayout mllEtPhoneTypeDrawer;
    private TextView mTvphone;
    private TextView tvFirstTourists;
    private ImageView mBtnFirstQQLogin;
    private ImageView mBtnFirstWxLogin;
    private FirstPhoneLoginViewListener mFirstPhoneLoginViewListener;

    /**
     * Area code sent with the SMS request; it starts as 86 and is replaced by the picker's choice,
     * and the label shows it with a leading plus, so choosing 852 displays +852.
     */
    private String areaCode = "86";

    /**
     * Created on the first picker click and reused on later ones.
     */
    private PhoneTypeInfo phoneTypeInfo;
    /**
     * Set from the trimmed input in onClick; sendMesgCode and its captcha retry read this field
     * rather than the input box, so a retry resends the same number.
     */
    private String phone;
    /**
     * Created lazily on the first autoLogin call and kept for later ones.
     */
    private UserDao mUserDao;

    public FirstPhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_first_phone_layout;
    }

    @Override
    protected void findView(View rootView) {
        mBtnFirstPhoneSendCode = rootView.findViewById(R.id.mBtnFirstPhoneSendCode);
        tvFirstPawsdLogin = rootView.findViewById(R.id.tvFirstPawsdLogin);
        mEtFirstPhoneRegister = rootView.findViewById(R.id.mEtFirstPhoneRegister);
        mllPhoneTypeDrawer = rootView.findViewById(R.id.mllPhoneTypeDrawer2);
        mllEtPhoneTypeDrawer = rootView.findViewById(R.id.mllEtPhoneTypeDrawer);
        mTvphone = rootView.findViewById(R.id.mTvphone2);
        mEtFirstPhoneRegister = rootView.findViewById(R.id.mEtFirstPhoneRegister);
        tvFirstTourists = rootView.findViewById(R.id.tvFirstTourists);
        mBtnFirstQQLogin = rootView.findViewById(R.id.mBtnFirstQQLogin);
        mBtnFirstWxLogin = rootView.findViewById(R.id.mBtnFirstWxLogin);

    }

    @Override
    protected void initListener() {
        mBtnFirstPhoneSendCode.setOnClickListener(this);
        tvFirstPawsdLogin.setOnClickListener(this);
        mllPhoneTypeDrawer.setOnClickListener(this);
        mllEtPhoneTypeDrawer.setOnClickListener(this);
        mEtFirstPhoneRegister.setOnClickListener(this);
        tvFirstTourists.setOnClickListener(this);
        mBtnFirstQQLogin.setOnClickListener(this);
        mBtnFirstWxLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Visibility is read from the SdkConfig flags only when initData runs, so later flag
        // changes do not show until it runs again.
        tvFirstTourists.setVisibility(SdkConfig.smsLoginEnabled ? View.VISIBLE : View.GONE);
        mBtnFirstQQLogin.setVisibility(SdkConfig.wechatEnabled ? View.VISIBLE : View.GONE);
        mBtnFirstWxLogin.setVisibility(SdkConfig.qqEnabled ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mBtnFirstPhoneSendCode) {
            // Trimming makes input of only spaces count as empty, so it shows the prompt asking
            // for a phone number instead of sending.
            phone = mEtFirstPhoneRegister.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                BaseToast("请输入手机号");
                return;
            }
            sendMesgCode();
        } else if (id == R.id.tvFirstPawsdLogin) {
            if (mFirstPhoneLoginViewListener != null) {
                mFirstPhoneLoginViewListener.BtnPwdLogin();
            }
        } else if (id == R.id.mllPhoneTypeDrawer2) {
            if (phoneTypeInfo == null) {
                phoneTypeInfo = new PhoneTypeInfo();
            }

            // getAreaCode starts loading the codes; the completion listener below posts the popup
            // onto mllEtPhoneTypeDrawer's queue so it is shown on the UI thread, anchored to the
            // input row at 265dp wide.
            phoneTypeInfo.getAreaCode((Activity) mContext);
            phoneTypeInfo.setLoadAreaCodeListener(new PhoneTypeInfo.LoadAreaCodeListener() {
                @Override
                public void complete() {
                    if (mllEtPhoneTypeDrawer != null) {
                        mllEtPhoneTypeDrawer.post(new Runnable() {
                            @Override
                            public void run() {
                                phoneTypeInfo.showPhoneTypepop(mContext, mllEtPhoneTypeDrawer, R.layout.gy_list, ScreenUtils.dp2px(mContext, 265.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                        });
                    }

                }
            });
            phoneTypeInfo.setPhoneTypeItemListener(new PhoneTypeInfo.PhoneTypeItemListener() {
                @Override
                public void OnItemClick(String phonetyeNum) {
                    // Only local state and the label change here; the new code takes effect on the
                    // next send.
                    areaCode = phonetyeNum;
                    mTvphone.setText("+" + areaCode);
                }
            });
        } else if (id == R.id.mBtnFirstQQLogin) {

            ((GYLoginActivity) mContext).startQqLogin();
        } else if (id == R.id.mBtnFirstWxLogin) {

            ((GYLoginActivity) mContext).startWechatLogin(SdkConfig.wxAppId);
        } else if (id == R.id.tvFirstTourists) {
            // The guest entry does not read the phone field; it relies on stored credentials or a
            // new trial account.
            autoLogin();
        }
    }



    /**
     * Looks up the saved login user. If one exists, it re-authenticates with that user's id, token
     * and username so no input is needed; otherwise it requests a trial account through guestLogin.
     */
    public void autoLogin() {

        if (mUserDao == null) {
            mUserDao = new UserDao(mContext);
        }
        UserInfo userInfo = mUserDao.findLoginUser();
        if (userInfo != null) {
            AccountRequests.authenticateWithScene((Activity) mContext, userInfo.getUser_id() + "", userInfo.getUser_token(), userInfo.getUsername(), 0, true, new HttpCallback() {
                @Override
                public void GyonSuccess(String result, String msg) {
                    if (mFirstPhoneLoginViewListener != null) {
                        // Success is reported with login type 2, the same type the trial-account
                        // path uses.
                        mFirstPhoneLoginViewListener.guestLogin(result,2);
                    }
                }

                @Override
                public void GyonError(String msg, String rawData, int code) {

                    // On 202 the captcha opens, and finishing it reruns autoLogin, which reads the
                    // stored user again; the toast below still shows for 202 as well as for every
                    // other code.
                    if (code == 202) {
                        showCaptcha(new CaptchaListener() {
                            @Override
                            public void basecaptchaToken(String captchaToken) {
                                autoLogin();
                            }
                        });
                    }
                    BaseToast(msg,code);
                }

                @Override
                public void GyonStart() {

                }

                @Override
                public void GyOnEnd() {

                }
            });
        } else {
            // No stored user, so a new trial account is requested instead.
            guestLogin();
        }
    }

    /**
     * Requests a trial account and does nothing when mContext is null; success and 202 handling
     * mirror autoLogin, with the captcha retry calling guestLogin again.
     */
    public void guestLogin() {
        if (mContext != null) {
            AccountRequests.generateTrialAccount((Activity) mContext, new HttpCallback() {
                @Override
                public void GyonSuccess(String result, String msg) {
                    if (mFirstPhoneLoginViewListener != null) {
                        mFirstPhoneLoginViewListener.guestLogin(result,2);
                    }
                }

                @Override
                public void GyonError(String msg, String rawData, int code) {

                    if (code == 202) {
                        showCaptcha(new CaptchaListener() {
                            @Override
                            public void basecaptchaToken(String captchaToken) {
                                guestLogin();
                            }
                        });
                    }
                    BaseToast(msg,code);
                }

                @Override
                public void GyonStart() {

                }

                @Override
                public void GyOnEnd() {

                }
            });
        }
    }

    public void sendMesgCode() {
        // The purpose argument is always "default"; on success the message returned by the request
        // goes to BtnSendMsg.
        SendMesgCode(phone, areaCode, "default", new ResultListener() {
            @Override
            public void onSuccess(String msg) {
                if (mFirstPhoneLoginViewListener != null) {
                    mFirstPhoneLoginViewListener.BtnSendMsg(msg);
                }
            }

            @Override
            public void onFail(int code) {
                // Any failure code, not just 202, opens the captcha, and finishing it resends with
                // the same phone and areaCode fields, so each further failure goes through the
                // captcha again.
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
    public void setResponse(String response) {

    }

    //接口
    public interface FirstPhoneLoginViewListener {
        void BtnPwdLogin();

        /**
         * Receives the success message from SendMesgCode, not the typed number.
         */
        void BtnSendMsg(String phone);

        /**
         * Called with loginType 2 from both the stored-user and trial-account paths.
         */
        void guestLogin(String response,int loginType);
    }

    public void setFirstPhoneLoginViewListener(FirstPhoneLoginViewListener firstPhoneLoginViewListener) {
        this.mFirstPhoneLoginViewListener = firstPhoneLoginViewListener;
    }

}
