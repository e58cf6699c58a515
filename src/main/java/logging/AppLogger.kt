/*
 * Sends every logging call to Timber through one small holder class, Tagged, that keeps an
 * optional tag and nothing else. The top-level functions hand each call to a shared untagged
 * holder, and tag(..) builds a holder for one tag. Each holder method asks for a fresh Timber tree
 * on every call and then logs at the level its name maps to. The arguments are passed on as they
 * are, so formatting and the choice of tree are left to Timber and to whatever trees are planted.
 */
package logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. Messages are printf-style formats with their arguments
 * (as Timber takes them); the throwable, where given, comes first.
 *
 * `log`/`debug`/`d` log at debug level, `info`/`i` at info, `warn`/`warning`/`w` at warn,
 * `error`/`e` and the failure forms (`logError`, `logFailure`, `logException`, `report`) at error.
 * `tag(..)` (also `tagged`, `withTag`, `forTag`) gives the same members under one tag.
 * `AppLogger.logger` and `AppLogger.instance` are the facade itself, for callers that hold it.
 */
object AppLogger {

    @JvmField
    val logger: AppLogger = this

    @JvmField
    val instance: AppLogger = this

    /** Logging under one tag; each call sets the tag for that line only (Timber.tag). */
    class Tagged(private val tag: String?) {

        /**
         * The tree is fetched again on every call because Timber.tag applies only to the next line
         * logged, so a cached tree would drop the tag after its first use. A null tag uses asTree,
         * the forest that passes the line to every planted tree, and each tree then picks its own
         * tag.
         */
        private fun tree(): Timber.Tree = if (tag != null) Timber.tag(tag) else Timber.asTree()

        /**
         * The spread operator passes the caller's arguments as separate values. For example, v("%s
         * at %d", "stop", 3) hands Timber the two values "stop" and 3; without the spread, Timber
         * would receive one array as a single argument.
         */
        fun v(message: String?, vararg args: Any?) = tree().v(message, *args)
        fun v(t: Throwable?, message: String?, vararg args: Any?) = tree().v(t, message, *args)

        fun d(message: String?, vararg args: Any?) = tree().d(message, *args)
        fun d(t: Throwable?, message: String?, vararg args: Any?) = tree().d(t, message, *args)
        /**
         * Logs the throwable alone, with no message.
         */
        fun d(t: Throwable?) = tree().d(t)

        fun debug(message: String?, vararg args: Any?) = tree().d(message, *args)
        fun debug(t: Throwable?, message: String?, vararg args: Any?) = tree().d(t, message, *args)

        fun log(message: String?, vararg args: Any?) = tree().d(message, *args)
        fun log(t: Throwable?, message: String?, vararg args: Any?) = tree().d(t, message, *args)
        fun log(t: Throwable?) = tree().d(t)

        fun i(message: String?, vararg args: Any?) = tree().i(message, *args)
        fun i(t: Throwable?, message: String?, vararg args: Any?) = tree().i(t, message, *args)

        fun info(message: String?, vararg args: Any?) = tree().i(message, *args)
        fun info(t: Throwable?, message: String?, vararg args: Any?) = tree().i(t, message, *args)

        fun w(message: String?, vararg args: Any?) = tree().w(message, *args)
        fun w(t: Throwable?, message: String?, vararg args: Any?) = tree().w(t, message, *args)
        fun w(t: Throwable?) = tree().w(t)

        fun warn(message: String?, vararg args: Any?) = tree().w(message, *args)
        fun warn(t: Throwable?, message: String?, vararg args: Any?) = tree().w(t, message, *args)

        fun e(message: String?, vararg args: Any?) = tree().e(message, *args)
        fun e(t: Throwable?, message: String?, vararg args: Any?) = tree().e(t, message, *args)
        fun e(t: Throwable?) = tree().e(t)

        fun error(message: String?, vararg args: Any?) = tree().e(message, *args)
        fun error(t: Throwable?, message: String?, vararg args: Any?) = tree().e(t, message, *args)
        fun error(t: Throwable?) = tree().e(t)
    }

    /**
     * A single shared instance is enough here: with a null tag, Tagged holds no other state that
     * calls could change.
     */
    private val untagged = Tagged(null)

    /**
     * Each call builds a new, cheap holder that a caller may keep for repeated use. The four names
     * are interchangeable.
     */
    @JvmStatic fun tag(tag: String?): Tagged = Tagged(tag)
    @JvmStatic fun tagged(tag: String?): Tagged = Tagged(tag)
    @JvmStatic fun withTag(tag: String?): Tagged = Tagged(tag)
    @JvmStatic fun forTag(tag: String?): Tagged = Tagged(tag)

    /**
     * The top level has only the message form at verbose level. tag(null).v(t, ..) gives the
     * throwable form under the same untagged tree.
     */
    @JvmStatic fun v(message: String?, vararg args: Any?) = untagged.v(message, *args)

    @JvmStatic fun d(message: String?, vararg args: Any?) = untagged.d(message, *args)
    @JvmStatic fun d(t: Throwable?, message: String?, vararg args: Any?) = untagged.d(t, message, *args)
    @JvmStatic fun d(t: Throwable?) = untagged.d(t)

    @JvmStatic fun debug(message: String?, vararg args: Any?) = untagged.d(message, *args)
    @JvmStatic fun debug(t: Throwable?, message: String?, vararg args: Any?) = untagged.d(t, message, *args)

    @JvmStatic fun log(message: String?, vararg args: Any?) = untagged.d(message, *args)
    @JvmStatic fun log(t: Throwable?, message: String?, vararg args: Any?) = untagged.d(t, message, *args)
    @JvmStatic fun log(t: Throwable?) = untagged.d(t)

    /**
     * Same as d(message, args); it has no throwable overload.
     */
    @JvmStatic fun logMessage(message: String?, vararg args: Any?) = untagged.d(message, *args)

    @JvmStatic fun i(message: String?, vararg args: Any?) = untagged.i(message, *args)
    @JvmStatic fun i(t: Throwable?, message: String?, vararg args: Any?) = untagged.i(t, message, *args)

    @JvmStatic fun info(message: String?, vararg args: Any?) = untagged.i(message, *args)
    @JvmStatic fun info(t: Throwable?, message: String?, vararg args: Any?) = untagged.i(t, message, *args)

    @JvmStatic fun w(message: String?, vararg args: Any?) = untagged.w(message, *args)
    @JvmStatic fun w(t: Throwable?, message: String?, vararg args: Any?) = untagged.w(t, message, *args)
    @JvmStatic fun w(t: Throwable?) = untagged.w(t)

    @JvmStatic fun warn(message: String?, vararg args: Any?) = untagged.w(message, *args)
    @JvmStatic fun warn(t: Throwable?, message: String?, vararg args: Any?) = untagged.w(t, message, *args)

    @JvmStatic fun warning(message: String?, vararg args: Any?) = untagged.w(message, *args)
    @JvmStatic fun warning(t: Throwable?, message: String?, vararg args: Any?) = untagged.w(t, message, *args)

    @JvmStatic fun e(message: String?, vararg args: Any?) = untagged.e(message, *args)
    @JvmStatic fun e(t: Throwable?, message: String?, vararg args: Any?) = untagged.e(t, message, *args)
    @JvmStatic fun e(t: Throwable?) = untagged.e(t)

    @JvmStatic fun error(message: String?, vararg args: Any?) = untagged.e(message, *args)
    @JvmStatic fun error(t: Throwable?, message: String?, vararg args: Any?) = untagged.e(t, message, *args)
    @JvmStatic fun error(t: Throwable?) = untagged.e(t)

    /**
     * All four failure forms log at error level, the same as e(t, message, args). Only
     * logException also accepts a throwable on its own.
     */
    @JvmStatic fun logError(t: Throwable?, message: String?, vararg args: Any?) = untagged.e(t, message, *args)
    @JvmStatic fun logFailure(t: Throwable?, message: String?, vararg args: Any?) = untagged.e(t, message, *args)
    @JvmStatic fun report(t: Throwable?, message: String?, vararg args: Any?) = untagged.e(t, message, *args)
    @JvmStatic fun logException(t: Throwable?, message: String?, vararg args: Any?) = untagged.e(t, message, *args)
    @JvmStatic fun logException(t: Throwable?) = untagged.e(t)
}
