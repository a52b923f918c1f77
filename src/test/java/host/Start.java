/*
 * The program's start: under Robolectric as the Android host, it plays the Unity game's part, the player's
 * finger and the other apps. It reads the file named by -Dstart.file one line at a time (README lists the
 * lines): "Method {json}" calls that static method of MainActivity with the text (a returned value is
 * printed); the other lines do what a finger, WeChat, a page's script or the game does. After each line it
 * lets half a second pass (or the time a "wait" line gives), then prints any toast, each intent that left the
 * app, the address each shown web view loaded last with the answers its page got, the float ball's place and
 * the screen on top; the Unity stand-in prints each message the game receives. Run it with ./run FILE; it is
 * not a test.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ralvilin.sgqt.sdk.MainActivity;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.model.UserInfo;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The static method of this class with this name that takes a text, or nothing, or the game's activity. */
    private static Method findMethod(Class<?> cls, String name) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && (m.getParameterCount() == 0 || m.getParameterCount() == 1
                    && (m.getParameterTypes()[0] == String.class || m.getParameterTypes()[0].isAssignableFrom(Activity.class)))) {
                return m;
            }
        }
        throw new IllegalArgumentException(cls.getSimpleName() + " has no method " + name);
    }

    /**
     * Puts in place of each {sms:PHONE} the last code the backend stand-in sent to that phone, and of
     * {user_id} and {user_token} those of the user the SDK holds.
     */
    private static String fill(Host host, String text) {
        UserInfo user = GYSDK.getUserInfo();
        if (user != null) {
            text = text.replace("{user_id}", String.valueOf(user.getUser_id())).replace("{user_token}", String.valueOf(user.getUser_token()));
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{sms:([0-9]+)}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, String.valueOf(host.server.lastSmsCode(m.group(1))));
        }
        return m.appendTail(sb).toString();
    }

    @Test
    public void run() throws Exception {
        Host host = new Host();
        System.out.println(host.screen());
        int left = 0;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.file")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            String rest = words.length > 2 ? words[2] : null;
            long millis = 500;
            switch (words[0]) {
                case "type":
                    host.type(words[1], fill(host, rest == null ? "" : rest));
                    break;
                case "tap":
                    if (rest == null) {
                        host.tap(words[1]);
                    } else {
                        host.tap(words[1], Integer.parseInt(rest));
                    }
                    break;
                case "link":
                    host.link(words[1], rest == null ? 1 : Integer.parseInt(rest));
                    break;
                case "swipe":
                    host.swipe(words[1], "up".equals(rest));
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    millis = (long) (Double.parseDouble(words[1]) * 1000);
                    break;
                case "ball":
                    if (rest == null) {
                        host.ball();
                    } else {
                        host.ball(Integer.parseInt(words[1]), Integer.parseInt(rest));
                    }
                    break;
                case "wechat":
                    if (words[1].equals("install")) {
                        host.installWeChat();
                    } else {
                        host.wechatAnswers(words[1]);
                    }
                    break;
                case "js":
                    List<View> pages = Host.findAll("WebView");
                    if (pages.isEmpty()) {
                        throw new AssertionError("no shown web page\n" + host.screen());
                    }
                    host.js((WebView) pages.get(pages.size() - 1), words[1], rest == null ? new String[0] : new String[]{fill(host, rest)});
                    break;
                case "GYSDK":
                    findMethod(GYSDK.class, words[1]).invoke(null, host.main());
                    break;
                case "config":
                    host.server.switches.put(words[1], Integer.parseInt(rest));
                    break;
                default:
                    String text = line.length() > words[0].length() ? line.substring(words[0].length() + 1) : "";
                    Method method = findMethod(MainActivity.class, words[0]);
                    Object value = method.getParameterCount() == 0 ? method.invoke(null) : method.invoke(null, text);
                    if (method.getReturnType() != void.class) {
                        System.out.println("returned: " + value);
                    }
            }
            host.advance(millis);
            print(host, left);
            left = host.outside.size();
        }
    }

    private static void print(Host host, int left) {
        String toast = host.newToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        for (Intent intent : host.outside.subList(left, host.outside.size())) {
            System.out.println("left the app: " + intent.getAction() + " " + (intent.getDataString() != null ? intent.getDataString()
                    : intent.getComponent() != null ? intent.getComponent().flattenToShortString() : ""));
        }
        for (View window : Host.windows()) {
            for (WebView web : Host.<WebView>collect(window, v -> v instanceof WebView && v.isShown())) {
                RecordingWebView page = Shadow.extract(web);
                System.out.println("web: " + page.page);
                page.answers.forEach(a -> System.out.println("  answered: " + a));
                page.answers.clear();
            }
        }
        int[] ball = Host.ballPlace();
        if (ball != null) {
            System.out.println("ball: " + ball[0] + "," + ball[1]);
        }
        System.out.println(host.screen());
    }
}
