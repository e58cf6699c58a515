/*
 * Reports night mode by masking the application configuration's uiMode and comparing it with the
 * night-yes flag.
 */
package com.velteza.alvevik.core.ui.extensions

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkModeEnabled(): Boolean =
    (applicationContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
