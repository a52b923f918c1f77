/*
 * Sends the user id and token as parameters to the configured float-ball info address through the
 * shared HttpRequester and passes the outcome to a TokenCallback. verify returns at once; the
 * callback fires later from the request's callbacks and is skipped when null.
 */
package jalvero.sdk.lib.ui.social;

import android.app.Activity;

import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.net.HttpCallback;
import jalvero.sdk.lib.net.HttpRequester;

import java.util.LinkedHashMap;

public class TokenVerifier {
    private Activity activity;
    private TokenCallback callback;

    public TokenVerifier(Activity activity, TokenCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void verify(String userId, String userToken) {
        // A LinkedHashMap keeps insertion order, so user_id comes before user_token in the
        // request.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("user_id", userId);
        params.put("user_token", userToken);

        HttpRequester.getInstance().getWithParams(activity, SdkConfig.floatBallInfoUrl, params, false, new HttpCallback() {

            @Override
            public void GyonStart() {

            }

            @Override
            public void GyonSuccess(String result, String msg) {
                if (callback != null) {
                    // The two strings from the HTTP success callback are passed straight through
                    // as onSuccess's arguments.
                    callback.onSuccess(result, msg);
                }
            }

            @Override
            public void GyOnEnd() {

            }


            @Override
            public void GyonError(String errorMsg, String result, int errorCode) {
                if (callback != null) {
                    // Only the first string and the numeric error code are forwarded; the second
                    // string is dropped.
                    callback.onError(errorMsg, errorCode);
                }
            }
        });

    }


}
