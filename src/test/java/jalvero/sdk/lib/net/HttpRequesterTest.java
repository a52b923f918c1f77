/*
 * Drives HttpRequester against a local com.sun HttpServer bound to a free loopback port. Its
 * handler records the form fields of the last request and answers with the status and body the
 * test has set. Each request carries a callback that logs start, outcome and end into calls, and
 * await then pumps the Robolectric main looper until end arrives and checks that the three calls
 * came in that order. Tests cover the common fields and the MD5 signature, how envelope codes and
 * HTTP failures map to success or error, a GET answered with code 1001, and a refused connection.
 */
package jalvero.sdk.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.SdkConfig;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequesterTest {
    private HttpServer server;
    private Activity activity;
    /**
     * Fields of the last request, rewritten by the server handler on its own thread while holding
     * a lock on this map.
     */
    private final Map<String, String> received = new TreeMap<>();
    /**
     * Volatile because the server thread reads what the test thread set just before each request.
     */
    private volatile int status;
    private volatile String reply;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        GYSDK.setUserInfo(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A GET carries its fields in the raw query; a POST has none there, so the form is
            // read from the body instead.
            String form = ex.getRequestURI().getRawQuery() != null ? ex.getRequestURI().getRawQuery()
                    : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (received) {
                received.clear();
                for (String pair : form.split("&")) {
                    String[] kv = pair.split("=", 2);
                    // Values are URL-decoded once here, and a pair without "=" is stored with an
                    // empty value.
                    received.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
                }
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which covers the empty-reply
            // case.
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/x";
    }

    private HttpCallback callback() {
        calls.clear();
        return new HttpCallback() {
            public void GyonStart() {
                calls.add("start");
            }

            public void GyonSuccess(String result, String message) {
                calls.add("success " + result + " | " + message);
            }

            public void GyOnEnd() {
                calls.add("end");
            }

            public void GyonError(String errorMsg, String result, int code) {
                calls.add("error " + errorMsg + " | " + result + " | " + code);
            }
        };
    }

    /** Posts, waits for the end call, and returns the outcome call. */
    private String post(int status, String reply, LinkedHashMap<String, String> params) throws Exception {
        this.status = status;
        this.reply = reply;
        HttpRequester.getInstance().postWithParams(activity, url(), params, false, callback());
        return await();
    }

    private String await() throws Exception {
        // Up to 1000 rounds of idling the main looper and sleeping 5 ms, about five seconds in
        // all; the callbacks run only when Robolectric idles that looper.
        for (int i = 0; i < 1000 && !calls.contains("end"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Exactly start, one outcome and end are expected, so a second outcome or a missing end
        // fails here.
        assertEquals(3, calls.size());
        assertEquals("start", calls.get(0));
        assertEquals("end", calls.get(2));
        return calls.get(1);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, two digits per byte, the same form access_token is
     * compared against.
     */
    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Test
    public void postCarriesCommonFieldsAndSignature() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", "u1");
        params.put("password", "a+b");
        assertEquals("success {\"x\":1} | ok", post(200, "{\"code\":200,\"message\":\"ok\",\"data\":{\"x\":1}}", params));
        Map<String, String> got = new TreeMap<>(received);
        assertEquals("YOUR_APP_ID", got.get("appkey"));
        assertEquals("sgqt", got.get("slug"));
        assertEquals("android", got.get("os"));
        assertEquals("0.0.1", got.get("sdk_version"));
        assertEquals("0", got.get("login_type"));
        // The timestamp field is SdkConfig.startTime, not the time of the request.
        assertEquals("" + SdkConfig.startTime, got.get("timestamp"));
        assertEquals(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), got.get("device_id"));
        assertTrue(got.get("nonce_str").matches("[0-9a-f]{32}"));
        assertEquals("u1", got.get("username"));
        // The server decodes once and still sees a%2Bb, so the client encodes the value a second
        // time. The signature is taken over the raw a+b, so that value is put back before the
        // signed string is rebuilt.
        assertEquals("a%2Bb", got.get("password"));
        got.put("password", "a+b");
        // Rebuilds the signed string as the client must: every field in key order except
        // access_token and empty values, joined as key=value with &, then the MD5 of that string
        // followed by the app key.
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : got.entrySet()) {
            if (!e.getKey().equals("access_token") && !e.getValue().isEmpty()) {
                signed.append(signed.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        assertEquals(md5(signed + "YOUR_APP_KEY"), got.get("access_token"));
    }

    @Test
    public void envelopeCodesLeadToSuccessOrError() throws Exception {
        // A code of 400 inside a 200 reply becomes an error carrying that code. A code of 0 with
        // msg counts as success and passes the whole reply and the msg. A body that is not JSON
        // and an empty body both give error code 0, each with its own text. HTTP 500 gives an
        // error prefixed with the status and the reply's message, under code 500.
        assertEquals("error bad |  | 400", post(200, "{\"code\":400,\"message\":\"bad\"}", new LinkedHashMap<>()));
        assertEquals("success {\"code\":0,\"msg\":\"hi\"} | hi", post(200, "{\"code\":0,\"msg\":\"hi\"}", new LinkedHashMap<>()));
        assertEquals("error 获取数据失败，请检查网络是否可用 |  | 0", post(200, "<html>", new LinkedHashMap<>()));
        assertEquals("error 响应错误... |  | 0", post(200, "", new LinkedHashMap<>()));
        assertEquals("error 500->:boom |  | 500", post(500, "{\"message\":\"boom\"}", new LinkedHashMap<>()));
    }

    @Test
    public void getSendsTheSameFieldsAndCode1001ClosesTheScreen() throws Exception {
        status = 200;
        reply = "{\"code\":1001,\"message\":\"closed\"}";
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("k", "v");
        HttpRequester.getInstance().getWithParams(activity, url(), params, false, callback());
        // Code 1001 is reported as an error and also finishes the activity that was passed in.
        assertEquals("error closed |  | 1001", await());
        assertEquals("v", received.get("k"));
        assertEquals("YOUR_APP_ID", received.get("appkey"));
        assertTrue(received.containsKey("access_token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedConnectionGivesTheExceptionTextUnder2007() throws Exception {
        String url = url();
        // Stopping the server before the request makes the connection refused; the error text is
        // the exception's text and the code is 2007.
        server.stop(0);
        HttpRequester.getInstance().postWithParams(activity, url, new LinkedHashMap<>(), false, callback());
        String outcome = await();
        assertTrue(outcome, outcome.startsWith("error java.net.ConnectException"));
        assertTrue(outcome, outcome.endsWith("|  | 2007"));
    }
}
