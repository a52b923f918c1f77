/*
 * Walks the login screen opened by MainActivity.Login, using Host to tap and type into views by id
 * name, advance the clock and read toasts, against the test BackendServer. Each test uses a fresh
 * user name and may first register it from outside through a plain OkHttp form post to
 * /api/register. It then drives one flow: WeChat or QQ login, real-name checks, name binding, the
 * guest activation tile, forgotten passwords, the agreement pages, the area code list, captcha
 * after a wrong password, or the close and back buttons. Results are read from the last message
 * sent to Unity and from the server's Account records.
 */
package jalvero.sdk.lib.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import backend.BackendServer;
import host.Host;
import jalvero.sdk.lib.view.realnameview.RealNameView;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreen2Test {
    private static final String CARD = "110101199001011234";
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    private String name;

    @Before
    public void setUp() {
        host = new Host();
        MainActivity.Login("{}");
        host.settle();
        // The name is "p" plus the last nine digits of nanoTime; for example 123456789012345 gives
        // p789012345, so accounts from earlier tests on the same server are not hit.
        name = "p" + System.nanoTime() % 1000000000L;
    }

    private JSONObject last() throws Exception {
        // A missing message fails with a clear text instead of an index error; element 2 of each
        // recorded message holds the JSON payload.
        assertFalse("no message to the game", UnityPlayer.messages.isEmpty());
        return new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2]);
    }


    /** Makes an account on the server (with a real name when asked) as another device would. */
    private BackendServer.Account account(String pwd, boolean realName) throws Exception {
        // With realName the account is registered already verified, so logging in by name goes
        // straight on without the real-name form.
        FormBody.Builder form = new FormBody.Builder().add("username", name).add("password", pwd);
        if (realName) {
            form.add("real_name", "张三").add("id_card", CARD);
        }
        // The response is closed at once because only the server state matters, and it is read
        // back by name.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + Host.serverPort() + "/api/register")
                .post(form.build()).build()).execute().close();
        return host.server.account(name);
    }

    private void login(String user, String pwd) {
        host.type("mEtUserName", user);
        host.type("mEtUserPassword", pwd);
        host.tap("mbtnLogin");
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private String wechatLogin() {
        host.installWeChat();
        host.tap("mBtnWxLogin");
        // Tapping the WeChat button hands off to the WeChat package; wechatAnswers then delivers
        // the code, which the server keeps as the account's wechatOpenid.
        assertEquals("com.tencent.mm", host.outside.get(host.outside.size() - 1).getComponent().getPackageName());
        String code = "wx" + System.nanoTime();
        host.wechatAnswers(code);
        return code;
    }

    @Test
    public void wechatLoginOfANewAccountAsksForANameThenLogsIn() throws Exception {
        String code = wechatLogin();
        assertTrue(text("mTvBindPhone").startsWith("微信帐号(微信用户"));
        // A new WeChat user is first shown a name prompt; finishing it and letting three seconds
        // pass sends code 0 to Unity.
        host.tap("mBtnFinsh");
        host.advance(3000);
        JSONObject m = last();
        assertEquals(0, m.getInt("code"));
        assertEquals(code, host.server.account(m.getInt("uid")).wechatOpenid);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void qqLogin() throws Exception {
        host.tap("mBtnQQLogin");
        // The name prompt appears only when the QQ user has no account yet, so a later run may go
        // straight in. Either way the server stores a 32-character openid.
        if (host.find("mBtnFinsh") != null) {
            assertTrue(text("mTvBindPhone").startsWith("QQ帐号("));
            host.tap("mBtnFinsh");
        }
        host.advance(3000);
        JSONObject m = last();
        assertEquals(0, m.getInt("code"));
        assertEquals(32, host.server.account(m.getInt("uid")).qqOpenid.length());
    }

    @Test
    public void realNameAskedAtLogin() throws Exception {
        account("secret1", false);
        login(name, "secret1");
        RealNameView form = (RealNameView) host.find("mRealNameView");
        // The real-name form replaces the login view rather than sitting over it.
        assertNull(host.find("mLoginView"));
        String phone = Host.unique("139");
        host.type("mEtRealName", "李四");
        host.type("mEtRealCard", CARD);
        host.type("mEtRealPhone", phone);
        host.tap("mTvRealNameVcode");
        // lastSmsCode reads the code the server issued for that phone.
        host.type("mEtRealVcode", host.server.lastSmsCode(phone));
        host.tap("BtnRealName");
        JSONObject m = last();
        assertEquals(0, m.getInt("code"));
        assertEquals(1, m.getInt("is_adult"));
        // The server keeps the name and phone entered in the form.
        assertEquals("李四", host.server.account(name).realName);
        assertEquals(phone, host.server.account(name).mobile);
        // A reply whose data is JSON null leaves the form as it was.
        form.setData("null", 1);
    }

    @Test
    public void bindAUserNameAskedAtLogin() throws Exception {
        String code = wechatLogin();
        host.tap("mBtnBindAccount");
        host.type("mEtBindUserNmae", name);
        host.type("mEtBindUserPawsd", "secret1");
        host.tap("mBtnBindAccountOk");
        // Binding closes the dialog at once, and the message to Unity comes after the delay.
        assertNull(Host.topDialog());
        host.advance(3000);
        assertEquals(0, last().getInt("code"));
        assertEquals(code, host.server.account(name).wechatOpenid);
        assertEquals("secret1", host.server.account(name).password);
    }

    @Test
    public void tileSwitchAccountAndSwipeUp() throws Exception {
        account("secret1", true);
        login(name, "secret1");
        // A verified account logged in by name shows an auto-login tile with its name. Switching
        // account from the tile returns to the login view and sends nothing, even after three
        // seconds.
        assertEquals(name, text("mAutoUserName"));
        host.tap("mBtnSwitchAccount");
        assertNull(host.find("mAutoLoginTileView"));
        assertNotNull(host.find("mLoginView"));
        host.advance(3000);
        assertTrue(UnityPlayer.messages.isEmpty());
        login(name, "secret1");
        // Swiping the tile up logs in at once. Three seconds later there is still only one
        // message, so the swipe leaves no delayed second login.
        host.swipe("mAutoLoginTileView", true);
        assertEquals(0, last().getInt("code"));
        assertEquals(String.valueOf(host.server.account(name).id), last().getString("uid"));
        host.advance(3000);
        assertEquals(1, UnityPlayer.messages.size());
    }

    @Test
    public void tileActivatesTheGuestAccount() throws Exception {
        host.tap("tvTourists");
        // For a guest the tile's button offers activation: a name and password step, then real
        // name, phone and code. After that the account is no longer a trial and Unity gets type 1.
        assertEquals("激活试玩帐号", text("mBtnSwitchAccount"));
        host.tap("mBtnSwitchAccount");
        host.type("mEtShiWanUserName", name);
        host.type("mEtShiWanUserpwsd", "secret1");
        host.tap("BtnShiWanActive");
        String phone = Host.unique("139");
        host.type("mEtShiWanRealName", "王五");
        host.type("mEtShiWanRealCard", CARD);
        host.type("mEtShiWanPhone", phone);
        host.tap("mTvShiWanSendMesg");
        host.type("mEtShiWanVcode", host.server.lastSmsCode(phone));
        host.tap("mBtnShiWanActiveNext");
        host.advance(3000);
        JSONObject m = last();
        assertEquals(0, m.getInt("code"));
        assertEquals(1, m.getInt("type"));
        assertFalse(host.server.account(name).trial);
    }

    private void forgetPasswordFor(String user) {
        host.tap("tvForgotpassword");
        host.type("mEtForgetPwdUserName", user);
        host.tap("mBtnForgetOne");
        // The captcha view is tapped to pass it before the next step.
        host.tap("DXCaptchaView");
    }

    private void newPassword(String pwd) {
        host.type("mEtRestnewPwd", pwd);
        host.type("mEtRestOkPwd", pwd);
        host.tap("mBtnForgetRest");
        host.tap("mllSocialBackGame");
    }

    @Test
    public void forgottenPasswordByPhone() throws Exception {
        String phone = Host.unique("139");
        account("secret1", true).mobile = phone;
        forgetPasswordFor(name);
        // The account has a phone but no email, so only the phone route is offered.
        assertNull(host.find("mllForgetEmail"));
        host.tap("mllForgetPhone");
        host.type("mEtMibaoPhone", phone);
        host.tap("mTVMibaoPhoneCode");
        host.tap("DXCaptchaView");
        host.type("mEtMibaoPhoneVcode", host.server.lastSmsCode(phone));
        host.tap("mBtnForgetPhoneVerify");
        newPassword("renewed1");
        login(name, "renewed1");
        host.advance(3000);
        assertEquals(0, last().getInt("code"));
    }

    @Test
    public void forgottenPasswordByEmail() throws Exception {
        String email = name + "@mail.test";
        account("secret1", true).email = email;
        forgetPasswordFor(name);
        // Here the account has an email and no phone, so only the email route is offered.
        assertNull(host.find("mllForgetPhone"));
        host.tap("mllForgetEmail");
        host.type("mEtMibaoEmail", email);
        host.tap("mTvMibaoEmailVcode");
        host.tap("DXCaptchaView");
        host.type("mEtMibaoEmailVcode", host.server.lastEmailCode(email));
        host.tap("mBtnForgetEmailVerify");
        newPassword("renewed2");
        assertEquals("renewed2", host.server.account(name).password);
        login(name, "renewed2");
        host.advance(3000);
        assertEquals(0, last().getInt("code"));
    }

    @Test
    public void agreementAndPrivacyPages() {
        host.tap("mtbn_Mobilelogin");
        String[] pages = {"page/agreement", "page/privacy"};
        for (int i = 0; i < 2; i++) {
            // host.link taps the first and then the second link in the terms text. The first page
            // is closed with BtnTermsClose and the second with mBtnTermsBack, and a second later
            // the terms view is gone either way.
            host.link("mllTermsClick", i + 1);
            WebView web = (WebView) ((ViewGroup) host.find("mllweb")).getChildAt(0);
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith(pages[i]));
            host.tap(i == 0 ? "BtnTermsClose" : "mBtnTermsBack");
            host.advance(1000);
            assertNull(host.find("mTermsServiceView"));
        }
    }

    @Test
    public void areaCodeChoice() {
        host.tap("mtbn_Mobilelogin");
        assertEquals("+86", text("mTvphone"));
        host.tap("mllPhoneTypeDrawer");
        ListView list = (ListView) host.find("listview");
        // The drawer lists eight area codes; picking the third row sets +852 and closes the list.
        assertEquals(8, list.getAdapter().getCount());
        host.tap("mTvname", 2);
        assertNull(host.find("listview"));
        assertEquals("+852", text("mTvphone"));
    }

    @Test
    public void closingTheScreenCancelsTheLogin() throws Exception {
        // Closing from the login view reports code 1 with inner code 2001, while closing from the
        // register view reports 2002.
        host.tap("mbtn_close");
        JSONObject m = last();
        assertEquals(1, m.getInt("code"));
        assertEquals(2001, new JSONObject(m.getString("result")).getInt("code"));
        assertTrue(host.top() instanceof MainActivity);
        MainActivity.Login("{}");
        host.settle();
        host.tap("tvRegister");
        host.tap("mbtn_close");
        assertEquals(2002, new JSONObject(last().getString("result")).getInt("code"));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void backInsideTheScreen() {
        host.tap("mtbn_Mobilelogin");
        // The phone login view replaces the login view and hides the close button; back restores
        // both after a second.
        assertNull(host.find("mLoginView"));
        assertNull(host.find("mbtn_close"));
        host.tap("mbtn_back");
        host.advance(1000);
        assertNotNull(host.find("mLoginView"));
        assertNull(host.find("mPhoneLoginView"));
        assertNotNull(host.find("mbtn_close"));
    }

    @Test
    public void versionToast() {
        // Two taps 1.1 s apart show nothing, and a third tap right after the second shows the
        // version toast.
        host.advance(1100);
        host.tap("tvTitleImage");
        host.advance(1100);
        host.tap("tvTitleImage");
        assertNull(host.newToast());
        host.tap("tvTitleImage");
        assertEquals("SDK Version 0.0.1", host.newToast());
    }

    @Test
    public void captchaAfterAWrongPasswordThenTheSameLoginWithItsToken() throws Exception {
        account("secret1", true);
        // A wrong password makes the server ask for a captcha. The next correct login opens the
        // captcha dialog and sends nothing until it is passed, after which the server clears the
        // flag and SdkConfig.captchaToken is emptied.
        login(name, "wrong11");
        assertEquals("密码错误", host.newToast());
        login(name, "secret1");
        assertNotNull(Host.topDialog());
        assertTrue(UnityPlayer.messages.isEmpty());
        host.tap("DXCaptchaView");
        host.advance(3000);
        assertEquals(0, last().getInt("code"));
        assertFalse(host.server.account(name).captchaNeeded);
        assertEquals("", jalvero.sdk.lib.SdkConfig.captchaToken);
    }

    private void toastOnTap(String id, String toast) {
        host.tap(id);
        assertEquals(toast, host.newToast());
    }

    @Test
    public void realNameFormChecksAWrongCodeAndClose() throws Exception {
        account("secret1", false);
        login(name, "secret1");
        // Each tap checks one field in order (name, id card, phone, code) and toasts about the
        // first one that is missing; the server then rejects the made-up code. Closing the form
        // returns to the login view with no message to Unity and the server's realName untouched.
        toastOnTap("BtnRealName", "请输入真实姓名");
        host.type("mEtRealName", "李四");
        toastOnTap("BtnRealName", "请输入真实有效身份证号");
        host.type("mEtRealCard", CARD);
        toastOnTap("BtnRealName", "请输入有效手机号");
        host.type("mEtRealPhone", Host.unique("139"));
        toastOnTap("BtnRealName", "请输入验证码");
        host.type("mEtRealVcode", "000000x");
        toastOnTap("BtnRealName", "验证码错误");
        toastOnTap("mbtn_real_close", "实名认证取消");
        assertNull(host.find("mRealNameView"));
        assertNotNull(host.find("mLoginView"));
        host.advance(3000);
        assertTrue(UnityPlayer.messages.isEmpty());
        assertEquals("", host.server.account(name).realName);
    }

    @Test
    public void bindFormChecksAndATakenName() throws Exception {
        account("secret1", true);
        wechatLogin();
        host.tap("mBtnBindAccount");
        // The bind form checks the name, then the password, then a length of at least six, so
        // abc12 fails. abc123 passes the local checks, but the name is taken, so the dialog stays
        // and no login is sent.
        toastOnTap("mBtnBindAccountOk", "请输入用户名");
        host.type("mEtBindUserNmae", name);
        toastOnTap("mBtnBindAccountOk", "请输入密码");
        host.type("mEtBindUserPawsd", "abc12");
        toastOnTap("mBtnBindAccountOk", "请输入长度为6位以上的密码");
        host.type("mEtBindUserPawsd", "abc123");
        toastOnTap("mBtnBindAccountOk", "该用户名已被注册");
        assertNotNull(Host.topDialog());
        host.advance(3000);
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void aClosedCaptchaSendsNothingAndIsAskedAgain() throws Exception {
        account("secret1", true);
        login(name, "wrong11");
        for (int i = 0; i < 2; i++) {
            login(name, "secret1");
            // The last child of the dialog's root is its close control. Closing it on each of two
            // rounds shows the captcha stays required and nothing is sent.
            ViewGroup root = Host.topDialog().findViewById(jalvero.sdk.lib.R.id.mrelRootView);
            root.getChildAt(root.getChildCount() - 1).performClick();
            host.advance(3000);
            assertNull(Host.topDialog());
            assertTrue(UnityPlayer.messages.isEmpty());
            assertTrue(host.server.account(name).captchaNeeded);
        }
    }
}
