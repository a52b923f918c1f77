/*
 * Base of the SDK's drop-down popups. The constructor inflates the layout and then runs initView,
 * initEvent and initWindow in that order, so subclasses find their views in initView and wire
 * them in initEvent; the base initWindow builds the PopupWindow, which a subclass reaches through
 * getPopupWindow after calling super.initWindow(). showBashOfAnchor places the popup against an
 * anchor view and dims the host activity's window; subclasses undo the dimming in their dismiss
 * listener.
 */
package jalvero.sdk.lib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class CommonPopupWindow {

    protected Context mContext;
    protected View contentView;
    protected PopupWindow mInstance;
    private int mWidth;
    private int mHeight;

    public CommonPopupWindow(Context context, int layoutRes, int width, int height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        initView();
        initEvent();
        initWindow();
    }

    public View getContentView() {
        return contentView;
    }

    public PopupWindow getPopupWindow() {
        return mInstance;
    }

    protected abstract void initView();

    protected abstract void initEvent();

    /**
     * Builds a focusable popup of the given size that closes on a touch outside it.
     */
    protected void initWindow() {
        mInstance = new PopupWindow(contentView, mWidth, mHeight, true);
        mInstance.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mInstance.setOutsideTouchable(true);
    }

    /**
     * Shows the popup against anchor as layoutGravity says, moved by xOff and yOff pixels, and
     * dims the host window. With the gravity used throughout the SDK, 129 (TO_BOTTOM |
     * ALIGN_LEFT), the popup hangs below the anchor with their left edges aligned.
     */
    public void showBashOfAnchor(View anchor, LayoutGravity layoutGravity, int xOff, int yOff) {
        int x = 0;
        int y = 0;
        if (!layoutGravity.isSet(LayoutGravity.ALIGN_LEFT)) {
            x = anchor.getWidth() - mInstance.getWidth();
        }
        if (!layoutGravity.isSet(LayoutGravity.TO_BOTTOM)) {
            y = -anchor.getHeight();
        }
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = 0.7f;
            ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            ((Activity) mContext).getWindow().setAttributes(params);
        }
        mInstance.showAsDropDown(anchor, x + xOff, y + yOff);
    }

    /**
     * Placement bits of showBashOfAnchor. ALIGN_LEFT lines up the left edges (otherwise the right
     * edges); TO_BOTTOM puts the popup below the anchor (otherwise over it, top edges aligned).
     */
    public static class LayoutGravity {
        public static final int ALIGN_LEFT = 0x01;
        public static final int TO_BOTTOM = 0x80;

        private int layoutGravity;

        public LayoutGravity(int gravity) {
            layoutGravity = gravity;
        }

        public boolean isSet(int bit) {
            return (layoutGravity & bit) != 0;
        }
    }
}
