/*
 * The SDK's entry points for the game. init fills SdkConfig and Constants once per process and
 * sets up OkGo; the other methods open the SDK's screens (login, pay, real name, social page, user
 * centre through the float ball, lottery) or report the game's roles to the server. Login results
 * reach the game through the broadcasts that GYSdkReceiver turns into LoginCallBack calls; pay and
 * real-name results through the callbacks kept in ManagerCallBack.
 */
package jalvero.sdk.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ralvilin.common.CommonUtil;

import jalvero.sdk.lib.callback.PushLevelListener;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;
import jalvero.sdk.lib.net.OkGoConfig;
import jalvero.sdk.lib.notify.GYExitCallBack;
import jalvero.sdk.lib.notify.GYPayCallBack;
import jalvero.sdk.lib.notify.GYRealNameCallBack;
import jalvero.sdk.lib.notify.ManagerCallBack;
import jalvero.sdk.lib.ui.center.GYCenterActivity;
import jalvero.sdk.lib.ui.draw.GYAnchorDrawActivity;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.ui.pay.GYPayActivity;
import jalvero.sdk.lib.ui.realname.RealNameActivity;
import jalvero.sdk.lib.ui.social.FloatBallWindow;
import jalvero.sdk.lib.ui.social.SocialActivity;
import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.view.dialogview.CommonDialog;

import java.util.LinkedHashMap;

public class GYSDK {

    /**
     * Chooses the portrait layouts of the SDK's screens; set by init.
     */
    public static boolean IS_PORTRAIT;

    /**
     * The logged-in user, or null.
     */
    private static UserInfo userInfo;

    /**
     * The ball shown by showFloatBall, kept so that hideFloatBall can release it.
     */
    private static FloatBallWindow floatBallWindow;

    /**
     * The app id is sent with every request as "appkey"; the app key signs the requests and is
     * never sent. The server address comes from the manifest meta-data GY_SERVER_URL, the WeChat
     * and QQ ids from WX_APPID and QQ_APPID.
     *
     * @param isPortrait true when the game runs in portrait
     * @param isDebug    true to log the HTTP traffic
     */
    public static void init(Application application, String appId, String appKey, String slug, boolean isPortrait, boolean isDebug) {
        IS_PORTRAIT = isPortrait;
        SdkConfig.isDebug = isDebug;
        SdkConfig.appKey = appId;
        SdkConfig.appSecret = appKey;
        SdkConfig.slug = slug;
        SdkConfig.sdkVersion = "0.0.1";
        SdkConfig.appVersion = CommonUtil.getVersion(application);
        SdkConfig.osVersion = CommonUtil.getSystemVersion();
        SdkConfig.screenSize = CommonUtil.getPhoneResolution(application);
        SdkConfig.receiverAction = application.getPackageName() + ".GYSDK_CALLBACK";
        SdkConfig.wxAppId = AppUtils.getMetaData(application, "WX_APPID");
        SdkConfig.tencentAppId = AppUtils.getMetaData(application, "QQ_APPID");
        Constants.wxAppId = SdkConfig.wxAppId;
        Constants.tencentAppId = SdkConfig.tencentAppId;

        String baseUrl = AppUtils.getMetaData(application, "GY_SERVER_URL");
        Constants.setBaseUrl(baseUrl);
        SdkConfig.configInfoUrl = baseUrl + "api/configInfo";
        SdkConfig.floatBallInfoUrl = baseUrl + "api/floatBallInfo";
        SdkConfig.userInfoUrl = Constants.userInfoUrl;
        SdkConfig.payOrderUrl = baseUrl + "api/payOrder";
        SdkConfig.payReportUrl = baseUrl + "api/payReport";

        OkGoConfig.getInstance().setApplication(application).init();
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    /**
     * Opens the login screen, which logs the saved user in without asking when it can.
     */
    public static void autoLogin(Activity activity) {
        Intent intent = new Intent(activity, GYLoginActivity.class);
        intent.putExtra("isAutoLogin", true);
        activity.startActivity(intent);
    }

    /**
     * Marks the saved user as logged out, so that the login screen does not log it in again, and
     * opens the login screen.
     */
    public static void switchAccount(Context context) {
        UserInfo savedUser = SharedPrefs.getObject(context, "userInfo", UserInfo.class);
        if (savedUser != null) {
            savedUser.setLoginOut(true);
            SharedPrefs.putObject(context, "userInfo", savedUser);
        }
        context.startActivity(new Intent(context, GYLoginActivity.class));
    }

    /**
     * @param money in yuan
     */
    public static void pay(Activity activity, float money, String productId, String serverId, String serverName, String roleId, String roleName, String roleLevel, String extParam, GYPayCallBack payCallBack, GYRealNameCallBack realNameCallBack) {
        ManagerCallBack.setGYPayCallBack(payCallBack);
        ManagerCallBack.setGYRealNameCallBack(realNameCallBack);
        SdkConfig.serverId = serverId;
        SdkConfig.serverNameOfRole = serverName;
        SdkConfig.roleId = roleId;
        SdkConfig.roleName = roleName;
        SdkConfig.roleLevel = roleLevel;
        SdkConfig.productId = productId;
        SdkConfig.payAmount = money;
        SdkConfig.extParam = extParam;

        Intent intent = new Intent(activity, GYPayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("productid", productId);
        if (userInfo != null) {
            intent.putExtra("userId", userInfo.getUser_id());
            intent.putExtra("userToken", userInfo.getUser_token());
        }
        intent.putExtra("serverId", serverId);
        intent.putExtra("roleId", roleId);
        intent.putExtra("roleLevel", roleLevel);
        intent.putExtra("server_name", serverName);
        intent.putExtra("role_name", roleName);
        intent.putExtra("extParam", extParam);
        activity.startActivity(intent);
    }

    public static void realName(Activity activity, GYRealNameCallBack realNameCallBack) {
        ManagerCallBack.setGYRealNameCallBack(realNameCallBack);
        Intent intent = new Intent(activity, RealNameActivity.class);
        intent.putExtra("realname_key", true);
        activity.startActivity(intent);
    }

    public static void goSociety(Activity activity) {
        activity.startActivity(new Intent(activity, SocialActivity.class));
    }

    /**
     * Opens the anchor lottery page.
     */
    public static void goAnchorDraw(Activity activity) {
        activity.startActivity(new Intent(activity, GYAnchorDrawActivity.class));
    }

    /**
     * Asks the player to confirm; onExit is called only on confirm.
     */
    public static void exitSDK(Activity activity, final GYExitCallBack exitCallBack) {
        final CommonDialog exitDialog = new CommonDialog(activity);
        exitDialog.setExitDialogOnClickListener(new CommonDialog.CommonDialogClickListener() {
            @Override
            public void BtnConfirmOnclick() {
                exitDialog.dismiss();
                exitCallBack.onExit();
            }

            @Override
            public void BtnCancelOnclick() {
                exitDialog.dismiss();
            }
        });
        exitDialog.setContent("亲，确定要退出游戏吗？", "退出游戏", "取消");
        exitDialog.show();
    }

    /**
     * Shows the float ball, when the config loaded by the first SDK screen switches it on; a tap
     * opens the user centre.
     */
    public static void showFloatBall(final Activity activity) {
        if (SdkConfig.floatBallEnabled) {
            floatBallWindow = FloatBallWindow.getInstance(activity).setClickListener(new FloatBallWindow.OnBallClickListener() {
                @Override
                public void onClick() {
                    activity.startActivity(new Intent(activity, GYCenterActivity.class));
                }
            });
            floatBallWindow.show();
        }
    }

    public static void hideFloatBall(Activity activity) {
        if (floatBallWindow != null) {
            floatBallWindow.release();
            floatBallWindow = null;
        }
    }

    public static void createRole(Activity activity, Integer serverId, String serverName, String roleId, String roleName, PushLevelListener listener) {
        postRole(activity, Constants.createRoleUrl, roleParams(serverId, serverName, roleId, roleName), listener);
    }

    public static void pushLevel(Activity activity, Integer serverId, String serverName, String roleId, String roleName, Integer roleLevel, String rolePower, PushLevelListener listener) {
        LinkedHashMap<String, String> params = roleParams(serverId, serverName, roleId, roleName);
        params.put("role_level", "" + roleLevel);
        params.put("role_power", rolePower);
        postRole(activity, Constants.pushLevelUrl, params, listener);
    }

    private static LinkedHashMap<String, String> roleParams(Integer serverId, String serverName, String roleId, String roleName) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (userInfo != null) {
            params.put("user_id", "" + userInfo.getUser_id());
            params.put("user_token", userInfo.getUser_token());
        }
        params.put("server_id", "" + serverId);
        params.put("server_name", serverName);
        params.put("role_id", roleId);
        params.put("role_name", roleName);
        return params;
    }

    /**
     * Signed POST like AccountRequests'; the reply's data goes to success, an error's message to
     * fail.
     */
    private static void postRole(Activity activity, String url, LinkedHashMap<String, String> params, final PushLevelListener listener) {
        HttpRequester.getInstance().postWithParams(activity, url, params, false, new HttpCallback() {
            @Override
            public void GyonStart() {
            }

            @Override
            public void GyonSuccess(String result, String message) {
                listener.success(result);
            }

            @Override
            public void GyOnEnd() {
            }

            @Override
            public void GyonError(String errorMsg, String result, int code) {
                listener.fail(errorMsg);
            }
        });
    }
}
