/*
 * Shows a non-cancelable dialog that hosts a DX captcha web view and reports the token from a
 * successful check to a CaptchaListener. findView builds the captcha view and a close button in
 * code, inside the inflated layout. setListener wires the close button, and initData starts the
 * load through loadCaptcha. A failed check is only logged and leaves the dialog open. The close
 * button destroys the captcha view and dismisses the dialog without calling the listener.
 */
package jalvero.sdk.lib.ui.captcha;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dx.mobile.captcha.DXCaptchaEvent;
import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;

import jalvero.sdk.lib.R;
import jalvero.sdk.lib.base.BaseDialog;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.ScreenUtils;

import java.util.Map;

public class CaptchaDialog extends BaseDialog {
    private RelativeLayout captchaContainer;
    private DXCaptchaView captchaView;
    private RelativeLayout rootView;
    private CaptchaListener listener;
    private ImageView closeButton;

    public DXCaptchaView getCaptchaView() {
        return captchaView;
    }

    public CaptchaDialog(Context context, CaptchaListener listener) {
        super(context, R.style.Dialog_Comment);
        // Back presses and outside touches don't dismiss the dialog. It closes through the close
        // button, or through the controller after a success.
        setCancelable(false);
        this.listener = listener;
    }

    @Override
    protected int bindLayout() {
        return R.layout.gy_captcha_layout;
    }

    @Override
    protected void findView(View view) {
        // Without a view or a context nothing is built. captchaView then stays null, so
        // loadCaptcha does nothing and the dialog shows an empty layout.
        if (view == null || mContext == null) {
            return;
        }

        // Both views are built on the application context, not on the dialog's own context.
        closeButton = new ImageView(mContext.getApplicationContext());
        closeButton.setImageResource(R.drawable.gy_social_close);
        rootView = view.findViewById(R.id.mrelRootView);
        captchaContainer = view.findViewById(R.id.mRelDXCaptchaView);
        captchaView = new DXCaptchaView(mContext.getApplicationContext(), null);
        // The captcha area is fixed at 300 by 200 dp and centered in its container. The close
        // button below is 24 dp square and sits at the root's right edge.
        RelativeLayout.LayoutParams captchaViewParams = new RelativeLayout.LayoutParams
                (ScreenUtils.dp2px(mContext, 300.0F), ScreenUtils.dp2px(mContext, 200.0F));
        captchaViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        captchaContainer.addView(captchaView, captchaViewParams);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams
                (ScreenUtils.dp2px(mContext, 24.0F), ScreenUtils.dp2px(mContext, 24.0F));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootView.addView(closeButton, closeParams);
    }

    @Override
    protected void setListener() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // captchaView is set to null after destroy, so a later loadCaptcha skips
                    // loading and getCaptchaView returns null.
                    if (captchaView != null) {
                        captchaView.destroy();
                        captchaView = null;
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // loadCaptcha depends on findView having created captchaView first; otherwise it only
        // returns this.
        loadCaptcha();
    }

    public CaptchaDialog loadCaptcha() {
        if (captchaView != null) {
            String CAPTCHA_ID = "YOUR_DX_CAPTCHA_APP_ID";
            captchaView.init(CAPTCHA_ID);

            captchaView.startToLoad(new DXCaptchaListener() {
                @Override
                public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                }
            });
            captchaView.startToLoad(new DXCaptchaListener() {
                @Override
                public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                    switch (dxCaptchaEvent) {
                        case DXCAPTCHA_SUCCESS: {
                            // The token is whatever the event map holds under the key token, or
                            // null if that key is absent. The listener receives it unchanged.
                            String token = map.get("token");
                            Logger.log("handleEvent  Verify Success. token: " + token);

                            if (listener != null) {
                                listener.onVerified(token);
                            }
                            if (mContext != null) {
                                mContext = null;
                            }
                            break;
                        }
                        // A failure is only logged. The dialog stays open, and the listener is not
                        // called.
                        case DXCAPTCHA_FAIL:
                            Logger.log("handleEvent Verify Failed.");
                            break;
                        default:
                            Logger.log("handleEvent  Unknown");
                            break;
                    }
                }
            });
        }

        return this;
    }

    public interface CaptchaListener {
        void onVerified(String token);
    }
}
