/*
 * Unwraps ContextWrapper layers through baseContext until it reaches an Activity, or returns null
 * when there is none.
 */
package com.velteza.alvevik.core.navigation.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> this.baseContext.findActivity()
    else -> null
}
