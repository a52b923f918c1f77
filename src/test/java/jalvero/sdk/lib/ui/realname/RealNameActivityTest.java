/*
 * Checks the real-name screen that MainActivity.OpenModule opens with the key realName, for a
 * guest, a phone-login player and an already verified player. Each test logs in through a Players
 * helper, opens the module, fills the form by view id through Host, and then checks four things:
 * the messages sent to UnityPlayer, the account record on host.server, any toast, and the activity
 * on top. Players clears UnityPlayer.messages after each login, so messages() holds only what the
 * real-name screen itself sent.
 */
package jalvero.sdk.lib.ui.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import backend.BackendServer;
import host.Host;
import jalvero.sdk.lib.GYSDK;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.ui.pay.Players;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameActivityTest {
    /**
     * A new Host for every test, made in setUp, so no screen or server state carries over between
     * tests.
     */
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    private void openRealName() {
        MainActivity.OpenModule("{\"key\":\"realName\"}");
        host.settle();
    }

    /**
     * Joins the third element of every recorded UnityPlayer message into one string, so a single
     * contains() check can match any of them. It gives "" when nothing was sent after login.
     */
    private String messages() {
        StringBuilder sb = new StringBuilder();
        for (String[] m : UnityPlayer.messages) {
            sb.append(m[2]);
        }
        return sb.toString();
    }

    /**
     * Looks up the server account by the user id that GYSDK holds now, so it follows whichever
     * account the Players helper logged in.
     */
    private BackendServer.Account account() {
        return host.server.account(GYSDK.getUserInfo().getUser_id());
    }

    /**
     * Fills the first step of the guest activation form and taps BtnShiWanActive.
     * guestFormChecksAndClose reuses it to reach the empty-name and short-password toasts.
     */
    private void guestForm(String name, String password) {
        host.type("mEtShiWanUserName", name);
        host.type("mEtShiWanUserpwsd", password);
        host.tap("BtnShiWanActive");
    }

    @Test
    public void f1ActivatingAGuestAccount() {
        Players.guest(host);
        // The guest's id is read before activation; the later asserts use it to show that the same
        // account is activated, not a new one.
        int id = GYSDK.getUserInfo().getUser_id();
        openRealName();
        // A guest gets the guest activation view and not the mActivesTitleTips element.
        assertTrue(Players.shown(host, "mGuestLoginView") && !Players.shown(host, "mActivesTitleTips"));
        String name = Host.unique("g"), phone = Host.unique("136");
        guestForm(name, "secret123");
        host.type("mEtShiWanRealName", "李四");
        host.type("mEtShiWanRealCard", "110101200001011234");
        host.type("mEtShiWanPhone", phone);
        host.tap("mTvShiWanSendMesg");
        host.type("mEtShiWanVcode", host.server.lastSmsCode(phone));
        host.tap("mBtnShiWanActiveNext");
        // Passing messages() as the failure text shows everything that was sent if the expected
        // OnEnableRealName payload, with user_type=1, is missing.
        assertTrue(messages(), messages().contains("\"key\":\"OnEnableRealName\",\"params\":\"GameInfo{user_id='" + id + "', user_type=1"));
        BackendServer.Account a = host.server.account(id);
        assertTrue(!a.trial && a.realName.equals("李四") && a.username.equals(name));
        assertEquals(name, GYSDK.getUserInfo().getUsername());
        // Activation must also rename the first user kept by UserDao on the device, not only the
        // in-memory user info.
        assertEquals(name, new UserDao(host.main()).queryAllUsers().get(0).getUsername());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void f2VerifyingARealName() {
        Players.phone(host);
        openRealName();
        // A phone-login account is expected to get the plain real-name form, without the
        // mllRealisBindMobile part.
        assertFalse(Players.shown(host, "mllRealisBindMobile"));
        host.type("mEtRealName", "王五");
        host.type("mEtRealCard", "110101199505051234");
        host.tap("BtnRealName");
        assertTrue(messages(), messages().contains("\"key\":\"OnEnableRealName\",\"params\":\"GameInfo{user_id='" + account().id + "'"));
        assertEquals("王五", account().realName);
        assertEquals(1, GYSDK.getUserInfo().getIs_real_name());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void f3CancellingSendsNothing() {
        Players.phone(host);
        openRealName();
        host.tap("mbtn_real_close");
        assertTrue(host.top() instanceof MainActivity);
        // Closing the screen sends no message to the game and leaves the server's realName empty.
        assertEquals("", messages());
        assertEquals("", account().realName);
    }

    @Test
    public void f4AnAccountAlreadyVerified() {
        Players.realNamed(host);
        openRealName();
        // An account that is already verified gets this toast, and the screen does not stay on
        // top.
        assertEquals("该帐号已经实名认证", host.newToast());
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("", messages());
    }

    @Test
    public void guestFormChecksAndClose() {
        Players.guest(host);
        openRealName();
        host.back();
        host.tap("BtnShiWanActive");
        assertEquals("请输入用户名", host.newToast());
        // "12345" has five characters, one fewer than the six the toast asks for.
        guestForm(Host.unique("g"), "12345");
        assertEquals("请输入长度为6位以上的密码", host.newToast());
        guestForm(Host.unique("g"), "secret123");
        host.tap("mBtnShiWanActiveNext");
        assertEquals("请输入真实姓名", host.newToast());
        host.type("mEtShiWanRealName", "李四");
        host.type("mEtShiWanRealCard", "110101200001011234");
        host.type("mEtShiWanPhone", Host.unique("136"));
        // No code was sent for this phone, so "000000" cannot match a stored code and the
        // wrong-code toast follows.
        host.type("mEtShiWanVcode", "000000");
        host.tap("mBtnShiWanActiveNext");
        assertEquals("验证码错误", host.newToast());
        assertTrue(host.top() instanceof RealNameActivity);
        host.tap("mIvShiWanClose");
        assertTrue(host.top() instanceof MainActivity);
        // After the failed attempt and the close, the account is still a trial account and no
        // message was sent.
        assertTrue(account().trial);
        assertEquals("", messages());
    }

    @Test
    public void realNameFormChecks() {
        Players.phone(host);
        openRealName();
        // Tapping with both fields empty gives the name toast first; with a name but no id card
        // the id-card toast follows, and the screen stays open.
        host.tap("BtnRealName");
        assertEquals("请输入真实姓名", host.newToast());
        host.type("mEtRealName", "王五");
        host.tap("BtnRealName");
        assertEquals("请输入真实有效身份证号", host.newToast());
        assertTrue(host.top() instanceof RealNameActivity);
    }
}
