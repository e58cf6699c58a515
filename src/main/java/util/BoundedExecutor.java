package util;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

/**
 * Executes tasks on the provided {@code executor} but uses up to {@code bound} permits at any
 * time.
 */
class BoundedExecutor implements Executor {
    private final Semaphore semaphore;
    private final Executor delegate;

    BoundedExecutor(int bound, Executor delegate) {
        this.semaphore = new Semaphore(bound);
        this.delegate = delegate;
    }

    @Override
    public void execute(final Runnable runnable) {
        // tryAcquire never blocks; once every permit is taken, the task runs on the calling
        // thread, which slows submitters down.
        if (semaphore.tryAcquire()) {
            try {
                delegate.execute(
                        () -> {
                                try {
                                    runnable.run();
                                } finally {
                                    // The permit is released only after run finishes, so it stays
                                    // held for the whole task.
                                    semaphore.release();
                                }
                        });
            } catch (RejectedExecutionException x) {
                semaphore.release();
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }
}
