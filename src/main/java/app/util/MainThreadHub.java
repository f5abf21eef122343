/*
 * A lazily created singleton that pairs a main-looper Handler with a one-thread scheduled
 * executor.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A handler on the main thread and one background thread for delayed work. Scheduled tasks run on
 * that thread; they post to handler for UI work.
 */
public class MainThreadHub {
    private static MainThreadHub instance;
    /**
     * Bound to the main looper at construction, so posts from any thread run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is one thread, so scheduled tasks run one at a time and a slow task delays the next.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

    public static synchronized MainThreadHub getInstance() {
        if (instance == null) {
            instance = new MainThreadHub();
        }
        return instance;
    }

    public ScheduledFuture schedule(long delayMs, Runnable runnable) {
        // Returns the future so the caller can cancel the task before it runs.
        return executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * The scheduler thread does not keep the process alive.
     */
    public static final class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "MainThreadHub");
            thread.setDaemon(true);
            return thread;
        }
    }
}
