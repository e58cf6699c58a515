/*
 * Destinations the splash screen can request: main, or auth with an optional offline flag.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash.mvi

sealed interface SplashNavigation {
    data object ToMain : SplashNavigation
    data class ToAuth(val offline: Boolean = false) : SplashNavigation
}
