/*
 * Runs tasks on a shared two-thread pool, or on one single-thread executor per serial name, so
 * tasks sharing a name never overlap. A delay is waited out on the shared pool before the task is
 * handed on.
 */
package lib.common.utils.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2);
    /**
     * Read and written only inside the synchronized execute, so the plain map needs no other
     * locking.
     */
    private static final java.util.Map<String, ExecutorService> SERIALS = new java.util.HashMap<>();

    public static synchronized void execute(Task task) {
        ExecutorService executor = POOL;
        if (task.serial != null && !task.serial.isEmpty()) {
            executor = SERIALS.get(task.serial);
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
                SERIALS.put(task.serial, executor);
            }
        }
        if (task.delay > 0) {
            final ExecutorService target = executor;
            // The delay is timed on POOL; the task then goes to its own executor, so a delayed
            // serial task still runs one at a time with the others of its name.
            POOL.schedule(() -> target.execute(task), task.delay, TimeUnit.MILLISECONDS);
        } else {
            executor.execute(task);
        }
    }

    public abstract static class Task implements Runnable {
        final String id;
        final long delay;
        final String serial;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }
    }
}
