/*
 * Plays Android's part for the start and the tests, under Robolectric: starts the backend stand-in where the
 * manifest's GY_SERVER_URL points, creates and resumes MainActivity, launches each activity the SDK starts,
 * pauses the one below and destroys the one that finishes, and lets the main looper and the pending requests
 * finish. It finds views by their id names in the R classes and does what a player's finger does.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.ralvilin.sgqt.sdk.MainActivity;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.Dispatcher;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class Host {
    public final BackendServer server;
    /** Activities from the bottom (MainActivity) to the top. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the SDK started that name no activity of this app (a dialler, a browser ...). */
    public final List<Intent> outside = new ArrayList<>();
    private static final Map<Integer, String> ID_NAMES = new HashMap<>();
    private Toast lastToast;

    public Host() {
        // A new process on a new device: the config, the user and the saved-account database helper are
        // process-wide and would otherwise outlive Robolectric's fresh app data of each test.
        try {
            Field db = jalvero.sdk.lib.db.DatabaseHelper.class.getDeclaredField("instance");
            db.setAccessible(true);
            db.set(null, null);
            Field bus = jalvero.sdk.lib.eventbus.XEventBus.class.getDeclaredField("mListeners");
            bus.setAccessible(true);
            ((List<?>) bus.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        jalvero.sdk.lib.SdkConfig.config = null;
        jalvero.sdk.lib.GYSDK.setUserInfo(null);
        com.unity3d.player.UnityPlayer.messages.clear();
        server = BackendServer.start(serverPort());
        stack.add(Robolectric.buildActivity(MainActivity.class).setup());
        settle();
    }

    /** The prefix and 8 digits of the clock, for names and phone numbers that no earlier test used. */
    public static String unique(String prefix) {
        return prefix + String.format("%08d", Math.floorMod(System.nanoTime(), 100000000L));
    }

    /** The port of the manifest's GY_SERVER_URL. */
    public static int serverPort() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("GY_SERVER_URL");
            return URI.create(url).getPort();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public MainActivity main() {
        return (MainActivity) stack.get(0).get();
    }

    public Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main looper until no request is in flight and nothing new is due. */
    public void settle() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient() == null ? null
                : OkGo.getInstance().getOkHttpClient().dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 3; i++) {
            looper.idle();
            boolean changed = manageActivities();
            boolean busy = dispatcher != null && dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0;
            quiet = changed || busy || !looper.isIdle() ? 0 : quiet + 1;
            if (quiet < 3) {
                sleep(busy ? 10 : 2);
            }
        }
    }

    /** Lets time pass on the main looper, settling in steps of 100 ms. */
    public void advance(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
            settle();
        }
    }

    private boolean manageActivities() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            changed = true;
            Class<? extends Activity> cls = activityClass(next);
            if (cls == null) {
                outside.add(next);
                continue;
            }
            stack.get(stack.size() - 1).pause();
            stack.add(Robolectric.buildActivity(cls, next).setup());
        }
        for (int i = stack.size() - 1; i > 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                changed = true;
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                stack.remove(i);
                if (wasTop) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Every window, the topmost first. */
    public static List<View> windows() {
        List<View> views = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        java.util.Collections.reverse(views);
        return views;
    }

    /** The shown view with this id name in the topmost window that has one, or null. */
    public View find(String idName) {
        int id = idOf(idName);
        for (View window : windows()) {
            View v = findShown(window, id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View findShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View need(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no shown view " + idName + "\n" + screen());
        }
        return v;
    }

    public void type(String idName, String text) {
        ((EditText) need(idName)).setText(text);
        settle();
    }

    public void tap(String idName) {
        need(idName).performClick();
        settle();
    }

    /** The back key, to the topmost dialog that shows, or else to the activity on top. */
    public void back() {
        Dialog dialog = topDialog();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(event);
            } else {
                top().dispatchKeyEvent(event);
            }
        }
        settle();
    }

    /** Installs the WeChat app on the device, so that the SDK's WeChat buttons reach it. */
    public void installWeChat() {
        android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** WeChat answers the SendAuth request with this code through the app's WXEntryActivity, by its protocol. */
    public void wechatAnswers(String code) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = code;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = com.ralvilin.sgqt.wxapi.WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        com.tencent.mm.opensdk.channel.MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        settle();
    }

    /** The float ball's window over the game, or null. */
    public static View floatBall() {
        for (View w : windows()) {
            if (w.getClass().getSimpleName().equals("PopupDecorView")) {
                return w;
            }
        }
        return null;
    }

    /** A finger's touch event on a view, at x, y. */
    public static void touch(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The text of a toast shown since the last call, or null. */
    public String newToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast == lastToast) {
            return null;
        }
        lastToast = toast;
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity on top, and the id names and texts of the shown views of the topmost window. */
    public String screen() {
        StringBuilder sb = new StringBuilder("screen: ").append(top().getClass().getSimpleName());
        Dialog dialog = topDialog();
        if (dialog != null) {
            sb.append(" + ").append(dialog.getClass().getSimpleName());
        }
        sb.append('\n');
        List<View> windows = windows();
        if (!windows.isEmpty()) {
            describe(windows.get(0), sb);
        }
        return sb.toString();
    }

    private static void describe(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        String name = nameOf(v.getId());
        if (name != null || (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
            sb.append("  ").append(name == null ? "-" : name).append(" (").append(v.getClass().getSimpleName()).append(')');
            if (v instanceof TextView) {
                sb.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).isChecked()) {
                sb.append(" [checked]");
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), sb);
            }
        }
    }

    public static int idOf(String name) {
        for (Class<?> r : new Class<?>[]{jalvero.sdk.lib.R.id.class, com.ralvilin.sgqt.R.id.class}) {
            try {
                return r.getField(name).getInt(null);
            } catch (ReflectiveOperationException ignored) {
                // not in this R class
            }
        }
        throw new IllegalArgumentException("no id named " + name);
    }

    private static String nameOf(int id) {
        if (id == View.NO_ID) {
            return null;
        }
        synchronized (ID_NAMES) {
            if (ID_NAMES.isEmpty()) {
                for (Class<?> r : new Class<?>[]{com.ralvilin.sgqt.R.id.class, jalvero.sdk.lib.R.id.class}) {
                    for (Field f : r.getFields()) {
                        try {
                            ID_NAMES.put(f.getInt(null), f.getName());
                        } catch (IllegalAccessException ignored) {
                            // public fields only
                        }
                    }
                }
            }
            return ID_NAMES.get(id);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
