/*
 * Shows an in-game payment screen. It reads order and role data from the launching intent and
 * builds a grid of enabled pay types, with the last used type first. When the pay button is
 * pressed, it asks PayHelper to create an order for the chosen channel. Replies come back through
 * the PayCallback methods. The ali channel is paid through payOrder with a result listener, while
 * the wx and yb channels load the returned pay_url into an embedded web view, whose page talks
 * back through a GYSDK JavaScript bridge. Outcomes from both routes reach handlePayResult, which
 * notifies the game's registered pay callback, while records and help panels slide over the first
 * view and are closed with the back layout.
 */
package jalvero.sdk.lib.ui.pay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andbase.tractor.listener.impl.LoadListenerImpl;
import com.google.gson.Gson;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.adapter.PayTypeAdapter;
import jalvero.sdk.lib.alipay.PayResult;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.model.PayInfoBean;
import jalvero.sdk.lib.notify.GYPayCallBack;
import jalvero.sdk.lib.notify.ManagerCallBack;
import jalvero.sdk.lib.ui.realname.RealNameActivity;
import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.utils.WeakHandler;
import jalvero.sdk.lib.view.GYWebView;
import jalvero.sdk.lib.view.dialogview.CommonDialog;
import jalvero.sdk.lib.view.payview.PayRecordsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GYPayActivity extends GYBaseActivity implements View.OnClickListener, PayCallback, PayRecordsView.PayRecordsViewListener {

    /**
     * Shared by the exit dialog and showDialog; each call replaces it with a new dialog, and the
     * listeners dismiss whichever dialog it holds at click time.
     */
    private CommonDialog payDialog;

    private TextView paymentText;
    private TextView telText;
    private TextView qqHelpText;
    private TextView moneyText;
    private TextView recordNameText;
    private LinearLayout recordsButton;
    private LinearLayout helpClickLayout;
    private PayRecordsView recordsView;
    private RelativeLayout helpView;
    private LinearLayout backGameLayout;
    private LinearLayout payBackLayout;
    private GridView payGridView;
    private PayTypeAdapter payAdapter;
    private Button goPayButton;
    /**
     * Pay types shown in the grid, in display order; filled by addEnabledPayTypes, then collapsed
     * by initViews or rebuilt by showAllPayTypes.
     */
    private List<PayInfoBean> payList = new ArrayList<>();
    /**
     * Last status read from the page's payResult call, where 1 is success and -1 is cancel; 2 is
     * only the starting value.
     */
    private int payStatus = 2;
    /**
     * Filter passed to reportPayStatus; onClick resets it to 2 together with the all-records
     * label, and selecter sets it from the records view.
     */
    private int recordFilter = 2;
    /**
     * Key of the chosen pay type (ali, wx, yb) or empty; persisted under the payment preference so
     * the next screen puts it first.
     */
    private String selectedPayment = "";

    // WebView
    private GYWebView webView;

    // android与js交互
    private WeakHandler jsHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String data = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    // Builds javascript:name(json); if jsPayCallback is cb and data is {"a":1},
                    // the page runs cb({"a":1}), so the JSON goes in unquoted as an object
                    // literal.
                    webView.loadUrl("javascript:" + jsPayCallback + "(" + data + ")");
                    break;
                case 1:
                    if (webView != null) {
                        webView.loadUrl("");
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    /**
     * Name of the page's JavaScript function, set by the bridge's payInfo call before
     * sendPayInfoToWeb posts the message that uses it.
     */
    private String jsPayCallback;
    /**
     * pay_url from the last wx or yb order reply; its host is also stored in SdkConfig.payHost.
     */
    private String payUrl;

    // pay
    private PayHelper payRequester;
    private float money;
    private String productId;
    private int userId;
    private String userToken;
    private String serverId;
    private String roleId;
    private String roleName;
    private String extParam;
    private String serverName;
    private String roleLevel;
    private RelativeLayout webContainer;
    private LinearLayout firstView;
    private LinearLayout recordRootView;
    private ProgressBar progressBar;

    @Override
    protected void parseIntent(Intent intent) {
        // Missing extras fall back to 0 for money and userId, and to null for the strings.
        money = intent.getFloatExtra("money", 0.0F);
        productId = intent.getStringExtra("productid");
        userId = intent.getIntExtra("userId", 0);
        userToken = intent.getStringExtra("userToken");
        serverId = intent.getStringExtra("serverId");
        roleId = intent.getStringExtra("roleId");
        roleLevel = intent.getStringExtra("roleLevel");
        serverName = intent.getStringExtra("server_name");
        roleName = intent.getStringExtra("role_name");
        extParam = intent.getStringExtra("extParam");
        // The activity is passed for both arguments; as a PayCallback it receives the order,
        // record and error replies.
        payRequester = new PayHelper(this, this);
        // Empty when no pay type was stored yet, which leaves the full enabled list in place in
        // initViews.
        selectedPayment = (String) SharedPrefs.get(context, "payment", "");
        // Clears any entries so that addEnabledPayTypes in initViews starts from an empty list.
        payList.clear();
    }

    @Override
    protected int getLayoutId() {
        int layoutId;
        if (GYSDK.IS_PORTRAIT) {
            layoutId = R.layout.activity_gy_portrait_pay;
        } else {
            layoutId = R.layout.activity_gy_landscape_pay;
        }
        return layoutId;
    }

    @Override
    protected void initViews() {
        paymentText = findViewById(R.id.mTvPayment);
        telText = findViewById(R.id.mTvTel);
        qqHelpText = findViewById(R.id.mTvQQHelp);
        moneyText = findViewById(R.id.mTvMoney);
        // money is shown as a float string, so 30.0F displays as 30.0.
        moneyText.setText(String.valueOf(money));
        recordNameText = findViewById(R.id.mTvRecordName);
        recordsButton = findViewById(R.id.mllRecordsClick);
        recordsView = findViewById(R.id.mllRecordsView);
        recordRootView = findViewById(R.id.mlinRecordRootView);
        helpView = findViewById(R.id.mllHelpView);
        helpClickLayout = findViewById(R.id.mllhelpClick);
        backGameLayout = findViewById(R.id.mllBackGame);
        payBackLayout = findViewById(R.id.mllPayBack);
        payGridView = findViewById(R.id.mPayGridView);

        payGridView.setHorizontalSpacing(ScreenUtils.dp2px(context, 8.0F));
        payGridView.setVerticalSpacing(ScreenUtils.dp2px(context, 8.0F));

        goPayButton = findViewById(R.id.BtnGoPay);
        firstView = findViewById(R.id.mLinFirstView);
        progressBar = findViewById(R.id.progress);
        webContainer = findViewById(R.id.mllmWebView);
        //init the webView
        initWebView();
        // The records panel width is the screen width less 58dp in portrait, or less 184dp in
        // landscape, at wrap-content height; recordRootView may be absent from the current layout.
        int width;
        if (GYSDK.IS_PORTRAIT) {
            width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 58.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (recordRootView != null) {
                recordRootView.setLayoutParams(lp);
            }
        } else {
            width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 184.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (recordRootView != null) {
                recordRootView.setLayoutParams(lp);
            }
        }
        //init the pay type list
        if (TextUtils.isEmpty(selectedPayment)) {
            addEnabledPayTypes();
        } else {
            addEnabledPayTypes();
            // Two types: swap when the first is not the saved one, then keep only index 0. For
            // example, [ali, wx] with saved wx becomes [wx, ali], then [wx], then [wx, xl]; a
            // saved key matching neither also swaps, giving [wx, xl].
            if (payList.size() == 2) {
                if (!payList.get(0).getPayName().equals(selectedPayment)) {
                    Collections.swap(payList, 0, 1);
                }
                payList.remove(1);
                payList.add(new PayInfoBean("xl", R.drawable.gy_pay_other));
            } else if (payList.size() == 3) {
                // Three types: swap the match to index 0, then remove index 2 before index 1 so
                // the first removal does not shift the second. For example, [ali, wx, yb] with
                // saved yb becomes [yb, wx, ali], then [yb, xl]; with no match ali stays first.
                for (int i = 0; i < payList.size(); i++) {
                    if (payList.get(i).getPayName().equals(selectedPayment)) {
                        Collections.swap(payList, 0, i);
                    }
                }
                payList.remove(2);
                payList.remove(1);
                payList.add(new PayInfoBean("xl", R.drawable.gy_pay_other));
            }
        }

        // The first entry becomes the current choice, so the pay button uses the saved or first
        // enabled type without a tap.
        if (payList.size() > 0) {
            selectedPayment = payList.get(0).getPayName();
        }

        if (GYSDK.IS_PORTRAIT) {
            payGridView.setNumColumns(2);
        } else {
            payGridView.setNumColumns(3);
        }

        payAdapter = new PayTypeAdapter(this, payList);
        payGridView.setAdapter(payAdapter);
        payGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a real type selects and persists it; tapping the xl entry replaces the
                // list with every enabled type.
                if (!payList.get(position).getPayName().equals("xl")) {
                    selectedPayment = payList.get(position).getPayName();
                    payAdapter.setSelectedIndex(position);
                    SharedPrefs.put(context, "payment", selectedPayment);
                } else {
                    showAllPayTypes();
                }
            }
        });

        // With no pay type enabled, the pay button is hidden and the label switches to its
        // no-payment text.
        if (!SdkConfig.wxpayH5Enabled && !SdkConfig.trialEnabled && !SdkConfig.yeepayEnabled){
            goPayButton.setVisibility(View.GONE);
            paymentText.setText(R.string.pay_mode_of_no_payment);
        } else {
            goPayButton.setVisibility(View.VISIBLE);
            paymentText.setText(R.string.pay_mode_of_payment);
        }

    }

    /**
     * Appends in a fixed order: ali when wxpayH5Enabled, wx when trialEnabled, yb when
     * yeepayEnabled; it relies on parseIntent having cleared payList.
     */
    private void addEnabledPayTypes(){
        if (SdkConfig.wxpayH5Enabled) {
            payList.add(new PayInfoBean("ali", R.drawable.gy_alipay));
        }
        if (SdkConfig.trialEnabled) {
            payList.add(new PayInfoBean("wx", R.drawable.gy_wxpay));
        }
        if (SdkConfig.yeepayEnabled) {
            payList.add(new PayInfoBean("yb", R.drawable.gy_ylpay));
        }
    }


    /**
     * Rebuilds payList in place with every enabled type, the current selection first and the
     * others in a fixed order. It does nothing when no selection is set, and leaves the list empty
     * if the selection is none of ali, wx or yb.
     */
    private void showAllPayTypes() {
        if (!TextUtils.isEmpty(selectedPayment)) {
            payList.clear();
            if (selectedPayment.equals("ali")) {
                if (SdkConfig.wxpayH5Enabled) {
                    payList.add(new PayInfoBean("ali", R.drawable.gy_alipay));
                }
                if (SdkConfig.trialEnabled) {
                    payList.add(new PayInfoBean("wx", R.drawable.gy_wxpay));
                }
                if (SdkConfig.yeepayEnabled) {
                    payList.add(new PayInfoBean("yb", R.drawable.gy_ylpay));
                }
            } else if (selectedPayment.equals("wx")) {
                if (SdkConfig.trialEnabled) {
                    payList.add(new PayInfoBean("wx", R.drawable.gy_wxpay));
                }
                if (SdkConfig.wxpayH5Enabled) {
                    payList.add(new PayInfoBean("ali", R.drawable.gy_alipay));
                }
                if (SdkConfig.yeepayEnabled) {
                    payList.add(new PayInfoBean("yb", R.drawable.gy_ylpay));
                }

            } else if (selectedPayment.equals("yb")) {
                if (SdkConfig.yeepayEnabled) {
                    payList.add(new PayInfoBean("yb", R.drawable.gy_ylpay));
                }
                if (SdkConfig.wxpayH5Enabled) {
                    payList.add(new PayInfoBean("ali", R.drawable.gy_alipay));
                }
                if (SdkConfig.trialEnabled) {
                    payList.add(new PayInfoBean("wx", R.drawable.gy_wxpay));
                }
            }

            // Redraws the grid from the changed list.
            payAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        //点击事件
        telText.setOnClickListener(this);
        goPayButton.setOnClickListener(this);
        payBackLayout.setOnClickListener(this);
        backGameLayout.setOnClickListener(this);
        helpClickLayout.setOnClickListener(this);
        recordsView.setOnClickListener(this);
        recordsButton.setOnClickListener(this);
        qqHelpText.setOnClickListener(this);
        // Lets the records view report a new filter through selecter.
        recordsView.setPayRecordsViewListener(this);
    }

    private void initWebView() {
        // Built with the application context and added in code, placed above the progress bar
        // inside webContainer.
        webView = new GYWebView(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (progressBar != null) {
            params.addRule(RelativeLayout.ABOVE, progressBar.getId());
        }
        webContainer.addView(webView, params);
        webView.initWebView(progressBar, payUrl).setActivity(this);
        // Exposed to page scripts as window.GYSDK; methods marked JavascriptInterface are called
        // on a WebView background thread, not the main thread.
        webView.addJavascriptInterface(new Object() {
            //提供给js调用的桥接接口
            @JavascriptInterface
            public void payInfo(String jsData) {
                // The page passes the name of its own callback; the reply goes through jsHandler,
                // so the web view call is made from the handler rather than the bridge thread.
                jsPayCallback = jsData;
                sendPayInfoToWeb();
            }

            @JavascriptInterface
            public void payResult(String jsData) {
                // Expects JSON with a status field, where 1 is success and -1 is cancel. A missing
                // status reads as 0, which only notifies the game callback, and bad JSON is logged
                // and dropped.
                if (!TextUtils.isEmpty(jsData)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsData);
                        Logger.info("wechat pay--->" + jsonObject);
                        //1 支付成功；-1 支付取消
                        payStatus = jsonObject.optInt("status");
                        handlePayResult(payStatus);
                        trackEvent("event_wechatpay", SdkConfig.slug);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("js交互失败，返回数据为空！！！");
                }
                Logger.debug("mWebView---js  payInfo: " + jsData);
            }
        }, "GYSDK");
    }

    /**
     * 加载支付网页
     *
     * @param wechatWebUrl：支付网页地址
     */
    private void loadPayUrl(String wechatWebUrl) {
        if (webView != null) {
            webView.loadUrl(wechatWebUrl);
            Logger.debug("loadUrl   loadUrl----------------" + wechatWebUrl);
        }
        payBackLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back pops the view stack. With both a current and an outgoing view it animates back to
        // the current one, with only an outgoing view it goes back to firstView, and with neither
        // it finishes the activity.
        if (id == R.id.mllPayBack) {
            contentLayout = popCurrentView();
            pageLayout = popOutView();
            if (contentLayout != null && pageLayout != null) {
                backAnimation(GYPayActivity.this, pageLayout, contentLayout, View.GONE, View.VISIBLE, payBackLayout);
            } else {
                if (pageLayout != null) {
                    backAnimation(GYPayActivity.this, pageLayout, firstView, View.GONE, View.VISIBLE, payBackLayout);
                } else {
                    finish();
                }
            }
        } else if (id == R.id.mllBackGame) { //返回游戏
            showExitDialog();
        } else if (id == R.id.mTvQQHelp) {
            AppUtils.openQQChat(context, "8000000000");
        } else if (id == R.id.mTvTel) {
            // Code 3 marks the phone dialog; its confirm button dials the support number in
            // showDialog.
            showDialog("复制号码到拨号键盘", "拨打", "取消", 3);
        } else if (id == R.id.mllhelpClick) {//常见问题
            // Help slides in over the records panel if that is showing, otherwise over firstView.
            if (recordsView.getVisibility() == View.VISIBLE) {
                openAnimation(GYPayActivity.this, recordsView, helpView, View.VISIBLE, View.GONE, payBackLayout);
            } else {
                openAnimation(GYPayActivity.this, firstView, helpView, View.VISIBLE, View.GONE, payBackLayout);
            }
        } else if (id == R.id.mllRecordsClick) {//支付记录
            // Records slide in from help or from firstView; if they are already showing, only the
            // reload below happens.
            if (helpView.getVisibility() == View.VISIBLE) {
                openAnimation(GYPayActivity.this, helpView, recordsView, View.VISIBLE, View.GONE, payBackLayout);
            } else {
                if (recordsView.getVisibility() == View.GONE) {
                    openAnimation(GYPayActivity.this, firstView, recordsView, View.VISIBLE, View.GONE, payBackLayout);
                }
            }
            // Each opening of the records panel resets the filter to 2 with its label, then
            // requests records 500 ms later through a new Handler.
            recordFilter = 2;
            recordNameText.setText("全部");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (payRequester != null) {
                        payRequester.reportPayStatus(userId + "", userToken, recordFilter);
                    }
                }
            }, 500);
        } else if (id == R.id.BtnGoPay) {//立即支付
            // Maps the selection to a server channel: empty or ali to alipay, wx to wechat_h5 only
            // when WeChat is installed, and yb to yeepay. The reply arrives in the matching
            // PayCallback method.
            if (TextUtils.isEmpty(selectedPayment) || selectedPayment.equals("ali")) {//支付宝支付
                payRequester.requestPayOrder("alipay", money, userId + "", userToken, productId, serverId, serverName, roleId, roleName, roleLevel, extParam);
                // An empty selection is recorded as ali once the order is requested.
                selectedPayment = "ali";
            } else if (!TextUtils.isEmpty(selectedPayment) && selectedPayment.equals("wx")) {//微信支付
                boolean isWXInstall = AppUtils.isWeChatInstalled(context);
                if (isWXInstall) {
                    payRequester.requestPayOrder("wechat_h5", money, userId + "", userToken, productId, serverId, serverName, roleId, roleName, roleLevel, extParam);
                    selectedPayment = "wx";
                } else {
                    showToast("请先安装微信客户端");
                }
            } else if (!TextUtils.isEmpty(selectedPayment) && selectedPayment.equals("yb")) {
                payRequester.requestPayOrder("yeepay", money, userId + "", userToken, productId, serverId, serverName, roleId, roleName, roleLevel, extParam);
                selectedPayment = "yb";
            }
        }

    }

    private void showExitDialog() {
        // Confirm closes the dialog and the activity; cancel only closes the dialog.
        payDialog = new CommonDialog(this, new CommonDialog.CommonDialogClickListener() {
            @Override
            public void BtnConfirmOnclick() {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
                finish();
            }

            @Override
            public void BtnCancelOnclick() {
                if (payDialog != null) {
                    payDialog.dismiss();
                }
            }
        }).setContent("亲，确定关闭当前支付页面吗?");
        payDialog.show();
    }


    @Override
    public void onAlipayOrder(String data, String message) {
        // The ali reply carries pay_url, which is handed to PayHelper.payOrder; an empty reply
        // only shows a toast, and bad JSON is logged.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject orderResponse = new JSONObject(data);
                String url = orderResponse.optString("pay_url");
                requestAlipay(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("获取阿里支付请求失败!!!");
        }
    }

    private void requestAlipay(final String url) {
        // Queued on jsHandler, whose pending work onDestroy removes.
        jsHandler.post(new Runnable() {
            @Override
            public void run() {
                if (payRequester != null) {
                    payRequester.payOrder(url, new LoadListenerImpl() {

                        @Override
                        public void onLoading(Object obj) {
                            super.onLoading(obj);
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            super.onSuccess(obj);
                            PayResult payResult = (PayResult) obj;
                            // Success reports status 1, which also finishes the activity.
                            handlePayResult(1);
                            trackEvent("event_alipay", "支付成功");
                        }

                        @Override
                        public void onFail(Object obj) {
                            super.onFail(obj);
                            PayResult payResult = (PayResult) obj;
                            // Result status 6001 is treated as a cancel and reports -1; any other
                            // failure reports 0, which shows no toast.
                            if (payResult.getResultStatus().equals("6001")) {
                                handlePayResult(-1);
                                trackEvent("event_alipay", "支付取消");
                            } else {
                                handlePayResult(0);
                                trackEvent("event_alipay", "支付失败");
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onWechatOrder(String data, String message) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Slides the web container over firstView, loads pay_url there and stores its host
                // in SdkConfig.payHost.
                JSONObject orderResponse = new JSONObject(data);
                payUrl = orderResponse.optString("pay_url");
                openAnimation(GYPayActivity.this, firstView, webContainer, View.VISIBLE, View.GONE, null);
                loadPayUrl(payUrl);
                SdkConfig.payHost = AppUtils.getHost(payUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("微信支付获取数据失败！！！");
        }
    }

    @Override
    public void onYeepayOrder(String data, String message) {
        // Same flow as onWechatOrder; only the failure toast differs.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject orderResponse = new JSONObject(data);
                payUrl = orderResponse.optString("pay_url");
                openAnimation(GYPayActivity.this, firstView, webContainer, View.VISIBLE, View.GONE, null);
                loadPayUrl(payUrl);
                SdkConfig.payHost = AppUtils.getHost(payUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("易宝支付获取数据失败！！！");
        }
    }

    @Override
    public void onRecordsLoaded(String data, String message) {
        // Empty record data leaves the records view unchanged.
        if (!TextUtils.isEmpty(data)) {
            if (recordsView != null) {
                recordsView.setData(data);
            }
        }
    }

    /**
     * 错误提示
     */
    @Override
    public void showErrorDialog(String msg, int code) {
        // Codes 204 and 203 get dialogs whose confirm button opens RealNameActivity; other codes
        // get plain confirm and cancel buttons.
        if (code == 204) {
            showDialog(msg, "激活", "不激活", code);
        } else if (code == 203) {
            showDialog(msg, "实名认证", "去意已决", code);
        } else {
            showDialog(msg, "确定", "取消", code);
        }
    }

    private void handlePayResult(int status) {
        // Always notifies the game callback first. Status 1 then toasts and finishes, -1 toasts
        // and stays, and any other value only notifies.
        notifyPayCallback(status);
        if (status == 1) {
            showToast("支付成功");
            finish();
        } else if (status == -1) {
            showToast("支付取消");
        }
    }

    private void notifyPayCallback(int status) {
        // The callback is looked up on each call, so nothing is sent when the game registered
        // none.
        GYPayCallBack payCallback = ManagerCallBack.getGYPayCallBack();
        if (payCallback != null) {
            payCallback.payResult(status);
        }
    }

    private void showDialog(String msg, String confirm, String cancel, final int code) {
        payDialog = new CommonDialog(context, new CommonDialog.CommonDialogClickListener() {
            @Override
            public void BtnConfirmOnclick() {
                // 204 or 203 opens RealNameActivity with realname_key false and finishes, 3 dials
                // support, and other codes just dismiss; dismissal is skipped once the activity is
                // finishing.
                if (code == 204 || code == 203) {
                    Intent intent = new Intent(context, RealNameActivity.class);
                    intent.putExtra("realname_key", false);
                    startActivity(intent);
                    finish();
                } else if (code == 3) {//拨打电话
                    AppUtils.callPhone(context, "400-000-0000");
                    if (payDialog != null && !isFinishing()) {
                        payDialog.dismiss();
                    }
                } else {
                    if (payDialog != null && !isFinishing()) {
                        payDialog.dismiss();
                    }
                }
            }

            @Override
            public void BtnCancelOnclick() {
                if (payDialog != null && !isFinishing()) {
                    payDialog.dismiss();
                }
            }
        }).setContent(msg, confirm, cancel);
        payDialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing, so leaving goes through the back layout or
        // the exit dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending handler work is dropped before the web view is destroyed, so a queued loadUrl
        // cannot reach it; clearStacks then resets the view stacks.
        if (jsHandler != null) {
            jsHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.onDestroy();
        }
        clearStacks();
    }

    public void sendPayInfoToWeb() {
        // TreeMap keeps keys sorted, so Gson writes the JSON fields in alphabetical order; values
        // come from SdkConfig, not from the intent extras.
        TreeMap<String, Object> param = new TreeMap<>();
        param.put("appkey", SdkConfig.appKey);
        param.put("sdk_version", SdkConfig.sdkVersion);
        param.put("game_version", SdkConfig.appVersion);
        param.put("game_id", SdkConfig.gameId);
        param.put("slug", SdkConfig.slug);
        param.put("pos_id", SdkConfig.channelId);
        param.put("os", "android");
        param.put("os_version", SdkConfig.osVersion);
        param.put("device_id", SdkConfig.deviceId);
        param.put("resolution", SdkConfig.screenSize);
        // user_id and user_token are included only when GYSDK.getUserInfo is non-null.
        if (GYSDK.getUserInfo() != null) {
            param.put("user_id", GYSDK.getUserInfo().getUser_id());
            param.put("user_token", GYSDK.getUserInfo().getUser_token());
        }
        param.put("server_id", SdkConfig.serverId);
        param.put("server_name", SdkConfig.serverNameOfRole);
        param.put("role_id", SdkConfig.roleId);
        param.put("role_name", SdkConfig.roleName);
        param.put("role_level", SdkConfig.roleLevel);
        param.put("product_id", SdkConfig.productId);
        param.put("money", SdkConfig.payAmount);
        param.put("pay_type", SdkConfig.payChannel);
        param.put("ext_param", SdkConfig.extParam);
        String payInfoJson = new Gson().toJson(param);
        // Sends message 0 so that jsHandler calls the page's saved callback with this JSON.
        if (webView != null && jsHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = payInfoJson;
            jsHandler.sendMessage(msg);
        }
    }


    @Override
    public void selecter(int filter) {
        // Called by the records view with a new filter; reloads records at once, without the 500
        // ms delay used when the panel opens.
        recordFilter = filter;
        if (payRequester != null) {
            payRequester.reportPayStatus(userId + "", userToken, recordFilter);
        }

    }
}
