/*
 * Runs the SDK's login screen, which covers account and password, registration, phone code, guest,
 * WeChat and QQ login, all as child panels stacked inside one root layout and switched by
 * visibility. Each listener turns a server JSON reply into currentUser and calls
 * showAutoLoginTile. A chain of delayed handler messages then broadcasts the result, saves the
 * user and closes the activity. Special server codes from onLoginResult send the flow into phone
 * binding, real-name or account-binding screens instead. parseIntent must run before initViews,
 * because autoLogin and userInfoStore are read there.
 */
package jalvero.sdk.lib.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.eventbus.EventListener;
import jalvero.sdk.lib.eventbus.XEventBus;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.BindPhoneBean;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.forgetpwd.ForgetPwdView;
import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.PageSlideUtils;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.utils.WeakHandler;
import jalvero.sdk.lib.view.TermsServiceView;
import jalvero.sdk.lib.view.TitleBarView;
import jalvero.sdk.lib.view.dialogview.BindAccount2Dialog;
import jalvero.sdk.lib.view.loginview.LoginTileView;
import jalvero.sdk.lib.view.loginview.LoginView;
import jalvero.sdk.lib.view.phoneview.FirstPhoneLoginView;
import jalvero.sdk.lib.view.phoneview.PhoneBinRremindView;
import jalvero.sdk.lib.view.phoneview.PhoneBindoldAccountView;
import jalvero.sdk.lib.view.phoneview.PhoneLoginView;
import jalvero.sdk.lib.view.phoneview.PhoneNextLoginView;
import jalvero.sdk.lib.view.realnameview.GuestLoginView;
import jalvero.sdk.lib.view.realnameview.RealNameView;
import jalvero.sdk.lib.view.registerview.RegisterNextView;
import jalvero.sdk.lib.view.registerview.RegisterView;

/**
 * Also serves as an event-bus listener: onEvent receives the code that WeChat login posts back
 * through XEventBus. It stays registered from parseIntent until onDestroy.
 */
public class GYLoginActivity extends GYBaseActivity implements EventListener {
    private TitleBarView titleBarView;
    private LoginView loginView;
    private RegisterView registerView;
    private RegisterNextView registerNextView;
    private PhoneLoginView phoneLoginView;
    private PhoneNextLoginView phoneNextLoginView;
    private PhoneBinRremindView phoneBindRemindView;

    private GuestLoginView guestLoginView;
    private LoginTileView loginTileView;
    /**
     * Most recent successful login result; each success listener overwrites it, and the tile
     * swipe-up and guest-close paths reuse it later.
     */
    private UserInfo currentUser;
    private IWXAPI wxApi;
    /**
     * Created anew on each startQqLogin call and kept so that onActivityResult can forward QQ
     * results to it.
     */
    private QqLoginHelper tencentLogin;
    private BindAccount2Dialog bindAccountDialog;
    private PhoneBindoldAccountView phoneBindOldAccountView;
    private FirstPhoneLoginView firstPhoneLoginView;
    /**
     * User saved by finishLogin under the "userInfo" prefs key on an earlier run; null on the
     * first launch.
     */
    private UserInfo cachedUserInfo;
    private UserDao userInfoStore;
    /**
     * Read from the "isAutoLogin" intent extra; false when the extra is missing.
     */
    private boolean autoLogin;
    private RealNameView realNameView;
    /**
     * Parent of every login panel except the real-name, guest and tile views that are toggled on
     * their own; hiding it hides the whole form.
     */
    private LinearLayout rootLayout;
    private TermsServiceView termsServiceView;
    private ForgetPwdView forgetPwdView;
    /**
     * Drives the post-login sequence as a timed chain: what=1 after 1500 ms, then 2 at once, then
     * 3 after 500 ms, then 4 after 500 ms more. So about 2.5 s pass between the tile appearing and
     * finish().
     */
    @SuppressLint("HandlerLeak")
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For what=4 the message is sent empty, so obj and therefore u are null; only cases 1
            // to 3 use u.
            UserInfo u = (UserInfo) msg.obj;
            switch (msg.what) {
                case 1:
                    showSwitchAccount(u);
                    Logger.log("=======mHandler   1111111111111");
                    break;
                case 2:
                    postLoginDelayed(u, 500);
                    Logger.log("======mHandle    222222222222");
                    break;
                case 3:
                    finishLogin(u);
                    Logger.log("=======mHandler    3333333333333");
                    break;
                case 4:
                    finish();
                    Logger.log("=======mHandler   44444444444444");
                    break;
            }
            return true;
        }
    });

    @Override
    protected void parseIntent(Intent intent) {
        if (userInfoStore == null) {
            userInfoStore = new UserDao(context);
        }
        autoLogin = intent.getBooleanExtra("isAutoLogin", false);
        XEventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gy_activity_login;
    }

    @Override
    protected void initViews() {
        titleBarView = findViewById(R.id.mTitleBarView);
        loginView = findViewById(R.id.mLoginView);
        registerView = findViewById(R.id.mRegisterView);
        registerNextView = findViewById(R.id.mRegisterNextView);
        phoneLoginView = findViewById(R.id.mPhoneLoginView);
        phoneNextLoginView = findViewById(R.id.mPhoneNextLoginView);
        phoneBindRemindView = findViewById(R.id.mPhoneBinRremindView);
        phoneBindOldAccountView = findViewById(R.id.mBindoldAccountView);
        firstPhoneLoginView = findViewById(R.id.mFirstPhoneLoginView);
        guestLoginView = findViewById(R.id.mGuestLoginView);
        loginTileView = findViewById(R.id.mAutoLoginTileView);
        realNameView = findViewById(R.id.mRealNameView);
        rootLayout = findViewById(R.id.mllRootLoginView);
        termsServiceView = findViewById(R.id.mTermsServiceView);
        forgetPwdView = findViewById(R.id.mForgetPwdView);

        cachedUserInfo = SharedPrefs.getObject(context, "userInfo", UserInfo.class);

        if (cachedUserInfo != null) {
            loginView.setData(cachedUserInfo);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }

        if (autoLogin) {
            // All three must hold for a silent login. isLoginOut marks a user who logged out, and
            // SdkConfig.config being null means the SDK config has not loaded yet.
            if (cachedUserInfo != null && !cachedUserInfo.isLoginOut() && SdkConfig.config != null) {
                loginView.autoLogin(cachedUserInfo, cachedUserInfo.getLogin_type(), true, 1);// 自动登录
                rootLayout.setVisibility(View.GONE);
            } else {
                rootLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hideFormPanels();
            rootLayout.setVisibility(View.VISIBLE);
        }

        // This block runs last, so it decides which panel is finally visible. hideFormPanels hides
        // every form panel, then the init_view switch always shows the password form. Otherwise the
        // password form shows for a returning user and the first phone-login panel for a new one.
        // rootLayout's own visibility is left as the branch above set it.
        if (SdkConfig.initViewEnabled) {
            hideFormPanels();
            loginView.setVisibility(View.VISIBLE);
        } else {
            hideFormPanels();
            if (cachedUserInfo != null) {
                loginView.setVisibility(View.VISIBLE);
            } else {
                firstPhoneLoginView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {

        // Only installs the swipe listener on the login tile; it starts nothing.
        initTileSwipe();

        if (titleBarView != null)
            titleBarView.setTitleBarViewListener(new TitleBarView.TitleBarViewListener() {
                @Override
                public void BtnTitleBarClose() {
                    clearStacks();
                    if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
                        sendForgetPwdBroadcast("{\"code\":2001,\"message\":\"用户取消登录\"}");
                    }
                    if ((registerView != null && registerView.getVisibility() == View.VISIBLE) || (registerNextView != null && registerNextView.getVisibility() == View.VISIBLE)) {
                        sendForgetPwdBroadcast("{\"code\":2002,\"message\":\"用户取消注册\"}");
                    }
                    if ((firstPhoneLoginView != null && firstPhoneLoginView.getVisibility() == View.VISIBLE) || (phoneNextLoginView != null && phoneNextLoginView.getVisibility() == View.VISIBLE)) {
                        sendForgetPwdBroadcast("{\"code\":2003,\"message\":\"用户取消手机登录\"}");
                    }
                    finish();
                }

                @Override
                public void BtnTitleBarBack() {

                    // Both navigation stacks are popped together. When both are empty there is no
                    // history, so the screen falls back to the password form with only the close
                    // button.
                    ViewGroup inView = popCurrentView();
                    ViewGroup outView = popOutView();
                    if (inView == null && outView == null) {
                        hideFormPanels();
                        titleBarView.setPwdLogin().setCloseVisibility(View.VISIBLE).setBackVisibility(View.GONE);
                        loginView.setVisibility(View.VISIBLE);
                    } else {
                        // Returning to one of the two entry panels restores the password-login
                        // title and the close button that sub-screens hide.
                        if (inView == firstPhoneLoginView || inView == loginView) {
                            hideFormPanels();
                            titleBarView.setPwdLogin().setCloseVisibility(View.VISIBLE);
                        }
                        backAnimation((Activity) context, outView, inView, View.GONE, View.VISIBLE, titleBarView.getMbtnBack());
                    }
                }
            });

        if (loginView != null)
            loginView.setLoginViewListener(new LoginView.LoginViewListener() {
                @Override
                public void BtnLogin(String response, int logintype) {
                    rootLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        // The login type is not part of the JSON; the view supplies it, and
                        // finishLogin later uses it to decide whether to store the user.
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                        //统计
                        trackEvent("event_accountlogin", SdkConfig.slug);
                    }
                }

                @Override
                public void BtnRegister() {
                    titleBarView.setRegister();
                    registerView.setResponse("");
                    openAnimation((Activity) context, loginView, registerView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                @Override
                public void BtnForgetPassword() {
                    PageSlideUtils.slideIn(GYLoginActivity.this, forgetPwdView);
                }

                @Override
                public void BtnPhoneLogin() {
                    titleBarView.setPhoneLogin().setCloseVisibility(View.GONE);
                    openAnimation((Activity) context, loginView, phoneLoginView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                @Override
                public void BtnGuestLogin(String response, int logintype) {
                    rootLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                        //统计
                        trackEvent("event_autologin", SdkConfig.slug);
                    }
                }

                @Override
                public void showLoginView() {
                    if (rootLayout != null)
                        rootLayout.setVisibility(View.VISIBLE);
                }
            });
        if (registerView != null)
            registerView.setRegisterViewListener(new RegisterView.RegisterViewListener() {
                @Override
                public void BtnRegister(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                        //统计
                        trackEvent("event_register", SdkConfig.slug);
                    }
                    hideFormPanels();
                    rootLayout.setVisibility(View.GONE);
                }

                @Override
                public void BtnNextRegister(String userName, String userPwd, int logintype) {
                    registerNextView.setData(userName, userPwd);
                    openAnimation((Activity) context, registerView, registerNextView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                @Override
                public void Btnagreement() {
                    String termsText = getResources().getString(R.string.danmu_agreement);
                    termsServiceView.setResponse(termsText);
                    PageSlideUtils.slideIn((Activity) context, termsServiceView);


                }

                @Override
                public void Btnpolicy() {
                    String termsText = getResources().getString(R.string.danmu_privacy);
                    termsServiceView.setResponse(termsText);
                    PageSlideUtils.slideIn((Activity) context, termsServiceView);
                }
            });
        if (registerNextView != null)
            registerNextView.setRegisterNextViewListener(new RegisterNextView.RegisterNextViewListener() {

                @Override
                public void BtnNextRegister(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                        //统计
                        trackEvent("event_register", SdkConfig.slug);
                    }
                    hideFormPanels();
                    rootLayout.setVisibility(View.GONE);
                }

            });

        if (phoneLoginView != null)
            phoneLoginView.setPhoneLoginViewListener(new PhoneLoginView.PhoneLoginViewListener() {

                @Override
                public void BtnSendMsg(String phone, String areaCode) {
                    phoneNextLoginView.setData(phone, areaCode);
                    titleBarView.setCloseVisibility(View.GONE);
                    openAnimation((Activity) context, phoneLoginView, phoneNextLoginView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                @Override
                public void Btnagreement() {
                    String termsText = getResources().getString(R.string.danmu_agreement);
                    termsServiceView.setResponse(termsText);
                    PageSlideUtils.slideIn((Activity) context, termsServiceView);


                }

                @Override
                public void Btnpolicy() {
                    String termsText = getResources().getString(R.string.danmu_privacy);
                    termsServiceView.setResponse(termsText);
                    PageSlideUtils.slideIn((Activity) context, termsServiceView);
                }

            });

        if (phoneNextLoginView != null)
            phoneNextLoginView.setPhoneNextLoginViewListener(new PhoneNextLoginView.PhoneNextLoginViewListener() {

                @Override
                public void BtnPhoneLogin(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                        //统计
                        trackEvent("event_phonelogin", SdkConfig.slug);
                    }
                    hideFormPanels();
                    rootLayout.setVisibility(View.GONE);
                }

                @Override
                public void Btnagreement() {
                    String termsText = getResources().getString(R.string.danmu_agreement);
                    termsServiceView.setResponse(termsText);
                    PageSlideUtils.slideIn((Activity) context, termsServiceView);
                }

                @Override
                public void Btnpolicy() {
                    String termsText = getResources().getString(R.string.danmu_privacy);
                    termsServiceView.setResponse(termsText);
                    PageSlideUtils.slideIn((Activity) context, termsServiceView);
                }

            });

        if (phoneBindRemindView != null)
            phoneBindRemindView.setPhoneBinRremindViewListener(new PhoneBinRremindView.PhoneBinRremindViewListener() {

                @Override
                public void BtnBindAccount(BindPhoneBean.AccountListBean accountListBean, BindPhoneBean bindPhoneBean) {
                    phoneBindOldAccountView.setData(accountListBean, bindPhoneBean);
                    openAnimation((Activity) context, phoneBindRemindView, phoneBindOldAccountView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                @Override
                public void BtnSetNewAccount(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                    }
                    hideFormPanels();
                    rootLayout.setVisibility(View.GONE);
                }
            });
        if (phoneBindOldAccountView != null)
            phoneBindOldAccountView.setBindoldAccountViewListener(new PhoneBindoldAccountView.BindoldAccountViewListener() {

                @Override
                public void BtnBindOldAccount(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                    }
                    hideFormPanels();
                    rootLayout.setVisibility(View.GONE);
                }

                @Override
                public void BtnBindOldForgetPwd() {
                    PageSlideUtils.slideIn(GYLoginActivity.this, forgetPwdView);
                }
            });

        if (realNameView != null)
            realNameView.setRealNameViewListener(new RealNameView.RealNameViewListener() {
                @Override
                public void BtnRealName(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        finishLogin(currentUser);
                    }
                    realNameView.setVisibility(View.GONE);
                }

                @Override
                public void BtnRealClose(UserInfo userInfo) {
                    showToast("实名认证取消");
                    if (userInfo != null) {
                        if (userInfo.getLogin_type() == 3) {


                            // popOutView and popCurrentView shrink the stacks, so each loop counts
                            // down from the size it starts with and empties its stack.
                            if (outStack.size() >= 1) {
                                for (int i = outStack.size(); i > 0; i--) {
                                    popOutView();
                                }
                            }
                            if (currentStack.size() >= 1) {
                                for (int i = currentStack.size(); i > 0; i--) {
                                    popCurrentView();//出栈
                                }
                            }

                            hideFormPanels();
                            phoneLoginView.setVisibility(View.VISIBLE);
                        }
                    }
                    realNameView.setVisibility(View.GONE);
                    rootLayout.setVisibility(View.VISIBLE);
                }
            });

        if (firstPhoneLoginView != null)
            firstPhoneLoginView.setFirstPhoneLoginViewListener(new FirstPhoneLoginView.FirstPhoneLoginViewListener() {
                @Override
                public void BtnSendMsg(String response) {
                    titleBarView.setPhoneLogin();
                    if (phoneNextLoginView != null) {
                        phoneNextLoginView.setResponse(response);
                    }
                    openAnimation((Activity) context, firstPhoneLoginView, phoneNextLoginView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                @Override
                public void BtnPwdLogin() {
                    titleBarView.setPwdLogin();
                    firstPhoneLoginView.setVisibility(View.GONE);
                    loginView.setVisibility(View.VISIBLE);
                }

                @Override
                public void guestLogin(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                    }
                    rootLayout.setVisibility(View.GONE);
                }
            });
        if (loginTileView != null)
            loginTileView.setAutoLoginTileViewListener(new LoginTileView.AutoLoginTileViewListener() {
                @Override
                public void BtnChangeAccount(UserInfo u) {
                    if (handler != null)
                        handler.removeCallbacks(null);
                    loginTileView.setVisibility(View.GONE);
                    hideFormPanels();
                    clearStacks();
                    rootLayout.setVisibility(View.VISIBLE);
                    titleBarView.setPwdLogin().setBackVisibility(View.GONE).setCloseVisibility(View.VISIBLE);
                    loginView.setVisibility(View.VISIBLE);
                }

                @Override
                public void BtnChangeGuest(UserInfo u) {
                    if (handler != null)
                        handler.removeCallbacks(null);
                    loginTileView.setVisibility(View.GONE);
                    hideFormPanels();
                    clearStacks();
                    guestLoginView.setVisibility(View.VISIBLE);
                    // resetForm, setActivesTitleTips and setData are chained on the guest view
                    // itself; the tips row is hidden.
                    guestLoginView.resetForm().setActivesTitleTips(View.GONE).setData(u);
                    rootLayout.setVisibility(View.GONE);
                }
            });

        if (guestLoginView != null)
            guestLoginView.setGuestLoginViewListener(new GuestLoginView.GuestLoginViewListener() {

                @Override
                public void BtnGuestLogin(String response, int logintype) {
                    if (!TextUtils.isEmpty(response)) {
                        currentUser = Convert.fromJson(response, UserInfo.class);
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                    }
                    rootLayout.setVisibility(View.GONE);
                    guestLoginView.setVisibility(View.GONE);
                }

                @Override
                public void BtnGuestClose(int logintype) {
                    if (currentUser != null) {
                        currentUser.setLogin_type(logintype);
                        showAutoLoginTile(currentUser, true);
                    }
                    guestLoginView.setVisibility(View.GONE);
                }

            });
        if (termsServiceView != null) {
            termsServiceView.setTermsServiceViewListener(new TermsServiceView.TermsServiceViewListener() {

                @Override
                public void BtnClose() {
                    PageSlideUtils.slideOut((Activity) context, termsServiceView);
                }

                @Override
                public void BtnBack() {
                    PageSlideUtils.slideOut((Activity) context, termsServiceView);
                }
            });
        }
        if (forgetPwdView != null) {
            forgetPwdView.setForgetPwdViewListener(new ForgetPwdView.ForgetPwdViewListener() {

                @Override
                public void onInputsCleared() {
                    GYSDK.setUserInfo(null);
                }

                @Override
                public void onBackToStart() {
                    String copy_tel = getResources().getString(R.string.copy_tel);
                    AppUtils.copyToClipboard(context, copy_tel);
                }
            });
        }
    }

    /**
     * Hides every direct child of the form root except the title bar. Callers then make exactly
     * one panel visible, which keeps only one panel shown at a time.
     */
    public void hideFormPanels() {
        if (rootLayout != null) {
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                if (rootLayout.getChildAt(i) != titleBarView)
                    rootLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }


    /**
     * Starts the post-login sequence: the tile slides down showing the user, and after 1500 ms
     * what=1 begins the handler chain that ends in finishLogin and finish(). The needLogin flag
     * only goes to the tile's setData.
     */
    private void showAutoLoginTile(UserInfo u, boolean needLogin) {
        slideInView(loginTileView);
        loginTileView.setData(u, needLogin);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = u;
        if (handler != null)
            handler.sendMessageDelayed(msg, 1500);
    }

    /**
     * Hides the tile's switch-account button so the user can no longer back out, then moves on at
     * once to the final delay.
     */
    private void showSwitchAccount(UserInfo u) {
        hideView(loginTileView.getBtnSwitchAccount());

        Message msg = new Message();
        msg.what = 2;
        msg.obj = u;
        if (handler != null)
            handler.sendMessageDelayed(msg, 0);
    }

    /**
     * Sends what=3 so that finishLogin runs after the given delay. The normal chain uses 500 ms;
     * the swipe-up gesture uses 0.
     */
    private void postLoginDelayed(UserInfo u, long delay) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = u;
        if (handler != null)
            handler.sendMessageDelayed(msg, delay);
    }

    /**
     * Completes a login. It broadcasts the game-facing login data, then persists the user, then
     * hides the tile, which schedules finish() 500 ms later. QQ (4) and WeChat (5) users are not
     * written to the local user store, but every user is kept in prefs and GYSDK.
     */
    private void finishLogin(UserInfo u) {
        sendUserInfoBroadcast(u.getLogin_data());
        if (u != null) {
            if (u.getLogin_type() != 5 && u.getLogin_type() != 4 && userInfoStore != null) {
                // Phone-login users (type 3) are stored under their mobile number as the username.
                if (u.getLogin_type() == 3)
                    u.setUsername(u.getMobile());
                userInfoStore.saveUser(u);
            }
            GYSDK.setUserInfo(u);
            // Stored under "userInfo" so that the next launch reads it back as cachedUserInfo in
            // initViews.
            SharedPrefs.putObject(context, "userInfo", u);
        }
        hideAutoLoginTile();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //屏蔽返回键
        return true;
    }

    /**
     * Drops the view in from 60 dp above its place over 200 ms; visibility is set at once and the
     * animation only plays as it draws.
     */
    private void slideInView(View view) {
        int tileHeight = ScreenUtils.dp2px(this, 60);
        TranslateAnimation anim = new TranslateAnimation(0, 0, -tileHeight, 0);
        anim.setDuration(200);
        view.setAnimation(anim);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the tile up by 60 dp in 100 ms and then schedules what=4, so the activity finishes
     * 500 ms after the login is stored.
     */
    private void hideAutoLoginTile() {
        int tileHeight = ScreenUtils.dp2px(this, 60);
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -tileHeight);
        anim.setDuration(100);
        loginTileView.setAnimation(anim);
        loginTileView.setVisibility(View.GONE);

        // Sends the message as an empty what=4.
        if (handler != null)
            handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Handles server replies that are not plain failures, keyed by status code. response carries
     * the JSON; phone is only read for 206, where it is cast to String.
     */
    public void onLoginResult(int stateCode, String response, Object phone, int logintype) {
        switch (stateCode) {
            case 206://需要手机绑定

                if (!TextUtils.isEmpty(response)) {
                    titleBarView.setCloseVisibility(View.GONE);
                    phoneBindRemindView.setData(response, (String) phone);
                    // The bind reminder always opens over the code-entry panel, since phone login
                    // is the path that reaches 206.
                    openAnimation((Activity) context, phoneNextLoginView, phoneBindRemindView, View.VISIBLE, View.GONE, titleBarView.getMbtnBack());
                }

                break;
            case 203:// 需要实名认证
                if (!TextUtils.isEmpty(response)) {
                    realNameView.setData(response, logintype);
                    realNameView.setVisibility(View.VISIBLE);
                    rootLayout.setVisibility(View.GONE);
                }

                break;
            case 207://需要账号绑定
                if (!TextUtils.isEmpty(response)) {
                    currentUser = Convert.fromJson(response, UserInfo.class);
                    currentUser.setLogin_type(logintype);
                    // The dialog gets the partly logged-in user. Both closing and a successful
                    // bind then continue through the tile, so the login completes either way.
                    bindAccountDialog = new BindAccount2Dialog(this).setUserInfo(currentUser);
                    bindAccountDialog.setBindAccountDialogListener(new BindAccount2Dialog.BindAccountDialogListener() {

                        @Override
                        public void BtnClose() {
                            bindAccountDialog.dismiss();
                            rootLayout.setVisibility(View.GONE);
                            showAutoLoginTile(currentUser, true);
                        }

                        @Override
                        public void BindHttpOnSuccess(String response, int logintype) {
                            if (!TextUtils.isEmpty(response)) {
                                bindAccountDialog.dismiss();
                                rootLayout.setVisibility(View.GONE);
                                currentUser = Convert.fromJson(response, UserInfo.class);
                                currentUser.setLogin_type(logintype);
                                showAutoLoginTile(currentUser, true);
                            }
                        }
                    });

                    // A dialog shown on a finishing activity would fail to attach, so it is only
                    // shown while the activity is live. It can't be cancelled by touch or Back.
                    if (!GYLoginActivity.this.isFinishing()) {
                        bindAccountDialog.show();
                        bindAccountDialog.setCancelable(false);
                    }
                    rootLayout.setVisibility(View.GONE);
                }

                break;

            default:
                break;
        }
    }

    /**
     * WeChat login needs the WeChat app installed and a WX_APPID manifest meta-data entry;
     * otherwise a toast is shown. The auth code comes back on the event bus to onEvent.
     */
    public void startWechatLogin(String wxAppId) {
        if (AppUtils.isWeChatInstalled(context)) {
            if (!TextUtils.isEmpty(AppUtils.getMetaData(context, "WX_APPID"))) {
                wxApi = WXAPIFactory.createWXAPI(this, SdkConfig.wxAppId, false);
                wxApi.registerApp(wxAppId);
                // snsapi_userinfo asks WeChat for profile access; the state string is sent with
                // the request unchanged.
                sendAuthReq.scope = "snsapi_userinfo";
                sendAuthReq.state = "wechat_sdk_demo_test";
                wxApi.sendReq(sendAuthReq);
            } else {
                showToast("请授权 Wechat apppid ");

            }
        } else {
            showToast("请先安装微信客户端");
        }
    }

    /**
     * One shared request object, reused and refilled on every WeChat login attempt.
     */
    final SendAuth.Req sendAuthReq = new SendAuth.Req();

    @Override
    public void onEvent(Object entity) {
        String code = (String) entity;
        AccountRequests.loginByWechat((Activity) context, code, new HttpCallback() {

            @Override
            public void GyonSuccess(String response, String msg) {

                if (!TextUtils.isEmpty(response)) {
                    currentUser = Convert.fromJson(response, UserInfo.class);
                    currentUser.setLogin_type(5);
                    showAutoLoginTile(currentUser, true);
                    //统计
                    trackEvent("event_wechatlogin", SdkConfig.slug);
                }
                rootLayout.setVisibility(View.GONE);
            }

            @Override
            public void GyOnEnd() {
            }

            @Override
            public void GyonError(String error, String errorMsg, int errorCode) {
                // A server error code is routed through onLoginResult first, so codes 203, 206 and
                // 207 open their screens; the toast is shown in every case.
                onLoginResult(errorCode, errorMsg, "", 5);
                showErrorToast(error, errorCode);
            }

            @Override
            public void GyonStart() {
            }

        });
    }

    /**
     * Starts QQ login. The configured id must contain "tencent", and the first seven characters
     * are dropped; for "tencent12345" the id passed on is "12345". The callback is set after
     * login() is called, so it must not fire synchronously.
     */
    public void startQqLogin() {
        tencentLogin = new QqLoginHelper();
        if (SdkConfig.tencentAppId != null && SdkConfig.tencentAppId.contains("tencent")) {
            tencentLogin.login(context, SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()), 0);
        } else {
            showToast("请授权 tencent  appid");
        }
        // On a QQ result, openId, token and expiry go to the server; success follows the tile flow
        // with login type 4.
        if (tencentLogin != null) {
            tencentLogin.setCallback(new QqLoginHelper.LoginCallback() {
                @Override
                public void onLoginResult(String openId, String accessToken, String expires) {
                    AccountRequests.loginByQq(GYLoginActivity.this, openId, accessToken, expires, new HttpCallback() {

                        @Override
                        public void GyonSuccess(String response, String msg) {
                            if (!TextUtils.isEmpty(response)) {
                                currentUser = Convert.fromJson(response, UserInfo.class);
                                currentUser.setLogin_type(4);
                                showAutoLoginTile(currentUser, true);
                                //统计
                                trackEvent("event_qqlogin", SdkConfig.slug);
                            }
                            rootLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void GyOnEnd() {
                        }

                        @Override
                        public void GyonError(String error, String errorMsg, int errorCode) {
                            GYLoginActivity.this.onLoginResult(errorCode, errorMsg, "", 4);
                            showErrorToast(error, errorCode);
                        }

                        @Override
                        public void GyonStart() {
                        }

                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencentLogin != null)
            tencentLogin.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Type 0 broadcast carrying the game-facing login data. It is limited to this app's package
     * and uses the action configured in SdkConfig.
     */
    private void sendUserInfoBroadcast(UserInfo.GameInfo gameuser) {
        Intent intent = new Intent(SdkConfig.receiverAction);
        intent.putExtra("GYSDK_CALLBACK_TYPE", 0);
        intent.putExtra("GYSDK_CALLBACK_ACTION_USERINFO", gameuser);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Type 2 broadcast; in this file it carries the cancel JSON strings sent when the user closes
     * the screen.
     */
    private void sendForgetPwdBroadcast(String json) {
        Intent intent = new Intent(SdkConfig.receiverAction);
        intent.putExtra("GYSDK_CALLBACK_TYPE", 2);
        intent.putExtra("GYSDK_CALLBACK_ACTION_FORGETPWD", json);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XEventBus.getDefault().unregister(this);

        if (handler != null) {
            handler.removeCallbacks(null);
            handler = null;
        }
        if (termsServiceView!=null) {
            termsServiceView.destroy();
        }

        if (tencentLogin != null)
            tencentLogin.setCallback(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initTileSwipe() {
        if (loginTileView != null)
            loginTileView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down resets the start point; each move updates the offset from it, so at
                    // lift the sign shows the last move's direction (negative means up).
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        touchStartY = event.getY();
                        Logger.log("============ onTouch: 手指按下");
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        touchDeltaY = event.getY() - touchStartY;
                        if (touchDeltaY < 0) {
                            Logger.log("========= onTouch: 向===上滑动");
                        } else {
                            Logger.log("=========== onTouch: 向---下滑动");
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // touchDeltaY keeps its value from the previous gesture, so a tap with no
                        // move reuses the last swipe direction.
                        if (touchDeltaY < 0) {
                            Logger.log("=========== onTouch: 手指抬起==向上滑动");
                            if (handler != null) {

                                handler.removeCallbacks(null);
                                // Posts what=3 with no delay, which skips the switch-account step
                                // and the waits before it.
                                postLoginDelayed(currentUser, 0);
                            }
                        } else {
                            Logger.log("============ onTouch: 手指抬起==向下滑动");
                        }
                    }
                    return true;
                }
            });
    }

    /**
     * Touch offsets for the tile swipe gesture, in the tile's own pixel coordinates.
     */
    float touchDeltaY;
    private float touchStartY;

}
