/*
 * Robolectric tests that drive the SDK's login screens through Host and check the toasts, the
 * views shown, and the OnLogin JSON the game receives in UnityPlayer.messages. Each test opens the
 * screen with MainActivity.Login, which may log in silently with a saved token, or with LoginOut,
 * which shows the switch-account form. It then types into and taps views by their id names.
 * Helpers build on one another: register opens the form, runs registerSteps and waits in loggedIn,
 * and loggedIn clears the message list so a later onLogin search only sees newer messages. Names
 * and phones come from Host.unique, so each test works with its own accounts. The local account
 * list (UserDao) and the userInfo object in SharedPrefs are read back to check what the device
 * kept.
 */
package jalvero.sdk.lib.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import host.Host;
import jalvero.sdk.lib.R;
import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.db.UserDao;
import jalvero.sdk.lib.eventbus.XEventBus;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.utils.SharedPrefs;
import jalvero.sdk.lib.view.dialogview.BindAccount2Dialog;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Password for every account the tests register; its 9 characters pass the six-character
     * minimum that the register and bind forms enforce, where "12345" is refused.
     */
    private static final String PWD = "secret123";
    private Host host;

    @Before
    public void setUp() throws Exception {
        // A new Host for each test; tests reach its server through host.server to read accounts
        // and SMS codes.
        host = new Host();
    }

    private String text(String id) {
        // The view found by id name is cast to TextView, so a missing id or a non-text view fails
        // with an exception rather than an assertion message.
        return ((TextView) host.find(id)).getText().toString();
    }

    private void open(boolean login) {
        // Login may log in silently from the saved token, while LoginOut always brings up the
        // form; both are given an empty JSON object.
        if (login) {
            MainActivity.Login("{}");
        } else {
            MainActivity.LoginOut("{}");
        }
        // Settling before returning lets the launched screen come up before callers look up its
        // views.
        host.settle();
    }

    private void tapAndToast(String id, String toast) {
        host.tap(id);
        // Compares against the newest toast only, so the tap must have produced exactly this
        // message.
        assertEquals(toast, host.newToast());
    }

    /** Taps the row of a shown list whose text view holds the text. */
    private void tapRow(String listId, String textId, String text, boolean delete) {
        AbsListView list = (AbsListView) host.find(listId);
        // Only the rows currently laid out as children are searched, so a row outside the visible
        // part is not found and the test fails with the screen dump.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(Host.idNamed(textId));
            if (t.getText().toString().equals(text)) {
                if (delete) {
                    // In delete mode the row's own delete icon is clicked instead of the row.
                    row.findViewById(R.id.mIvDeleteUser).performClick();
                } else if (row.getId() == R.id.mRelUserItem) {
                    row.performClick();
                } else {
                    list.performItemClick(row, i, i);
                }
                host.settle();
                return;
            }
        }
        // The message carries the current screen dump, so a failure shows which rows were there.
        throw new AssertionError("no row " + text + "\n" + host.screen());
    }

    /** The last OnLogin the game received, or null. */
    private JSONObject onLogin() throws Exception {
        // Scans from the newest message back, so the latest OnLogin wins. Element 2 of each
        // message must be JSON with a "key" field, or getString throws.
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            JSONObject json = new JSONObject(UnityPlayer.messages.get(i)[2]);
            if (json.getString("key").equals("OnLogin")) {
                return json;
            }
        }
        return null;
    }

    /** Lets the tile chain run out and returns the OnLogin it sent. */
    private JSONObject loggedIn() throws Exception {
        // Advances 3000 so the delayed steps after a login can finish before the message is looked
        // for.
        host.advance(3000);
        JSONObject json = onLogin();
        // The screen dump is the failure message when no OnLogin arrived.
        assertNotNull(host.screen(), json);
        // A code of 0 is the success case; failed logins are checked elsewhere by the absence of
        // OnLogin.
        assertEquals(0, json.getInt("code"));
        assertFalse(host.top() instanceof GYLoginActivity);
        // Clearing here means a later onLogin() returns null unless a new login happens.
        UnityPlayer.messages.clear();
        return json;
    }

    /** The two steps of the shown register form, with a phone and its code. */
    private void registerSteps(String name, String phone) {
        host.type("mEtRegisterUserName", name);
        host.type("mEtRegisterUserPassword", PWD);
        // The first tap passes step one; the real-name fields below belong to step two.
        host.tap("mBtnRegister");
        host.type("mEtTrueName", "张三");
        host.type("mEtUserIdCard", "110101199001011234");
        host.type("mEtUserPhone", phone);
        host.tap("mPhoneRegisterRealVcode");
        // The send button's label turns into a countdown once the code request is accepted.
        assertTrue(text("mPhoneRegisterRealVcode").startsWith("已发送("));
        // The code is read back from the server for this phone, so the request above must have
        // reached it.
        host.type("mEtPhoneRealVcode", host.server.lastSmsCode(phone));
        host.tap("mBtnRegisterNext");
    }

    /** Registers from the switch-account form; returns the uid the game received. */
    private String register(String name, String phone) throws Exception {
        open(false);
        // tvRegister switches the switch-account form to the register form.
        host.tap("tvRegister");
        registerSteps(name, phone);
        return loggedIn().getString("uid");
    }

    /** From the password form: phone, code sent, code typed, login tapped. */
    private void phoneLogin(String phone) {
        host.tap("mtbn_Mobilelogin");
        host.type("mEtPhoneRegister", phone);
        host.tap("mBtnPhoneSendCode");
        // The code is read from the server after the send tap, so it matches the latest request.
        host.type("mEtPhoneCodeNext", host.server.lastSmsCode(phone));
        host.tap("mBtnPhoneLogin");
    }

    private List<UserInfo> saved() {
        // All accounts stored in the device database, in the order the DAO returns them.
        return new UserDao(RuntimeEnvironment.getApplication()).queryAllUsers();
    }

    private UserInfo cached() {
        // The user object stored under "userInfo"; null when nothing is stored, as the delete test
        // expects.
        return SharedPrefs.getObject(RuntimeEnvironment.getApplication(), "userInfo", UserInfo.class);
    }

    /** A phone login that got 207: the binding dialog shows; going on without completes the login. */
    private JSONObject goOnWithoutBinding() throws Exception {
        assertTrue(host.screen(), Host.topDialog() instanceof BindAccount2Dialog);
        // mBtnFinsh closes the binding dialog without binding, and the login then completes.
        host.tap("mBtnFinsh");
        return loggedIn();
    }

    @Test
    public void silentLoginWithTheSavedToken() throws Exception {
        String name = Host.unique("b1u");
        String uid = register(name, Host.unique("138"));
        // register saved a token, so this opening takes the silent path.
        open(true);
        // The form's root view is hidden while the auto-login panel with the name and switch
        // button shows.
        assertEquals(View.GONE, host.top().findViewById(R.id.mllRootLoginView).getVisibility());
        assertEquals(name, text("mAutoUserName"));
        assertEquals("切换帐号", text("mBtnSwitchAccount"));
        host.advance(1600);
        // After 1600 the switch-account button is gone, so switching is no longer offered and the
        // login goes ahead.
        assertNull(host.find("mBtnSwitchAccount"));
        assertEquals(uid, loggedIn().getString("uid"));
    }

    @Test
    public void accountAndPasswordLogin() throws Exception {
        String name = Host.unique("b2u");
        String uid = register(name, Host.unique("138"));
        open(false);
        // The form is prefilled with the last account that logged in.
        assertEquals(name, text("mEtUserName"));
        // A single space counts as an empty user name.
        host.type("mEtUserName", " ");
        tapAndToast("mbtnLogin", "请输入用户名");
        host.type("mEtUserName", name);
        host.type("mEtUserPassword", "");
        tapAndToast("mbtnLogin", "请输入密码");
        host.type("mEtUserPassword", PWD);
        host.tap("mbtnLogin");
        assertEquals(uid, loggedIn().getString("uid"));
        assertEquals(name, cached().getUsername());
        // Reopens the form for the wrong-password case, which must give a toast, no OnLogin even
        // after 3000, and still the login activity on top.
        open(false);
        host.type("mEtUserPassword", "wrong123");
        tapAndToast("mbtnLogin", "密码错误");
        host.advance(3000);
        assertNull(onLogin());
        assertTrue(host.top() instanceof GYLoginActivity);
    }

    /** A registered account and a guest saved on this device, then the switch-account form. */
    private String twoSavedAccounts() throws Exception {
        String name = Host.unique("b3u");
        register(name, Host.unique("138"));
        open(false);
        // The guest login adds a second saved account next to the registered one.
        host.tap("tvTourists");
        loggedIn();
        open(false);
        // Opens the drop-down list of saved accounts.
        host.tap("BtndropDown");
        return name;
    }

    @Test
    public void pickASavedAccountFromTheDropDown() throws Exception {
        String name = twoSavedAccounts();
        tapRow("listview", "mTvUserName", name, false);
        assertEquals(name, text("mEtUserName"));
        // A saved password shows as six asterisks, not as its real length of 9.
        assertEquals("******", text("mEtUserPassword"));
        host.tap("mbtnLogin");
        // The uid must be the server's id for the picked account, not the guest's.
        assertEquals(String.valueOf(host.server.account(name).id), loggedIn().getString("uid"));
    }

    @Test
    public void deleteSavedAccountsFromTheDropDown() throws Exception {
        String name = twoSavedAccounts();
        // The first stored entry is taken to be the guest, so this depends on the DAO returning
        // the guest first.
        String guest = saved().get(0).getUsername();
        tapRow("listview", "mTvUserName", guest, true);
        assertEquals(1, saved().size());
        // Deleting the guest leaves the registered name in the field.
        assertEquals(name, text("mEtUserName"));
        tapRow("listview", "mTvUserName", name, true);
        assertEquals(0, saved().size());
        // With no accounts left, the list and its drop-down button disappear, the name field is
        // cleared and the cached user object is removed.
        assertNull(host.find("listview"));
        assertNull(host.find("BtndropDown"));
        assertEquals("", text("mEtUserName"));
        assertNull(cached());
    }

    @Test
    public void guestLoginMadeByTheServerThenReused() throws Exception {
        open(true);
        host.tap("tvTourists");
        // A guest login shows a different label on the switch button and a name that begins with
        // the guest prefix.
        assertEquals("激活试玩帐号", text("mBtnSwitchAccount"));
        assertTrue(text("mAutoUserName").startsWith("试玩guest"));
        JSONObject first = loggedIn();
        // type 2 marks a guest login, and the server records the account as a trial.
        assertEquals(2, first.getInt("type"));
        assertTrue(host.server.account(first.getInt("uid")).trial);
        open(false);
        host.tap("tvTourists");
        // A second guest login on the same device reuses the same server account.
        assertEquals(first.getString("uid"), loggedIn().getString("uid"));
    }

    @Test
    public void phoneLoginFromTheFirstPanel() throws Exception {
        String phone = Host.unique("139");
        // With init_view set to 0, the screen opens on the first-panel phone form; the finally
        // block restores 1 even if opening throws.
        host.server.switches.put("init_view", 0);
        try {
            open(true);
        } finally {
            host.server.switches.put("init_view", 1);
        }
        host.type("mEtFirstPhoneRegister", phone);
        host.tap("mBtnFirstPhoneSendCode");
        // The shown number hides four digits: for 13912345678 it keeps "139", puts "****", then
        // "5678" from index 7.
        assertEquals("已向手机" + phone.substring(0, 3) + "****" + phone.substring(7) + "发送验证码", text("mTvShowPhone"));
        assertTrue(text("mTvsendCode").startsWith("已发送("));
        // The resend text stays disabled while its countdown runs.
        assertFalse(host.find("mTvsendCode").isEnabled());
        host.type("mEtPhoneCodeNext", host.server.lastSmsCode(phone));
        host.tap("mBtnPhoneLogin");
        String uid = goOnWithoutBinding().getString("uid");
        assertEquals(phone, saved().get(0).getUsername());
        // Phone logins are stored with login_type 3 and the phone as user name.
        assertEquals(3, saved().get(0).getLogin_type());
        assertEquals(phone, host.server.account(Integer.parseInt(uid)).mobile);
    }

    @Test
    public void phoneLoginFromThePasswordForm() throws Exception {
        String name = Host.unique("b7u");
        String phone = Host.unique("137");
        String uid = register(name, phone);
        // With mobileLogin set on the server account, logging in with its phone goes straight to
        // that account, with no binding dialog.
        host.server.account(name).mobileLogin = true;
        open(false);
        host.tap("mtbn_Mobilelogin");
        host.type("mEtPhoneRegister", phone);
        host.tap("mBtnPhoneSendCode");
        assertTrue(text("mTvShowPhone").contains(phone.substring(7)));
        assertTrue(text("mTvsendCode").startsWith("已发送("));
        host.type("mEtPhoneCodeNext", host.server.lastSmsCode(phone));
        host.tap("mBtnPhoneLogin");
        assertEquals(uid, loggedIn().getString("uid"));
        assertEquals(phone, cached().getUsername());
    }

    @Test
    public void resendTheCodeAndAWrongCodeIsRefused() throws Exception {
        String phone = Host.unique("136");
        open(true);
        host.tap("mtbn_Mobilelogin");
        host.type("mEtPhoneRegister", phone);
        host.tap("mBtnPhoneSendCode");
        // Advancing 60000 runs the countdown out, re-enabling resend with its label reset.
        host.advance(60000);
        assertTrue(host.find("mTvsendCode").isEnabled());
        assertEquals("重新获取", text("mTvsendCode"));
        host.tap("mTvsendCode");
        assertTrue(text("mTvsendCode").startsWith("已发送("));
        host.type("mEtPhoneCodeNext", "wrong");
        tapAndToast("mBtnPhoneLogin", "验证码错误");
        // A wrong code leaves the code field on screen for another try.
        assertNotNull(host.find("mEtPhoneCodeNext"));
        host.type("mEtPhoneCodeNext", host.server.lastSmsCode(phone));
        host.tap("mBtnPhoneLogin");
        goOnWithoutBinding();
    }

    @Test
    public void phoneBoundToAnAccountBindsTheOldAccount() throws Exception {
        String name = Host.unique("b9u");
        String phone = Host.unique("135");
        String uid = register(name, phone);
        open(false);
        phoneLogin(phone);
        // A phone registered with an account brings up a grid of matching accounts; picking one
        // sets the button to bind that old account.
        tapRow("mPhoneGridView", "mTvName", name, false);
        assertEquals("绑定老帐号", text("mBtnBindoldAccount"));
        host.tap("mBtnBindoldAccount");
        // The bind form shows the chosen account's name.
        assertEquals("账号：" + name, text("mTvBindOldAccount"));
        host.type("mEtOldAccontName", name);
        host.type("mEtOldAccontPwd", PWD);
        host.tap("mBtnBindOldAccount");
        assertEquals(uid, loggedIn().getString("uid"));
        // After binding, the server allows phone login for the old account.
        assertTrue(host.server.account(name).mobileLogin);
    }

    @Test
    public void phoneBoundToAnAccountMakesANewAccount() throws Exception {
        String name = Host.unique("b9n");
        String phone = Host.unique("134");
        String uid = register(name, phone);
        open(false);
        phoneLogin(phone);
        // The grid's extra entry chooses a new account; the button label follows it.
        tapRow("mPhoneGridView", "mTvName", "设为新帐号", false);
        assertEquals("设为新帐号", text("mBtnBindoldAccount"));
        host.tap("mBtnBindoldAccount");
        String newUid = goOnWithoutBinding().getString("uid");
        // The new account differs from the registered one and carries the phone on the server.
        assertNotEquals(uid, newUid);
        assertEquals(phone, host.server.account(Integer.parseInt(newUid)).mobile);
    }

    @Test
    public void registerInTwoStepsWithTheAgreement() throws Exception {
        String name = Host.unique("b10u");
        String phone = Host.unique("133");
        open(true);
        host.tap("tvRegister");
        // host.link follows link index 1 inside mllTermsClick2, which opens the agreement web
        // view.
        host.link("mllTermsClick2", 1);
        WebView page = (WebView) ((ViewGroup) host.find("mllweb")).getChildAt(0);
        assertEquals("http://127.0.0.1:18765/page/agreement", shadowOf(page).getLastLoadedUrl());
        // The back button removes the web view before the register steps start.
        host.tap("mBtnTermsBack");
        assertNull(host.find("mllweb"));
        registerSteps(name, phone);
        JSONObject json = loggedIn();
        // The identity data typed in registerSteps yields is_adult 1, and the server stores the
        // real name.
        assertEquals(1, json.getInt("is_adult"));
        assertEquals("张三", host.server.account(name).realName);
        assertEquals(name, cached().getUsername());
    }

    @Test
    public void inputChecksOfTheRegisterAndPhoneForms() throws Exception {
        open(true);
        host.tap("tvRegister");
        tapAndToast("mBtnRegister", "请输入用户名");
        host.type("mEtRegisterUserName", Host.unique("chk"));
        tapAndToast("mBtnRegister", "请输入密码");
        host.type("mEtRegisterUserPassword", "12345");
        tapAndToast("mBtnRegister", "请输入长度为6位以上的密码");
        host.type("mEtRegisterUserPassword", PWD);
        // The agreement box starts checked: the first tap unchecks it to provoke the toast, and
        // the second restores it.
        host.tap("mChoxAgreement1");
        tapAndToast("mBtnRegister", "请同意《用户协议》和《隐私政策》");
        host.tap("mChoxAgreement1");
        host.tap("mBtnRegister");
        tapAndToast("mBtnRegisterNext", "请输入真实姓名");
        host.type("mEtTrueName", "张三");
        tapAndToast("mBtnRegisterNext", "请输入有效身份证");
        host.type("mEtUserIdCard", "110101199001011234");
        tapAndToast("mBtnRegisterNext", "请输入有效手机号");
        // Asking for a code with an empty phone gives its own toast, separate from the one for the
        // next-step check.
        tapAndToast("mPhoneRegisterRealVcode", "请输入手机号");
        host.type("mEtUserPhone", "13300000000");
        tapAndToast("mBtnRegisterNext", "请输入短信验证码");
        host.type("mEtPhoneRealVcode", "wrong");
        tapAndToast("mBtnRegisterNext", "验证码错误");
        // The register screen is closed, and messages are cleared so the closing cannot satisfy
        // the onLogin check at the end.
        host.tap("mbtn_close");
        UnityPlayer.messages.clear();
        open(false);
        host.tap("mtbn_Mobilelogin");
        tapAndToast("mBtnPhoneSendCode", "请输入手机号");
        host.tap("mChoxAgreement");
        tapAndToast("mBtnPhoneSendCode", "请同意《用户协议》和《隐私政策》");
        host.tap("mChoxAgreement");
        host.type("mEtPhoneRegister", Host.unique("132"));
        host.tap("mBtnPhoneSendCode");
        // A code was requested but none was typed, so the login is refused before reaching the
        // server.
        tapAndToast("mBtnPhoneLogin", "请输入短信验证码");
        assertNull(onLogin());
    }

    @Test
    public void aFailedConfigStillBuildsTheScreenOnce() throws Exception {
        String url = SdkConfig.configInfoUrl;
        // Pointing the config address at a missing path makes the config request fail; finally
        // puts it back for later code.
        SdkConfig.configInfoUrl = url + "Missing";
        try {
            open(false);
        } finally {
            SdkConfig.configInfoUrl = url;
        }
        assertTrue(host.top() instanceof GYLoginActivity);
        // Even without config, the screen is built with the first phone-login view.
        assertNotNull(host.find("mFirstPhoneLoginView"));
        // Reads XEventBus's static listener list by reflection to check that the login activity
        // registered exactly once on this failure path.
        java.lang.reflect.Field bus = XEventBus.class.getDeclaredField("mListeners");
        bus.setAccessible(true);
        assertEquals(1, java.util.Collections.frequency((List<?>) bus.get(null), host.top()));
    }

    @Test
    public void anExpiredSavedTokenShowsTheForm() throws Exception {
        String name = Host.unique("c205u");
        register(name, Host.unique("131"));
        UserInfo user = cached();
        // Replaces the saved token in the cached user object so the silent login is refused by the
        // server.
        user.setUser_token("expired");
        SharedPrefs.putObject(RuntimeEnvironment.getApplication(), "userInfo", user);
        open(true);
        assertEquals("登录已失效，请重新登录", host.newToast());
        // The expired token brings a toast and the visible form, prefilled with the name, and
        // sends no OnLogin.
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.mllRootLoginView).getVisibility());
        assertEquals(name, text("mEtUserName"));
        host.advance(3000);
        assertNull(onLogin());
    }

    @Test
    public void phoneBoundToAccountsRules() throws Exception {
        String name = Host.unique("c206u");
        String other = Host.unique("c206o");
        String phone = Host.unique("130");
        // A second account with another phone, used below as the wrong name for the chosen
        // account.
        register(other, Host.unique("130"));
        register(name, phone);
        open(false);
        phoneLogin(phone);
        // The bind tips show the phone with its middle four digits hidden.
        assertTrue(text("mTvBindPhoneTips").contains(phone.substring(0, 3) + "****" + phone.substring(7)));
        // Tapping bind before picking an account gives a toast.
        tapAndToast("mBtnBindoldAccount", "以上请选择");
        tapRow("mPhoneGridView", "mTvName", name, false);
        host.tap("mBtnBindoldAccount");
        // The checks run in order: empty name, empty password, a password under six characters, a
        // name other than the chosen account, and then the server's wrong-password answer.
        tapAndToast("mBtnBindOldAccount", "请输入完整的用户名");
        host.type("mEtOldAccontName", other);
        tapAndToast("mBtnBindOldAccount", "请输入密码");
        host.type("mEtOldAccontPwd", "12345");
        tapAndToast("mBtnBindOldAccount", "请输入长度为6位以上的密码");
        host.type("mEtOldAccontPwd", PWD);
        tapAndToast("mBtnBindOldAccount", "帐号与所选的不一致");
        host.type("mEtOldAccontName", name);
        host.type("mEtOldAccontPwd", "wrong123");
        tapAndToast("mBtnBindOldAccount", "密码错误");
        // A refused bind sends no login and leaves phone login off for the account.
        assertNull(onLogin());
        assertFalse(host.server.account(name).mobileLogin);
    }
}
