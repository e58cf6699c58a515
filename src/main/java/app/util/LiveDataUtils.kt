/*
 * Lets a lifecycle owner observe LiveData while dropping null emissions, so the callback only ever
 * receives non-null values.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, observer: (T & Any) -> Unit) {
    liveData.observe(this, invokeIfNotNull(observer))
}

private fun <T> invokeIfNotNull(function: (T & Any) -> Unit) = { param: T? -> if (param != null) function(param) }
