package com.velteza.alvevik.feature.settings

/** Handles back navigation inside Settings. */
fun interface SettingsBackPressHandler {

    /** Consumes the back request and reports whether Settings handled it. */
    fun handleBackPressed(): Boolean
}
