// Stand-in for the DingXiang captcha's DXCaptchaView (com.dx.mobile.captcha): a plain block that passes when tapped.
package com.dx.mobile.captcha;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DXCaptchaView extends View {
    private String appId;
    private DXCaptchaListener listener;

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("token", "dx-" + UUID.randomUUID());
                    listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, map);
                }
            }
        });
    }

    public void init(String appId) {
        this.appId = appId;
    }

    /** The listener given last is the one a tap reports to. */
    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}
