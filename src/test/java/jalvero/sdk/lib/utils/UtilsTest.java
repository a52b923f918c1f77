/*
 * Robolectric tests for several helpers, each against a fresh Activity built in setUp. The helpers
 * are DeviceIdUtils, Convert's JSON reading and formatting, PageSlideUtils' page stacks and
 * slides, EditTextUtils' password checkbox and KeyboardAdjuster. PageSlideUtils keeps its stacks
 * across calls, so that test clears them before and after use.
 */
package jalvero.sdk.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import jalvero.sdk.lib.SdkConfig;
import jalvero.sdk.lib.gson.Convert;
import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.view.ClearEditText;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void deviceIdIsTheAndroidIdAndIsKept() {
        // Robolectric's ANDROID_ID. getDeviceId must return it and also keep it in
        // SdkConfig.deviceId; a null context gives "10001".
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, DeviceIdUtils.getDeviceId(activity));
        assertEquals(androidId, SdkConfig.deviceId);
        assertEquals("10001", DeviceIdUtils.getDeviceId(null));
    }

    @Test
    public void convertReadsAndWritesJson() {
        UserInfo u = Convert.fromJson("{\"user_id\":7,\"username\":\"n\",\"login_data\":{\"signature\":\"s\"}}", UserInfo.class);
        assertEquals(7, u.getUser_id());
        assertEquals("s", u.getLogin_data().getSignature());
        assertEquals("{\"a\":1}", Convert.toJson(Collections.singletonMap("a", 1)));
        // formatJson pretty-prints with a two-space indent, and gives back text it cannot parse,
        // such as "{bad", unchanged.
        assertEquals("{\n  \"a\": 1\n}", Convert.formatJson("{\"a\":1}"));
        assertEquals("{bad", Convert.formatJson("{bad"));
    }

    @Test
    public void pageSlidePushesAndPopsPairs() {
        LinearLayout one = new LinearLayout(activity);
        LinearLayout two = new LinearLayout(activity);
        // Clears anything earlier tests left on the stacks, so the pops below see only this test's
        // pair.
        PageSlideUtils.clearStacks();
        // After pushPage, one is gone and two is visible. The pair goes onto two stacks:
        // popCurrent gives one and popOut gives two, and a second popCurrent finds nothing.
        PageSlideUtils.pushPage(activity, one, two, View.VISIBLE, View.GONE);
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(View.VISIBLE, two.getVisibility());
        assertSame(one, PageSlideUtils.popCurrent());
        assertSame(two, PageSlideUtils.popOut());
        assertNull(PageSlideUtils.popCurrent());
        // popPage reverses the pair's visibility: one is shown again and two is hidden.
        PageSlideUtils.popPage(activity, two, one, View.GONE, View.VISIBLE);
        assertEquals(View.VISIBLE, one.getVisibility());
        assertEquals(View.GONE, two.getVisibility());
        // slideIn shows the view and gives it an animation; slideOut hides it.
        PageSlideUtils.slideIn(activity, two);
        assertEquals(View.VISIBLE, two.getVisibility());
        assertNotNull(two.getAnimation());
        PageSlideUtils.slideOut(activity, two);
        assertEquals(View.GONE, two.getVisibility());
        // Filling the stacks and clearing them leaves popOut with nothing to return.
        PageSlideUtils.pushPage(activity, one, two, View.VISIBLE, View.GONE);
        PageSlideUtils.clearStacks();
        assertNull(PageSlideUtils.popOut());
    }

    @Test
    public void passwordCheckboxShowsAndHides() {
        ClearEditText field = new ClearEditText(activity, null);
        CheckBox box = new CheckBox(activity);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        EditTextUtils.bindPasswordVisibility(field, box);
        field.setText("ab1");
        assertTrue(box.isEnabled());
        // The text typed into the password field must never appear in EditTextUtils' log output.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EditTextUtils")) {
            assertFalse(item.msg, item.msg.contains("ab1"));
        }
        box.setChecked(true);
        assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // When the password is shown, the key listener also acts as an InputFilter: it keeps ASCII
        // symbols (null result) and drops a Chinese character (empty result).
        android.text.InputFilter shown = (android.text.InputFilter) field.getKeyListener();
        assertNull(shown.filter("a<>\"'&", 0, 6, new android.text.SpannedString(""), 0, 0));
        assertEquals("", shown.filter("密", 0, 1, new android.text.SpannedString(""), 0, 0).toString());
        box.setChecked(false);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Emptying the field disables the checkbox again.
        field.setText("");
        assertFalse(box.isEnabled());
    }

    @Test
    public void keyboardAdjusterShrinksTheInnerLayout() throws Exception {
        RelativeLayout root = new RelativeLayout(activity);
        RelativeLayout child = new RelativeLayout(activity);
        RelativeLayout target = new RelativeLayout(activity);
        // The tree is root, then child, then a plain View and target. The adjuster is expected to
        // size target, which starts at the full root height.
        root.addView(child, new RelativeLayout.LayoutParams(-1, -1));
        child.addView(new View(activity));
        child.addView(target, new RelativeLayout.LayoutParams(-1, -1));
        activity.setContentView(root);
        KeyboardAdjuster.newInstance().attach(activity);
        // Runs the main looper so work queued by attach happens before the height is read.
        shadowOf(Looper.getMainLooper()).idle();
        int height = root.getRootView().getHeight();
        assertEquals(height, target.getLayoutParams().height);
        Display display = ShadowDisplay.getDefaultDisplay();
        // With the display at half height, target shrinks to height - height/2, e.g. 1000 becomes
        // 500.
        shadowOf(display).setHeight(height / 2);
        target.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(height - height / 2, target.getLayoutParams().height);
        // With the display at four fifths of the height, target goes back to full height, e.g.
        // 1000 rather than 800.
        shadowOf(display).setHeight(height - height / 5);
        target.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(height, target.getLayoutParams().height);
        // As the user centre does when it closes.
        KeyboardAdjuster.newInstance().detach();
        shadowOf(display).setHeight(height / 2);
        target.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(height, target.getLayoutParams().height);
    }
}
