/*
 * Keeps the SDK activities that registered themselves on creation. The activities are held
 * weakly, so a finished activity is not kept alive by this list.
 */
package jalvero.sdk.lib.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
