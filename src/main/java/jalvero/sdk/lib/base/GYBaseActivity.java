/*
 * Base activity for the SDK's screens. On creation it registers itself with ActivityUtils and
 * stores a device id in SdkConfig.deviceId. If SdkConfig.config is null it fetches the remote
 * config first; otherwise it builds the layout at once. Building the layout runs the subclass
 * hooks in a fixed order. A background task advances SdkConfig.startTime once per second, and its
 * listener's timeout path re-fetches the server time and starts a new task. A failed fetch is
 * retried after two seconds. It also provides a shared double-tap guard, keyboard hiding, a pinned
 * font scale, stack-tracked slide animations, confirm dialogs, a code countdown and analytics
 * hooks.
 */
package jalvero.sdk.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.andbase.tractor.listener.LoadListener;
import com.andbase.tractor.listener.impl.LoadListenerImpl;
import com.andbase.tractor.task.Task;
import com.andbase.tractor.task.TaskPool;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import jalvero.sdk.lib.AccountRequests;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.ConfigBean;
import jalvero.sdk.lib.utils.ToastUitls;
import jalvero.sdk.lib.utils.DeviceIdUtils;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.ActivityUtils;
import jalvero.sdk.lib.utils.CountDownButtonTimer;
import jalvero.sdk.lib.utils.TimeUtils;
import jalvero.sdk.lib.view.dialogview.CommonDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jalvero Activity基类
 */
public abstract class GYBaseActivity extends Activity {
    //屏蔽重复点击事件
    protected static long lastClickTime = 0;
    /**
     * Set to this in onCreate and null before that, which is why showErrorToast and trackEvent
     * check it.
     */
    protected Context context;
    /**
     * dialog对话框
     */
    protected CommonDialog dialog;
    /**
     * 当前布局
     */
    protected ViewGroup contentLayout;
    /**
     * 页面布局
     */
    protected ViewGroup pageLayout;
    /**
     * 当前视图栈
     */
    protected Stack<ViewGroup> currentStack = new Stack<>();
    /**
     * 出场视图栈
     */
    protected Stack<ViewGroup> outStack = new Stack<>();
    /**
     * 同步时间任务
     */
    Task syncTask;

    /**
     * Holds the countdown most recently started by startCountDown, and onDestroy cancels it
     * through cancelCountDown.
     */
    CountDownButtonTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityUtils.addActivity(this);
        // deviceId is overwritten with the device id every time any subclass is created.
        SdkConfig.deviceId = DeviceIdUtils.getDeviceId(context);
        // The config is static, so only the first activity in a process fetches it and later ones
        // skip the request. On the fetch path, setupLayout is called from the request's end
        // callback instead of here.
        if (SdkConfig.config == null) {
            loadConfig();

        } else {
            setupLayout();

            // Starts the one-second clock task, and loadListener's timeout path resyncs and
            // restarts it.
            TaskPool.getInstance().execute(createSyncTask(loadListener));
        }
    }

    /**
     * 初始化配置信息
     */
    private void loadConfig() {
        // The map stays empty, so the config request carries no query parameters.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpRequester.getInstance().getWithParams(this, SdkConfig.configInfoUrl, params, false, new HttpCallback() {
            @Override
            public void GyonStart() {

            }

            @Override
            public void GyonSuccess(String result, String message) {
                // An empty body skips parsing and leaves config null, but the clock task below
                // still starts.
                if (!TextUtils.isEmpty(result)) {
                    SdkConfig.config = Convert.fromJson(result, ConfigBean.class);
                    if (SdkConfig.config != null) {
                        //初始化客户端时间
                        SdkConfig.startTime = TimeUtils.getCurrentTime();
                        // startTime is first taken from the local clock, and syncServerTime later
                        // replaces it on success.
                        SdkConfig.gameId = SdkConfig.config.getGame_id();
                        SdkConfig.slug = SdkConfig.config.getSlug();
                        // Each flag is true only when its config field equals exactly 1; 0 or any
                        // other value turns it off.
                        SdkConfig.qqEnabled = (SdkConfig.config.getQq_login() == 1);
                        SdkConfig.wechatEnabled = (SdkConfig.config.getWeixin_login() == 1);
                        SdkConfig.trialEnabled = (SdkConfig.config.getTrial_login() == 1);
                        SdkConfig.initViewEnabled = (SdkConfig.config.getInit_view() == 1);
                        SdkConfig.accountEnabled = (SdkConfig.config.getRegister() == 1);
                        SdkConfig.smsLoginEnabled = (SdkConfig.config.getMobile_login() == 1);
                        SdkConfig.realNameEnabled = (SdkConfig.config.getReal_auth() == 1);
                        SdkConfig.alipayAppEnabled = (SdkConfig.config.getAlipay_app() == 1);
                        SdkConfig.wxpayH5Enabled = (SdkConfig.config.getWxpay_h5() == 1);
                        SdkConfig.yeepayEnabled = (SdkConfig.config.getYeepay() == 1);
                        SdkConfig.floatBallEnabled = (SdkConfig.config.getBall_switch() == 1);
                        SdkConfig.bindMobileEnabled = (SdkConfig.config.getReal_auth_bind_mobile() == 1);
                    } else {
                        // A body that parses to null shows an error and clears the stored user;
                        // GyOnEnd still builds the layout.
                        showToast("code=2009 初始化失败~");
                        //清除保存的用户信息
                        GYSDK.setUserInfo(null);
                    }
                }
                // Reached for every successful response, whether or not parsing worked, so the
                // clock task starts on this path.
                TaskPool.getInstance().execute(createSyncTask(loadListener));
            }

            @Override
            public void GyonError(String msg, String data, int code) {
                // On request failure the message is shown and GyOnEnd builds the layout, but no
                // clock task is started on this path.
                showToast(msg);
            }

            @Override
            public void GyOnEnd() {
                // Follows success and failure alike, so the layout is built here, once.
                setupLayout();
            }
        });
    }

    /**
     * 初始化布局及视图事件
     */
    protected void setupLayout() {
        // The order matters: setContentView must come before initViews and initListeners, which
        // work on the inflated layout.
        parseIntent(getIntent());
        setContentView(getLayoutId());

        initViews();
        initListeners();
    }

    protected abstract void parseIntent(Intent intent);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    /**
     * 监听超时
     */
    LoadListener loadListener = new LoadListenerImpl() {
        @Override
        public void onSuccess(Object result) {
            super.onSuccess(result);
        }

        // Each timeout both pulls the server time and starts a replacement clock task, which forms
        // the repeating resync cycle.
        @Override
        public void onTimeout(Object result) {
            super.onTimeout(result);
            Logger.log("同步时间");
            syncServerTime();

            Logger.log("执行超时任务");
            TaskPool.getInstance().execute(createSyncTask(loadListener));
        }
    };

    /**
     * 创建时间同步任务
     */
    private Task createSyncTask(LoadListener loadListener) {
        // Each call overwrites syncTask, so only the most recently created task can be reached for
        // cancellation.
        syncTask = new Task(60 * 1000, this, loadListener) {
            private boolean isFlag = true;

            @Override
            public void onRun() {
                // The loop ends only when cancelTask clears isFlag. It adds 1 to startTime per
                // one-second sleep, so startTime is kept in seconds; for example, 90 passes add
                // 90.
                while (isFlag) {
                    SystemClock.sleep(1000);
                    SdkConfig.startTime += 1;
                }
            }

            @Override
            public void cancelTask() {
                // The loop notices the cleared flag only after its current one-second sleep
                // returns.
                isFlag = false;
            }
        };
        return syncTask;
    }

    /**
     * 同步服务器时间
     */
    private void syncServerTime() {
        // Every successful response resets startTime: to the body's timestamp field, or to the
        // local clock when the body is empty or not valid JSON.
        AccountRequests.requestTimestamp(this, new HttpCallback() {
            @Override
            public void GyonStart() {
            }

            @Override
            public void GyonSuccess(String result, String message) {
                Logger.log("同步时间完成");
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optLong yields 0 when the field is absent, so a JSON body without
                        // timestamp sets startTime to 0.
                        SdkConfig.startTime = jsonObject.optLong("timestamp");
                    } catch (JSONException e) {
                        SdkConfig.startTime = TimeUtils.getCurrentTime();
                        e.printStackTrace();
                    }
                } else {
                    SdkConfig.startTime = TimeUtils.getCurrentTime();
                }
            }

            @Override
            public void GyonError(String msg, String data, int code) {
                // The user sees nothing on failure; a delayed retry is scheduled, and this repeats
                // for as long as requests keep failing and the activity is not destroyed.
                if (!isDestroyed()) {
                    scheduleSyncRetry();
                }
            }

            @Override
            public void GyOnEnd() {
            }
        });
    }

    /**
     * 重新同步时间,延时
     */
    private void scheduleSyncRetry() {
        // When the delay task succeeds this listener calls syncServerTime again, so each failed
        // attempt waits about two seconds before the next.
        LoadListener loadListener = new LoadListenerImpl() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                syncServerTime();
            }

        };
        // This task is not stored in a field, and its cancelTask is empty, so the two-second sleep
        // always runs in full.
        TaskPool.getInstance().execute(new Task(this, loadListener) {
            @Override
            public void onRun() {
                SystemClock.sleep(2 * 1000);
            }

            @Override
            public void cancelTask() {
            }
        });
    }

    //监听用户触屏实现键盘自动收回
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches that no child view consumed reach this method. A finger-down hides the
        // keyboard of whichever view holds focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning true consumes the gesture, so its later move and up events are also delivered
        // here.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered. A down within 500 ms of the previous one is swallowed
        // before any view sees it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否是快速点击
     */
    public boolean isFastClick() {
        // lastClickTime is static, so the window spans all instances. After a tap at 1000 ms, a
        // tap at 1400 ms is fast (400 < 500) and one at 1600 ms is not. The time updates even for
        // fast taps, so taps 400 ms apart are all rejected after the first.
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < 500;
        lastClickTime = time;
        return flag;
    }

    /**
     * 页面toast
     */
    protected void showToast(final String msg) {
        // Posts to the UI thread so that network and task callbacks can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUitls.show(context, msg);
            }
        });
    }

    /**
     * 页面toast（部分错误码不提示）
     */
    protected void showErrorToast(final String msg, int code) {
        // These codes produce no toast at all. Unlike showToast, this runs on the calling thread.
        if (code == 202 || code == 203 ||
                code == 206 || code == 207 ||
                code == 2007) {
        } else {
            if (context != null) {
                ToastUitls.show(context, msg);
            }
        }
    }

    public CountDownButtonTimer getCountDownTimer() {
        return countDownTimer;
    }

    public void cancelCountDown() {
        // Does nothing when no countdown has been started.
        if (getCountDownTimer() != null) {
            getCountDownTimer().cancel();
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setCountDownTimer(CountDownButtonTimer countDownTimer) {
        this.countDownTimer = countDownTimer;
    }

    /**
     * 开启获取验证码按钮倒计时60s
     */
    public void startCountDown(TextView tv, int textColor) {
        // Counts down 60 s in 1 s steps on tv. It replaces countDownTimer, so cancelCountDown
        // reaches only this newest timer.
        CountDownButtonTimer mButtonCountDownTimer = new CountDownButtonTimer(60 * 1000, 1000,
                tv, R.string.txt_getMsgCode_validate);
        mButtonCountDownTimer.setTextColor(textColor);
        setCountDownTimer(mButtonCountDownTimer);
        mButtonCountDownTimer.start();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources resets the font scale before the base class handles the change.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {//重新计算一下
        Resources res = super.getResources();
        // Any non-default font scale makes the whole configuration reset to defaults, not only
        // fontScale, so text keeps scale 1 whatever the system font-size setting is.
        if (res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Session analytics, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //去除切换动画
        overridePendingTransition(0, 0);
        MobclickAgent.onPause(this);
    }


    /**
     * 隐藏视图
     *
     * @param hideView 隐藏的视图
     */
    protected void hideView(View hideView) {
        if (hideView != null) {
            // The fade runs only when the view is not already invisible, so repeated calls do not
            // replay it. Visibility and clickability are set either way.
            if (hideView.getVisibility() != View.INVISIBLE) {
                //设置隐藏动画
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(500);
                animationSet.addAnimation(alphaAnimation);
                hideView.startAnimation(animationSet);
            }
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            hideView.setVisibility(View.INVISIBLE);
            hideView.setClickable(false);
        }
    }

    /**
     * 确认弹窗
     */
    protected void showConfirmDialog(final String content, final ConfirmListener listener) {
        // Each call replaces the dialog field, and both click handlers dismiss through that field,
        // so they act on the newest dialog.
        dialog = new CommonDialog(context, new CommonDialog.CommonDialogClickListener() {
            @Override
            public void BtnConfirmOnclick() {
                // With a null listener the confirm button does nothing at all, not even dismiss
                // the dialog.
                if (listener != null) {
                    dialog.dismiss();
                    listener.onConfirm();
                }
            }

            @Override
            public void BtnCancelOnclick() {
                dialog.dismiss();
            }
        });
        dialog.setContent(content).show();
    }


    /**
     * 打开动画,切换到具体的视图
     *
     * @param activity      Activity上下文
     * @param current       当前显示的视图
     * @param out           跳转显示的视图
     * @param outVisibility 跳转显示的视图可见性
     */
    protected void openAnimation(Activity activity, View current, View out,
                                 int outVisibility, int current_visibility, View backView) {

        //使用DisplayMetrics获得分辨率对象
        DisplayMetrics metrics = new DisplayMetrics();
        //把属性设置到metrics对象上
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //父视图布局宽度
        float width = metrics.widthPixels;

        // Stack.search returns 1 only for the top entry. A view is pushed unless it is already on
        // top, so a view lower in the stack gets pushed again.
        if (currentStack.search(current) != 1) {
            // The casts require current and out to be ViewGroups; any other View throws
            // ClassCastException.
            currentStack.push((ViewGroup) current);
        }
        if (outStack.search(out) != 1) {
            outStack.push((ViewGroup) out);
        }

        Logger.log("openAnimation: current-> " + current);
        Logger.log("openAnimation: out->  " + out);
        Logger.log("openAnimation:   currentStack.seze()->  " + currentStack.size());
        Logger.log("openAnimation:   outStack.size()->    " + outStack.size());
        Logger.logDivider("==================================分割线===================================");

        if (backView != null) {
            // After the push above, currentStack can never be empty, so backView always becomes
            // visible here.
            if (currentStack.size() > 0) {
                backView.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
            }
        }

        // current moves from 0 to -width, leaving to the left, while out enters from +width to 0,
        // both over 250 ms. For example, on a 1080-pixel-wide screen current ends at -1080.
        TranslateAnimation anim_current = new TranslateAnimation(0, 0 - width, 0, 0);
        anim_current.setDuration(250);
        current.setAnimation(anim_current);
        current.setVisibility(current_visibility);

        TranslateAnimation anim_down = new TranslateAnimation(width, 0, 0, 0);
        anim_down.setDuration(250);
        out.setAnimation(anim_down);
        out.setVisibility(outVisibility);
    }

    /**
     * 后退动画,跳转到上个操作视图
     *
     * @param activity      Activity上下文
     * @param current       当前显示的视图
     * @param out           跳转显示的视图
     * @param outVisibility 当前显示的视图可见性
     */
    protected void backAnimation(Activity activity, View current, View out,
                                 int outVisibility, int current_visibility, View backView) {
        //使用DisplayMetrics获得分辨率对象
        DisplayMetrics metrics = new DisplayMetrics();
        //把属性设置到metrics对象上
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //父视图布局宽度
        float width = metrics.widthPixels;
        // Neither stack is changed here; callers pop with popCurrentView and popOutView. backView
        // shows only while outStack still has entries.
        if (backView != null) {
            if (outStack.size() > 0) {
                backView.setVisibility(View.VISIBLE);
            } else {
                backView.setVisibility(View.GONE);
            }
        }

        // Mirror of openAnimation: current leaves toward +width and out returns from -width.
        // outVisibility is applied to current, and current_visibility to out.
        TranslateAnimation anim_current = new TranslateAnimation(0, width, 0, 0);
        anim_current.setDuration(250);
        current.setAnimation(anim_current);
        current.setVisibility(outVisibility);

        TranslateAnimation anim_down = new TranslateAnimation(0 - width, 0, 0, 0);
        anim_down.setDuration(250);
        out.setAnimation(anim_down);
        out.setVisibility(current_visibility);

        Logger.log("backAnimation:  current->" + current);
        Logger.log("backAnimation:  out->" + out);
        Logger.log("backAnimation:   currentStack.seze()->  " + currentStack.size());
        Logger.log("backAnimation:   outStack.size()->    " + outStack.size());
        Logger.logDivider("==================================分割线===================================");
    }

    /**
     * 弹出当前视图
     */
    protected ViewGroup popCurrentView() {
        // Returns null rather than throwing EmptyStackException when nothing has been pushed.
        if (currentStack == null || currentStack.isEmpty()) {
            return null;
        } else {
            return currentStack.pop();
        }
    }

    /**
     * 弹出退场视图
     */
    protected ViewGroup popOutView() {
        if (outStack == null || outStack.isEmpty()) {
            return null;
        } else {
            return outStack.pop();
        }
    }


    /**
     * 清空Stack
     */
    protected void clearStacks() {
        if (currentStack != null) {
            currentStack.clear();
        }
        if (outStack != null) {
            outStack.clear();
        }
    }


    protected void trackEvent(String key, String msg) {
        if (context != null) {
            // key serves both as the event id and as the single map key, with msg as its value.
            HashMap<String, Object> map = new HashMap<>();
            map.put(key, msg);
            MobclickAgent.onEventObject(context, key, map);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // Only the task held in syncTask is cancelled; cancelTask clears its loop flag.
        TaskPool.getInstance().cancelTask(syncTask);
        syncTask = null;
        cancelCountDown();
    }


}
