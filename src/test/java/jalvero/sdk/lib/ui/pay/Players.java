package jalvero.sdk.lib.ui.pay;

import android.widget.AdapterView;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import host.Host;

/** Logs a player in through the SDK's login screen, as the player does it, for the pay and real-name tests. */
public class Players {
    public static final String PAY = "{\"moneyFen\":600,\"itemID\":\"i1\",\"serverID\":\"1\",\"serverName\":\"s1\","
            + "\"roleID\":\"r1\",\"roleName\":\"n1\",\"roleLevel\":\"3\",\"callbackParam\":\"cb\"}";

    /** Registers a real-named account on the register screen and logs in with it; returns its name. */
    public static String realNamed(Host host) {
        String name = Host.unique("p"), phone = Host.unique("139");
        MainActivity.Login("{}");
        host.settle();
        host.tap("tvRegister");
        host.type("mEtRegisterUserName", name);
        host.type("mEtRegisterUserPassword", "secret123");
        host.tap("mBtnRegister");
        host.type("mEtTrueName", "张三");
        host.type("mEtUserIdCard", "110101199001011234");
        host.type("mEtUserPhone", phone);
        host.tap("mPhoneRegisterRealVcode");
        host.type("mEtPhoneRealVcode", host.server.lastSmsCode(phone));
        host.tap("mBtnRegisterNext");
        return done(host, name);
    }

    /** Logs in as a new guest (trial account). */
    public static void guest(Host host) {
        MainActivity.Login("{}");
        host.settle();
        host.tap("tvTourists");
        done(host, null);
    }

    /** Logs in with a new phone number and skips binding a user name: an account without real name. */
    public static String phone(Host host) {
        String phone = Host.unique("137");
        MainActivity.Login("{}");
        host.settle();
        host.tap("mtbn_Mobilelogin");
        host.type("mEtPhoneRegister", phone);
        host.tap("mBtnPhoneSendCode");
        host.type("mEtPhoneCodeNext", host.server.lastSmsCode(phone));
        host.tap("mBtnPhoneLogin");
        host.tap("mBtnFinsh");
        return done(host, phone);
    }

    private static String done(Host host, String name) {
        host.advance(3000);
        UnityPlayer.messages.clear();
        return name;
    }

    /** Taps the cell at this position of a grid or list. */
    public static void tapItem(Host host, String id, int position) {
        AdapterView<?> list = (AdapterView<?>) host.find(id);
        list.performItemClick(null, position, position);
        host.settle();
    }

    public static boolean shown(Host host, String id) {
        return host.find(id) != null;
    }
}
