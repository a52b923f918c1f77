/*
 * Checks the social web page that MainActivity.OpenModule opens with the key social. setUp logs in
 * a guest through Pages.guest, keeps that player's server account and opens the page; tearDown
 * closes it through Pages.close. Tests call the page's JavaScript bridge methods on the first
 * WebView through host.js. They read the results from the URL last loaded into a WebView (a
 * javascript: callback or a page address), from toasts, and from the views and activity on top.
 */
package jalvero.sdk.lib.ui.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.ralvilin.sgqt.sdk.MainActivity;

import backend.BackendServer;
import host.Host;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.ui.center.Pages;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialPageTest {
    private Host host;
    /**
     * Read once in setUp. The tests then check fields on it, such as qqOpenid and wechatOpenid,
     * that bridge calls are expected to set.
     */
    private BackendServer.Account account;

    @Before
    public void setUp() throws Exception {
        host = Pages.guest();
        account = host.server.account(GYSDK.getUserInfo().getUsername());
        open();
    }

    private void open() {
        MainActivity.OpenModule("{\"key\":\"social\"}");
        host.settle();
    }

    /** 0: the social page, 1: the second page. */
    private WebView web(int i) {
        return Pages.webs(host.top()).get(i);
    }

    /**
     * Every bridge call goes to the first WebView, even when a second page is open.
     */
    private void call(String method, String arg) throws Exception {
        host.js(web(0), method, arg);
    }

    @After
    public void tearDown() {
        Pages.close(host);
    }

    @Test
    public void e1ThePageGetsTheUserAndDevice() throws Exception {
        assertTrue(host.top() instanceof SocialActivity);
        assertEquals(Pages.BASE + "page/social", Pages.url(web(0)));
        call("ballInfo", "onInfo");
        // One ballInfo call on the first page is expected to answer both WebViews with the same
        // callback, so both are checked.
        for (int i = 0; i < 2; i++) {
            String js = Pages.url(web(i));
            assertTrue(js, js.startsWith("javascript:onInfo({") && js.endsWith("})"));
            // Strips the prefix "javascript:onInfo(" and the final ")" to leave the JSON argument,
            // e.g. "javascript:onInfo({...})" becomes "{...}".
            JSONObject info = new JSONObject(js.substring("javascript:onInfo(".length(), js.length() - 1));
            assertEquals(account.id, info.getInt("user_id"));
            assertEquals(account.token, info.getString("user_token"));
            // The value expected for the guest login that Pages.guest makes.
            assertEquals(2, info.getInt("login_type"));
            assertEquals("YOUR_APP_ID", info.getString("appkey"));
            assertEquals("android", info.getString("os"));
        }
    }

    @Test
    public void e2ThePageOpensASecondPage() throws Exception {
        // A URL outside Pages.BASE opens no second page and shows no back control.
        call("openUrl", "{\"url\":\"http://example.org/page\"}");
        assertTrue(Pages.url(web(1)) == null && host.find("mllSocialBack") == null);
        call("openUrl", "{\"url\":\"" + Pages.BASE + "page/lottery\"}");
        assertEquals(Pages.BASE + "page/lottery", Pages.url(web(1)));
        // While a second page is shown, the back control replaces the close button.
        assertTrue(host.find("mllSocialBack") != null && host.find("mBtnClose") == null);
        host.js(web(1), "ballInfo", "onInfo");
        assertTrue(Pages.url(web(1)).startsWith("javascript:onInfo({"));
    }

    @Test
    public void e3BindQqAnswersThePage() throws Exception {
        // After Pages.freeQq, bindLoginQQ must store a QQ openid on the account and call onQQ with
        // the user id as the first field.
        Pages.freeQq(host);
        call("bindLoginQQ", "onQQ");
        assertTrue(account.qqOpenid.length() > 0);
        assertTrue(Pages.url(web(0)).startsWith("javascript:onQQ({\"user_id\":" + account.id));
    }

    @Test
    public void e4BindWechatAnswersThePage() throws Exception {
        host.installWeChat();
        call("bindLoginWechat", "onWx");
        assertEquals("微信正在授权登录中....", host.newToast());
        assertEquals("com.tencent.mm", host.outside.get(0).getComponent().getPackageName());
        // A code unique to this run, so the wechatOpenid check below can only pass with the value
        // just answered.
        String code = "wx" + System.nanoTime();
        host.wechatAnswers(code);
        assertEquals(code, account.wechatOpenid);
        assertTrue(Pages.url(web(0)).startsWith("javascript:onWx({\"user_id\":" + account.id));
    }

    @Test
    public void e5OtherCallsShowTheirMessages() throws Exception {
        // Each bridge method is paired with the toast it must show. The first page's URL is
        // unchanged afterwards, so none of these calls loads anything.
        String[][] calls = {{"trialActive", "111111"}, {"realAuth", "22222222"}, {"bindMobile", "3333333333"},
                {"bindEmail", "4444444444"}, {"changePassword", "55555555555"}};
        for (String[] c : calls) {
            call(c[0], Pages.me());
            assertEquals(c[1], host.newToast());
        }
        assertEquals(Pages.BASE + "page/social", Pages.url(web(0)));
    }

    @Test
    public void e6CloseBackAndBackToTheGame() throws Exception {
        call("openUrl", "{\"url\":\"" + Pages.BASE + "page/lottery\"}");
        // Back from the second page restores the close button; close then returns to MainActivity.
        // The second half checks that back-to-game asks first: BtnCancel keeps SocialActivity,
        // Btnonfirm leaves it.
        host.tap("mllSocialBack");
        assertTrue(host.find("mBtnClose") != null && host.find("mllSocialBack") == null);
        host.tap("mBtnClose");
        assertTrue(host.top() instanceof MainActivity);
        open();
        call("openUrl", "{\"url\":\"" + Pages.BASE + "page/lottery\"}");
        host.tap("mllSocialBackGame");
        host.tap("BtnCancel");
        assertTrue(host.top() instanceof SocialActivity);
        host.tap("mllSocialBackGame");
        host.tap("Btnonfirm");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void emptyCallsAndAMissingLoginAreTold() throws Exception {
        // An empty argument to any bridge call gives the empty-data toast; openUrl with it opens
        // nothing.
        call("openUrl", "");
        assertEquals("js交互失败，返回数据为空！！！", host.newToast());
        assertTrue(Pages.url(web(1)) == null && host.find("mllSocialBack") == null);
        call("ballInfo", "");
        assertEquals("js交互失败，返回数据为空！！！", host.newToast());
        host.tap("mBtnClose");
        // With no user info, reopening the page shows the reload toast and loads no URL into the
        // first WebView.
        GYSDK.setUserInfo(null);
        open();
        assertEquals("加载数据失败，请重新登录！！！", host.newToast());
        assertNull(Pages.url(web(0)));
    }
}
