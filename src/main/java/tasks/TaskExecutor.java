package tasks;

import android.os.AsyncTask;

/**
 * Starts the app's background tasks on AsyncTask's shared thread pool, so that they run side by
 * side instead of queueing one after another on the default serial executor.
 */
public final class TaskExecutor {

    /**
     * Work for {@link #execute(TaskDelegate)}: executeInBackground runs on a worker thread, and
     * onComplete gets its result on the main thread.
     */
    public interface TaskDelegate<T> {
        T executeInBackground();

        void onComplete(T executeResult);
    }

    private TaskExecutor() {
    }

    @SafeVarargs
    public static <P> void execute(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    public static <T> void execute(final TaskDelegate<T> delegate) {
        execute(new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return delegate.executeInBackground();
            }

            @Override
            protected void onPostExecute(T result) {
                delegate.onComplete(result);
            }
        });
    }
}
