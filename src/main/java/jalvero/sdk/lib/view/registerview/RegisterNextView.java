/*
 * Second step of account registration. It collects a real name and an ID number, plus a phone and
 * SMS code when SdkConfig.bindMobileEnabled is true, then calls AccountRequests.registerAccount
 * with the account name and password stored by setData. setData must run before submit so those
 * credentials are present; it also clears the inputs. The SMS button uses the base-class
 * SendMesgCode with the real_auth scene, and the area-code picker updates the area_code used by
 * both requests. Success goes out through RegisterNextViewListener.
 */
package jalvero.sdk.lib.view.registerview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.model.PhoneTypeInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.ClearEditText;

public class RegisterNextView extends BaseLinearLayout implements View.OnClickListener {
    private Button mBtnRegisterNext;// 下一步
    private ClearEditText mEtTrueName, mEtUserIdCard, mEtUserPhone,
            mEtPhoneRealVcode;
    private PhoneTypeInfo phoneTypeInfo;// 拿区号数据
    private LinearLayout mllEtPhoneTypeDrawer, mllPhoneTypeDrawer3;// 区号布局
    private TextView mTvphone3, mPhoneRegisterRealVcode;
    /**
     * Sent without a plus sign; the picker shows "+" only on mTvphone3.
     */
    private String area_code = "86";// 区号

    private RegisterNextViewListener mRegisterNextViewListener;

    private RelativeLayout mRelVcodeView;// 标题

    /**
     * Shown only when bindMobileEnabled is true, set once in initData.
     */
    private LinearLayout mllRegisterPhoneVivew;// 手机布局

    /**
     * Captured on submit (phone also by the SMS button) and read by userRegister, including when
     * it repeats after a captcha.
     */
    private String name, idCard, phone, vcode;

    /**
     * Set only by setData; submitting before setData sends nulls for both.
     */
    private String registerName, registerPwd;// 注册账号和密码

    public RegisterNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_user_register_next_layout;
    }

    @Override
    protected void findView(View view) {
        mBtnRegisterNext = view.findViewById(R.id.mBtnRegisterNext);
        mEtTrueName = view.findViewById(R.id.mEtTrueName);
        mEtUserIdCard = (ClearEditText) view
                .findViewById(R.id.mEtUserIdCard);
        mEtUserPhone = view.findViewById(R.id.mEtUserPhone);
        mEtPhoneRealVcode = view.findViewById(R.id.mEtPhoneRealVcode);
        mTvphone3 = view.findViewById(R.id.mTvphone3);
        mllEtPhoneTypeDrawer = (LinearLayout) view
                .findViewById(R.id.mllEtPhoneTypeDrawer);
        mllPhoneTypeDrawer3 = (LinearLayout) view
                .findViewById(R.id.mllPhoneTypeDrawer3);
        mPhoneRegisterRealVcode = view.findViewById(R.id.mPhoneRegisterRealVcode);
        mRelVcodeView = view.findViewById(R.id.mRelVcodeView);
        mllRegisterPhoneVivew = view.findViewById(R.id.mllRegisterPhoneVivew);
    }

    @Override
    protected void initListener() {
        mBtnRegisterNext.setOnClickListener(this);
        mllPhoneTypeDrawer3.setOnClickListener(this);
        mPhoneRegisterRealVcode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (mllRegisterPhoneVivew != null) {
            // This is read once here, so a later change to bindMobileEnabled does not update the
            // section, although onClick checks the flag again on every submit.
            mllRegisterPhoneVivew.setVisibility(SdkConfig.bindMobileEnabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param registerName 注册账号
     * @param registerPwd  注册密码
     */
    public void setData(String registerName, String registerPwd) {
        // Every input is cleared so each registration attempt starts with an empty form.
        this.registerName = registerName;
        this.registerPwd = registerPwd;
        if (mEtTrueName != null) {
            mEtTrueName.setText("");
        }
        if (mEtUserIdCard != null) {
            mEtUserIdCard.setText("");
        }
        if (mEtUserPhone != null) {
            mEtUserPhone.setText("");
        }
        if (mEtPhoneRealVcode != null) {
            mEtPhoneRealVcode.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mBtnRegisterNext) {
            name = mEtTrueName.getText().toString().trim();
            idCard = mEtUserIdCard.getText().toString().trim();
            phone = mEtUserPhone.getText().toString().trim();
            vcode = mEtPhoneRealVcode.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                BaseToast("请输入真实姓名");
                return;
            }

            if (TextUtils.isEmpty(idCard)) {
                BaseToast("请输入有效身份证");
                return;
            }
            // With the phone section hidden, registration goes ahead with whatever phone and vcode
            // hold, normally empty after setData.
            if (!SdkConfig.bindMobileEnabled) {
                userRegister();
            } else {
                if (TextUtils.isEmpty(phone)) {
                    BaseToast("请输入有效手机号");
                    return;
                }
                if (TextUtils.isEmpty(vcode)) {
                    BaseToast("请输入短信验证码");
                    return;
                }
                userRegister();
            }

        } else if (id == R.id.mllPhoneTypeDrawer3) {//区号选择

            if (phoneTypeInfo == null)
                phoneTypeInfo = new PhoneTypeInfo();
            // The list loads first and the popup opens in complete, anchored on
            // mllEtPhoneTypeDrawer at 265 dp wide.
            phoneTypeInfo.getAreaCode((Activity) mContext);
            phoneTypeInfo.setLoadAreaCodeListener(new PhoneTypeInfo.LoadAreaCodeListener() {
                @Override
                public void complete() {
                    phoneTypeInfo.showPhoneTypepop(mContext, mllEtPhoneTypeDrawer, R.layout.gy_list, ScreenUtils.dp2px(mContext, 265.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            });
            phoneTypeInfo.setPhoneTypeItemListener(new PhoneTypeInfo.PhoneTypeItemListener() {
                @Override
                public void OnItemClick(String areacode) {
                    // Replaces the code for both later SMS and registration requests, e.g.
                    // choosing 852 sends "852" and shows "+852".
                    area_code = areacode;
                    mTvphone3.setText("+" + areacode);
                }
            });

        } else if (id == R.id.mPhoneRegisterRealVcode) {//获取短信验证码
            // Stored in the shared phone field, which sendMesgCode reads now and userRegister
            // reads on submit.
            phone = mEtUserPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                BaseToast("请输入手机号");
                return;
            }
            sendMesgCode();

        }
    }

    public void sendMesgCode() {

        // Uses the base-class helper with the real_auth scene rather than calling AccountRequests
        // directly.
        SendMesgCode(phone, area_code, "real_auth", new ResultListener() {
            @Override
            public void onSuccess(String data) {
                // The countdown starts only while the button and context exist, and it casts
                // mContext to GYBaseActivity.
                if (mPhoneRegisterRealVcode != null && mContext != null) {
                    ((GYBaseActivity) mContext).startCountDown(mPhoneRegisterRealVcode, getResources().getColor(R.color.vcode_color));
                }
            }

            @Override
            public void onFail(int code) {
                // Every failure code leads to a captcha, after which the SMS request is sent again
                // with the same phone and area code.
                showCaptcha(new CaptchaListener() {
                    @Override
                    public void basecaptchaToken(String captchaToken) {
                        sendMesgCode();
                    }
                });
            }
        });

    }

    /**
     * 注册
     */
    public void userRegister() {
        // Sends account, password, phone, code, name, ID number and area code in one request; the
        // listener receives the raw data string.
        AccountRequests.registerAccount((Activity) mContext, registerName, registerPwd, phone, vcode, name, idCard, area_code,false, new HttpCallback() {

            @Override
            public void GyonStart() {

            }


            @Override
            public void GyonSuccess(String data, String msg) {
                if (mRegisterNextViewListener != null) {
                    // The registration type reported is always 1.
                    mRegisterNextViewListener.BtnNextRegister(data, 1);
                }

            }


            @Override
            public void GyonError(String msg, String data, int code) {
                // On 202 a captcha is shown and the whole registration is resent afterwards with
                // the same field values; the error toast appears for every code.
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

    public void setRegisterNextViewListener(RegisterNextViewListener mRegisterNextViewListener) {
        this.mRegisterNextViewListener = mRegisterNextViewListener;
    }

    public interface RegisterNextViewListener {
        /**
         * res is the response data from registerAccount, passed on unchanged.
         */
        void BtnNextRegister(String res, int registertype);
    }

    @Override
    public void setResponse(String json) {

    }

}
