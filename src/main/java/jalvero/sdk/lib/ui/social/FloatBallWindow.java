/*
 * Shows a small draggable ball icon in a non-focusable PopupWindow over an Activity, snaps it to
 * the nearer side edge on release, and reports a tap to a listener. One shared instance is built
 * through getInstance and shown with show, which reads the last position that update saved;
 * release dismisses it and clears the instance so the next getInstance builds a new one. The touch
 * interceptor drives all movement: down records the start point, move drags the window once past
 * the touch slop, and up snaps the ball, stores the rotation through applyDegree and fires the
 * click. A start-up frame animation plays at the saved rotation, and a delayed task halves the
 * ball's opacity five seconds after creation and after each release.
 */
package jalvero.sdk.lib.ui.social;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.PopupWindow;

import jalvero.sdk.lib.utils.AppUtils;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.ScreenUtils;
import jalvero.sdk.lib.utils.SharedPrefs;

/**
 * 浮动悬浮框
 */
public class FloatBallWindow extends PopupWindow {
    /**
     * Single shared window, set by getInstance and cleared by release.
     */
    private static FloatBallWindow instance;
    private int ballSize; // 图标大小
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度
    /**
     * Rotation chosen on the last release: 0 for the left edge, 180 for the right. The constructor
     * reads the persisted value separately.
     */
    private int degree = 0;
    /**
     * Raw screen point of the last ACTION_DOWN, compared with the latest touch point to tell a tap
     * from a drag.
     */
    private float downRawX, downRawY;
    private float targetX, targetY;
    private float touchRawX, touchRawY;
    /**
     * Distance in pixels a finger must move before a gesture counts as a drag rather than a tap.
     */
    private int touchSlop;
    private ImageView ballImage;
    private AnimationDrawable frameAnimation;

    private OnBallClickListener clickListener;
    private Activity activity;

    /**
     * 点击回调
     */
    public interface OnBallClickListener {
        void onClick();
    }

    @SuppressLint("HandlerLeak")
    public FloatBallWindow(Context context) {
        // The cast throws ClassCastException for a non-Activity Context; the Activity is needed
        // for its decor view in show and for the saved preferences.
        activity = (Activity) context;
        // System display metrics give the whole screen size, not the size of the Activity's
        // window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // At density 3.0, for example, this gives 126 pixels.
        ballSize = dp2px(42);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();//检查当前手势是否可以拖动
        ballImage = new ImageView(context);
        ballImage.setMinimumWidth(ballSize);
        ballImage.setMinimumHeight(ballSize);

        Bitmap ball = AppUtils.loadBitmap(context, "gy_floatball_enable");
        ballImage.setImageBitmap(ball);

        setContentView(ballImage);
        setWidth(ballSize);
        setHeight(ballSize);
        setFocusable(false);
        // A transparent background drawable makes the popup draw nothing around the ball.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The latest raw point is saved on every event so that ACTION_UP can compare it
                // with the down point.
                touchRawX = event.getRawX();
                touchRawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveDx = downRawX - touchRawX;
                        float moveDy = downRawY - touchRawY;
                        // Moves smaller than the slop on both axes are ignored, so a tap does not
                        // jitter the window.
                        if (Math.abs(moveDx) < touchSlop && Math.abs(moveDy) < touchSlop) {
                            break;
                        }
                        // The window is placed by its top-left corner, so half the ball size is
                        // subtracted to keep the finger at its centre. Near the top or bottom the
                        // y value is clamped so the ball stays fully on screen; with ballSize 126
                        // and a touch at y 30, y becomes 0.
                        if (touchRawY < ballSize / 2) {
                            update((int) event.getRawX() - ballSize / 2, 0);
                        } else if (touchRawY > screenHeight - ballSize / 2) {
                            update((int) event.getRawX() - ballSize / 2, (screenHeight - ballSize));
                        } else {
                            update((int) event.getRawX() - ballSize / 2, (int) event.getRawY() - ballSize / 2);
                        }
                        if (ballImage != null) {
                            // While dragging, the ball shows a separate moving image, which
                            // replaces the current drawable, including the start-up animation.
                            ballImage.setImageBitmap(AppUtils.loadBitmap(context, "gy_floatball_move"));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release on the left half snaps x to 0 with rotation 0; otherwise x
                        // becomes screenWidth minus ballSize with rotation 180. y keeps the
                        // finger's height and is not clamped. With screenWidth 1080 and ballSize
                        // 126 the ball lands at x 954.
                        if (touchRawX < screenWidth / 2) {
                            targetX = 0;
                            targetY = event.getRawY() - ballSize / 2;
                            applyDegree(0);
                            setDegree(0);
                        } else {
                            targetX = screenWidth - ballSize;
                            targetY = event.getRawY() - ballSize / 2;
                            applyDegree(180);
                            setDegree(180);
                        }
                        // This update also persists the snapped position for the next show.
                        update((int) targetX, (int) targetY);

                        float upDx = downRawX - touchRawX;
                        float upDy = downRawY - touchRawY;
                        // A tap is a release within the slop of the down point on both axes. The
                        // snap above still runs before the click is delivered.
                        if ((Math.abs(upDx) < touchSlop && Math.abs(upDy) < touchSlop) && clickListener != null) {
                            clickListener.onClick();
                        }
                        if (ballImage != null) {
                            // Restores full opacity and starts a new five-second fade timer.
                            // Timers that are still pending keep running alongside it.
                            ballImage.setAlpha(1.0f);
                            scheduleFade();
                        }
                        break;
                }
                // Returning true consumes every event, so the popup's own touch handling never
                // sees them.
                return true;
            }
        });

        // The rotation that applyDegree saved earlier orients the start-up animation frames; 0 is
        // used when nothing is stored.
        int degree = (Integer) SharedPrefs.get(context, "degree", 0);
        Logger.log("degre   FloatView: " + degree);
        playAnimation(ballImage, degree);
        scheduleFade();
    }

    /**
     * Creates the shared window lazily for the first Activity given. Later calls return that same
     * window, even for another Activity, until release clears it.
     */
    public static FloatBallWindow getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatBallWindow(activity);
        }
        return instance;
    }

    /**
     * Shows the enabled ball image, rotated by the given degrees when non-zero, and persists the
     * degree under "degree". Does nothing when the image or the Activity is null.
     */
    public void applyDegree(int degree) {
        if (ballImage != null) {
            if (activity != null) {
                if (degree != 0) {
                    Bitmap bitmap = AppUtils.loadBitmap(activity, "gy_floatball_enable");
                    Bitmap rotate = AppUtils.rotateBitmap(bitmap, degree);
                    ballImage.setImageBitmap(rotate);
                } else {
                    ballImage.setImageBitmap(AppUtils.loadBitmap(activity, "gy_floatball_enable"));
                }
                SharedPrefs.put(activity, "degree", degree);
            }
        }
    }

    /**
     * Every placement is saved, so PosX and PosY hold the ball's last position, including each
     * drag step.
     */
    @Override
    public void update(int x, int y) {
        SharedPrefs.put(activity, "PosY", y);
        SharedPrefs.put(activity, "PosX", x);
        update(x, y, ballSize, ballSize);
    }

    @Override
    public void update(int x, int y, int width, int height) {
        super.update(x, y, width, height);
    }

    public FloatBallWindow setClickListener(OnBallClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Clearing the instance lets getInstance build a fresh window, for example for a new Activity.
     */
    public void release() {
        dismiss();
        instance = null;
    }

    /**
     * Works on the shared instance rather than on this window, so getInstance must have run first.
     * A saved position of exactly (0, 0) counts as none, and the ball then starts at the left
     * edge, half way down the screen.
     */
    public void show() {
        if (!instance.isShowing()) {
            int lastPosX = (int) SharedPrefs.get(activity, "PosX", 0);
            int lastPosY = (int) SharedPrefs.get(activity, "PosY", 0);
            if (activity != null && activity instanceof Activity) {
                if (lastPosX == 0 && lastPosY == 0) {
                    instance.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, 0, ScreenUtils.getScreenHeight(activity) / 2);
                } else {
                    instance.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, lastPosX, lastPosY);
                }
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest value by adding 0.5
     * before truncating.
     */
    public static int dp2px(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /**
     * Builds a one-shot animation of ten frames loaded by name and rotated by degree: nine frames
     * of 150 ms, then a last frame held for 3000 ms, about 4.35 s in all. Any earlier animation is
     * stopped first.
     */
    private void playAnimation(ImageView imageView, int degree) {
        if (frameAnimation != null) {
            frameAnimation.stop();
            frameAnimation = null;
        }
        if (imageView == null) {
            return;
        }
        if (frameAnimation == null) {
            frameAnimation = new AnimationDrawable();
        }

        for (int i = 1; i < 11; i++) {
            String resName = "float_anim_" + i;
            Bitmap bitmap = AppUtils.loadBitmap(activity, resName);
            Bitmap rotate = AppUtils.rotateBitmap(bitmap, degree);
            if (i < 10) {
                frameAnimation.addFrame(new BitmapDrawable(rotate), 150);
            } else {
                frameAnimation.addFrame(new BitmapDrawable(rotate), 3000);
            }
        }
        frameAnimation.setOneShot(true);
        imageView.setImageDrawable(frameAnimation);
        frameAnimation.start();
    }

    /**
     * Dims the ball to half opacity five seconds after the call, on the thread whose Looper the
     * new Handler binds to.
     */
    private void scheduleFade() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ballImage != null) {
                    ballImage.setAlpha(0.5f);
                }
            }
        }, 5000);
    }
}
