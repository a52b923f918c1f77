/*
 * The program's start: under Robolectric as the Android host, it plays the Unity game's part. It reads the
 * file named by -Dstart.file one line at a time: "Method {json}" calls that static method of MainActivity
 * with the text (a returned value is printed), "type ID TEXT", "tap ID" and "back" do what a player's finger
 * does on the screen on top. After each line it lets time pass, then prints any toast and the screen on top;
 * the Unity stand-in prints each message the game receives. Run it with ./run FILE; it is not a test.
 */
package host;

import com.ralvilin.sgqt.sdk.MainActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static Method findMethod(String name) {
        for (Method m : MainActivity.class.getMethods()) {
            if (m.getName().equals(name)) {
                return m;
            }
        }
        throw new IllegalArgumentException("MainActivity has no method " + name);
    }

    /** Puts in place of each {sms:PHONE} the last code the backend stand-in sent to that phone. */
    private static String smsCodes(Host host, String text) {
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
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.file")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.split(" ", 3);
            if (words[0].equals("type")) {
                host.type(words[1], smsCodes(host, words.length > 2 ? words[2] : ""));
            } else if (words[0].equals("tap")) {
                host.tap(words[1]);
            } else if (words[0].equals("back")) {
                host.back();
            } else {
                String text = line.length() > words[0].length() ? line.substring(words[0].length() + 1) : "";
                Method method = findMethod(words[0]);
                Object value = method.getParameterCount() == 0 ? method.invoke(null) : method.invoke(null, text);
                if (method.getReturnType() != void.class) {
                    System.out.println("returned: " + value);
                }
            }
            host.advance(3000);
            String toast = host.newToast();
            if (toast != null) {
                System.out.println("toast: " + toast);
            }
            System.out.println(host.screen());
        }
    }
}
