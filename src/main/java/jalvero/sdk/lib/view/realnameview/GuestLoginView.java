/*
 * Shows a two-step form that completes the account of the user passed to setData with a username,
 * password, real name, ID card number and, when configured, a phone number and SMS code. Clicks
 * store the trimmed inputs in instance fields, and guest() and sendMesgCode() later read those
 * fields when they call AccountRequests. With SdkConfig.alipayAppEnabled, the first button only
 * checks the username with the server and then reveals the second step. Without it, the first
 * button submits at once. A server code of 202 opens a captcha and then repeats the same request,
 * and the server result of a successful submit goes to the GuestLoginViewListener.
 */
package jalvero.sdk.lib.view.realnameview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.model.PhoneTypeInfo;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.utils.EditTextUtils;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.ClearEditText;

public class GuestLoginView extends BaseLinearLayout implements View.OnClickListener {
    private Button BtnShiWanActive;
    private ClearEditText mEtShiWanUserpwsd, mEtShiWanUserName,
            mEtShiWanRealName, mEtShiWanRealCard, mEtShiWanPhone, mEtShiWanVcode;
    private GuestLoginViewListener mGuestLoginViewListener;
    private TextView mActivesTitleTips, mTvShiWanSendMesg, mTvphone4, mtvTips;
    private RelativeLayout mRealGusetPwdView, mRelVcodeView;
    private ImageView mIvShiWanClose;
    private LinearLayout mllShiWanFirstView, mLinShiWanPhoneView, mllPhoneVivew;
    private LinearLayout mllShiWanNextView, mllPhoneTypeDrawer4;
    private Button mBtnShiWanActiveNext;
    private CheckBox mIvShiWanShowPawsd;
    private UserInfo mUserInfo;
    /**
     * Values read by guest() and sendMesgCode(). area_code stays "86" until an entry is picked
     * from the area-code popup, and scenes is always "real_auth" for SMS requests.
     */
    private String username, password, area_code = "86", realName, scenes = "real_auth", realCard,
            phone, vcode;
    /**
     * Created on the first tap of the area-code drawer and reused on later taps.
     */
    private PhoneTypeInfo phoneTypeInfo;
    private int scenario = 0;


    /**
     * Takes a View visibility constant such as VISIBLE or GONE. The null check skips the call if
     * the views are not bound yet, and returning this allows chained calls.
     */
    public GuestLoginView setActivesTitleTips(int visibility) {
        if (mActivesTitleTips != null) {
            mActivesTitleTips.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Returns the form to the first step and clears all six inputs. The stored username, password
     * and other fields keep their old values until the next click reads the inputs again.
     */
    public GuestLoginView resetForm() {
        if (mllShiWanFirstView == null || mllShiWanNextView == null) {
            return this;
        }
        mllShiWanFirstView.setVisibility(VISIBLE);
        mllShiWanNextView.setVisibility(GONE);
        mEtShiWanUserName.setText("");
        mEtShiWanUserpwsd.setText("");
        mEtShiWanRealName.setText("");
        mEtShiWanRealCard.setText("");
        mEtShiWanPhone.setText("");
        mEtShiWanVcode.setText("");
        return this;
    }

    /**
     * Must be called before either submit button is used, because guest() sends this user's id and
     * token; with null, the buttons only show a toast.
     */
    public GuestLoginView setData(UserInfo info) {
        mUserInfo = info;
        return this;
    }

    public GuestLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        // Every id resolved in findView must exist in this layout.
        return R.layout.gy_active_layout;
    }

    @Override
    protected void findView(View view) {
        mEtShiWanUserName = view.findViewById(R.id.mEtShiWanUserName);
        mEtShiWanUserpwsd = view.findViewById(R.id.mEtShiWanUserpwsd);
        mActivesTitleTips = view.findViewById(R.id.mActivesTitleTips);
        BtnShiWanActive = view.findViewById(R.id.BtnShiWanActive);
        mIvShiWanClose = view.findViewById(R.id.mIvShiWanClose);
        mllShiWanFirstView = view.findViewById(R.id.mllShiWanFirstView);
        mllShiWanNextView = view.findViewById(R.id.mllShiWanNextView);
        mEtShiWanRealName = view.findViewById(R.id.mEtShiWanRealName);
        mEtShiWanRealCard = view.findViewById(R.id.mEtShiWanRealCard);
        mEtShiWanPhone = view.findViewById(R.id.mEtShiWanPhone);
        mEtShiWanVcode = view.findViewById(R.id.mEtShiWanVcode);
        mBtnShiWanActiveNext = view.findViewById(R.id.mBtnShiWanActiveNext);
        mIvShiWanShowPawsd = view.findViewById(R.id.mIvShiWanShowPawsd);
        mTvShiWanSendMesg = view.findViewById(R.id.mTvShiWanSendMesg);
        mllPhoneTypeDrawer4 = view.findViewById(R.id.mllPhoneTypeDrawer4);
        mTvphone4 = view.findViewById(R.id.mTvphone4);
        mRealGusetPwdView = view.findViewById(R.id.mRealGusetPwdView);
        mLinShiWanPhoneView = view.findViewById(R.id.mLinShiWanPhoneView);
        mRelVcodeView = view.findViewById(R.id.mRelVcodeView);
        mllPhoneVivew = view.findViewById(R.id.mllPhoneVivew);
        mtvTips = view.findViewById(R.id.mtvTips);
    }

    @Override
    protected void initListener() {
        BtnShiWanActive.setOnClickListener(this);
        mIvShiWanClose.setOnClickListener(this);
        mBtnShiWanActiveNext.setOnClickListener(this);
        mTvShiWanSendMesg.setOnClickListener(this);
        mllPhoneTypeDrawer4.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        BtnShiWanActive.setText(SdkConfig.alipayAppEnabled == true ? "下一步" : "立即激活");
        EditTextUtils.bindPasswordVisibility(mEtShiWanUserpwsd, mIvShiWanShowPawsd);
        // bindMobileEnabled shows either the phone block or the tips text, never both. onClick
        // uses the same flag to decide whether phone and code are required.
        if (mllPhoneVivew != null) {
            mllPhoneVivew.setVisibility(SdkConfig.bindMobileEnabled ? VISIBLE : GONE);
        }
        if (mtvTips != null) {
            mtvTips.setVisibility(SdkConfig.bindMobileEnabled ? GONE : VISIBLE);
        }
    }


    @Override
    public void setResponse(String s) {
    }

    /**
     * BtnGuestLogin receives the server result string from a successful submit with type 1.
     * BtnGuestClose receives type 2 from the close icon.
     */
    public interface GuestLoginViewListener {
        void BtnGuestLogin(String result, int type);

        void BtnGuestClose(int type);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.BtnShiWanActive) {//立即激活

            // Trimmed before validation, so a password of "  12345 " counts as 5 characters and is
            // rejected by the length check.
            username = mEtShiWanUserName.getText().toString().trim();
            password = mEtShiWanUserpwsd.getText().toString().trim();
            if (TextUtils.isEmpty(username)) {
                BaseToast("请输入用户名");
                return;
            }
            if (TextUtils.isEmpty(password)) {
                BaseToast("请输入密码");
                return;
            }
            if (!TextUtils.isEmpty(password) && password.length() < 6) {
                BaseToast("请输入长度为6位以上的密码");
                return;
            }
            // The username query only switches the visible step on success; nothing is submitted
            // yet. On error the form stays on step one and shows the server message.
            if (SdkConfig.alipayAppEnabled) {
                AccountRequests.queryAccountByUsername((Activity) mContext, username, new HttpCallback() {
                    @Override
                    public void GyonStart() {
                    }

                    @Override
                    public void GyonSuccess(String result, String msg) {
                        mllShiWanFirstView.setVisibility(GONE);
                        mllShiWanNextView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void GyonError(String msg, String detail, int code) {
                        BaseToast(msg, code);
                    }

                    @Override
                    public void GyOnEnd() {
                    }
                });
            } else {
                // Submits with realName, realCard, phone and vcode as the fields currently hold
                // them, which is null if the second step was never filled.
                if (mUserInfo != null) {
                    guest();
                } else {
                    BaseToast("userInfo为空...");
                }
            }

        } else if (id == R.id.mBtnShiWanActiveNext) {//下一部

            // phone and vcode are stored even when they are not required, and guest() sends them
            // either way.
            realName = mEtShiWanRealName.getText().toString().trim();
            realCard = mEtShiWanRealCard.getText().toString().trim();
            phone = mEtShiWanPhone.getText().toString().trim();
            vcode = mEtShiWanVcode.getText().toString().trim();

            if (TextUtils.isEmpty(realName)) {
                BaseToast("请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(realCard)) {
                BaseToast("请输入有效身份证号");
                return;
            }
            // When bindMobileEnabled is false the phone block is hidden, so only the name and ID
            // card are needed. Otherwise both the phone number and the SMS code must also be
            // non-empty.
            if (!SdkConfig.bindMobileEnabled) {
                if (mUserInfo != null) {
                    guest();
                } else {
                    BaseToast("userInfo为空");
                }
            } else {
                if (TextUtils.isEmpty(phone)) {
                    BaseToast("请输入有效手机号");
                    return;
                }
                if (TextUtils.isEmpty(vcode)) {
                    BaseToast("请输入短信验证码");
                    return;
                }

                if (mUserInfo != null) {
                    guest();
                } else {
                    BaseToast("userInfo为空");
                }
            }
        } else if (id == R.id.mIvShiWanClose) {
            // Without a registered listener the close tap does nothing.
            if (mGuestLoginViewListener != null) {
                mGuestLoginViewListener.BtnGuestClose(2);
            }
        } else if (id == R.id.mTvShiWanSendMesg) {

            // Stores the phone in the field that sendMesgCode() reads; the area code is whatever
            // area_code holds now.
            phone = mEtShiWanPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                BaseToast("请输入有效手机号");
                return;
            }
            sendMesgCode();
        } else if (id == R.id.mllPhoneTypeDrawer4) {

            // Area codes are fetched through getAreaCode. When loading completes, a popup 265 dp
            // wide (converted to pixels) and wrap_content tall opens, anchored to the drawer.
            if (phoneTypeInfo == null) {
                phoneTypeInfo = new PhoneTypeInfo();
            }
            phoneTypeInfo.getAreaCode(((Activity) mContext));
            phoneTypeInfo.setLoadAreaCodeListener(new PhoneTypeInfo.LoadAreaCodeListener() {
                @Override
                public void complete() {
                    phoneTypeInfo.showPhoneTypepop(mContext, mllPhoneTypeDrawer4, R.layout.gy_list,
                            ScreenUtils.dp2px(mContext, 265.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
            phoneTypeInfo.setPhoneTypeItemListener(new PhoneTypeInfo.PhoneTypeItemListener() {
                @Override
                public void OnItemClick(String area) {
                    // A picked entry such as "852" updates area_code for later requests and shows
                    // "+852" in the drawer.
                    area_code = area;
                    mTvphone4.setText("+" + area_code);
                }
            });

        }
    }

    /**
     * Sends the stored phone, area_code and the "real_auth" scene. mContext must be a
     * GYBaseActivity, since success casts it to start the resend countdown on the send label.
     */
    public void sendMesgCode() {
        AccountRequests.sendSmsCode((Activity) mContext, phone, area_code, scenes, new HttpCallback() {
            @Override
            public void GyonStart() {
            }

            @Override
            public void GyonSuccess(String result, String msg) {
                ((GYBaseActivity) mContext).startCountDown(mTvShiWanSendMesg, getResources().getColor(R.color.vcode_color));
                BaseToast(msg);
            }

            @Override
            public void GyonError(String msg, String detail, int code) {
                // For code 202 a captcha is shown, and once it yields a token the whole send is
                // repeated with the current phone field. The error toast appears in every case,
                // including 202.
                if (code == 202) {
                    showCaptcha(new BaseLinearLayout.CaptchaListener() {
                        @Override
                        public void basecaptchaToken(String captchaToken) {
                            sendMesgCode();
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

    public void setGuestLoginViewListener(GuestLoginViewListener l) {
        mGuestLoginViewListener = l;
    }

    /**
     * Sends the user id as a string, the user token and every stored field, with a true flag.
     * Nothing happens when setData was never given a user.
     */
    public void guest() {
        if (mUserInfo != null) {
            AccountRequests.completeAccountInfo((Activity) mContext, mUserInfo.getUser_id() + "", mUserInfo.getUser_token(), username, password, phone, vcode, realName, realCard, area_code, true, new HttpCallback() {
                @Override
                public void GyonStart() {
                }

                @Override
                public void GyonSuccess(String result, String msg) {
                    // The success toast is shown only when a listener is set, alongside passing
                    // the server result with type 1.
                    if (mGuestLoginViewListener != null) {
                        mGuestLoginViewListener.BtnGuestLogin(result, 1);
                        BaseToast(msg);
                    }
                }

                @Override
                public void GyonError(String msg, String detail, int code) {

                    if (mContext != null) {
                        // Code 202 opens a captcha and, once it yields a token, repeats the full
                        // submit with the stored fields. The error toast still shows first.
                        if (code == 202) {
                            showCaptcha(new CaptchaListener() {
                                @Override
                                public void basecaptchaToken(String captchaToken) {
                                    guest();
                                }
                            });
                        }
                    }
                    BaseToast(msg, code);
                }

                @Override
                public void GyOnEnd() {
                }
            });
        }
    }


}
