/*
 * Shows a lottery web page inside a WebView. The page address comes from a LotteryLoader request
 * that carries the logged-in user's id and token. This Activity acts as the loader's
 * DrawResultListener: onSuccess reads lottery_url from the response and loads it, and errors are
 * ignored. Key presses are all swallowed, so the user leaves only through the two header buttons
 * or through the page calling the "GYSDK" JavaScript bridge.
 */
package jalvero.sdk.lib.ui.draw;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.view.GYWebView;
import jalvero.sdk.lib.view.dialogview.CommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播抽奖Activity。
 * <p>
 * 该Activity用于主播抽奖功能
 * </p>
 *
 * @see DrawResultListener
 */
public class GYAnchorDrawActivity extends GYBaseActivity implements View.OnClickListener, DrawResultListener {

    /** WebView容器 */
    private LinearLayout webContainer;
    /** 返回游戏按钮布局 */
    private LinearLayout backGameLayout;
    /** 返回按钮布局 */
    private LinearLayout backLayout;

    /** 加载进度条 */
    private ProgressBar progressBar;

    /** 网页容器 */
    private GYWebView webView;

    /** 抽奖加载器 */
    private LotteryLoader lotteryLoader;

    @Override
    protected void parseIntent(Intent intent) {
        // The loader is created once and reused, so a second parseIntent call issues a new request
        // without building another loader.
        if (lotteryLoader == null) {
            lotteryLoader = new LotteryLoader(this, this);
        }
        if (GYSDK.getUserInfo() != null) {
            lotteryLoader.loadLottery(GYSDK.getUserInfo().getUser_id() + "", GYSDK.getUserInfo().getUser_token());
        } else {
            // With no logged-in user there is no id or token to send, so the screen closes right
            // away.
            showToast("获取数据失败，请重新登录");
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        // Both layouts must contain every view id that initViews and onClick look up.
        if (GYSDK.IS_PORTRAIT) {
            return R.layout.activity_anchor_draw_portait;
        } else {
            return R.layout.activity_anchor_draw_landscape;
        }
    }

    @Override
    protected void initViews() {
        webContainer = findViewById(R.id.mRelNextWebViewRootView);
        backGameLayout = findViewById(R.id.mllSocialBackGame);
        backLayout = findViewById(R.id.mllSocialBack);
        // The WebView is built from the application context rather than this Activity and is added
        // to the container in code, not inflated.
        webView = new GYWebView(context.getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        webContainer.addView(webView);
        progressBar = findViewById(R.id.mProgressBar);
    }

    @Override
    protected void initListeners() {
        backGameLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released after the base class tears down; the null check covers the case
        // where initViews never ran.
        super.onDestroy();
        if (webView != null) {
            webView.onDestroy();
        }
    }

    /**
     * 处理按键事件
     * 拦截所有按键，直接返回true
     *
     * @param keyCode 按键编码
     * @param event 按键事件
     * @return 是否已处理该事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, including Back, is consumed, so the hardware Back key never closes this
        // screen or moves back in the web history.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mllSocialBackGame) {
            // dialog is a field inherited from GYBaseActivity; confirming closes both the dialog
            // and the Activity.
            dialog = new CommonDialog(this, new CommonDialog.CommonDialogClickListener() {
                @Override
                public void BtnConfirmOnclick() {
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void BtnCancelOnclick() {
                    dialog.dismiss();
                }
            }).setContent("确定要退出主播抽奖吗?");
            // Touching outside the dialog or pressing Back cannot dismiss it, so one of its two
            // buttons must be pressed.
            dialog.setCancelable(false);
            dialog.show();

        } else if (v.getId() == R.id.mllSocialBack) {
            if (webView != null) {
                // Steps back through the page history first, and closes the Activity only when no
                // earlier page is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * 抽奖结果成功回调
     *
     * @param data 返回的数据JSON字符串
     * @param msg 提示消息
     */
    @Override
    public void onSuccess(String data, String msg) {
        // Empty data does nothing; malformed JSON is only printed, so the page stays blank.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject object = new JSONObject(data);
                String lotteryUrl = object.optString("lottery_url");
                if (webView != null) {
                    loadWebView(lotteryUrl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 抽奖发生错误回调，不做处理。
     *
     * @param data 错误数据字符串
     * @param errcode 错误码
     */
    @Override
    public void onError(String data, int errcode) {

    }

    /**
     * 加载抽奖WebView。
     *
     * @param lotteryUrl 抽奖页面URL
     */

    private void loadWebView(String lotteryUrl) {
        if (webView != null) {
            // initWebView receives the progress bar along with the URL.
            webView.initWebView(progressBar, lotteryUrl);
            // Exposes an object to page scripts under the name "GYSDK"; its switchAccount method
            // switches the SDK account and then closes this Activity. Methods marked
            // @JavascriptInterface run on the WebView's bridge thread, not the UI thread.
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void switchAccount() {
                    GYSDK.switchAccount(context);
                    finish();
                }
            }, "GYSDK");
        }
    }
}
