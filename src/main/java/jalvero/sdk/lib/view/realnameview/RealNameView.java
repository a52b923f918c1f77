/*
 * Shows a real-name verification form and submits it through AccountRequests.bindMobileAndRealName. The
 * form takes a name and an ID number, plus an optional phone and SMS code. A caller first calls
 * setData with the user info, which uses is_bind_mobile and SdkConfig.bindMobileEnabled to decide
 * whether the phone section is shown and which submit branch onClick takes later. The SMS button
 * sends a code for the scene in codeScenes and retries after a captcha on error 202. The area-code
 * picker updates the areaCode used by both requests. Results go back through RealNameViewListener,
 * and hiding the view clears every input.
 */
package jalvero.sdk.lib.view.realnameview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.PhoneTypeInfo;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.ClearEditText;

/**
 * 实名认证页面
 */
public class RealNameView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * Receives the success and close events; both are fired only when this listener and mUserInfo
     * are non-null.
     */
    private RealNameViewListener mRealNameViewListener;
    private ImageView mbtnRealClose;
    private Button BtnRealName;
    private ClearEditText mEtRealName,// 姓名
            mEtRealCard,// 有效证件号码
            mEtRealPhone,// 手机
            mEtRealVcode;// 验证码
    private RelativeLayout mRelVocdeView;// 获取短信验证码标题

    private TextView mTvRealNameVcode, mTvphone1;// 获取验证码、区号显示

    // 区号
    private String areaCode = "86";// 默认中国+86
    /**
     * Phone and SMS-code section; setData hides it when the account already has a bound phone,
     * otherwise shows it only if SdkConfig.bindMobileEnabled is true.
     */
    private LinearLayout mllRealisBindMobile;// 输入手机是否绑定

    /**
     * Created on the first area-code click and reused on later clicks, so its listeners are
     * replaced each time.
     */
    private PhoneTypeInfo phoneTypeInfo;// 拿区号数据
    private LinearLayout mllEtPhoneTypeDrawer, mllPhoneTypeDrawer1;// 区号布局

    /**
     * Scene string sent with every SMS request from this form.
     */
    private String codeScenes = "real_auth";// 实名认证类型

    public RealNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_realname_layout;
    }

    @Override
    protected void findView(View view) {
        mRelVocdeView = view.findViewById(R.id.mRelVocdeView);
        mEtRealName = view.findViewById(R.id.mEtRealName);
        mEtRealCard = view.findViewById(R.id.mEtRealCard);
        mllPhoneTypeDrawer1 = view.findViewById(R.id.mllPhoneTypeDrawer1);
        mEtRealPhone = view.findViewById(R.id.mEtRealPhone);
        mEtRealVcode = view.findViewById(R.id.mEtRealVcode);
        mTvRealNameVcode = view.findViewById(R.id.mTvRealNameVcode);
        BtnRealName = view.findViewById(R.id.BtnRealName);
        mbtnRealClose = view.findViewById(R.id.mbtn_real_close);
        mllRealisBindMobile = view.findViewById(R.id.mllRealisBindMobile);
        mllEtPhoneTypeDrawer = view.findViewById(R.id.mllEtPhoneTypeDrawer);
        mTvphone1 = view.findViewById(R.id.mTvphone1);
    }

    @Override
    protected void initListener() {
        // Only these four views get click handling; onClick dispatches on the view id.
        mllPhoneTypeDrawer1.setOnClickListener(this);
        BtnRealName.setOnClickListener(this);
        mbtnRealClose.setOnClickListener(this);
        mTvRealNameVcode.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setResponse(String json) {

    }

    /**
     * True when is_bind_mobile equals 1; set by setData and read by onClick to skip the phone and
     * code checks.
     */
    private boolean mMobileBound;// 是否绑定了手机号码

    private UserInfo mUserInfo;

    private int scenario = 0;

    /**
     *
     * @param json   json用户信息
     * @param loginType 登录类型
     */
    public RealNameView setData(String json, int loginType) {
        // A null or empty json leaves mUserInfo and the section visibility as an earlier call left
        // them.
        if (!TextUtils.isEmpty(json)) {
            mUserInfo = Convert.fromJson(json, UserInfo.class);
            if (mUserInfo != null) {
                // Login type is stored on the user info so the success callback can hand it back
                // through BtnRealName.
                mUserInfo.setLogin_type(loginType);
                mMobileBound = mUserInfo.getIs_bind_mobile() == 1;
                if (mMobileBound) {
                    // mMobileBound is true in this branch, so this always hides the section.
                    mllRealisBindMobile.setVisibility(mMobileBound ? View.GONE : View.VISIBLE);
                } else {
                    mllRealisBindMobile.setVisibility(SdkConfig.bindMobileEnabled ? View.VISIBLE : View.GONE);
                }
            }
        }
        return this;
    }

    /**
     * Same visibility rules as the json overload, but the login type is left as the object already
     * carries it.
     */
    public RealNameView setData(UserInfo userInfo) {
        if (userInfo != null) {
            mUserInfo = userInfo;
            if (mUserInfo != null) {
                mMobileBound = mUserInfo.getIs_bind_mobile() == 1;
                if (mMobileBound) {
                    mllRealisBindMobile.setVisibility(mMobileBound ? View.GONE : View.VISIBLE);
                } else {
                    mllRealisBindMobile.setVisibility(SdkConfig.bindMobileEnabled ? View.VISIBLE : View.GONE);
                }
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Name and ID number are always required; phone and code are checked only in the branch
        // that shows them.
        if (id == R.id.BtnRealName) {// 提交
            String SrealName = mEtRealName.getText().toString().trim();
            String SrealCard = mEtRealCard.getText().toString().trim();
            String SrealPhone = mEtRealPhone.getText().toString().trim();
            String SrealVcode = mEtRealVcode.getText().toString().trim();
            if (TextUtils.isEmpty(SrealName)) {
                BaseToast("请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(SrealCard)) {
                BaseToast("请输入真实有效身份证号");
                return;
            }
            // Three cases follow: a bound phone submits with empty mobile and code; an unbound
            // phone with bindMobileEnabled requires both; otherwise the section is hidden and the
            // request goes out without them.
            if (mMobileBound) {
                if (mUserInfo != null) {
                    httpRealName(mUserInfo.getUser_id() + "", mUserInfo.getUser_token(), "", "",
                            SrealName, SrealCard, areaCode);
                }
            } else if (SdkConfig.bindMobileEnabled) {
                // These checks match the case in which setData made the phone section visible.
                if (TextUtils.isEmpty(SrealPhone)) {
                    BaseToast("请输入有效手机号");
                    return;
                }
                if (TextUtils.isEmpty(SrealVcode)) {
                    BaseToast("请输入验证码");
                    return;
                }
                httpRealName(mUserInfo.getUser_id() + "", mUserInfo.getUser_token(), SrealPhone, SrealVcode,
                        SrealName, SrealCard, areaCode);
            } else {
                if (mUserInfo != null) {
                    httpRealName(mUserInfo.getUser_id() + "", mUserInfo.getUser_token(), "", "",
                            SrealName, SrealCard, areaCode);
                }
            }
        } else if (id == R.id.mbtn_real_close) {// 返回
            // Hands back the same user info set by setData; with no listener or no data the close
            // click does nothing.
            if (mRealNameViewListener != null && mUserInfo != null) {
                mRealNameViewListener.BtnRealClose(mUserInfo);
            }
        } else if (id == R.id.mTvRealNameVcode) {// 获取短信验证码

            // Kept in a field because sendMesgCode reads it, including when it repeats itself
            // after a captcha.
            realPhone = mEtRealPhone.getText().toString().trim();
            if (TextUtils.isEmpty(realPhone)) {
                BaseToast("请输入有效手机号");
                return;
            }
            sendMesgCode();
        } else if (id == R.id.mllPhoneTypeDrawer1) {// 区号

            if (phoneTypeInfo == null)
                phoneTypeInfo = new PhoneTypeInfo();
            // The popup opens in the complete callback, anchored on mllEtPhoneTypeDrawer with a
            // width of 265 dp converted to pixels.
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
                    // The stored code has no plus sign and only the label adds one, e.g. picking
                    // 852 shows "+852" and sends "852".
                    areaCode = areacode;
                    mTvphone1.setText("+" + areacode);
                }
            });
        }
    }

    private String realPhone;

    /**
     * 获取短信验证码
     */
    public void sendMesgCode() {
        // Sends realPhone with the current areaCode; on success the countdown runs on the SMS
        // button text, which casts mContext to GYBaseActivity.
        AccountRequests.sendSmsCode((Activity) mContext, realPhone, areaCode, codeScenes, new HttpCallback() {
            @Override
            public void GyonStart() {

            }


            @Override
            public void GyonSuccess(String data, String msg) {
                ((GYBaseActivity) mContext).startCountDown(mTvRealNameVcode, getResources().getColor(R.color.vcode_color));
                BaseToast(msg);
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonError(String msg, String data, int code) {
                // 202 时先进行图形验证，再重新发送
                if (code == 202) {
                    // After the captcha returns, the whole request is sent again with the same
                    // phone and area code; the error toast is shown for every code, 202 included.
                    showCaptcha(new CaptchaListener() {
                        @Override
                        public void basecaptchaToken(String captchaToken) {
                            sendMesgCode();
                        }
                    });
                }
                BaseToast(msg, code);
            }
        });
    }

    /**
     * 实名认证
     *
     * @param user_id
     * @param user_token
     * @param mobile
     * @param verify_code
     * @param real_name
     * @param real_card
     * @param area_code
     */

    private void httpRealName(String user_id, String user_token, String mobile,
                              String verify_code, String real_name, String real_card, String area_code) {
        // Called from onClick with empty mobile and code when no phone is needed; the server's
        // data string goes unchanged to the listener.
        AccountRequests.bindMobileAndRealName((Activity) mContext, user_id, user_token, mobile, verify_code, real_name, real_card, area_code, new HttpCallback() {

            @Override
            public void GyonStart() {

            }


            @Override
            public void GyonSuccess(String data, String msg) {
                // The toast is shown only together with the listener call, so a success with no
                // listener gives no message.
                if (mRealNameViewListener != null && mUserInfo != null) {
                    mRealNameViewListener.BtnRealName(data, mUserInfo.getLogin_type());
                    BaseToast(msg);
                }

            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonError(String msg, String data, int code) {
                BaseToast(msg, code);
            }
        });
    }

    public void setRealNameViewListener(RealNameViewListener mRealNameViewListener) {
        this.mRealNameViewListener = mRealNameViewListener;
    }

    public interface RealNameViewListener {
        /**
         * res is the raw data string from the verification response.
         */
        void BtnRealName(String res, int logintype);// logintype 为 setData 时设置的登录类型

        void BtnRealClose(UserInfo logInfo);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Clearing on INVISIBLE or GONE makes a reopened form start empty; the null checks cover
        // visibility changes that arrive before findView has run.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            if (mEtRealName != null) {
                mEtRealName.setText("");
            }
            if (mEtRealPhone != null) {
                mEtRealPhone.setText("");
            }
            if (mEtRealCard != null) {
                mEtRealCard.setText("");
            }
            if (mEtRealVcode != null) {
                mEtRealVcode.setText("");
            }

        }
    }
}
