/*
 * Logs a list at debug level, one transformed item per line below a prefix line.
 */
package app.navigation3

import android.util.Log

fun <T> List<T>.logList(
    tag: String,
    prefix: String = "",
    limit: Int = -1,
    transform: ((v: T) -> String),
) = Log.d(
    tag,
    joinToString(
        separator = "\n",
        prefix = "$prefix\n",
        limit = limit,
        transform = transform
    )
)
