/*
 * Watches global layout passes and shrinks one specific nested RelativeLayout to the visible
 * window height while the soft keyboard covers more than a quarter of the screen, restoring the
 * full height otherwise. newInstance detaches and replaces the static instance, attach finds the
 * layout and registers the listener, and detach removes the listener and drops the references.
 */
package jalvero.sdk.lib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * @desc 监听键盘弹出状态，缩小底部layout
 */
public class KeyboardAdjuster {
    private int lastVisibleHeight;
    private RelativeLayout.LayoutParams layoutParams;
    private RelativeLayout contentLayout;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private static KeyboardAdjuster instance;

    public static KeyboardAdjuster newInstance() {
        if (instance != null) {
            instance.detach();
        }
        instance = new KeyboardAdjuster();
        return instance;
    }

    public void attach(Activity activity) {
        // Expects the content view's first child to be a RelativeLayout whose first child is also
        // a RelativeLayout; the target is that child's second child. Any other view types make
        // these casts throw.
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentLayout = (RelativeLayout) content.getChildAt(0);
        if (contentLayout != null) {
            RelativeLayout child = (RelativeLayout) contentLayout.getChildAt(0);
            if (child != null) {
                contentLayout = (RelativeLayout) child.getChildAt(1);
            }
        }
        if (contentLayout != null) {
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustLayout();
                }
            });
            layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        }
    }

    private void adjustLayout() {
        int newVisibleHeight = getVisibleHeight();
        // Reacts only when the visible height has changed since the last pass, so its own
        // requestLayout does not start a new adjustment.
        if (newVisibleHeight != lastVisibleHeight) {
            int height = contentLayout.getRootView().getHeight();
            int keypadHeight = height - newVisibleHeight;
            // Example: a 2000-pixel root with 1200 visible leaves 800 hidden, more than 500, so
            // the height becomes 1200. With 1900 visible only 100 is hidden, which counts as no
            // keyboard, and the height returns to 2000.
            if (keypadHeight > height / 4) {
                layoutParams.height = height - keypadHeight;
            } else {
                layoutParams.height = height;
            }
            contentLayout.requestLayout();
            lastVisibleHeight = newVisibleHeight;
        }
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentLayout.getWindowVisibleDisplayFrame(rect);
        // Height of the window's visible frame, which shrinks when the keyboard is up.
        return rect.bottom - rect.top;
    }

    /**
     * Removes the listener and drops references. attach must run on a new instance before
     * adjusting resumes.
     */
    public void detach() {
        if (contentLayout != null) {
            contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            contentLayout = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
}
