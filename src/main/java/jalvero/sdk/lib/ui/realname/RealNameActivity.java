/*
 * Shows either an activation view for guest accounts or a real-name form for unverified accounts,
 * chosen from the user saved in SharedPrefs under "userInfo". When either view returns a login
 * result as JSON, the activity turns it into a UserInfo, stores it in GYSDK and SharedPrefs (and
 * in the local user database for most login types), passes the game login data to the registered
 * GYRealNameCallBack and closes. Closing either view instead reports a cancellation with code 2009
 * to the same callback. Key presses are swallowed, so the back key cannot close the screen.
 */
package jalvero.sdk.lib.ui.realname;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.base.GYBaseActivity;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.notify.GYRealNameCallBack;
import jalvero.sdk.lib.notify.ManagerCallBack;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.view.realnameview.GuestLoginView;
import jalvero.sdk.lib.view.realnameview.RealNameView;

public class RealNameActivity extends GYBaseActivity {

    private boolean realNameOnly;//为true时隐藏激活标题提示
    private RelativeLayout rootView;
    private RealNameView realNameView;
    private GuestLoginView guestLoginView;
    /**
     * Local user store, created in parseIntent and checked for null before each use.
     */
    private UserDao recorder;
    private UserInfo userInfo;

    @Override
    protected void parseIntent(Intent intent) {
        // Created whether or not an intent is present, so completeRealName can save to it.
        recorder = new UserDao(context);
        if (intent != null) {
            // Defaults to false, which shows the activation title tips, when the extra or the
            // intent is missing.
            realNameOnly = intent.getBooleanExtra("realname_key", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initViews() {
        realNameView = findViewById(R.id.mRealNameView);
        guestLoginView = findViewById(R.id.mGuestLoginView);
        rootView = findViewById(R.id.mrelRootView);
        userInfo = SharedPrefs.getObject(context, "userInfo", UserInfo.class);
        // Guests are checked first, so a guest sees the activation view even when is_real_name is
        // 0.
        if (userInfo != null && userInfo.getUser_type() == 2) {//游客
            hideAllViews();
            guestLoginView.setVisibility(View.VISIBLE);
            // realNameOnly true hides the activation title tips; false shows them.
            guestLoginView.setData(userInfo).setActivesTitleTips(realNameOnly ? View.GONE : View.VISIBLE);
        } else if (userInfo != null && userInfo.getIs_real_name() == 0) {//实名
            hideAllViews();
            realNameView.setData(userInfo).setVisibility(View.VISIBLE);
        } else {
            // Reached when no user is stored or the stored user's is_real_name is not 0; the
            // activity closes without calling the real-name callback.
            showToast("该帐号已经实名认证");
            finish();
        }
    }

    @Override
    protected void initListeners() {
        guestLoginView.setGuestLoginViewListener(new GuestLoginView.GuestLoginViewListener() {
            @Override
            public void BtnGuestLogin(String loginData, int type) {
                // An empty result does nothing and leaves the guest view on screen.
                if (!TextUtils.isEmpty(loginData)) {
                    UserInfo tempUserInfo = Convert.fromJson(loginData, UserInfo.class);
                    tempUserInfo.setLogin_type(type);
                    hideAllViews();
                    completeRealName(tempUserInfo);
                }
            }

            @Override
            public void BtnGuestClose(int type) {
                cancelRealName();
            }
        });

        realNameView.setRealNameViewListener(new RealNameView.RealNameViewListener() {
            @Override
            public void BtnRealName(String loginData, int type) {
                if (!TextUtils.isEmpty(loginData)) {
                    UserInfo tempUserInfo = Convert.fromJson(loginData, UserInfo.class);
                    tempUserInfo.setLogin_type(type);
                    completeRealName(tempUserInfo);
                }
                // Unlike the guest flow, the views are hidden after saving, and also when
                // loginData is empty.
                hideAllViews();
            }

            @Override
            public void BtnRealClose(UserInfo userInfo) {
                cancelRealName();
            }
        });
    }

    /**
     * Sends a JSON failure with code 2009 to the registered callback, if one is set, then
     * finishes; both views' close buttons end here.
     */
    public void cancelRealName() {//关闭 或者  取消登录
        GYRealNameCallBack realNameCallBack = ManagerCallBack.getGYRealNameCallBack();
        if (realNameCallBack != null) {
            realNameCallBack.onFail("{\"code\":2009,\"message\":\"激活/实名认证取消\"}");
        }
        finish();
    }

    /**
     * 保存实名后的用户信息并回调
     */
    private void completeRealName(UserInfo userInfo) {
        if (userInfo != null) {
            // Login types 4 and 5 skip the local user store but are still set on GYSDK and written
            // to SharedPrefs.
            if (userInfo.getLogin_type() != 5 && userInfo.getLogin_type() != 4 && recorder != null) {
                if (userInfo.getLogin_type() == 3) {//用手机号作为用户名
                    userInfo.setUsername(userInfo.getMobile());
                }
                recorder.saveUser(userInfo);
            }
            GYSDK.setUserInfo(userInfo);
            // Same key that initViews reads, so the next time this screen opens it sees the
            // updated real-name state.
            SharedPrefs.putObject(context, "userInfo", userInfo);
            notifyRealNameSuccess(userInfo.getLogin_data());
        }
        // Finishes even when userInfo is null, in which case nothing is saved or reported.
        finish();
        Logger.info(userInfo.toString());
    }

    private void notifyRealNameSuccess(UserInfo.GameInfo gameInfo) {
        GYRealNameCallBack realNameCallBack = ManagerCallBack.getGYRealNameCallBack();
        if (realNameCallBack != null) {
            realNameCallBack.realNameOnSuccess(gameInfo);
        }
    }

    /**
     * Hides every direct child of the root layout; callers then either make one view visible again
     * or finish.
     */
    public void hideAllViews() {
        if (rootView != null) {
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View v = rootView.getChildAt(i);
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, including back, so the activity ends only through the view buttons
        // or a finish() call.
        return true;
    }
}
