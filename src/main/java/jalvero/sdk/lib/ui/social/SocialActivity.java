/*
 * Hosts the social web pages in a sized window and bridges them to native login and account
 * features. After TokenVerifier checks the user's token, the returned url loads in the first web
 * view; a page may ask through the JavaScript object "GYSDK" to open a url on the same host, which
 * slides in a second web view carrying the same bridge. Bridge calls store the JavaScript callback
 * names they are given and post messages to messageHandler, which runs the matching javascript:
 * url in the web views with user info or a QQ or WeChat binding result. WeChat authorization codes
 * arrive as XEventBus events, which the activity joins in onCreate and leaves in onDestroy.
 */
package jalvero.sdk.lib.ui.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.eventbus.EventListener;
import jalvero.sdk.lib.eventbus.XEventBus;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.ui.login.QqLoginHelper;
import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.utils.SignUtils;
import jalvero.sdk.lib.utils.WeakHandler;
import jalvero.sdk.lib.view.GYWebView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialActivity extends GYBaseActivity implements View.OnClickListener, EventListener, TokenCallback {

    /**
     * Screen size, read once in initViews to size the window.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * WeChat API, created anew by each WeChat login request.
     */
    IWXAPI wxApi;
    private ImageView closeButton;
    private GYWebView webView;
    private GYWebView nextWebView;
    /**
     * Url of the page last loaded or opened; openUrl accepts only urls whose host matches it.
     */
    private String pageUrl;
    private ProgressBar progressBar;
    /**
     * Recreated by each QQ login request and fed activity results in onActivityResult.
     */
    private QqLoginHelper qqLogin;
    /**
     * One request object, reused for every WeChat authorization.
     */
    final SendAuth.Req authRequest = new SendAuth.Req();

    /**
     * Created once in initListeners; this activity receives its result through onSuccess and
     * onError.
     */
    private TokenVerifier tokenVerifier;


    private AnimationDrawable rabbitAnimation;
    private ImageView rabbitImage;
    private RelativeLayout rootLayout;
    private RelativeLayout contentRoot;
    private RelativeLayout nextRootLayout;
    private LinearLayout webContainer;
    private LinearLayout backGameLayout;//next_layout
    private LinearLayout backLayout;//next_layout
    private RelativeLayout nextWebRootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onEvent receive WeChat authorization codes; onDestroy unregisters.
        XEventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social;
    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void initViews() {
        nextRootLayout = findViewById(R.id.mRelSocialNextRootView);
        //加载webView
        webContainer = findViewById(R.id.mllWebViewRootView);
        progressBar = findViewById(R.id.progress);
        // The first web view is built in code with the application context and added to the
        // container at full size.
        webView = new GYWebView(getApplicationContext());
        webContainer.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentRoot = findViewById(R.id.RelContent);
        rabbitImage = findViewById(R.id.mLittlerabbitjump);
        closeButton = findViewById(R.id.mBtnClose);
        rootLayout = findViewById(R.id.mRootView);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        if (GYSDK.IS_PORTRAIT) {
            // Portrait: the window width is the screen height less 20dp, and the height keeps a
            // 320:500 ratio, e.g. a screen height of 1000 px with 20dp = 40 px gives 960 wide and
            // 960 * 500 / 320 = 1500 high.
            int rootWidth = screenHeight - ScreenUtils.dp2px(context, 20.0F);
            int rootHeight = rootWidth * 500 / 320;
            contentRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            rabbitImage.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rootWidth, rootHeight);
            rootLayout.setLayoutParams(lp);
            inflateNextPage(LayoutInflater.from(context).inflate(R.layout.gy_social_next_portait, null));
        } else {
            // Landscape: the base is the screen width less 20dp, and the params below are swapped
            // so the larger value is the width, e.g. 960 gives 960 * 610 / 310 = 1889 wide after
            // integer division, and 960 high.
            int rootWidth = screenWidth - ScreenUtils.dp2px(context, 20.0F);
            int rootHeight = rootWidth * 610 / 310;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rootHeight, rootWidth);
            rootLayout.setLayoutParams(lp);
            rabbitImage.setVisibility(View.VISIBLE);
            // The rabbit animation runs only in landscape and is stopped in onDestroy.
            rabbitImage.setImageResource(R.drawable.gy_rabbit_anim);
            rabbitAnimation = (AnimationDrawable) rabbitImage.getDrawable();
            rabbitAnimation.start();
            inflateNextPage(LayoutInflater.from(context).inflate(R.layout.gy_social_next_landscape, null));
        }
        // The first page itself is loaded in onSuccess, once the token check returns its url.
        setupWebView(webView);
    }

    /**
     * Builds the second page: finds its two back buttons, adds a full-size second web view, then
     * adds the whole page to nextRootLayout.
     */
    private void inflateNextPage(View view) {
        if (view != null) {
            backGameLayout = view.findViewById(R.id.mllSocialBackGame);
            backLayout = view.findViewById(R.id.mllSocialBack);
            nextWebRootLayout = view.findViewById(R.id.mRelNextWebViewRootView);
            //加载next-webView

            nextWebView = new GYWebView(getApplicationContext());
            nextWebRootLayout.addView(nextWebView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            nextRootLayout.addView(view, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void initListeners() {
        closeButton.setOnClickListener(this);
        backGameLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        // Created once and reused if initListeners runs again.
        if (tokenVerifier == null) {
            tokenVerifier = new TokenVerifier(this, this);
        }
        // With no logged-in user, no token check starts, so no page loads and only a toast
        // appears.
        if (GYSDK.getUserInfo() != null) {
            tokenVerifier.verify(String.valueOf(GYSDK.getUserInfo().getUser_id()), GYSDK.getUserInfo().getUser_token());
        } else {
            showToast("加载数据失败，请重新登录！！！");
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close button finishes at once, while back-to-game asks for confirmation first.
        if (viewId == R.id.mBtnClose) {
            finish();
        } else if (viewId == R.id.mllSocialBack) { //back  -- webview
            if (nextWebView != null) {
                // Back steps through the second web view's history first; only when that history
                // is empty does the second page slide out and the first return.
                if (nextWebView.canGoBack()) {
                    nextWebView.goBack();
                } else {//返回上一页
                    contentLayout = popCurrentView();
                    pageLayout = popOutView();
                    backAnimation(SocialActivity.this, pageLayout, contentLayout, View.GONE, View.VISIBLE, null);
                }
            }
        } else if (viewId == R.id.mllSocialBackGame) {//弹出确认框，返回游戏
            showConfirmDialog("确定返回游戏吗?", new ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Dismisses the confirm dialog before finishing.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
        }
    }

    @Override
    public void onSuccess(String result, String msg) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // optString gives an empty string when the result has no url field, and that empty
                // url is what gets loaded; malformed JSON is only logged, and then no page loads.
                pageUrl = new JSONObject(result).optString("url");
                if (webView != null) {
                    // Loaded with the signed auth headers from SignUtils.
                    webView.loadUrl(pageUrl, SignUtils.getAuthHeaders());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String msg, int status) {
        // A failed token check only shows the message; the web view stays empty.
        showToast(msg);
    }

    /**
     * Prepares a web view and exposes the bridge object to its pages as the JavaScript global
     * GYSDK; runs for the first web view in initViews and for the second each time openUrl is
     * accepted.
     */
    private void setupWebView(GYWebView mWebView) {

        mWebView.initWebView(progressBar, pageUrl);
        // Bridge methods run on the web view's JavaScript thread, not the UI thread, so openUrl
        // and ballInfo post their view work to messageHandler.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void ballInfo(String callback) {
                // An empty callback name keeps the one stored earlier, and the reply below still
                // goes out using it.
                if (!TextUtils.isEmpty(callback)) {
                    ballInfoCallback = callback;
                } else {
                    showToast("js交互失败，返回数据为空！！！");
                }
                // One message answers both pages.
                sendUserInfoToWeb(webView);
            }

            @JavascriptInterface
            public void bindLoginQQ(String callback) {
                // The name is kept until a binding result arrives; a later bind call replaces it,
                // so only the latest page callback is answered.
                loginCallback = callback;
                startQqLogin();
            }

            @JavascriptInterface
            public void bindLoginWechat(String callback) {
                loginCallback = callback;
                // The WeChat result comes back later through onEvent, not through this call.
                loginWithWechat(SdkConfig.wxAppId);
            }

            @JavascriptInterface
            public void openUrl(String data) {
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String url = jsonObject.optString("url");
                        // Only a page on the host of the page already shown gets the bridge and
                        // the user's token.
                        if (messageHandler != null && pageUrl != null
                                && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                            // pageUrl moves to the new url, so the next openUrl is checked against
                            // this host.
                            pageUrl = url;
                            Message message = new Message();
                            // A what 1 message carries no obj; the handler opens the second page
                            // and passes pageUrl to nextWebView.initWebView.
                            message.what = 1;
                            messageHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("js交互失败，返回数据为空！！！");
                }
                // Every call is logged, whether accepted or not.
                Log.d("mWebView----js", "openUrl: " + data);
            }

            // This method and the four after it only show a fixed toast and do not read their
            // data.
            @JavascriptInterface
            public void trialActive(String data) {
                showToast("111111");
            }

            @JavascriptInterface
            public void realAuth(String data) {
                showToast("22222222");
            }

            @JavascriptInterface
            public void bindMobile(String data) {
                showToast("3333333333");
            }

            @JavascriptInterface
            public void bindEmail(String data) {
                showToast("4444444444");
            }

            @JavascriptInterface
            public void changePassword(String data) {
                showToast("55555555555");
            }
        }, "GYSDK");
    }

    /*处理Webview发送的信息*/
    private WeakHandler messageHandler = new WeakHandler(new Handler.Callback() {
        // Runs each bridge request through the handler rather than on the JavaScript thread; obj
        // is cast to String for every message, and what 1 has none, so it reads null.
        @Override
        public boolean handleMessage(Message msg) {
            String callbackInfo = (String) msg.obj;
            switch (msg.what) {
                case 1:/*Android-原生交互，新增webview*/
                    // Shows nextRootLayout and hides rootLayout with openAnimation, then sets up
                    // the second web view with the current pageUrl.
                    openAnimation(SocialActivity.this, rootLayout, nextRootLayout, View.VISIBLE, View.GONE, null);
                    setupWebView(nextWebView);
                    break;
                case 2:/*传入用户信息*/
                    // The callback name and JSON are joined into a javascript: url, e.g. name
                    // onInfo with {"os":"android"} gives javascript:onInfo({"os":"android"}); both
                    // pages receive it, whichever one asked.
                    nextWebView.loadUrl("javascript:" + ballInfoCallback + "(" + callbackInfo + ")", SignUtils.getAuthHeaders());
                    webView.loadUrl("javascript:" + ballInfoCallback + "(" + callbackInfo + ")", SignUtils.getAuthHeaders());
                    break;
                case 3:/*绑定第三方账号的回调*/
                    // Binding results go only to the first web view, using the name saved by the
                    // last bind call.
                    webView.loadUrl("javascript:" + loginCallback + "(" + callbackInfo + ")", SignUtils.getAuthHeaders());
                    break;
                default:
                    break;

            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both web views; unregistering from XEventBus below stops further WeChat codes
        // from reaching onEvent.
        webView.onDestroy();
        nextWebView.onDestroy();
        if (rabbitAnimation != null) {
            rabbitAnimation.stop();
            rabbitAnimation = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacks(null);
        }
        XEventBus.getDefault().unregister(this);
    }

    /**
     * Set by ballInfo and used by every what 2 reply.
     */
    private String ballInfoCallback;/*获取用户信息的回调*/
    /**
     * Set by bindLoginQQ and bindLoginWechat and used by every what 3 reply.
     */
    private String loginCallback;/*第三方登录-绑定的回调*/

    /**
     * 弹球 传入 前端的个人信息
     */
    public void sendUserInfoToWeb(GYWebView mWebView) {
        // A TreeMap keeps its keys in alphabetical order, so Gson writes them sorted: appkey
        // first, then device_id, game_id, game_version and so on.
        Map<String, Object> socialMap = new TreeMap<>();
        socialMap.put("appkey", SdkConfig.appKey);
        socialMap.put("sdk_version", SdkConfig.sdkVersion);
        socialMap.put("game_version", SdkConfig.appVersion);
        socialMap.put("game_id", SdkConfig.gameId);
        socialMap.put("slug", SdkConfig.slug);
        socialMap.put("pos_id", SdkConfig.channelId);
        socialMap.put("os", "android");
        socialMap.put("os_version", SdkConfig.osVersion);
        socialMap.put("device_id", SdkConfig.deviceId);
        socialMap.put("resolution", SdkConfig.screenSize);
        // User fields are added only when a user is logged in; otherwise the pages get only the
        // app and device fields.
        if (GYSDK.getUserInfo() != null) {
            socialMap.put("user_id", GYSDK.getUserInfo().getUser_id());
            socialMap.put("user_token", GYSDK.getUserInfo().getUser_token());
            socialMap.put("login_type", GYSDK.getUserInfo().getLogin_type());
        }
        String toJsonData = new Gson().toJson(socialMap);
        // mWebView only decides whether the message is sent; the handler writes to both web views
        // whichever view is passed.
        if (mWebView != null && messageHandler != null) {
            Message message = new Message();
            message.what = 2;
            message.obj = toJsonData;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Each call makes a new QqLoginHelper, so onActivityResult feeds only the latest one.
     */
    private void startQqLogin() {
        qqLogin = new QqLoginHelper();
        // The app id is passed with its first seven characters removed, e.g. tencent123 becomes
        // 123; an id without "tencent" only shows a toast.
        if (SdkConfig.tencentAppId != null && SdkConfig.tencentAppId.contains("tencent")) {
            qqLogin.login(context, SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()), 1);
            Log.d("qqLogin", "qqLogin: " + SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()));
        } else {
            showToast("tencent  appid  格式不正确");
        }
        if (qqLogin != null) {
            qqLogin.setCallback(new QqLoginHelper.LoginCallback() {
                @Override
                public void onLoginResult(String openid, String accessToken, String expiresIn) {
                    // Login results are ignored when no SDK user is logged in.
                    if (GYSDK.getUserInfo() != null) {
                        if (SdkConfig.tencentAppId != null && SdkConfig.tencentAppId.contains("tencent")) {
                            AccountRequests.bindQqAccount((Activity) context, SdkConfig.tencentAppId.substring(7, SdkConfig.tencentAppId.length()),
                                    openid, accessToken, expiresIn, GYSDK.getUserInfo().getUser_id() + "", GYSDK.getUserInfo().getUser_token(), new HttpCallback() {
                                        @Override
                                        public void GyonSuccess(String result, String message) {
                                            // The server reply goes to the page callback saved by
                                            // bindLoginQQ.
                                            notifyWebLogin(result);
                                        }

                                        @Override
                                        public void GyonError(String errorMsg, String result, int code) {
                                            showToast(errorMsg);
                                        }

                                        @Override
                                        public void GyOnEnd() {
                                        }

                                        @Override
                                        public void GyonStart() {
                                        }
                                    });
                        } else {
                            showToast("tencent  appid  格式不正确");
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("TAG", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Forwarded before super so the QQ helper gets any result of the login screen it started.
        if (qqLogin != null) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loginWithWechat(String wxAppId) {
        // Without WeChat installed, no request is sent and loginCallback is never answered.
        if (AppUtils.isWeChatInstalled(context)) {
            //微信登录
            wxApi = WXAPIFactory.createWXAPI(SocialActivity.this, SdkConfig.wxAppId, false);
            // The API is created with SdkConfig.wxAppId but registered with the argument; the only
            // caller passes that same value.
            wxApi.registerApp(wxAppId);
            authRequest.scope = "snsapi_userinfo";
            authRequest.state = "wechat_sdk_demo_test";
            // The authorization code comes back later through onEvent.
            wxApi.sendReq(authRequest);
            showToast("微信正在授权登录中....");
        } else {
            showToast("请先安装最新版微信！！！");
        }
    }

    /**
     * 微信回调注册
     *
     * @param obj 微信给的授权值 网页授权码code=
     */
    @Override
    public void onEvent(Object obj) {
        // Expects every event to be a WeChat code String and a user to be logged in, since neither
        // the cast nor GYSDK.getUserInfo() is checked.
        String token = (String) obj;
        // A successful binding is passed to the page through notifyWebLogin, the same path as QQ.
        AccountRequests.bindWechatAccount((Activity) context, SdkConfig.wxAppId, token, GYSDK.getUserInfo().getUser_id() + "", GYSDK.getUserInfo().getUser_token(), new HttpCallback() {
            @Override
            public void GyonSuccess(String result, String message) {
                notifyWebLogin(result);
            }

            @Override
            public void GyonError(String errorMsg, String result, int code) {
                showToast(errorMsg);
            }

            @Override
            public void GyOnEnd() {

            }

            @Override
            public void GyonStart() {

            }
        });
    }

    /**
     * Wraps the server result as a what 3 message, which the first web view answers.
     */
    private void notifyWebLogin(String result) {
        if (messageHandler != null) {
            Message message = new Message();
            message.what = 3;
            message.obj = result;
            messageHandler.sendMessage(message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, including back, so the window closes only through its close or
        // back-to-game buttons.
        return true;
    }

}
