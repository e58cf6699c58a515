/*
 * Stops an ExecutorService and blocks the calling thread until it has terminated. Submissions are
 * refused first. If the waiting thread is interrupted, running tasks are cancelled once and
 * waiting goes on. The interrupt is then re-raised on the thread before returning. An executor
 * that has already terminated is left alone.
 */
package com.velteza.alvevik.ui.fragments;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorShutdown {

    public static void shutdownAndAwait(ExecutorService executor) {
        boolean executorStop = executor.isTerminated();
        if (!executorStop) {
            executor.shutdown(); // Disable new tasks from being submitted

            boolean wasInterrupted = false;

            // The loop ends only when termination is confirmed. A one-day timeout that expires
            // just starts another wait.
            while (!executorStop) {
                try {
                    // Wait a while for existing tasks to terminate

                    executorStop = executor.awaitTermination(1, TimeUnit.DAYS);
                }
                catch (InterruptedException ie) {
                    // Only the first interrupt calls shutdownNow; later interrupts are swallowed
                    // while the wait goes on.
                    if (!wasInterrupted) {
                        executor.shutdownNow(); // Cancel currently executing tasks
                        wasInterrupted = true;
                    }
                }
            }
            // Restores the interrupt status cleared by the caught InterruptedException, so callers
            // can still see that an interrupt happened.
            if (wasInterrupted) {
                Thread.currentThread()
                      .interrupt();
            }
        }
    }
}
