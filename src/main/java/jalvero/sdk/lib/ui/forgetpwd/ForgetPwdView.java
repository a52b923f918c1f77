/*
 * Runs a multi-page password-recovery screen. The user enters an account and passes a captcha,
 * then picks phone or email recovery if the account has one bound, verifies a code sent there and
 * sets a new password. onClick validates the inputs and calls ForgetPwdPresenter. Its results come
 * back through the ForgetPwdCallback methods, which parse the JSON and slide the next page in with
 * PageSlideUtils. Values gathered on one page, such as account, areaCode and resetToken, are kept
 * in fields and reused on later pages. clearInputs and resetSteps return the view to the first
 * page and empty the PageSlideUtils stacks.
 */
package jalvero.sdk.lib.ui.forgetpwd;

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

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.BaseLinearLayout;
import jalvero.sdk.lib.model.PhoneTypeInfo;
import jalvero.sdk.lib.ui.captcha.CaptchaController;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.PageSlideUtils;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.view.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdView extends BaseLinearLayout implements View.OnClickListener, ForgetPwdCallback {

    private ClearEditText usernameInput;
    private LinearLayout backLayout;
    private LinearLayout gameBackLayout;

    private LinearLayout stepOneLayout;
    private LinearLayout stepTwoLayout;
    private LinearLayout phoneStepLayout;
    private LinearLayout emailStepLayout;
    private LinearLayout resultLayout;
    private LinearLayout stepFourLayout;
    private LinearLayout phoneOptionLayout;
    private LinearLayout emailOptionLayout;
    private LinearLayout noBindLayout;
    private RelativeLayout leftRootLayout;

    private TextView accountTipView;
    private Button nextStepButton;

    private TextView phoneMaskView;
    private Button phoneVerifyButton;
    private ClearEditText phoneInput;
    private ClearEditText phoneVcodeInput;
    private TextView phoneCodeButton;
    private LinearLayout phoneTypeLayout;
    private TextView phoneCodeText;
    private PhoneTypeInfo phoneTypeInfo;
    /**
     * Sent with every phone request. It keeps this initial value until the user picks an entry in
     * the area-code popup, which also updates the "+code" label.
     */
    private String areaCode = "86";

    private TextView resetAccountView;
    private ClearEditText newPwdInput;
    private ClearEditText confirmPwdInput;
    private Button resetButton;

    private TextView emailMaskView;
    private ClearEditText emailInput;
    private ClearEditText emailVcodeInput;
    private TextView emailVcodeButton;
    private Button emailVerifyButton;

    /**
     * Set from the username field on the first page and reused by every later request. It is
     * replaced by the username the server returns after a code is verified.
     */
    private String account;
    /**
     * Both values come from the account lookup in showAccountInfo and are shown as they are in the
     * phone and email page headers.
     */
    private String boundMobile;
    private String boundEmail;
    private String phoneNumber;
    private String phoneVcode;
    private String emailAddress;
    private String emailVcode;
    /**
     * Set by a successful phone or email verification and passed to resetPassword. It stays null
     * until a verification response sets it.
     */
    private String resetToken;

    private ForgetPwdPresenter presenter;
    /**
     * True only between a successful reset and the next game-back click, so that click can notify
     * viewListener once.
     */
    private boolean resultShown = false;

    private ForgetPwdViewListener viewListener;

    public ForgetPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        // Both layouts must define every id looked up in findView, because the fields found there
        // are used without null checks.
        return GYSDK.IS_PORTRAIT ? R.layout.gy_forgetpwd_web_portrait_layout : R.layout.gy_forgetpwd_web_landscape_layout;
    }

    @Override
    protected void findView(View rootView) {
        backLayout = rootView.findViewById(R.id.mllSocialBack);
        gameBackLayout = rootView.findViewById(R.id.mllSocialBackGame);
        usernameInput = rootView.findViewById(R.id.mEtForgetPwdUserName);
        stepOneLayout = rootView.findViewById(R.id.mllLinForgetOneView);
        stepTwoLayout = rootView.findViewById(R.id.mllLinForgetTwoView);
        nextStepButton = rootView.findViewById(R.id.mBtnForgetOne);
        phoneOptionLayout = rootView.findViewById(R.id.mllForgetPhone);
        emailOptionLayout = rootView.findViewById(R.id.mllForgetEmail);
        emailVerifyButton = rootView.findViewById(R.id.mBtnForgetEmailVerify);
        accountTipView = rootView.findViewById(R.id.mTvForgetUserName);
        noBindLayout = rootView.findViewById(R.id.mllForgetNo);
        phoneStepLayout = rootView.findViewById(R.id.mllForgetThreePhoneView);
        stepFourLayout = rootView.findViewById(R.id.mllForgetFourView);
        phoneMaskView = rootView.findViewById(R.id.mTVForgetPwdMibaoPhone);
        phoneVerifyButton = rootView.findViewById(R.id.mBtnForgetPhoneVerify);
        phoneInput = rootView.findViewById(R.id.mEtMibaoPhone);
        phoneVcodeInput = rootView.findViewById(R.id.mEtMibaoPhoneVcode);
        phoneCodeButton = rootView.findViewById(R.id.mTVMibaoPhoneCode);
        phoneTypeLayout = rootView.findViewById(R.id.mllPhoneTypeDrawer5);
        phoneCodeText = rootView.findViewById(R.id.mTvphone5);
        resultLayout = rootView.findViewById(R.id.mllForgetPawsdResultView);
        resetAccountView = rootView.findViewById(R.id.mTvResetPwdUserName);
        newPwdInput = rootView.findViewById(R.id.mEtRestnewPwd);
        confirmPwdInput = rootView.findViewById(R.id.mEtRestOkPwd);
        resetButton = rootView.findViewById(R.id.mBtnForgetRest);
        emailStepLayout = rootView.findViewById(R.id.mllForgetThreeEmailView);
        emailMaskView = rootView.findViewById(R.id.mTVForgetPwdMibaoEmail);
        emailInput = rootView.findViewById(R.id.mEtMibaoEmail);
        emailVcodeInput = rootView.findViewById(R.id.mEtMibaoEmailVcode);
        emailVcodeButton = rootView.findViewById(R.id.mTvMibaoEmailVcode);
        leftRootLayout = rootView.findViewById(R.id.mRelForgetLeftRootView);

        // The notice shown when no recovery method is bound only hands control to onBackToStart;
        // it changes no page itself.
        noBindLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null) {
                    viewListener.onBackToStart();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Every clickable control here routes to onClick, which dispatches on the view id;
        // noBindLayout is wired separately in findView.
        backLayout.setOnClickListener(this);
        gameBackLayout.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        phoneOptionLayout.setOnClickListener(this);
        phoneVerifyButton.setOnClickListener(this);
        phoneTypeLayout.setOnClickListener(this);
        phoneCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        emailOptionLayout.setOnClickListener(this);
        emailVerifyButton.setOnClickListener(this);
        emailVcodeButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Created once. onClick checks it for null, so clicks that arrive before initData send no
        // request.
        if (presenter == null) {
            presenter = new ForgetPwdPresenter(this, mContext);
        }
    }

    /**
     * Required by the base class; this view ignores the string, since request results arrive
     * through the ForgetPwdCallback methods.
     */
    @Override
    public void setResponse(String result) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.mllSocialBack) {
            // popCurrent and popOut return the page now showing and the one it came from. When
            // both are null the user is on the first page, so the whole view slides out and is
            // reset; otherwise the previous page is animated back in.
            ViewGroup previousPage = PageSlideUtils.popCurrent();
            ViewGroup fromView = PageSlideUtils.popOut();

            if (previousPage == null && fromView == null) {
                PageSlideUtils.slideOut((Activity) mContext, this);
                clearInputs();
            } else {
                PageSlideUtils.popPage((Activity) mContext, fromView, previousPage, View.GONE, View.VISIBLE);
            }

        } else if (id == R.id.mllSocialBackGame) {
            // After a successful reset, leaving notifies the listener once and clears the flag. In
            // every case the view slides out and its inputs are reset.
            if (resultShown) {
                if (viewListener != null) {
                    viewListener.onInputsCleared();
                }
                resultShown = false;
            }
            PageSlideUtils.slideOut((Activity) mContext, this);
            clearInputs();

        } else if (id == R.id.mBtnForgetOne) {
            // Trimmed, so input made only of spaces counts as empty.
            account = usernameInput.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                BaseToast("请输入用户名");
                return;
            }
            // The captcha must pass before the lookup runs. Only step 1 passes a button, so the
            // presenter can show a loading label on it.
            requestVerification(1, nextStepButton);

        } else if (id == R.id.mllForgetPhone) {
            // boundMobile is filled by showAccountInfo; the phone page then slides over the method
            // page.
            phoneMaskView.setText("密保手机：" + boundMobile);
            PageSlideUtils.pushPage((Activity) mContext, stepTwoLayout, phoneStepLayout, View.VISIBLE, View.GONE);

        } else if (id == R.id.mllPhoneTypeDrawer5) {
            // Created on first use and reused. Each click requests the area codes again and
            // registers both listeners again.
            if (phoneTypeInfo == null) {
                phoneTypeInfo = new PhoneTypeInfo();
            }
            phoneTypeInfo.getAreaCode((Activity) mContext);
            phoneTypeInfo.setLoadAreaCodeListener(new PhoneTypeInfo.LoadAreaCodeListener() {
                @Override
                public void complete() {
                    if (GYSDK.IS_PORTRAIT) {
                        // In portrait the popup is the screen width less 58dp. For example, a
                        // 1080px screen at density 3 gives 1080 - 174 = 906px.
                        int screenWidth = ScreenUtils.getScreenWidth(mContext);
                        int popWidth = screenWidth - ScreenUtils.dp2px(mContext, 58.0F);
                        phoneTypeInfo.showPhoneTypepop(mContext, phoneTypeLayout, R.layout.gy_list, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        int screenWidth = ScreenUtils.getScreenWidth(mContext);
                        // In landscape, 232dp is taken off and the navigation bar height is added
                        // back. For example, 2340px at density 3 with a 126px bar gives 2340 - 696
                        // + 126 = 1770px.
                        int popWidth = screenWidth - ScreenUtils.dp2px(mContext, 232.0F) + ScreenUtils.getNavigationBarHeight(mContext);
                        phoneTypeInfo.showPhoneTypepop(mContext, phoneTypeLayout, R.layout.gy_list, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // The adapter and the list may each be null, so each is styled only when it
                    // exists.
                    if (phoneTypeInfo.getPhoneTypeInfoAdapter() != null) {
                        phoneTypeInfo.getPhoneTypeInfoAdapter()
                                .setTextColor(mContext.getResources().getColor(R.color.forget_pop_text_color));
                    }
                    if (phoneTypeInfo.getRvList() != null) {
                        phoneTypeInfo.getRvList().setBackgroundResource(R.drawable.forget_pwd_pop_bg);
                    }
                }
            });
            phoneTypeInfo.setPhoneTypeItemListener(new PhoneTypeInfo.PhoneTypeItemListener() {
                @Override
                public void OnItemClick(String code) {
                    // The chosen code is used both for sending the phone code and for verifying
                    // it.
                    areaCode = code;
                    phoneCodeText.setText("+" + code);
                }
            });

        } else if (id == R.id.mTVMibaoPhoneCode) {
            // Sending needs only the phone number. The captcha runs first, and the send uses the
            // current areaCode.
            phoneNumber = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                BaseToast("请输入有效手机号");
                return;
            }
            requestVerification(2, null);

        } else if (id == R.id.mBtnForgetPhoneVerify) {
            // Both values are read again here, so a number edited after the send is the one that
            // gets verified.
            phoneNumber = phoneInput.getText().toString().trim();
            phoneVcode = phoneVcodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                BaseToast("请输入有效手机号");
                return;
            }
            if (TextUtils.isEmpty(phoneVcode)) {
                BaseToast("请输入短信验证码");
                return;
            }
            if (presenter != null) {
                presenter.verifyPhoneCode(phoneVerifyButton, account, phoneNumber, areaCode, phoneVcode);
            }

        } else if (id == R.id.mBtnForgetRest) {
            // Both are trimmed before they are compared, so passwords that differ only in leading
            // or trailing spaces count as equal, and the trimmed value is the one sent.
            String newPwd = newPwdInput.getText().toString().trim();
            String confirmPwd = confirmPwdInput.getText().toString().trim();

            if (TextUtils.isEmpty(newPwd)) {
                BaseToast("请输入新密码");
                return;
            }
            if (TextUtils.isEmpty(confirmPwd)) {
                BaseToast("请输入确认密码");
                return;
            }
            if (!newPwd.equals(confirmPwd)) {
                BaseToast("两次密码不一致，请重新输入");
                return;
            }
            if (presenter != null) {
                // resetToken comes from showPhoneVerified or showEmailVerified.
                presenter.resetPassword(resetButton, account, resetToken, newPwd);
            }

        } else if (id == R.id.mllForgetEmail) {
            // boundEmail comes from showAccountInfo; the email page then slides over the method
            // page.
            emailMaskView.setText("密保邮箱：" + boundEmail);
            PageSlideUtils.pushPage((Activity) mContext, stepTwoLayout, emailStepLayout, View.VISIBLE, View.GONE);

        } else if (id == R.id.mTvMibaoEmailVcode) {
            // Sending needs only the address; the captcha must pass before the code is requested.
            emailAddress = emailInput.getText().toString().trim();
            if (TextUtils.isEmpty(emailAddress)) {
                BaseToast("请输入有效邮箱");
                return;
            }
            requestVerification(3, null);

        } else if (id == R.id.mBtnForgetEmailVerify) {
            // Both values are read again here, so the address sent is the one typed now.
            emailAddress = emailInput.getText().toString().trim();
            emailVcode = emailVcodeInput.getText().toString().trim();

            if (TextUtils.isEmpty(emailAddress)) {
                BaseToast("请输入有效邮箱");
                return;
            }
            if (TextUtils.isEmpty(emailVcode)) {
                BaseToast("请输入邮箱验证码");
                return;
            }
            if (presenter != null) {
                presenter.verifyEmailCode(emailVerifyButton, account, emailAddress, emailVcode);
            }
        }
    }

    /**
     * Empties every text field, then resetSteps brings back the first page. This runs each time
     * the view slides out.
     */
    public void clearInputs() {
        usernameInput.setText("");
        phoneInput.setText("");
        phoneVcodeInput.setText("");
        emailInput.setText("");
        emailVcodeInput.setText("");
        newPwdInput.setText("");
        confirmPwdInput.setText("");
        resetSteps();
    }

    /**
     * Assumes that leftRootLayout's first child is a RelativeLayout with one child per page, the
     * account page first. All pages are hidden and the first is shown again. The back control,
     * which showResetSuccess hides, is restored. Clearing the PageSlideUtils stacks makes the next
     * back press start fresh. Nothing happens when leftRootLayout is null.
     */
    public void resetSteps() {
        if (leftRootLayout != null) {
            RelativeLayout container = (RelativeLayout) leftRootLayout.getChildAt(0);
            if (container != null) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    container.getChildAt(i).setVisibility(View.GONE);
                }
                container.getChildAt(0).setVisibility(View.VISIBLE);
                if (backLayout != null) {
                    backLayout.setVisibility(View.VISIBLE);
                }
            }
            PageSlideUtils.clearStacks();
        }
    }

    // step 1: look up the account, 2: send the phone code, 3: send the email code
    public void requestVerification(final int step, final Button triggerButton) {
        // Each call opens a new captcha. Only after it passes is the token stored in
        // SdkConfig.captchaToken and the step's request sent. account, phoneNumber and emailAddress
        // are read when the captcha passes, not when it opens. A step other than 1 to 3 sends
        // nothing.
        new CaptchaController().showCaptcha(mContext, new CaptchaController.VerifyCallback() {
            @Override
            public void onVerified(String token) {
                SdkConfig.captchaToken = token;
                switch (step) {
                    case 1:
                        if (presenter != null) {
                            presenter.queryAccount(account, triggerButton);
                        }
                        break;
                    case 2:
                        if (presenter != null) {
                            presenter.sendPhoneCode(account, phoneNumber, areaCode);
                        }
                        break;
                    case 3:
                        if (presenter != null) {
                            presenter.sendEmailCode(account, emailAddress);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void showAccountInfo(String jsonData) {
        try {
            JSONObject data = new JSONObject(jsonData);
            boundMobile = data.optString("mobile");
            boundEmail = data.optString("email");
            // optInt returns 0 for a missing flag, so an absent flag counts as not bound.
            int phoneBound = data.optInt("is_bind_mobile");
            int emailBound = data.optInt("is_bind_email");

            // This branch sets the notice and the tip text. The two checks below then set each
            // option from its own flag, so phone 1 with email 0 shows only the phone option.
            if (emailBound == 0 && phoneBound == 0) {
                phoneOptionLayout.setVisibility(View.GONE);
                emailOptionLayout.setVisibility(View.GONE);
                noBindLayout.setVisibility(View.VISIBLE);
                accountTipView.setText("该帐号（" + account + "）未绑定任何密保，请联系客服");
            } else {
                phoneOptionLayout.setVisibility(View.VISIBLE);
                emailOptionLayout.setVisibility(View.VISIBLE);
                noBindLayout.setVisibility(View.GONE);
                accountTipView.setText("该帐号（" + account + "）可通过以下方式找回");
            }

            if (phoneBound == 0) {
                phoneOptionLayout.setVisibility(View.GONE);
            } else {
                phoneOptionLayout.setVisibility(View.VISIBLE);
            }
            if (emailBound == 0) {
                emailOptionLayout.setVisibility(View.GONE);
            } else {
                emailOptionLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs even when parsing fails, so the method page still slides in, with whatever
        // visibility the options already had.
        PageSlideUtils.pushPage((Activity) mContext, stepOneLayout, stepTwoLayout, View.VISIBLE, View.GONE);
    }

    @Override
    public void showPhoneCodeSent(String jsonData) {
        // mContext must be a GYLoginActivity, which runs the resend countdown on the send-code
        // label. jsonData is not used.
        GYLoginActivity gyActivity = (GYLoginActivity) mContext;
        gyActivity.startCountDown(phoneCodeButton, getResources().getColor(R.color.forget_vcode_color));
    }

    @Override
    public void showPhoneVerified(String jsonData) {
        // An empty response leaves account and resetToken as they were, so the reset then uses
        // whatever token is already stored.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject data = new JSONObject(jsonData);
                account = data.optString("username");
                resetToken = data.optString("reset_pwd_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        resetAccountView.setText("为帐号：" + account + "重置密码");
        PageSlideUtils.pushPage((Activity) mContext, phoneStepLayout, stepFourLayout, View.VISIBLE, View.GONE);
    }

    @Override
    public void showEmailCodeSent(String jsonData) {
        // Same as the phone case: the countdown runs on the email send-code label, and mContext
        // must be a GYLoginActivity.
        GYLoginActivity gyActivity = (GYLoginActivity) mContext;
        gyActivity.startCountDown(emailVcodeButton, getResources().getColor(R.color.forget_vcode_color));
    }

    @Override
    public void showEmailVerified(String jsonData) {
        // As in showPhoneVerified, an empty response keeps the stored account and token.
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject data = new JSONObject(jsonData);
                account = data.optString("username");
                resetToken = data.optString("reset_pwd_token");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        resetAccountView.setText("为帐号：" + account + "重置密码");
        PageSlideUtils.pushPage((Activity) mContext, emailStepLayout, stepFourLayout, View.VISIBLE, View.GONE);
    }

    @Override
    public void showResetSuccess(String jsonData) {
        // Hiding the back control leaves game-back as the only exit; resetSteps shows it again.
        // resultShown lets that exit notify the listener.
        backLayout.setVisibility(View.GONE);
        PageSlideUtils.pushPage((Activity) mContext, stepFourLayout, resultLayout, View.VISIBLE, View.GONE);
        resultShown = true;
    }

    @Override
    public void showMessage(String message) {
        // Every message is shown as a toast, including the success messages the presenter
        // forwards.
        BaseToast(message);
    }

    public void setForgetPwdViewListener(ForgetPwdViewListener listener) {
        this.viewListener = listener;
    }

    /**
     * onInputsCleared fires when the view is left after a successful reset; onBackToStart fires
     * when the no-method notice is tapped.
     */
    public interface ForgetPwdViewListener {
        void onInputsCleared();
        void onBackToStart();
    }
}
