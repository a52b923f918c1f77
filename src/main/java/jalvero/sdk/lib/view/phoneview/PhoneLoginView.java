/*
 * Collects a phone number and area code and requests an SMS code for sign-in. The agreement flag
 * must be true and the number non-empty. sendMesgCode then calls the inherited SendMesgCode with
 * the current area code and scene, and passes the returned mobile and area_code to the listener's
 * BtnSendMsg. Tapping the area-code row loads the code list through PhoneTypeInfo and shows it as
 * a popup; picking an item updates areaCode and the "+code" label. A failed send opens a captcha
 * and retries, and hiding the view clears the number field.
 */
package jalvero.sdk.lib.view.phoneview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.model.PhoneTypeInfo;
import jalvero.sdk.lib.utils.AgreementTextHelper;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 手机登录信息View
 */
public class PhoneLoginView extends BaseLinearLayout implements View.OnClickListener {
    private CheckBox mChoxAgreement;
    private TextView mllTerms;
    private Button mBtnPhoneSendCode;
    private LinearLayout mllPhoneTypeDrawer, mllEtPhoneTypeDrawer;
    private ClearEditText mEtPhoneRegister;
    private TextView mTvphone;
    private PhoneLoginViewListener mPhoneLoginViewListener;
    private AgreementTextHelper mStringUtils;
    private PhoneTypeInfo phoneTypeInfo;
    private String phone;
    /**
     * Defaults used until the user picks another area code; scenes is never changed in this view.
     */
    private String areaCode = "86", scenes = "default";
    /**
     * Mirrors the checkbox through its change listener; it starts true, so sending is allowed
     * until the box is unchecked.
     */
    private boolean isAgreement = true;

    public interface PhoneLoginViewListener {
        void BtnSendMsg(final String data, String code);

        void Btnagreement();

        void Btnpolicy();
    }

    public void setPhoneLoginViewListener(PhoneLoginViewListener phoneLoginViewListener) {
        mPhoneLoginViewListener = phoneLoginViewListener;
    }

    public PhoneLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_phone_login_layout;

    }

    @Override
    protected void findView(View view) {
        mChoxAgreement = view.findViewById(R.id.mChoxAgreement);
        mllTerms = view.findViewById(R.id.mllTermsClick);
        mBtnPhoneSendCode = view.findViewById(R.id.mBtnPhoneSendCode);
        mllPhoneTypeDrawer = view.findViewById(R.id.mllPhoneTypeDrawer);
        mllEtPhoneTypeDrawer = view.findViewById(R.id.mllEtPhoneTypeDrawer);
        mTvphone = view.findViewById(R.id.mTvphone);
        mEtPhoneRegister = findViewById(R.id.mEtPhoneRegister);
    }

    @Override
    protected void initListener() {
        mBtnPhoneSendCode.setOnClickListener(this);
        mllPhoneTypeDrawer.setOnClickListener(this);
        mChoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isAgreement = b;
            }
        });
    }


    @Override
    protected void initData() {
        // The helper's two click callbacks forward to Btnagreement and Btnpolicy; with no listener
        // set those clicks do nothing.
        mStringUtils = new AgreementTextHelper(mContext, "同意《用户协议》和《隐私政策》");
        mStringUtils.setAgreementText(mllTerms, mStringUtils.getText());
        mStringUtils.setListener(new AgreementTextHelper.AgreementClickListener() {

            @Override
            public void serviceOnClick() {
                if (mPhoneLoginViewListener != null) {
                    mPhoneLoginViewListener.Btnagreement();
                }
            }

            @Override
            public void agreementOnClick() {
                if (mPhoneLoginViewListener != null) {
                    mPhoneLoginViewListener.Btnpolicy();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.mllTermsClick || i == R.id.mChoxAgreement) {

        } else if (i == R.id.mBtnPhoneSendCode) {  //手机发送验证码
            phone = mEtPhoneRegister.getText().toString().trim();
            // Agreement is tested before the number, so with the box cleared the agreement toast
            // appears even when the number is empty.
            if (isAgreement) {
                if (TextUtils.isEmpty(phone)) {
                    BaseToast("请输入手机号");
                    return;
                }
                sendMesgCode();
            } else {
                BaseToast("请同意《用户协议》和《隐私政策》");
            }
        } else if (i == R.id.mllPhoneTypeDrawer) {
            // The PhoneTypeInfo instance is created on the first tap and reused afterwards; its
            // load and item listeners are set again on every tap.
            if (phoneTypeInfo == null) phoneTypeInfo = new PhoneTypeInfo();
            phoneTypeInfo.getAreaCode((Activity) mContext);
            phoneTypeInfo.setLoadAreaCodeListener(new PhoneTypeInfo.LoadAreaCodeListener() {
                @Override
                public void complete() {
                    if (mllEtPhoneTypeDrawer != null) {
                        // Showing is posted to the anchor's message queue so the popup opens after
                        // the current event, anchored to mllEtPhoneTypeDrawer, 265dp wide and
                        // wrap-content high.
                        mllEtPhoneTypeDrawer.post(new Runnable() {
                            @Override
                            public void run() {
                                phoneTypeInfo.showPhoneTypepop(mContext, mllEtPhoneTypeDrawer, R.layout.gy_list, ScreenUtils.dp2px(mContext, 265F), ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                            }
                        });
                    }
                }
            });

            phoneTypeInfo.setPhoneTypeItemListener(new PhoneTypeInfo.PhoneTypeItemListener() {
                @Override
                public void OnItemClick(String data) {
                    // The stored code has no plus sign, which is added only for display; picking
                    // "852" keeps areaCode as "852" and shows "+852".
                    areaCode = data;
                    mTvphone.setText("+" + data);
                }
            });

        }

    }

    /***
     *发送短信验证码
     */


    public void sendMesgCode() {
        // phone and areaCode are read when the call is made, so a captcha retry uses any area code
        // chosen in between.
        SendMesgCode(phone, areaCode, scenes, new ResultListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The listener receives the mobile and area_code from the response rather than
                    // the typed values; a missing key gives optString's default, while malformed
                    // JSON skips the callback entirely.
                    JSONObject jsonObject = new JSONObject(response);
                    String moile = jsonObject.optString("mobile");
                    String area_code = jsonObject.optString("area_code");
                    if (mPhoneLoginViewListener != null) {
                        mPhoneLoginViewListener.BtnSendMsg(moile, area_code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(int code) {
                // Every failure code opens the captcha, whatever its value; when the captcha
                // completes, the whole send runs again.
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
    public void setResponse(String jsonObj) {


    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only the number is cleared; areaCode and the agreement flag keep their values when the
        // view is shown again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            if (mEtPhoneRegister != null) {
                mEtPhoneRegister.setText("");
            }
        }

    }


}
