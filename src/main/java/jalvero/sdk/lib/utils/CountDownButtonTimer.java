/*
 * A CountDownTimer that disables a TextView and shows the remaining seconds on each tick, then
 * re-enables it with a finishing text. Call setTextColor before start to choose the colour used at
 * the end.
 */
package jalvero.sdk.lib.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownButtonTimer extends CountDownTimer {

    private TextView button;
    /**
     * String resource id passed to setText when the countdown finishes.
     */
    private int finishText;
    private int pendingColor;
    private int textColor;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownButtonTimer(long millisInFuture, long countDownInterval, TextView button, int finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.finishText = finishText;
    }

    @Override
    public void onFinish() {
        // Without setTextColor, textColor stays 0, a fully transparent colour, so the tick colour
        // is kept.
        if (textColor != 0) {
            button.setTextColor(textColor);
        }
        button.setText(finishText);
        button.setEnabled(true);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setTextColor(Color.parseColor("#666666"));
        button.setEnabled(false);
        // Whole seconds are truncated, so 59800 ms left shows 59. The grey colour and disabled
        // state are reapplied on every tick.
        button.setText("已发送(" + millisUntilFinished / 1000 + "s)");
    }
}
