/*
 * Implements a WebView for the SDK that is set up by one call to initWebView with a progress bar
 * and a start URL. That call sets the view's options, drives the bar from page progress and queues
 * the first load with auth headers. It also installs MyWebViewClient, which handles every later
 * navigation. The client passes a few app schemes to the system as ACTION_VIEW intents and reloads
 * every other URL itself with a Referer header. It adds the signed GYSDK-Auth header only when
 * isAuthHost matches the URL's host against mAuthHost, which is stored by initWebView, or against
 * SdkConfig.payHost. Load errors go to an optional listener, and onDestroy tears the view down.
 */
package jalvero.sdk.lib.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class GYWebView extends WebView {

    public Context mContext;
    /**
     * Host of the start URL given to initWebView, or null when that URL was null; in that case
     * only the server host can match in isAuthHost.
     */
    private String mAuthHost;
    /**
     * Stores the application context of the argument, not the argument itself.
     */
    public void setActivity(Context context){

        mContext = context.getApplicationContext();
    }

    public GYWebView(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }


    public GYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    public GYWebView initWebView(final ProgressBar progressbar, final String url){

        // initWebView must run before any navigation, because isAuthHost reads this value.
        mAuthHost = url != null ? Uri.parse(url).getHost() : null;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setSupportZoom(true);
        getSettings().setDomStorageEnabled(true);
        // Passing true also deletes the cached files on disk, not only the in-memory cache.
        clearCache(true);
        removeJavascriptInterface("GYSDK");

        /**设置自适应屏幕，两者合用*/
        getSettings().setAllowFileAccess(false);
        getSettings().setUseWideViewPort(true);            //将图片调整到适合webview的大小
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 缩放至屏幕的大小
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        getSettings().setLoadWithOverviewMode(true);
        setInitialScale(100);
        // setMixedContentMode only exists from API 21, so the guard avoids calling a missing
        // method on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressbar != null) {
                    // At 100 the bar is hidden; any lower value shows it again, so a second
                    // navigation after a finished page brings the bar back.
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                    }
                    else {
                        if (progressbar.getVisibility() == View.GONE)
                            progressbar.setVisibility(View.VISIBLE);
                        progressbar.setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url, SignUtils.getAuthHeaders());
            }
        });
        setWebViewClient(new MyWebViewClient());
        return this;
    }

    private boolean isAuthHost(String url) {
        String host = Uri.parse(url).getHost();
        // URLs without a host, such as data or about pages, never get the auth header.
        if (host == null) return false;
        if (host.equalsIgnoreCase(mAuthHost)) return true;
        String server = SdkConfig.payHost;
        if (server == null) return false;
        String serverHost = Uri.parse(server).getHost();
        return host.equalsIgnoreCase(serverHost != null ? serverHost : server);
    }

    /**
     * Steps run in order: detach from the parent, stop loading, disable scripts, clear state, then
     * destroy last, because the view cannot be used after destroy; the cast assumes the parent is
     * a ViewGroup.
     */
    public void onDestroy() {
        final ViewParent parent = getParent();
        if (parent != null) {
            ((ViewGroup  ) parent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);

        clearHistory();
        clearView();
        removeAllViews();
        loadUrl("");
        destroy();
    }
    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView handle the navigation itself.
            if (url == null) return false;
            try {

                if (url.startsWith("weixin://") //微信
                    || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")) { //电话
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                               Uri.parse(url));
                    // Required because mContext is an application context, not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (mContext!= null) {
                        mContext.startActivity(intent);
                    }
                    // Returns true even when mContext is null, so the URL is neither opened nor
                    // loaded.
                    return true;
                }
            } catch (Exception e) { //防止crash (如果手机上没有微信客户端等)
                Logger.log("shouldOverrideUr--11111111111--shouldOverrideUrlLoading: "+e.toString());
                return false;
            }
            Map<String, String> map = new HashMap<>();
            map.put("Referer", SdkConfig.payHost);
            if (isAuthHost(url)) {
                // The header value is the parameter string followed by "&access_token=" and a
                // signature of the common params made with the app secret.
                map.put("GYSDK-Auth", SignUtils.getParamString() + "&access_token=" +SignUtils.sign(SdkConfig.appSecret,SignUtils.getCommonParams()));
            }
            view.loadUrl(url, map);
            Logger.log(
                    "shouldUrlLoading----22222222222---loadUrl-----------"+url);

            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page stays blank and no error
            // listener is called.
            handler.cancel();// 证书无效时不继续加载
            Log.d("SdkWeb==========", "onReceivedSslError: "+error.toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            // This override is reached for failed sub-resources as well as the main page, so the
            // listener can fire for a single failed image.
            super.onReceivedError(view, request, error);
            if (mLoadonErrorListener!=null){
                mLoadonErrorListener.onError(error.toString());
            }
        }
    }

    /**
     * Null means errors only reach the base client.
     */
    public LoadonErrorListener mLoadonErrorListener;
    public  interface LoadonErrorListener {
       public abstract void onError(String error);
    }

    public void setLoadonErrorListener(LoadonErrorListener loadonErrorListener){

        mLoadonErrorListener = loadonErrorListener;


    }


}
