/*
 * Hands tasks to TaskExecutor. The executor thread runs a BackgroundTask's execute() after the
 * task's delay and, when a serial name is given, one at a time with that name's other tasks.
 */
package lib.android.async.task;

import lib.common.utils.executor.TaskExecutor;

public class AsyncTaskRunner {

    public static void submit(BackgroundTask task) {
        TaskExecutor.execute(task);
    }

    public abstract static class BackgroundTask extends TaskExecutor.Task {

        public BackgroundTask(String id, long delay, String serial) {
            super(id, delay, serial);
        }

        public abstract void execute();

        @Override
        public void run() {
            execute();
        }
    }
}
