/*
 * A Handler on the main looper for activities. The looper's messages point at an inner handler
 * that reaches the Handler.Callback only through a weak reference, so pending messages do not
 * keep the owner alive; the WeakHandler itself keeps the callback, and its owner keeps the
 * WeakHandler. removeCallbacks(null), like removeCallbacksAndMessages(null), drops every pending
 * message and runnable.
 */
package jalvero.sdk.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler {

    private final Handler.Callback mCallback;
    private final ExecHandler mExec;

    public WeakHandler(Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(new WeakReference<>(callback));
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mExec.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mExec.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean post(Runnable r) {
        return mExec.post(r);
    }

    public final void removeCallbacks(Runnable r) {
        if (r == null) {
            mExec.removeCallbacksAndMessages(null);
        } else {
            mExec.removeCallbacks(r);
        }
    }

    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
    }

    private static class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(WeakReference<Handler.Callback> callback) {
            super(Looper.getMainLooper());
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
