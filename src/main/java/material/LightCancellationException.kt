package material

import java.util.concurrent.CancellationException

/**
 * Cancellation exception that does not fill in its stack trace.
 */
internal class LightCancellationException : CancellationException() {
    /**
     * Skips stack capture so construction is cheap; the trace is always empty.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = arrayOf()
        return this
    }
}
