// Stand-in for tractor's Task (com.andbase.tractor.task): work run by TaskPool, reporting to a LoadListener.
package com.andbase.tractor.task;

import android.os.Handler;
import android.os.Looper;

import com.andbase.tractor.listener.LoadListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * onRun runs on a background thread; its notify calls reach the listener on the main looper. When
 * onRun returns without notifySuccess or notifyFail, the task reports success with null. A task
 * with a timeout that is still running when it passes (wall-clock time from the start of the run)
 * gets cancelTask and then onTimeout, both on the main looper. After success, failure, timeout or
 * cancellation the listener hears nothing more from the task. The tag is not used.
 */
public abstract class Task implements Runnable {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "tractor-timeout");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final long timeout;
    private final LoadListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean notified;
    private volatile boolean finished;
    private volatile ScheduledFuture<?> timeoutFuture;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!finished) {
                finished = true;
                cancelTask();
                if (listener != null) {
                    listener.onTimeout(null);
                }
            }
        }
    };

    public Task(long timeout, Object tag, LoadListener listener) {
        this.timeout = timeout;
        this.listener = listener;
    }

    public Task(Object tag, LoadListener listener) {
        this(0, tag, listener);
    }

    public abstract void onRun();

    public abstract void cancelTask();

    @Override
    public final void run() {
        if (timeout > 0) {
            timeoutFuture = TIMER.schedule(new Runnable() {
                @Override
                public void run() {
                    handler.post(timeoutRunnable);
                }
            }, timeout, TimeUnit.MILLISECONDS);
        }
        onRun();
        if (!notified) {
            notifySuccess(null);
        }
    }

    public final void notifySuccess(Object result) {
        notified = true;
        post(0, result);
    }

    public final void notifyFail(Object result) {
        notified = true;
        post(1, result);
    }

    public final void notifyLoading(Object result) {
        post(2, result);
    }

    private void post(final int what, final Object result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (finished) {
                    return;
                }
                if (what != 2) {
                    finished = true;
                    stopTimeout();
                }
                if (listener == null) {
                    return;
                }
                if (what == 0) {
                    listener.onSuccess(result);
                } else if (what == 1) {
                    listener.onFail(result);
                } else {
                    listener.onLoading(result);
                }
            }
        });
    }

    /** Called by TaskPool.cancelTask on the main thread. */
    final void cancel() {
        finished = true;
        stopTimeout();
        cancelTask();
    }

    private void stopTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
        }
    }
}
