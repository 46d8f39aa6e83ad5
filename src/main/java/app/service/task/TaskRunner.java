package app.service.task;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs small pieces of work (the OTP attempt bookkeeping in the database) off the main thread.
 * <p>
 * One background thread takes the tasks in the order they were given, so a task that inserts a row
 * always runs before a later task that updates it. Nothing is handed back: a task that has to show
 * something must post to the main thread itself.
 */
public final class TaskRunner {

    /** A piece of work to run on the background thread. */
    @FunctionalInterface
    public interface Task {
        void run();
    }

    private static final String TAG = "TaskRunner";

    private static volatile TaskRunner instance;

    private final ExecutorService executor;

    private TaskRunner() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "TaskRunner");
                // The app's process (or a test's JVM) need not wait for this thread to end.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static TaskRunner getInstance() {
        TaskRunner runner = instance;
        if (runner == null) {
            synchronized (TaskRunner.class) {
                runner = instance;
                if (runner == null) {
                    runner = new TaskRunner();
                    instance = runner;
                }
            }
        }
        return runner;
    }

    /**
     * Queues the task for the background thread and returns at once. A task that throws is logged
     * and does not stop the tasks queued after it.
     */
    public void execute(final Task task) {
        if (task == null) {
            throw new NullPointerException("task");
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException | Error e) {
                    Log.e(TAG, "Background task failed", e);
                }
            }
        });
    }
}
