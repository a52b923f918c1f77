/*
 * Robolectric's clock, except that SystemClock.sleep waits real time, as on a device, instead of moving the
 * main looper's clock forward: GYBaseActivity's clock task sleeps a second per pass on a background thread,
 * and would otherwise spin and make every delayed message of the screens fall due at once.
 */
package host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(SystemClock.class)
public class RealSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
