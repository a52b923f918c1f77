/*
 * Base for full-screen, borderless dialogs. Both constructors call onCreateView immediately. It
 * removes the title, inflates bindLayout, and calls findView, setListener, setContentView and
 * initData in that order. It then stretches a transparent window to fill the parent. show applies
 * immersive system-UI flags while the window is briefly non-focusable, and a touch-down outside
 * any consuming view hides the soft keyboard.
 */
package jalvero.sdk.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class BaseDialog extends Dialog{
    protected Context mContext;
    protected DialogListener mDialogListener;
    protected Window window;


    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
        // This runs inside the constructor, so subclass hooks execute before the subclass's own
        // field initializers and constructor body; hooks cannot rely on those fields.
        onCreateView(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        onCreateView(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onCreateView(Context context){
        // requestWindowFeature must come before setContentView, so it runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                |WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // size is forced below instead.
        View view = LayoutInflater.from(context).inflate(bindLayout(),null);
        // findView receives the inflated root directly, so it can look up views before the dialog
        // has any content.
        findView(view);
        setListener();
        this.setContentView(view);
        initData();

        // MATCH_PARENT on both axes plus a transparent background leaves the inflated layout to
        // draw the whole visible area.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        window = getWindow();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);

    }

    public BaseDialog setDialogListener(DialogListener listener){
        this.mDialogListener = listener;
        return this;
    }

    public interface DialogListener {

    }

    protected abstract int bindLayout();

    protected abstract void findView(View view);

    protected abstract void setListener();

    protected abstract void initData();

    //监听用户触屏实现键盘自动收回
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keyboard hiding is skipped when mContext is null.
        if (mContext != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // Returns the base result, so this method does not consume the event itself.
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // The window stays non-focusable while it is added, so the dialog takes no focus until the
        // immersive flags below are set; focus is restored right after.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        fullScreenImmersive(this.getWindow().getDecorView());
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void fullScreenImmersive(View view) {
        // Only API 19 and above get these flags; older devices keep just the FLAG_FULLSCREEN set
        // in onCreateView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = 0;
            //底部导航栏
            uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            //全屏
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            //防止系统栏隐藏时内容区域大小发生变化
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            //需要隐藏状态栏
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //沉浸式
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            view.setSystemUiVisibility(uiOptions);
        }
    }

}
