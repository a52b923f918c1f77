/*
 * Exercises the user centre screen that the floating ball opens for a guest logged in through
 * Pages.guest, against the test BackendServer. Most tests first change the server-side Account,
 * then call a bridge method through host.js on the newest web view, passing the current user's id
 * and token. They then check where the result lands: GYSDK's current user, the userInfo
 * preference, the first saved user row, and the last message sent to Unity. Other tests tap the
 * back, exit and confirmation buttons and check which activity is on top. tearDown closes the SDK
 * screens so none outlives the test.
 */
package jalvero.sdk.lib.ui.center;

import static jalvero.sdk.lib.ui.center.Pages.me;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import backend.BackendServer;
import host.Host;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterPageTest {
    private Host host;
    private BackendServer.Account account;

    @Before
    public void setUp() throws Exception {
        host = Pages.guest();
        // The server account for the guest, looked up by the name the SDK holds; tests change its
        // fields to set what the server will answer next.
        account = host.server.account(GYSDK.getUserInfo().getUsername());
        host.ball();
    }

    private WebView page() {
        // The last web view in layout order is taken as the page, since the activity may hold more
        // than one.
        java.util.List<WebView> webs = Pages.webs(host.top());
        return webs.get(webs.size() - 1);
    }

    private void call(String method, String... args) throws Exception {
        host.js(page(), method, args);
    }

    /** The account as the login screen will find it next time: in prefs and first in the saved list. */
    private void assertSaved(String username) {
        assertEquals(username, GYSDK.getUserInfo().getUsername());
        assertEquals(username, SharedPrefs.getObject(host.top(), "userInfo", UserInfo.class).getUsername());
        assertEquals(username, new UserDao(host.top()).queryAllUsers().get(0).getUsername());
    }

    @After
    public void tearDown() {
        Pages.close(host);
    }

    @Test
    public void theBallOpensTheServersPageForTheUser() {
        assertTrue(host.top() instanceof GYCenterActivity);
        assertEquals(Pages.BASE + "page/userCenter", Pages.url(page()));
        assertNotNull(shadowOf(page()).getJavascriptInterface("GYSDK"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page().getSettings().getMixedContentMode());
    }

    @Test
    public void mailAndPhoneLinksOpenTheirApps() {
        for (String link : new String[]{"tel:10086", "mailto:help@example.com"}) {
            // A true return means the page does not load the link itself. The intent sent outside
            // the app carries the link as its data, and the page URL stays unchanged.
            assertTrue(shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), link));
            host.settle();
            assertEquals(link, host.outside.get(host.outside.size() - 1).getDataString());
        }
        assertEquals(Pages.BASE + "page/userCenter", Pages.url(page()));
    }

    @Test
    public void d1TrialActivatedInThePageLogsInTheFullAccount() throws Exception {
        // Turning trial off and renaming the account makes the server answer as a full account
        // under a fresh name; nanoTime keeps the name unique on the shared server.
        account.trial = false;
        account.username = "act" + System.nanoTime();
        call("trialActive", me());
        assertSaved(account.username);
        assertEquals(1, GYSDK.getUserInfo().getLogin_type());
        JSONObject m = Pages.lastMessage();
        // Unity gets code 0 with type 1 and the account id as a string uid.
        assertEquals(0, m.getInt("code"));
        assertEquals(1, m.getInt("type"));
        assertEquals("" + account.id, m.getString("uid"));
    }

    @Test
    public void d2RealNameInThePageLogsInAgainAndGoesBack() throws Exception {
        account.realName = "张三";
        account.idCard = "110101199001011234";
        // With back history faked, a successful real-name call makes the page go back exactly
        // once.
        shadowOf(page()).setCanGoBack(true);
        call("realAuth", me());
        // The real-name flag reaches both the current user and the preference copy, and Unity is
        // told the player is adult.
        assertEquals(1, GYSDK.getUserInfo().getIs_real_name());
        assertEquals(2, GYSDK.getUserInfo().getLogin_type());
        assertEquals(1, SharedPrefs.getObject(host.top(), "userInfo", UserInfo.class).getIs_real_name());
        assertEquals(1, Pages.lastMessage().getInt("is_adult"));
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
    }

    @Test
    public void d3PhoneBoundInThePageIsSaved() throws Exception {
        account.mobile = Host.unique("139");
        call("bindMobile", me());
        assertEquals(account.mobile, GYSDK.getUserInfo().getMobile());
        assertEquals(account.mobile, SharedPrefs.getObject(host.top(), "userInfo", UserInfo.class).getMobile());
        assertEquals(account.mobile, new UserDao(host.top()).queryAllUsers().get(0).getMobile());
        // Binding a phone updates the user in all three places without sending any message to
        // Unity.
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void d4d5PasswordAndUserNameChangedInThePageAreSaved() throws Exception {
        account.username = "pw" + System.nanoTime();
        call("changePassword", me());
        assertSaved(account.username);
        account.username = "un" + System.nanoTime();
        call("bindUsername", me());
        assertSaved(account.username);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void d6SwitchAccountAsksThenTellsTheGameAndOpensTheLoginScreen() throws Exception {
        // The page's script calls the bridge on its own thread.
        Object bridge = shadowOf(page()).getJavascriptInterface("GYSDK");
        // The first call runs on a separate thread, as a page script would. Joining it and then
        // settling lets the dialog it raises reach the main thread before BtnCancel is tapped.
        Thread script = new Thread(() -> {
            try {
                bridge.getClass().getMethod("switchAccount").invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        script.start();
        script.join();
        host.settle();
        host.tap("BtnCancel");
        // Cancelling leaves the centre open; the second call, made through host.js, is then
        // confirmed.
        assertTrue(host.top() instanceof GYCenterActivity);
        call("switchAccount");
        host.tap("Btnonfirm");
        JSONObject m = Pages.lastMessage();
        // Unity gets code 1 with nested result code 2006. The login screen opens on top with two
        // screens in the stack, and the stored user is marked logged out.
        assertEquals(1, m.getInt("code"));
        assertEquals(2006, new JSONObject(m.getString("result")).getInt("code"));
        assertTrue(host.top() instanceof GYLoginActivity);
        assertEquals(2, host.stack.size());
        assertTrue(SharedPrefs.getObject(host.top(), "userInfo", UserInfo.class).isLoginOut());
    }

    @Test
    public void d7BindQqAnswersThePage() throws Exception {
        // freeQq clears the QQ openid of every account from id 10001 upward, so the same QQ user
        // can bind again.
        Pages.freeQq(host);
        call("bindLoginQQ", "onQQ");
        assertTrue(account.qqOpenid.length() > 0);
        String answer = Pages.url(page());
        // The answer is a javascript: URL that calls the named callback with the account JSON,
        // loaded into the page.
        assertTrue(answer, answer.startsWith("javascript:onQQ({") && answer.contains("\"user_id\":" + account.id));
    }

    @Test
    public void d8BindWechatAnswersThePage() throws Exception {
        host.installWeChat();
        call("bindLoginWechat", "onWx");
        // Binding first opens the WeChat package. The account is bound only when wechatAnswers
        // returns a code, which becomes its wechatOpenid.
        assertEquals("com.tencent.mm", host.outside.get(0).getComponent().getPackageName());
        String code = "wx" + System.nanoTime();
        host.wechatAnswers(code);
        assertEquals(code, account.wechatOpenid);
        assertTrue(Pages.url(page()).startsWith("javascript:onWx({\"user_id\":" + account.id));
    }

    @Test
    public void d9BackGoesBackInThePageOrLeavesIt() {
        shadowOf(page()).setCanGoBack(true);
        host.tap("mllSocialBack");
        // Going back inside the page keeps the screen and its single web view; without history the
        // same button leaves to the game.
        assertEquals(1, Pages.webs(host.top()).size());
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
        shadowOf(page()).setCanGoBack(false);
        host.tap("mllSocialBack");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void d10ExitAsksFirst() {
        host.tap("mllSocialBackGame");
        host.tap("BtnCancel");
        assertTrue(host.top() instanceof GYCenterActivity);
        host.tap("mllSocialBackGame");
        // The exit button raises a confirmation dialog with this text in mTvContent; only
        // Btnonfirm closes the screen, and Unity is told nothing.
        assertEquals("确定要退出个人中心吗?", ((android.widget.TextView) host.find("mTvContent")).getText().toString());
        host.tap("Btnonfirm");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void pageCallsTheServerRefusesChangeNothing() throws Exception {
        String before = GYSDK.getUserInfo().getUser_token();
        // A stale token makes the server refuse, and the relogin toast appears. An empty argument
        // produces no toast at all, and the user's token and login type stay as they were.
        call("trialActive", "{\"user_id\":\"" + account.id + "\",\"user_token\":\"old\"}");
        assertEquals("登录已失效，请重新登录", host.newToast());
        call("bindMobile", "");
        assertEquals(null, host.newToast());
        assertEquals(before, GYSDK.getUserInfo().getUser_token());
        assertEquals(2, GYSDK.getUserInfo().getLogin_type());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void bindingNeedsTheAppsAndTheirIds() throws Exception {
        call("bindLoginWechat", "onWx");
        assertEquals("请先安装微信客户端", host.newToast());
        // Setting a Tencent app id lets the QQ call get past its first check, yet it still ends at
        // a toast. Neither openid changes and the page is not reloaded.
        SdkConfig.tencentAppId = "1106543210";
        call("bindLoginQQ", "onQQ");
        assertEquals("请授权 tencent  appid", host.newToast());
        assertEquals("", account.qqOpenid + account.wechatOpenid);
        assertEquals(Pages.BASE + "page/userCenter", Pages.url(page()));
    }

    @Test
    public void withoutAValidLoginNoPageLoads() throws Exception {
        // Leaving the screen first lets the ball open a fresh one with the altered login.
        host.tap("mllSocialBack");
        // A bad token opens the screen with no page loaded and shows the relogin toast; with no
        // user at all a different toast shows and the game stays on top.
        GYSDK.getUserInfo().setUser_token("old");
        host.ball();
        assertEquals("登录已失效，请重新登录", host.newToast());
        assertEquals(null, Pages.url(page()));
        host.tap("mllSocialBack");
        GYSDK.setUserInfo(null);
        host.ball();
        assertEquals("获取数据失败，请重新登录", host.newToast());
        assertTrue(host.top() instanceof MainActivity);
    }
}
