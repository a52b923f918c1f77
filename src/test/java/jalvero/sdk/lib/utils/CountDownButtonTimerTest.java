/*
 * Calls onTick and onFinish of CountDownButtonTimer directly, without letting the timer run, to
 * check that the button is disabled with a seconds label while counting and re-enabled with the
 * set text colour at the end.
 */
package jalvero.sdk.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountDownButtonTimerTest {

    @Test
    public void ticksDisableTheButtonAndFinishRestoresIt() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        CountDownButtonTimer timer = new CountDownButtonTimer(60000, 1000, button, android.R.string.ok);
        timer.setTextColor(Color.RED);
        // 59800 ms remaining is shown as 59s, so the label drops the part below a full second.
        timer.onTick(59800);
        assertFalse(button.isEnabled());
        assertEquals("已发送(59s)", button.getText().toString());
        timer.onFinish();
        assertTrue(button.isEnabled());
        assertEquals(Color.RED, button.getCurrentTextColor());
    }
}
