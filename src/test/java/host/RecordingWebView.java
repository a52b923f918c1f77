/*
 * Robolectric's WebView, which also keeps the address a web view loaded last, apart from the "javascript:"
 * answers the SDK gives its page, so that the start can print both after each line.
 */
package host;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /** The last address that was not a script. */
    public String page;
    /** The "javascript:" addresses loaded since the start last took them. */
    public final List<String> answers = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (url != null && url.startsWith("javascript:")) {
            answers.add(url);
        } else {
            page = url;
        }
    }
}
