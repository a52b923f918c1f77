/*
 * An EditText with a clear icon (gy_delete) at its right end, shown while the field has focus and
 * text. Tapping the icon first calls ClearEditTextListener.clear, while the old text is still in
 * the field, and then empties it.
 */
package jalvero.sdk.lib.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import jalvero.sdk.lib.R;

public class ClearEditText extends EditText {

    private Drawable mClearDrawable;
    private ClearEditTextListener mClearEditTextListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 is the right-hand drawable, so an icon set in the layout's right slot is used in
        // place of gy_delete.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.gy_delete);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here. The
        // touch test also reads their width.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // The icon starts hidden and only appears once the field has both focus and text.
        setClearIconVisible(false);
    }

    public void setClearEditTextListener(ClearEditTextListener listener) {
        mClearEditTextListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Testing the live right drawable means taps where the hidden icon would be fall through
        // to normal editing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit zone spans the icon's width back from the inner right edge. For example, a
            // 300 px view with 10 px right padding and a 40 px icon accepts x from 250 to 290.
            if (event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= right) {
                if (mClearEditTextListener != null) {
                    mClearEditTextListener.clear();
                }
                setText("");
                // Consuming the UP keeps super from handling this tap as well.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus always hides the icon; gaining focus shows it only if text is already
        // present.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also reached from the EditText constructor, before mClearDrawable is set.
        if (mClearDrawable != null) {
            // The setText("") from a tap on the icon arrives here with empty text, which hides the
            // icon again.
            setClearIconVisible(hasFocus() && text.length() > 0);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right drawable is swapped; the left, top and bottom ones are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    public interface ClearEditTextListener {
        void clear();
    }
}
