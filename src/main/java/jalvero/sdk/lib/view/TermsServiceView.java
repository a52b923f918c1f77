/*
 * Shows a web page inside a layout, picking a portrait or landscape layout from GYSDK.IS_PORTRAIT.
 * findView builds the WebView in code and adds it to the mllweb container. setResponse loads a URL
 * into it, and only after findView has run. Back and close taps are forwarded to
 * TermsServiceViewListener, and the owner must call destroy to release the WebView.
 */
package jalvero.sdk.lib.view;

import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseLinearLayout;

public class TermsServiceView extends BaseLinearLayout implements View.OnClickListener {
    private LinearLayout mllweb;
    private LinearLayout mBtnTermsBack;//返回按钮
    private LinearLayout BtnTermsClose;//关闭按钮
    private WebView mTermsWebView;
    private TermsServiceViewListener mTermsServiceViewListener;
    public TermsServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int bindLayout() {
        if (GYSDK.IS_PORTRAIT){
            return R.layout.gy_terms_portrait_service;
        }else {
            return R.layout.gy_terms_landscape_service;
        }


    }

    @Override
    protected void findView(View view) {
        mllweb = view.findViewById(R.id.mllweb);
        mBtnTermsBack = view.findViewById(R.id.mBtnTermsBack);
        BtnTermsClose = view.findViewById(R.id.BtnTermsClose);
        // Built with the application context and added by hand, so the WebView holds no activity
        // and destroy can detach it from mllweb.
        mTermsWebView = new WebView(mContext.getApplicationContext());
        mTermsWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open in this same WebView rather than in another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书无效时不继续加载
                handler.cancel();
            }
        });
        mTermsWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mllweb.addView(mTermsWebView);
    }

    @Override
    protected void initListener() {
        mBtnTermsBack.setOnClickListener(this);
        BtnTermsClose.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }



    @Override
    public void setResponse(String response) {
        // mTermsWebView stays null until findView has run, so earlier calls do nothing.
        if(mTermsWebView!=null){
            // The response string is used directly as the URL to load.
            mTermsWebView.loadUrl(response);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // If/else is used rather than switch because R ids in an Android library module are not
        // compile-time constants.
        if (id == R.id.BtnTermsClose) {
            if (mTermsServiceViewListener!=null){
                mTermsServiceViewListener.BtnClose();
            }

        } else if (id == R.id.mBtnTermsBack) {
            if (mTermsServiceViewListener != null) {
                mTermsServiceViewListener.BtnBack();
            }
        }
    }

    public void setTermsServiceViewListener(TermsServiceViewListener termsServiceViewListener) {
        mTermsServiceViewListener = termsServiceViewListener;
    }

    public interface TermsServiceViewListener  {
        void BtnClose();
        void BtnBack();
    }

    public void destroy() {
        if (mTermsWebView != null) {
            // A blank page is loaded first so the content is cleared, and the view is detached
            // before destroy because a WebView should not be destroyed while it is still in a
            // layout.
            mTermsWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mTermsWebView.stopLoading();
            ViewGroup vp = (ViewGroup) (mTermsWebView.getParent());
            if (vp != null) {
                vp.removeView(mTermsWebView);
            }
            mTermsWebView.clearHistory();
            mTermsWebView.destroy();
        }
    }
}
