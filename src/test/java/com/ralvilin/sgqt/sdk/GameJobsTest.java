/*
 * End-to-end Robolectric checks of MainActivity's static game entry points. Each test calls an
 * entry point with a JSON string, lets the Host run queued work (settle, advance), then inspects
 * the activity on top of the host's stack, the BackendServer's recorded state, or the JSON
 * messages captured in UnityPlayer.messages. setUp makes a fresh Host before every test, and
 * tearDown winds its whole activity stack down afterwards. login() is the shared path: it
 * registers an account with a real name on the local server, then signs in through the SDK's login
 * form.
 */
package com.ralvilin.sgqt.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralvilin.common.PushReceiver.HWPushMessageReceiver;
import com.ralvilin.common.PushReceiver.XMPushMessageReceiver;
import com.unity3d.player.UnityPlayer;

import backend.BackendServer;
import host.Host;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.ui.center.GYCenterActivity;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.ui.pay.GYPayActivity;
import jalvero.sdk.lib.ui.realname.RealNameActivity;
import jalvero.sdk.lib.ui.social.FloatBallWindow;
import jalvero.sdk.lib.ui.social.SocialActivity;
import jalvero.sdk.lib.utils.Md5Utils;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.view.dialogview.BindAccount2Dialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        // The top activity is paused first; then every activity on the stack is stopped and
        // destroyed, starting from the top.
        host.stack.get(host.stack.size() - 1).pause();
        for (int i = host.stack.size() - 1; i >= 0; i--) {
            host.stack.get(i).stop().destroy();
        }
    }

    /**
     * Each captured message must target object SDK and method OnSDK, and its third field is the
     * JSON payload parsed here.
     */
    private JSONObject message(int i) throws Exception {
        assertEquals("SDK", UnityPlayer.messages.get(i)[0]);
        assertEquals("OnSDK", UnityPlayer.messages.get(i)[1]);
        return new JSONObject(UnityPlayer.messages.get(i)[2]);
    }

    /** Registers an account with real name on the backend (server state only), then logs in on the SDK's screen. */
    private BackendServer.Account login() throws Exception {
        // nanoTime gives each call a new username, so repeated logins never collide with a name
        // already registered on the server.
        String name = "g" + System.nanoTime();
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Host.serverPort() + "/api/register").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The 8-character password clears the 6-character minimum that the SDK's account forms
            // enforce.
            out.write(("username=" + name + "&password=pw123456&real_name=Zhang&id_card=110101199001011234").getBytes("UTF-8"));
        }
        // A rejected registration stops the test here, before any SDK screen opens.
        assertEquals(200, c.getResponseCode());
        MainActivity.Login("{}");
        host.settle();
        assertTrue(host.top() instanceof GYLoginActivity);
        assertNotNull(host.find("mLoginView"));
        host.type("mEtUserName", name);
        host.type("mEtUserPassword", "pw123456");
        host.tap("mbtnLogin");
        // Three seconds of looper time let the login request and its callbacks finish before the
        // account is read back from the server.
        host.advance(3000);
        return host.server.account(name);
    }

    private void role(String key, String roleId, String level, String power) {
        // A null power leaves the rolePower field out of the JSON entirely; the createRole call
        // for r3 relies on this.
        MainActivity.UploadRoleInfo("{\"key\":\"" + key + "\",\"uid\":\"1\",\"roleID\":\"" + roleId + "\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"" + level + "\",\"serverID\":\"3\",\"serverName\":\"S3\"" + (power == null ? "" : ",\"rolePower\":\"" + power + "\"") + "}");
        host.settle();
    }

    @Test
    public void initializeAndNames() throws Exception {
        MainActivity.Initialize("{}");
        host.settle();
        // The first message after Initialize must be OnInitialize with code 0.
        assertEquals("OnInitialize", message(0).getString("key"));
        assertEquals(0, message(0).getInt("code"));
        assertEquals("", MainActivity.GetChannelID());
        assertEquals("Android_2144szsg", MainActivity.GetPlatformName());
    }

    @Test
    public void loginSendsUidAndTokenTheServerGave() throws Exception {
        BackendServer.Account account = login();
        JSONObject m = message(0);
        assertEquals("OnLogin", m.getString("key"));
        assertEquals(0, m.getInt("code"));
        assertEquals(String.valueOf(account.id), m.getString("uid"));
        // The token must be the MD5 of uid, message timestamp and server token joined with no
        // separator. For example, id 7, timestamp 123 and token "abc" give md5("7123abc").
        assertEquals(Md5Utils.md5(account.id + m.getString("timestamp") + account.token), m.getString("token"));
        // The login screen must have closed, leaving MainActivity on top.
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void closingTheLoginScreenSendsCancel() throws Exception {
        MainActivity.Login("{}");
        host.settle();
        host.tap("mbtn_close");
        assertEquals(1, message(0).getInt("code"));
        // A cancel is code 1 in the outer message, and the nested result string carries code 2001.
        assertEquals(2001, new JSONObject(message(0).getString("result")).getInt("code"));
        assertEquals("用户取消登录", new JSONObject(message(0).getString("result")).getString("message"));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void loginOutMarksUserAndShowsLoginWithoutSilentLogin() throws Exception {
        BackendServer.Account account = login();
        // Clearing the messages means only what LoginOut sends counts, and nothing is expected.
        UnityPlayer.messages.clear();
        MainActivity.LoginOut("{}");
        host.advance(3000);
        assertTrue(host.top() instanceof GYLoginActivity);
        // The login form comes back prefilled with the logged-out account's name.
        assertEquals(account.username, ((TextView) host.find("mEtUserName")).getText().toString());
        assertTrue(UnityPlayer.messages.isEmpty());
        // The stored userInfo, read back through getObject, must carry the logged-out flag.
        assertTrue(SharedPrefs.getObject(host.main(), "userInfo", UserInfo.class).isLoginOut());
    }

    @Test
    public void uploadRoleInfoReportsCreateAndLevelUpOnly() throws Exception {
        BackendServer.Account account = login();
        role("createRole", "r1", "1", "100");
        List<BackendServer.Role> roles = host.server.roleReports(account.id);
        assertEquals(1, roles.size());
        assertEquals("3", roles.get(0).serverId);
        assertEquals("S3", roles.get(0).serverName);
        assertEquals("Hero", roles.get(0).roleName);
        role("levelUp", "r1", "12", "900");
        roles = host.server.roleReports(account.id);
        // levelUp on the same role updates the existing report in place: level 12 and power "900".
        assertEquals(12, roles.get(0).level);
        assertEquals("900", roles.get(0).power);
        role("selectRole", "r2", "1", "100");
        role("createRole", "r3", "1", null);
        role("other", "r4", "1", "100");
        // selectRole, a createRole without rolePower, and an unrecognised key add no reports, so
        // the count stays at 1.
        assertEquals(1, host.server.roleReports(account.id).size());
        // The unrecognised key is only logged, under the Utils tag.
        assertTrue(ShadowLog.getLogsForTag("Utils").toString().contains("other key: other"));
    }

    @Test
    public void payOpensPayScreenWithYuanAndOrder() throws Exception {
        BackendServer.Account account = login();
        MainActivity.Pay("{\"moneyFen\":600,\"itemID\":\"gem60\",\"serverID\":\"3\",\"serverName\":\"S3\",\"roleID\":\"r1\","
                + "\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"callbackParam\":\"cb\"}");
        host.settle();
        assertTrue(host.top() instanceof GYPayActivity);
        // moneyFen 600 is shown as 600 / 100 = 6.0.
        assertEquals("6.0", ((TextView) host.find("mTvMoney")).getText().toString());
        Intent intent = host.top().getIntent();
        // The userId extra must equal the server's account id.
        assertEquals(account.id, intent.getIntExtra("userId", 0));
        assertEquals("gem60", intent.getStringExtra("productid"));
        assertEquals("3", intent.getStringExtra("serverId"));
        assertEquals("r1", intent.getStringExtra("roleId"));
        assertEquals("Hero", intent.getStringExtra("role_name"));
        assertEquals("cb", intent.getStringExtra("extParam"));
    }

    @Test
    public void quitAsksAndConfirmSendsOnQuit() throws Exception {
        MainActivity.Quit("{}");
        host.settle();
        host.tap("BtnCancel");
        // Cancel closes the dialog and sends no message to the game.
        assertNull(Host.topDialog());
        assertTrue(UnityPlayer.messages.isEmpty());
        MainActivity.Quit("{}");
        host.settle();
        // A second Quit shows the dialog again, and confirming it is what sends OnQuit.
        assertEquals("亲，确定要退出游戏吗？", ((TextView) host.find("mTvContent")).getText().toString());
        host.tap("Btnonfirm");
        assertEquals("OnQuit", message(0).getString("key"));
        assertEquals(0, message(0).getInt("code"));
    }

    @Test
    public void openMapAndUnknownModuleOnlyLog() {
        MainActivity.OpenMap("{}");
        MainActivity.OpenModule("{\"key\":\"shop\"}");
        host.settle();
        // Only MainActivity remains on the stack, so neither call opened a screen.
        assertEquals(1, host.stack.size());
        assertTrue(UnityPlayer.messages.isEmpty());
        String log = ShadowLog.getLogsForTag("Utils").toString();
        assertTrue(log.contains("OpenMap"));
        assertTrue(log.contains("shop"));
    }

    @Test
    public void openModuleOpensSocialAndRealNameScreens() throws Exception {
        MainActivity.Login("{}");
        host.settle();
        // This login goes through tvTourists, with no account registered.
        host.tap("tvTourists");
        host.advance(3000);
        assertEquals(0, message(0).getInt("code"));
        // Both userCenter and social must open SocialActivity; each is finished before the next
        // key is tried.
        for (String key : new String[]{"userCenter", "social"}) {
            MainActivity.OpenModule("{\"key\":\"" + key + "\"}");
            host.settle();
            assertTrue(host.top() instanceof SocialActivity);
            host.top().finish();
            host.settle();
        }
        MainActivity.OpenModule("{\"key\":\"realName\"}");
        host.settle();
        assertTrue(host.top() instanceof RealNameActivity);
        // After the tvTourists login, the realName screen shows mGuestLoginView.
        assertNotNull(host.find("mGuestLoginView"));
    }

    @Test
    public void floatBallShowsDragsOpensCentreAndHides() throws Exception {
        login();
        View ball = Host.floatBall();
        assertNotNull(ball);
        // The ball is 42 dp, and its pixel size depends on screen density.
        int size = FloatBallWindow.dp2px(42);
        Host.touch(ball, MotionEvent.ACTION_DOWN, 10, 200);
        Host.touch(ball, MotionEvent.ACTION_MOVE, 250, 300);
        // While dragging, the ball's corner is the touch point minus half its size, so the finger
        // stays at its centre. If size were 42 px, x would be 250 − 21 = 229 and y would be 279.
        assertEquals(250 - size / 2, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertEquals(300 - size / 2, ((WindowManager.LayoutParams) ball.getLayoutParams()).y);
        Host.touch(ball, MotionEvent.ACTION_UP, 250, 300);
        host.settle();
        // On release the ball snaps so its right side meets the screen edge: x equals screen width
        // minus size.
        assertEquals(Resources.getSystem().getDisplayMetrics().widthPixels - size, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);
        assertTrue(host.top() instanceof MainActivity);
        host.ball();
        assertTrue(host.top() instanceof GYCenterActivity);
        // Opening the centre from the ball also removes the ball.
        assertNull(Host.floatBall());
    }

    @Test
    public void weChatAnswerReachesTheWaitingLoginScreen() throws Exception {
        MainActivity.Login("{}");
        host.settle();
        host.wechatAnswers("wx" + System.nanoTime());
        assertTrue(host.top() instanceof GYLoginActivity);
        // The answer must reach the waiting login screen, which then shows BindAccount2Dialog over
        // it.
        assertTrue(Host.topDialog() instanceof BindAccount2Dialog);
    }

    @Test
    public void pushReceiversTakeBroadcasts() {
        String[][] receivers = {{HWPushMessageReceiver.class.getName(), "com.huawei.android.push.intent.RECEIVE"},
                {XMPushMessageReceiver.class.getName(), "com.xiaomi.mipush.RECEIVE_MESSAGE"}};
        for (String[] r : receivers) {
            Intent intent = new Intent(r[1]).setPackage(host.main().getPackageName());
            // Each push action must resolve, as the first match in the manifest, to the expected
            // receiver class.
            assertEquals(r[0], RuntimeEnvironment.getApplication().getPackageManager()
                    .queryBroadcastReceivers(intent, 0).get(0).activityInfo.name);
            RuntimeEnvironment.getApplication().sendBroadcast(intent);
            // The broadcast is delivered; the test only requires the receiver to handle it without
            // throwing.
            host.settle();
        }
    }
}
