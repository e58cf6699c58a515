package com.velteza.alvevik.feature.auth.impl.navigation

import androidx.fragment.app.FragmentActivity

/** Resolves the foreground activity for actions that need one. */
interface AuthActivityProvider {
    /**
     * Null when no activity is attached, so callers must handle that case.
     */
    val activity: FragmentActivity?

    fun attach(activity: FragmentActivity)

    fun detach(activity: FragmentActivity)
}
