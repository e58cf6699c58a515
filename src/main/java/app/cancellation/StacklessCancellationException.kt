package app.cancellation

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that does not capture a stack trace.
 */
abstract class StacklessCancellationException(message: String) : CancellationException(message) {
    /**
     * Skips capturing frames so creating these exceptions stays cheap.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyStackTrace
        return this
    }
}
