/*
 * Receives the login and user-centre screens' broadcasts on SdkConfig.receiverAction and hands
 * them to the game's LoginCallBack: type 0 carries the logged-in GameInfo, type 2 a failure or
 * cancel message as JSON. Registered by the constructor, unregistered by clear.
 */
package jalvero.sdk.lib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import jalvero.sdk.lib.callback.LoginCallBack;
import jalvero.sdk.lib.model.UserInfo;

public class GYSdkReceiver extends BroadcastReceiver {

    private LoginCallBack loginCallBack;

    public GYSdkReceiver(Activity activity, LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
        IntentFilter filter = new IntentFilter(SdkConfig.receiverAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this, filter);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = intent.getIntExtra("GYSDK_CALLBACK_TYPE", -1);
        if (type == 0) {
            loginCallBack.loginOnSuccess((UserInfo.GameInfo) intent.getSerializableExtra("GYSDK_CALLBACK_ACTION_USERINFO"));
        } else if (type == 2) {
            loginCallBack.onFail(intent.getStringExtra("GYSDK_CALLBACK_ACTION_FORGETPWD"));
        }
    }

    public void clear(Activity activity) {
        activity.unregisterReceiver(this);
    }
}
