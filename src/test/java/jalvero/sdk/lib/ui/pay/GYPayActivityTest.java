/*
 * Robolectric tests of the payment screen opened by MainActivity.Pay with Players.PAY. They cover
 * the method grid built from server switches and the last choice, the orders each method creates,
 * the OnPay code sent to the game, the order records, help, and leaving. Each test first logs in a
 * player through Players and, where it needs to, stores its name so orders() can read that
 * account's orders from host.server. tearDown puts back the static PayTask result and the two
 * switches some tests turn off. Outcomes are read from all UnityPlayer messages joined into one
 * string.
 */
package jalvero.sdk.lib.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import host.Host;
import jalvero.sdk.lib.model.PayInfoBean;
import jalvero.sdk.lib.ui.realname.RealNameActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GYPayActivityTest {
    private Host host;
    private String name;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        // resultStatus is static, so it is reset to the value under which c2 sees code -1 and the
        // cancel toast.
        PayTask.resultStatus = "6001";
        host.server.switches.put("wxpay_h5", 1);
        host.server.switches.put("yeepay", 1);
    }

    private void pay() {
        // Pay gets the same payload every time; settle lets the pay activity come up.
        MainActivity.Pay(Players.PAY);
        host.settle();
    }

    private void goPay(int method) {
        // Selects the method by grid position, then asks for the order.
        Players.tapItem(host, "mPayGridView", method);
        host.tap("BtnGoPay");
    }

    private void leave() {
        // Leaving asks for confirmation first; Btnonfirm confirms.
        host.tap("mllBackGame");
        host.tap("Btnonfirm");
    }

    private List<String> methods() {
        AdapterView<?> grid = (AdapterView<?>) host.find("mPayGridView");
        List<String> names = new ArrayList<>();
        // Reads every adapter item rather than the laid-out views, so entries not drawn still
        // count.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((PayInfoBean) grid.getAdapter().getItem(i)).getPayName());
        }
        return names;
    }

    private String messages() {
        StringBuilder sb = new StringBuilder();
        for (String[] m : UnityPlayer.messages) {
            // Element 2 of each message holds the JSON, so searching the joined text finds keys
            // and codes.
            sb.append(m[2]);
        }
        return sb.toString();
    }

    /** The Alipay stand-in answers from a background task, which settle does not wait for. */
    private void awaitPay() {
        // At most 1000 settle rounds; if OnPay never arrives the loop just ends and the caller's
        // assertion fails with the messages.
        for (int i = 0; i < 1000 && !messages().contains("\"key\":\"OnPay\""); i++) {
            host.settle();
        }
    }

    private List<BackendServer.Order> orders() {
        return host.server.account(name).orders;
    }

    private WebView page() {
        ViewGroup box = (ViewGroup) host.find("mllmWebView");
        // The order page is the last child added to the web-view container.
        return (WebView) box.getChildAt(box.getChildCount() - 1);
    }

    @Test
    public void c1MethodsFollowTheConfigSwitches() {
        name = Players.realNamed(host);
        pay();
        // With every switch on, the grid lists the three methods in this order.
        assertEquals(List.of("ali", "wx", "yb"), methods());
        leave();
        // A new Host with both switches off, logged in again and given 3000 to finish before
        // paying, leaves only wx.
        host = new Host();
        host.server.switches.put("wxpay_h5", 0);
        host.server.switches.put("yeepay", 0);
        MainActivity.Login("{}");
        host.advance(3000);
        pay();
        assertEquals(List.of("wx"), methods());
    }

    @Test
    public void chosenMethodComesFirstAndMoreUnfoldsTheOthers() {
        name = Players.realNamed(host);
        pay();
        // Choosing position 2 is remembered; the next visit shows it first, followed by the folded
        // entry xl.
        Players.tapItem(host, "mPayGridView", 2);
        leave();
        pay();
        assertEquals(List.of("yb", "xl"), methods());
        Players.tapItem(host, "mPayGridView", 1);
        // Tapping the folded entry replaces it with the remaining methods after the chosen one.
        assertEquals(List.of("yb", "ali", "wx"), methods());
    }

    @Test
    public void c2AlipayOrderAnsweredUnpaidThenPaid() {
        name = Players.realNamed(host);
        pay();
        goPay(0);
        awaitPay();
        assertEquals("alipay", orders().get(0).payType);
        // Under the default result the order is made, the game gets code -1, a cancel toast shows,
        // and the pay screen stays.
        assertTrue(messages(), messages().contains("\"key\":\"OnPay\",\"code\":-1"));
        assertEquals("支付取消", host.newToast());
        assertTrue(host.top() instanceof GYPayActivity);
        UnityPlayer.messages.clear();
        // With status 9000 a second tap makes a second order, sends code 1 and returns to the
        // game.
        PayTask.resultStatus = "9000";
        host.tap("BtnGoPay");
        awaitPay();
        assertEquals(2, orders().size());
        assertTrue(messages(), messages().contains("\"key\":\"OnPay\",\"code\":1"));
        assertEquals("支付成功", host.newToast());
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void alipayFailureIsCodeZero() {
        name = Players.realNamed(host);
        pay();
        // Status 4000 maps to code 0, and the pay screen stays open.
        PayTask.resultStatus = "4000";
        goPay(0);
        awaitPay();
        assertTrue(messages(), messages().contains("\"key\":\"OnPay\",\"code\":0"));
        assertTrue(host.top() instanceof GYPayActivity);
    }

    @Test
    public void c3WechatH5OpensTheOrderPageWhichPaysThroughTheBridge() throws Exception {
        name = Players.realNamed(host);
        pay();
        goPay(1);
        assertEquals("请先安装微信客户端", host.newToast());
        // Without WeChat installed, only a toast shows and no order is created.
        assertTrue(orders().isEmpty());
        host.installWeChat();
        host.tap("BtnGoPay");
        String sn = orders().get(0).sn;
        // The order page is loaded with the new order's sn and the wechat_h5 pay type.
        assertTrue(shadowOf(page()).getLastLoadedUrl().endsWith("/page/pay?sn=" + sn + "&pay_type=wechat_h5"));
        assertTrue(Players.shown(host, "mllmWebView") && !Players.shown(host, "mLinFirstView"));
        // Calls the page bridge's payInfo with a callback name; the answer is loaded as a
        // javascript: URL calling that callback with the order fields.
        host.js(page(), "payInfo", "onPayInfo");
        String info = shadowOf(page()).getLastLoadedUrl();
        assertTrue(info, info.startsWith("javascript:onPayInfo({") && info.contains("\"pay_type\":\"wechat_h5\"")
                && info.contains("\"role_id\":\"r1\"") && info.contains("\"user_id\":" + host.server.account(name).id));
        // A payResult with status 1 sends code 1 and closes the pay screen.
        host.js(page(), "payResult", "{\"status\":1}");
        assertTrue(messages(), messages().contains("\"key\":\"OnPay\",\"code\":1"));
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void c4YeepayOpensTheOrderPage() throws Exception {
        name = Players.realNamed(host);
        pay();
        goPay(2);
        assertTrue(shadowOf(page()).getLastLoadedUrl().endsWith("&pay_type=yeepay"));
        assertEquals("yeepay", orders().get(0).payType);
        // status -1 sends code -1 and keeps the pay screen.
        host.js(page(), "payResult", "{\"status\":-1}");
        assertTrue(messages(), messages().contains("\"key\":\"OnPay\",\"code\":-1"));
        assertTrue(host.top() instanceof GYPayActivity);
    }

    @Test
    public void c5RecordsOfTheOrdersWithTheirFilter() {
        name = Players.realNamed(host);
        pay();
        goPay(0);
        // Two orders, both pending under the default result, for the records list.
        goPay(0);
        host.tap("mllRecordsClick");
        // Advances 600 so the records list is loaded before it is counted.
        host.advance(600);
        AdapterView<?> list = (AdapterView<?>) host.find("mRecordslistview");
        assertEquals(2, list.getAdapter().getCount());
        host.tap("mllRecordsDrawClick");
        // Filter entry 0 matches neither order and shows the empty image; entry 1 brings both
        // back.
        Players.tapItem(host, "listview", 0);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(Players.shown(host, "mIvEmpty"));
        host.tap("mllRecordsDrawClick");
        Players.tapItem(host, "listview", 1);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void c6HelpShowsAndBackReturns() {
        name = Players.realNamed(host);
        pay();
        host.tap("mllhelpClick");
        assertTrue(Players.shown(host, "mllHelpView") && !Players.shown(host, "mLinFirstView"));
        host.tap("mllPayBack");
        // Back from help hides the help view and shows the first view again.
        assertTrue(!Players.shown(host, "mllHelpView") && Players.shown(host, "mLinFirstView"));
    }

    @Test
    public void c7HotlineOpensTheDialler() {
        name = Players.realNamed(host);
        pay();
        host.tap("mllhelpClick");
        host.tap("mTvTel");
        host.tap("Btnonfirm");
        // The dial intent is the last one the host saw leave the app, recorded after the confirm.
        Intent dial = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void c8QqChatStartsQq() {
        name = Players.realNamed(host);
        pay();
        host.tap("mllhelpClick");
        host.tap("mTvQQHelp");
        // The QQ help entry starts an intent with the mqqwpa chat scheme.
        assertTrue(host.outside.get(host.outside.size() - 1).getDataString().startsWith("mqqwpa://im/chat?"));
    }

    @Test
    public void c9LeavingAsksFirstAndSendsNothing() {
        name = Players.realNamed(host);
        pay();
        // After the back key, the screen still answers the back-to-game button, and Cancel keeps
        // it open.
        host.back();
        host.tap("mllBackGame");
        host.tap("BtnCancel");
        assertTrue(host.top() instanceof GYPayActivity);
        host.tap("mllBackGame");
        host.tap("Btnonfirm");
        assertTrue(host.top() instanceof MainActivity);
        // Leaving sends nothing to the game, not even an OnPay.
        assertEquals("", messages());
    }

    @Test
    public void c10TrialAccountOrderLeadsToActivation() {
        Players.guest(host);
        pay();
        goPay(0);
        // A trial account's order brings up a dialog whose confirm button offers activation.
        assertEquals("激活", ((TextView) host.find("Btnonfirm")).getText().toString());
        host.tap("Btnonfirm");
        assertTrue(host.top() instanceof RealNameActivity);
        // The real-name screen opens on top with two activities on the stack and the guest
        // activation views shown.
        assertEquals(2, host.stack.size());
        assertTrue(Players.shown(host, "mGuestLoginView") && Players.shown(host, "mActivesTitleTips"));
    }

    @Test
    public void orderWithoutRealNameLeadsToRealNameThenPays() {
        Players.phone(host);
        pay();
        goPay(0);
        // Without a real name, Cancel in the dialog keeps the pay screen open.
        host.tap("BtnCancel");
        assertTrue(host.top() instanceof GYPayActivity);
        host.tap("BtnGoPay");
        assertEquals("实名认证", ((TextView) host.find("Btnonfirm")).getText().toString());
        host.tap("Btnonfirm");
        assertTrue(host.top() instanceof RealNameActivity);
        host.type("mEtRealName", "王五");
        host.type("mEtRealCard", "110101199505051234");
        host.tap("BtnRealName");
        // Finishing real-name sends OnEnableRealName; paying again then reaches Alipay and gets
        // the default code -1.
        assertTrue(messages(), messages().contains("\"key\":\"OnEnableRealName\""));
        pay();
        goPay(0);
        awaitPay();
        assertTrue(messages(), messages().contains("\"key\":\"OnPay\",\"code\":-1"));
    }
}
