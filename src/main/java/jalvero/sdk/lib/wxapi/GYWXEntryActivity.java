/*
 * The activity WeChat returns to. It hands its intent to the WeChat API and, for a successful
 * login answer, posts the auth code (a String) on XEventBus, where the login, user-centre and
 * social screens wait for it. It closes at once.
 */
package jalvero.sdk.lib.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.eventbus.XEventBus;

public class GYWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, SdkConfig.wxAppId, false);
        wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            XEventBus.getDefault().post(((SendAuth.Resp) resp).code);
        }
    }
}
