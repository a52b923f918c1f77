package jalvero.sdk.lib.ui.center;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.ralvilin.sgqt.sdk.MainActivity;
import com.unity3d.player.UnityPlayer;

import host.Host;
import jalvero.sdk.lib.GYSDK;

import java.util.List;

import org.json.JSONObject;

/** Shared steps of the user centre, social and lottery page tests: a guest player, the pages' web views. */
public class Pages {
    public static final String BASE = "http://127.0.0.1:" + Host.serverPort() + "/";

    /** A new guest logged in through the login screen; Unity's messages cleared. */
    public static Host guest() throws Exception {
        Host host = new Host();
        MainActivity.Login("{}");
        host.settle();
        host.tap("tvTourists");
        host.advance(3000);
        UnityPlayer.messages.clear();
        return host;
    }

    /** Closes the SDK's screens, so that none of them waits on XEventBus in a later test. */
    public static void close(Host host) {
        for (int i = host.stack.size() - 1; i > 0; i--) {
            host.stack.get(i).get().finish();
        }
        host.settle();
    }

    /** The {user_id, user_token} a page passes to the bridge for the current user. */
    public static String me() {
        return "{\"user_id\":\"" + GYSDK.getUserInfo().getUser_id() + "\",\"user_token\":\"" + GYSDK.getUserInfo().getUser_token() + "\"}";
    }

    /** The web views of the activity, shown or not, in layout order. */
    public static List<WebView> webs(Activity activity) {
        return Host.collect(activity.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    public static String url(WebView web) {
        return shadowOf(web).getLastLoadedUrl();
    }

    public static JSONObject lastMessage() throws Exception {
        return new JSONObject(UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[2]);
    }

    /** The QQ stand-in signs in the same QQ user in every test: as server state, that user is bound to no account yet. */
    public static void freeQq(Host host) {
        for (int id = 10001; host.server.account(id) != null; id++) {
            host.server.account(id).qqOpenid = "";
        }
    }
}
