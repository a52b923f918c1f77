/*
 * Opens the lottery screen through GYSDK.goAnchorDraw for a fresh guest and checks its single web
 * view. It covers the page URL on the test server, a GYSDK-Auth header carrying an access token,
 * switching account from the page, the back and exit buttons, and what happens without a valid
 * login. Each test ends by closing the SDK screens through Pages.close.
 */
package jalvero.sdk.lib.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import host.Host;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.ui.center.Pages;
import jalvero.sdk.lib.ui.login.GYLoginActivity;
import jalvero.sdk.lib.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LotteryPageTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Pages.guest();
        GYSDK.goAnchorDraw(host.main());
        host.settle();
    }

    private WebView page() {
        // The screen holds one web view, the first in layout order.
        return Pages.webs(host.top()).get(0);
    }

    @After
    public void tearDown() {
        Pages.close(host);
    }

    @Test
    public void g1TheServersLotteryPageLoads() {
        assertTrue(host.top() instanceof GYAnchorDrawActivity);
        assertEquals(Pages.BASE + "page/lottery", Pages.url(page()));
        assertTrue(shadowOf(page()).getLastAdditionalHttpHeaders().get("GYSDK-Auth").contains("access_token="));
    }

    @Test
    public void g2SwitchAccountFromThePageOpensTheLoginScreen() throws Exception {
        // Unlike the user centre, switchAccount here opens the login screen without asking, and
        // Unity gets no message.
        host.js(page(), "switchAccount");
        assertTrue(host.top() instanceof GYLoginActivity);
        assertEquals(2, host.stack.size());
        assertTrue(SharedPrefs.getObject(host.top(), "userInfo", UserInfo.class).isLoginOut());
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void g3BackThroughThePagesThenExitAfterAsking() {
        shadowOf(page()).setCanGoBack(true);
        host.tap("mllSocialBack");
        assertEquals(1, shadowOf(page()).getGoBackInvocations());
        shadowOf(page()).setCanGoBack(false);
        host.tap("mllSocialBack");
        assertTrue(host.top() instanceof MainActivity);
        // The screen is opened again after leaving, since the exit half of the test needs it on
        // top.
        GYSDK.goAnchorDraw(host.main());
        host.settle();
        host.tap("mllSocialBackGame");
        host.tap("BtnCancel");
        assertTrue(host.top() instanceof GYAnchorDrawActivity);
        host.tap("mllSocialBackGame");
        host.tap("Btnonfirm");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void withoutAValidLoginThePageStaysEmptyOrCloses() {
        host.tap("mllSocialBack");
        // With a stale token the screen still opens but loads nothing and shows no toast; with no
        // user it shows a toast and does not stay open.
        GYSDK.getUserInfo().setUser_token("old");
        GYSDK.goAnchorDraw(host.main());
        host.settle();
        assertTrue(host.top() instanceof GYAnchorDrawActivity);
        assertEquals(null, Pages.url(page()));
        assertEquals(null, host.newToast());
        host.tap("mllSocialBack");
        GYSDK.setUserInfo(null);
        GYSDK.goAnchorDraw(host.main());
        host.settle();
        assertEquals("获取数据失败，请重新登录", host.newToast());
        assertTrue(host.top() instanceof MainActivity);
    }
}
