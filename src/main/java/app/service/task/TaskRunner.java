package app.service.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small pieces of work (the OTP attempt bookkeeping in the database) off the main thread,
 * one at a time in the order they were given, so a task that inserts a row runs before a later
 * task that updates it.
 */
public final class TaskRunner {

    /** A piece of work to run on the background thread. */
    public interface Task {
        void run();
    }

    private static final TaskRunner instance = new TaskRunner();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static TaskRunner getInstance() {
        return instance;
    }

    /** Queues the task for the background thread and returns at once. */
    public void execute(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }
}
