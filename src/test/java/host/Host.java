/*
 * Plays Android's part for the start and the tests, under Robolectric: starts the backend stand-in where the
 * manifest's GY_SERVER_URL points, creates and resumes MainActivity, launches each activity the SDK starts,
 * pauses the one below and destroys the one that finishes (with its windows), and lets the main looper and
 * the pending requests finish. It finds views by their id names in the R classes, or by class, and does what
 * a player's finger, the WeChat app and a page's script do.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.ralvilin.sgqt.sdk.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
            // A device draws the new screen's first frame before any server answer comes: the server waits
            // for it, and the views' first posts run then (the social page's first, empty load among them).
            synchronized (server) {
                stack.add(Robolectric.buildActivity(cls, next).setup());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        for (int i = stack.size() - 1; i > 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                changed = true;
                boolean wasTop = i == stack.size() - 1;
                c.pause().stop().destroy();
                closeWindows(c.get());
                stack.remove(i);
                if (wasTop) {
                    stack.get(stack.size() - 1).resume();
                }
            }
        }
        return changed;
    }

    /** Android removes the windows of a destroyed activity, its dialogs' among them. */
    private static void closeWindows(Activity activity) {
        for (View window : windows()) {
            Context c = window.getContext();
            while (c != activity && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity) {
                WindowManagerGlobal.getInstance().removeView(window, true);
            }
        }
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

    /** The shown view with this id name (or class name) in the topmost window that has one, or null. */
    public View find(String name) {
        List<View> found = findAll(name);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /**
     * The shown views with this id name in the topmost window that has one, in screen order; where no id has
     * that name, the shown views of that class or a subclass of it.
     */
    public static List<View> findAll(String name) {
        Integer id = idNamed(name);
        for (View window : windows()) {
            List<View> found = collect(window, v -> v.isShown() && (id != null ? v.getId() == id : isA(v, name)));
            if (!found.isEmpty()) {
                return found;
            }
        }
        return new ArrayList<>();
    }

    private static boolean isA(View v, String className) {
        for (Class<?> c = v.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getSimpleName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** The views under root (itself among them) that match, in screen order; match picks views of type T. */
    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> collect(View root, java.util.function.Predicate<View> match) {
        List<T> found = new ArrayList<>();
        if (match.test(root)) {
            found.add((T) root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(collect(((ViewGroup) root).getChildAt(i), match));
        }
        return found;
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

    public void tap(String name) {
        press(need(name));
    }

    /** A finger on the nth (from 1) shown view with this id name, or class name, in screen order. */
    public void tap(String name, int n) {
        List<View> found = findAll(name);
        if (found.size() < n) {
            throw new AssertionError("no shown view " + name + " " + n + "\n" + screen());
        }
        press(found.get(n - 1));
    }

    /** A view that handles clicks takes the tap; a row of a list or grid, or a view in it, is clicked through its list. */
    private void press(View v) {
        for (View row = v; !row.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        v.performClick();
        settle();
    }

    /** A finger on the nth (from 1) link of the text of the view with this id name. */
    public void link(String idName, int n) {
        TextView v = (TextView) need(idName);
        ((Spanned) v.getText()).getSpans(0, v.length(), ClickableSpan.class)[n - 1].onClick(v);
        settle();
    }

    /** A finger's swipe up or down over the middle half of the view with this id name. */
    public void swipe(String idName, boolean up) {
        View v = need(idName);
        float x = v.getWidth() / 2f, from = v.getHeight() * (up ? 3 : 1) / 4f, to = v.getHeight() * (up ? 1 : 3) / 4f;
        touch(v, MotionEvent.ACTION_DOWN, x, from);
        touch(v, MotionEvent.ACTION_MOVE, x, to);
        touch(v, MotionEvent.ACTION_UP, x, to);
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
        try {
            Field instance = jalvero.sdk.lib.ui.social.FloatBallWindow.class.getDeclaredField("instance");
            instance.setAccessible(true);
            android.widget.PopupWindow ball = (android.widget.PopupWindow) instance.get(null);
            return ball == null || !ball.isShowing() ? null : ball.getContentView().getRootView();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The float ball's place on the screen (its top left corner), or null while it doesn't show. */
    public static int[] ballPlace() {
        View ball = floatBall();
        if (ball == null) {
            return null;
        }
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ball.getLayoutParams();
        return new int[]{at.x, at.y};
    }

    /** A finger on the float ball's middle: it lets go there (a tap), or with a point, drags the ball there and lets go. */
    public void ball(int... to) {
        View ball = floatBall();
        int[] at = ballPlace();
        float x = at[0] + ball.getWidth() / 2f, y = at[1] + ball.getHeight() / 2f;
        touch(ball, MotionEvent.ACTION_DOWN, x, y);
        if (to.length == 2) {
            x = to[0];
            y = to[1];
            touch(ball, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(ball, MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /** The page in this web view calls method(args) on the "GYSDK" object the SDK added to it. */
    public void js(WebView web, String method, String... args) throws ReflectiveOperationException {
        Object bridge = shadowOf(web).getJavascriptInterface("GYSDK");
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
        settle();
    }

    /** A finger's touch event on a view, at x, y. */
    public static void touch(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
    }

    public static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getWindow().getDecorView().isAttachedToWindow()) {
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

    /** The activity on top, and the id names, classes and texts of the shown views of the topmost window that have one or take taps. */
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
        if (name != null || v.hasOnClickListeners() || (v instanceof TextView && ((TextView) v).getText().length() > 0)) {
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

    /** The id with this name in the R classes, or null. */
    public static Integer idNamed(String name) {
        for (Class<?> r : new Class<?>[]{jalvero.sdk.lib.R.id.class, com.ralvilin.sgqt.R.id.class}) {
            try {
                return r.getField(name).getInt(null);
            } catch (ReflectiveOperationException ignored) {
                // not in this R class
            }
        }
        return null;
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
