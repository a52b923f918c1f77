/*
 * Hosts the user-center web page and bridges it to native login, binding and account-switch flows.
 * On creation it registers for event bus posts and asks the presenter for the center URL, using
 * the current user's id and token. showUserCenter loads that URL and exposes a JavaScript object
 * named GYSDK to the page. Page calls either send an id and token back to the presenter, or start
 * QQ or WeChat sign-in, whose binding results go back to the page through jsHandler. Returned user
 * info is stored in the global session and preferences, and also in the local account store unless
 * the login type is 4 or 5.
 */
package jalvero.sdk.lib.ui.center;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.eventbus.EventListener;
import jalvero.sdk.lib.eventbus.XEventBus;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.ui.login.QqLoginHelper;
import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.KeyboardAdjuster;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.utils.SignUtils;
import jalvero.sdk.lib.utils.WeakHandler;
import jalvero.sdk.lib.view.GYWebView;
import jalvero.sdk.lib.view.dialogview.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class GYCenterActivity extends GYBaseActivity implements View.OnClickListener, EventListener, CenterCallback {

    private QqLoginHelper qqLogin;
    private IWXAPI wxApi;
    private RelativeLayout webViewRoot;
    private GYWebView webView;
    private LinearLayout backGameButton;
    private LinearLayout backButton;
    /**
     * The presenter is given this activity as both its context and its CenterCallback. It is
     * created lazily in parseIntent and then used by the page bridge and by the QQ and WeChat
     * binding flows.
     */
    private UserDrawApi presenter;
    private ProgressBar progressBar;
    private CommonDialog switchDialog;
    private String userCenterUrl;
    /**
     * This is the name of the page's JavaScript function that receives binding results.
     * bindLoginQQ or bindLoginWechat sets it, and jsHandler reads it when it builds the script
     * call.
     */
    private String jsCallbackName;
    /**
     * The account store is created on the first save. User info whose login type is 4 or 5 never
     * reaches it.
     */
    private UserDao accountStore;
    private CommonDialog exitDialog;

    /**
     * The handler turns what 3 messages into a page call. With jsCallbackName onBind and data
     * {"ok":1}, it loads javascript:onBind({"ok":1}) with the auth headers. The data is inserted
     * unquoted, so it must already be a valid script literal such as JSON. Other what values are
     * ignored.
     */
    private WeakHandler jsHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            String data = (String) message.obj;
            if (message.what == 3) {
                webView.loadUrl("javascript:" + jsCallbackName + "(" + data + ")", SignUtils.getAuthHeaders());
            }
            return false;
        }
    });

    /**
     * A single request object is reused by every WeChat sign-in started from this screen.
     */
    final SendAuth.Req wechatReq = new SendAuth.Req();


    @Override
    protected void parseIntent(Intent intent) {
        // This registration is paired with the unregister in onDestroy; onEvent is where the posts
        // arrive.
        XEventBus.getDefault().register(this);

        if (presenter == null) {
            presenter = new UserDrawApi(this, this);
        }
        // Without a current session there is no id or token to send, so the screen shows a toast
        // and closes at once.
        if (GYSDK.getUserInfo() != null) {
            presenter.requestUserCenter("" + GYSDK.getUserInfo().getUser_id(), GYSDK.getUserInfo().getUser_token());
        } else {
            showToast("获取数据失败，请重新登录");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout follows the SDK-wide orientation flag. Both layouts must provide every view
        // id that initViews looks up, or the listener setup fails on a null view.
        if (GYSDK.IS_PORTRAIT) {
            return R.layout.gy_social_next_portait;
        } else {
            return R.layout.gy_social_next_landscape;
        }
    }

    @Override
    protected void initViews() {
        webViewRoot = findViewById(R.id.mRelNextWebViewRootView);
        backGameButton = findViewById(R.id.mllSocialBackGame);
        backButton = findViewById(R.id.mllSocialBack);
        progressBar = findViewById(R.id.mProgressBar);
        addWebView();
    }


    private void addWebView() {
        // The web view is built on the application context and added in code rather than in the
        // layout. onDestroy tears it down explicitly.
        webView = new GYWebView(context.getApplicationContext());
        // The software layer type turns off hardware acceleration for this one view.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The web view fills the root but stays above the progress bar, so the bar remains visible
        // below the page.
        params.addRule(RelativeLayout.ABOVE, progressBar.getId());
        webViewRoot.addView(webView, params);
        // The keyboard adjuster is attached only in landscape. onDestroy detaches through
        // newInstance() in either orientation.
        if (!GYSDK.IS_PORTRAIT) {
            KeyboardAdjuster.newInstance().attach(GYCenterActivity.this);
        }
    }

    @Override
    protected void initListeners() {
        backGameButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        if (webView != null) {
            webView.setLoadonErrorListener(new GYWebView.LoadonErrorListener() {
                @Override
                public void onError(String s) {

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
        }
        // Clearing the handler turns any later sendJsCallback into a no-op. A binding result that
        // arrives after destroy is therefore never sent to the page.
        if (jsHandler != null) {
            jsHandler = null;
        }
        KeyboardAdjuster.newInstance().detach();
        XEventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Returning to the game always asks first. The dialog is non-cancelable, so only its
        // buttons close it.
        if (id == R.id.mllSocialBackGame) {
            exitDialog = (new CommonDialog(this, new CommonDialog.CommonDialogClickListener() {
                @Override
                public void BtnConfirmOnclick() {
                    exitDialog.dismiss();
                    finish();
                }

                @Override
                public void BtnCancelOnclick() {
                    exitDialog.dismiss();
                }
            })).setContent("确定要退出个人中心吗?");
            exitDialog.setCancelable(false);
            exitDialog.show();
        } else if (id == R.id.mllSocialBack) {
            // Back walks the page's history first, and closes the activity only when no history is
            // left.
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void showUserCenter(String data, String message) {
        // Empty data is ignored and malformed JSON is only printed; in both cases no page loads.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // optString returns an empty string when the key is missing, so a reply without
                // the URL falls into the toast branch.
                userCenterUrl = jsonObject.optString("user_center_url");
                if (!TextUtils.isEmpty(userCenterUrl)) {
                    if (webView != null) {
                        loadUserCenter(userCenterUrl);
                    }
                } else {
                    showToast("加载失败--->user_center_url空");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onLogin(String data, String message) {
        // The parsed user is forced to login type 1, which is neither 4 nor 5. handleLoginInfo
        // therefore always writes this user to the account store before broadcasting the game
        // info.
        if (!TextUtils.isEmpty(data)) {
            UserInfo userInfo = Convert.fromJson(data, UserInfo.class);
            userInfo.setLogin_type(1);
            handleLoginInfo(userInfo, true);
        }

    }

    @Override
    public void onLoginAndBack(String data, String message) {
        if (!TextUtils.isEmpty(data)) {
            UserInfo userInfo = Convert.fromJson(data, UserInfo.class);
            // The parsed login type is replaced with the current session's type. The web view
            // steps back afterwards even when the data is empty.
            userInfo.setLogin_type(GYSDK.getUserInfo().getLogin_type());
            handleLoginInfo(userInfo, false);
        }
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void onUserInfoUpdated(String data, String message) {
        if (!TextUtils.isEmpty(data)) {
            UserInfo userInfo = Convert.fromJson(data, UserInfo.class);
            if (userInfo != null) {
                // These are the same save steps as handleLoginInfo, but without the broadcast. The
                // session's login type is kept, types 4 and 5 skip the account store, and type 3
                // stores the mobile number as the username.
                userInfo.setLogin_type(GYSDK.getUserInfo().getLogin_type());
                if (userInfo.getLogin_type() != 5 && userInfo.getLogin_type() != 4) {
                    if (accountStore == null) {
                        accountStore = new UserDao(this);
                    }
                    if (userInfo.getLogin_type() == 3) {
                        userInfo.setUsername(userInfo.getMobile());
                    }
                    accountStore.saveUser(userInfo);
                }
                GYSDK.setUserInfo(userInfo);
                SharedPrefs.putObject(context, "userInfo", userInfo);
            }
        }
    }


    @Override
    public void onUserInfoRefreshed(String data, String message) {
        if (!TextUtils.isEmpty(data)) {
            UserInfo userInfo = Convert.fromJson(data, UserInfo.class);
            if (userInfo != null) {
                // The steps here match onUserInfoUpdated exactly; the game is not notified.
                userInfo.setLogin_type(GYSDK.getUserInfo().getLogin_type());
                if (userInfo.getLogin_type() != 5 && userInfo.getLogin_type() != 4) {
                    if (accountStore == null) {
                        accountStore = new UserDao(this);
                    }
                    if (userInfo.getLogin_type() == 3) {
                        userInfo.setUsername(userInfo.getMobile());
                    }
                    accountStore.saveUser(userInfo);
                }
                GYSDK.setUserInfo(userInfo);
                SharedPrefs.putObject(context, "userInfo", userInfo);
            }
        }
    }

    /**
     * Saves the user in up to three places, then tells the game. The account store is used unless
     * the login type is 4 or 5; the global GYSDK session and the preferences key userInfo are
     * always used. A null userInfo skips everything, including the broadcast. isLogin does not
     * change the outcome.
     */
    private void handleLoginInfo(UserInfo userInfo, boolean isLogin) {
        if (userInfo != null) {
            if (userInfo.getLogin_type() != 5 && userInfo.getLogin_type() != 4) {
                if (accountStore == null) {
                    accountStore = new UserDao(this);
                }
                // For login type 3, the mobile number replaces the username before the user is
                // saved.
                if (userInfo.getLogin_type() == 3) {
                    userInfo.setUsername(userInfo.getMobile());
                }
                accountStore.saveUser(userInfo);
            }
            GYSDK.setUserInfo(userInfo);
            SharedPrefs.putObject(context, "userInfo", userInfo);
        }

        if (userInfo != null) {
            broadcastUserInfo(userInfo.getLogin_data());
        }
    }

    private void broadcastUserInfo(UserInfo.GameInfo gameInfo) {
        // setPackage limits delivery to receivers in this app's own package. The broadcast uses
        // the same action as sendForgetPwdCallback, but with type 0 and the game info as its
        // extra.
        Intent action = new Intent(SdkConfig.receiverAction);
        action.setPackage(getPackageName());
        action.putExtra("GYSDK_CALLBACK_TYPE", 0);
        action.putExtra("GYSDK_CALLBACK_ACTION_USERINFO", gameInfo);
        sendBroadcast(action);
    }


    @Override
    public void onErrorCode(String message, int code) {
        showErrorToast(message, code);
    }

    @Override
    public void onQqBound(String data, String message) {
        // A binding result goes back to the page only when it is non-empty. It reaches the
        // function whose name bindLoginQQ or bindLoginWechat stored.
        if (!TextUtils.isEmpty(data)){
            sendJsCallback(data);
        }
    }

    @Override
    public void onWechatBound(String data, String message) {
        if (!TextUtils.isEmpty(data)){
            sendJsCallback(data);
        }
    }

    private void loadUserCenter(String accessUrl) {
        if (webView != null) {
            // Loads the URL with the progress bar, then exposes the anonymous object below to the
            // page as window.GYSDK. Only methods annotated with @JavascriptInterface can be called
            // from script.
            webView.initWebView(progressBar, accessUrl);
            Object object = new Object() {
                @JavascriptInterface
                public void trialActive(String data) {
                    // Each bridge method that takes data expects JSON holding user_id and
                    // user_token. Empty data is ignored, malformed JSON is only printed, and
                    // missing keys arrive as empty strings.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String userId = jsonObject.optString("user_id");
                            String userToken = jsonObject.optString("user_token");
                            if (presenter != null) {
                                presenter.requestLogin(userId, userToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                /**
                 * 实名认证
                 */
                @JavascriptInterface
                public void realAuth(String data) {
                    // The parsing matches trialActive, but the id and token go to
                    // requestLoginAndBack.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String userId = jsonObject.optString("user_id");
                            String userToken = jsonObject.optString("user_token");
                            if (presenter != null) {
                                presenter.requestLoginAndBack(userId, userToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                /**
                 * 绑定手机
                 */
                @JavascriptInterface
                public void bindMobile(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String userId = jsonObject.optString("user_id");
                            String userToken = jsonObject.optString("user_token");
                            if (presenter != null) {
                                // bindMobile asks for a refresh. changePassword and bindUsername
                                // below ask for an update with the same id and token.
                                presenter.requestUserInfoRefresh(userId, userToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                /**
                 * 修改密码
                 */
                @JavascriptInterface
                public void changePassword(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String userId = jsonObject.optString("user_id");
                            String userToken = jsonObject.optString("user_token");
                            if (presenter != null) {
                                presenter.requestUserInfoUpdate(userId, userToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                /**
                 * 切换账号
                 */
                @JavascriptInterface
                public void switchAccount() {
                    // Bridge calls come on the page's script thread; the dialog needs the main one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSwitchAccountDialog();
                        }
                    });
                }

                /**
                 * 绑定用户名
                 */
                @JavascriptInterface
                public void bindUsername(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String userId = jsonObject.optString("user_id");
                            String userToken = jsonObject.optString("user_token");
                            if (presenter != null) {
                                presenter.requestUserInfoUpdate(userId, userToken);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @JavascriptInterface
                public void bindLoginQQ(String data) {
                    // The page's callback function name is stored before QQ sign-in starts, and is
                    // used later when the binding result is sent back. A second call before that
                    // result arrives replaces the name.
                    jsCallbackName = data;
                    startQqLogin();
                }

                @JavascriptInterface
                public void bindLoginWechat(String data) {
                    jsCallbackName = data;
                    // The WeChat flow does the same, but the app id comes from SdkConfig, not from
                    // the page.
                    startWechatLogin(SdkConfig.wxAppId);
                }

                @JavascriptInterface
                public void ballInfo(String data) {

                }
            };
            webView.addJavascriptInterface(object, "GYSDK");
        }
    }


    //加载切换账号弹窗
    public void showSwitchAccountDialog() {
        switchDialog = new CommonDialog(context, new CommonDialog.CommonDialogClickListener() {
            @Override
            public void BtnConfirmOnclick() {
                if (switchDialog != null) {
                    switchDialog.dismiss();
                }
                // Before GYSDK.switchAccount runs and this screen closes, the game is told through
                // a type 2 broadcast carrying a JSON string with code 2006.
                sendForgetPwdCallback("{\"code\":2006,\"message\":\"用户切换帐号\"}");
                GYSDK.switchAccount(context);
                finish();
            }

            @Override
            public void BtnCancelOnclick() {
                if (switchDialog != null) {
                    switchDialog.dismiss();
                }
            }
        });
        switchDialog.setContent("亲，确定要切换帐号吗？", "切换帐号", "取消");
        switchDialog.show();
    }

    private void startWechatLogin(String appId) {
        // WeChat must be installed, and AppUtils.getMetaData must return a non-empty WX_APPID. The
        // API itself is created and registered with SdkConfig.wxAppId.
        if (AppUtils.isWeChatInstalled(context)) {
            if (!TextUtils.isEmpty(AppUtils.getMetaData(context, "WX_APPID"))) {
                wxApi = WXAPIFactory.createWXAPI(GYCenterActivity.this, SdkConfig.wxAppId, false);
                wxApi.registerApp(appId);
                // The snsapi_userinfo scope asks for authorization that includes the user's
                // profile; sendReq hands control to the WeChat app.
                wechatReq.scope = "snsapi_userinfo";
                wechatReq.state = "wechat_sdk_demo_test";
                wxApi.sendReq(wechatReq);
            } else {
                showToast("请授权 Wechat apppid ");
            }
        } else {
            showToast("请先安装微信客户端");
        }
    }

    @Override
    public void onEvent(Object o) {
        // Every post must be a String, because the value is cast directly. It goes to
        // bindWechatAccount along with the WeChat app id and the current user's id and token.
        // Without a session, nothing is sent.
        String data = (String) o;
        if (presenter != null && GYSDK.getUserInfo() != null) {
            presenter.bindWechatAccount(SdkConfig.wxAppId, data, GYSDK.getUserInfo().getUser_id() + "", GYSDK.getUserInfo().getUser_token());
        }
    }

    private void startQqLogin() {
        qqLogin = new QqLoginHelper();
        // The app id must contain tencent. substring(7) drops its first seven characters, so
        // tencent123456 becomes 123456.
        if (SdkConfig.tencentAppId != null && SdkConfig.tencentAppId.contains("tencent")) {
            qqLogin.login(context, SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()), 1);
            Log.d("qqLogin", "qqLogin: " + SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()));
        } else {
            showToast("请授权 tencent  appid");
        }
        // The callback is attached even when the login was not started. On a result it checks the
        // session and the app id again before binding the openid, token and expiry to the current
        // user.
        if (qqLogin != null) {
            qqLogin.setCallback(new QqLoginHelper.LoginCallback() {
                @Override
                public void onLoginResult(String openid, String accessToken, String expiresIn) {
                    if (GYSDK.getUserInfo() != null) {
                        if (SdkConfig.tencentAppId != null && SdkConfig.tencentAppId.contains("tencent")) {
                            if (presenter != null) {
                                presenter.bindQqAccount(openid, accessToken, expiresIn, "" + GYSDK.getUserInfo().getUser_id(), GYSDK.getUserInfo().getUser_token());
                            }
                        } else {
                            showToast("请授权 tencent  appid");
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // The result is forwarded to the QQ helper, but only once startQqLogin has created one.
        if (qqLogin != null) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Every key press is consumed, so the system back key does not leave this screen. The two
        // header buttons are the only way out.
        return true;
    }

    /**
     * Nothing happens once onDestroy has cleared jsHandler. Otherwise a what 3 message holding the
     * data is queued for the handler.
     */
    private void sendJsCallback(String data) {
        if (jsHandler != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = data;
            if (jsHandler != null) {
                jsHandler.sendMessage(message);
            }
        }
    }

    /**
     * Broadcasts the string under GYSDK_CALLBACK_ACTION_FORGETPWD with type 2, limited to this
     * app's package. In this activity, showSwitchAccountDialog is its only caller.
     */
    private void sendForgetPwdCallback(String data) {
        Intent action = new Intent(SdkConfig.receiverAction);
        action.setPackage(getPackageName());
        action.putExtra("GYSDK_CALLBACK_TYPE", 2);
        action.putExtra("GYSDK_CALLBACK_ACTION_FORGETPWD", data);
        sendBroadcast(action);
    }
}
