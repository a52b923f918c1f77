/*
 * Static helpers that slide whole views sideways by one screen width over 250 ms, plus two static
 * stacks that remember page pairs for going back. pushPage records the outgoing and incoming
 * views, then slides the old one left while the new one enters from the right; popPage plays the
 * reverse. Callers take the pair back with popCurrent and popOut to know which views to pass to
 * popPage, and clearStacks resets both. The stacks are shared across the whole process.
 */
package jalvero.sdk.lib.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import java.util.Stack;

public class PageSlideUtils {

    /**
     * Views that were current when pushPage ran, in push order. This stack stays parallel to
     * outStack, so the same depth in each belongs to one navigation step.
     */
    protected static Stack<ViewGroup> currentStack = new Stack<>();
    protected static Stack<ViewGroup> outStack = new Stack<>();

    /**
     * 滑出动画
     */
    public static void slideOut(Activity activity, View view) {
        // The display width in pixels is the slide distance, so the view ends just past the right
        // edge.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        float right = metrics.widthPixels;
        TranslateAnimation animation = new TranslateAnimation(
                0.0f, right, 0.0f, 0.0f);
        animation.setDuration(250L);
        view.setAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * 滑进动画
     */
    public static void slideIn(Activity activity, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        float marginLeft = metrics.widthPixels;
        TranslateAnimation animation = new TranslateAnimation(
                marginLeft, 0.0f, 0.0f, 0.0f);
        animation.setDuration(250L);
        view.setAnimation(animation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 入栈动画
     */
    public static void pushPage(Activity activity, View currView, View view, int newViewVis, int currViewVis) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        float marginLeft = metrics.widthPixels;
        // Both views must be ViewGroups or these casts throw ClassCastException. They are pushed
        // before any animation starts.
        currentStack.push((ViewGroup) currView);
        outStack.push((ViewGroup) view);

        Logger.log("openAnimation:  " + currView);
        Logger.log("openAnimation:   " + view);

        // The outgoing view moves from 0 to minus the width, leftward, while the new one comes
        // from plus the width to 0; on a 1080-pixel screen that is 1080 to 0.
        TranslateAnimation currTranslate = new TranslateAnimation(0.0f, -marginLeft,
                0.0f, 0.0f);
        currTranslate.setDuration(250L);
        currView.setAnimation(currTranslate);
        // Visibility values come from the caller, such as View.GONE for the old page and
        // View.VISIBLE for the new one.
        currView.setVisibility(currViewVis);

        TranslateAnimation viewTranslate = new TranslateAnimation(marginLeft, 0.0f,
                0.0f, 0.0f);
        viewTranslate.setDuration(250L);
        view.setAnimation(viewTranslate);
        view.setVisibility(newViewVis);
    }

    /**
     * 出栈动画
     *
     * @param beforeView 向右滑出的视图
     * @param lastView   从左滑入的视图
     */
    public static void popPage(Activity activity, View beforeView, View lastView, int beforeViewVisibility, int lastViewVisibility) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        float marginLeft = metrics.widthPixels;
        TranslateAnimation beforeTranslate = new TranslateAnimation(0.0f, marginLeft,
                0.0f, 0.0f);
        beforeTranslate.setDuration(250L);
        beforeView.setAnimation(beforeTranslate);
        beforeView.setVisibility(beforeViewVisibility);
        TranslateAnimation lastTranslate = new TranslateAnimation(-marginLeft,
                0.0f, 0.0f, 0.0f);
        lastTranslate.setDuration(250L);
        lastView.setAnimation(lastTranslate);
        lastView.setVisibility(lastViewVisibility);
    }

    /**
     * 获得当前的viewgroup
     */
    public static ViewGroup popCurrent() {
        // Returns null when the stack is empty, so a back action with no pushed page has nothing
        // to animate.
        if (currentStack != null && !currentStack.isEmpty()) {
            ViewGroup currGroup = currentStack.pop();
            Logger.log("backAnimation: currGroup " + currGroup);
            Logger.log("backAnimation: currGroup :---> " + currentStack.size());
            return currGroup;
        }
        return null;
    }

    /**
     * 获得出栈的viewgroup
     */
    public static ViewGroup popOut() {
        // Same as popCurrent, but for the incoming views that pushPage recorded.
        if (outStack != null && !outStack.isEmpty()) {
            ViewGroup outGroup = outStack.pop();
            Logger.log(" backAnimation:  outGroup " + outGroup);
            Logger.log(" backAnimation:  outGroup :---> " + outStack.size());
            return outGroup;
        }
        return null;
    }

    /**
     * Empties both stacks, dropping every recorded navigation step.
     */
    public static void clearStacks() {
        if (currentStack != null) {
            currentStack.clear();
        }
        if (outStack != null) {
            outStack.clear();
        }
    }

}
