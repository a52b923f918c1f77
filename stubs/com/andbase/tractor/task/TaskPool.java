// Stand-in for tractor's TaskPool (com.andbase.tractor.task): runs tasks on background threads.
package com.andbase.tractor.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskPool {
    private static TaskPool instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "tractor-task");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized TaskPool getInstance() {
        if (instance == null) {
            instance = new TaskPool();
        }
        return instance;
    }

    public void execute(Task task) {
        executor.execute(task);
    }

    /** Stops the task's reports and calls its own cancelTask. */
    public void cancelTask(Task task) {
        if (task != null) {
            task.cancel();
        }
    }
}
