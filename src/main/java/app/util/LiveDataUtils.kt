package app.util

import androidx.lifecycle.r_2
import androidx.lifecycle.z_2

fun <T> r_2.observeNonNull(liveData: z_2<T>, observer: (T) -> Unit) {
    liveData.i(this, invokeIfNotNull(observer))
}

/**
 * Wraps the observer so null values are skipped rather than passed on.
 */
private fun <T> invokeIfNotNull(function: (T) -> Unit) = { param: T? -> if (param != null) function(param) }
