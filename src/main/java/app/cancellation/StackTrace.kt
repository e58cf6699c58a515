package app.cancellation

/**
 * Shared empty stack trace.
 */
internal val emptyStackTrace = arrayOf<StackTraceElement>()
