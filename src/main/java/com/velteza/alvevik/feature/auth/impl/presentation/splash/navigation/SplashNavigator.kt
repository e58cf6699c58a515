/*
 * The contract for splash navigation: callers suspend on the navigate methods, and the screen
 * collects the resulting events from navigation.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash.navigation

import com.velteza.alvevik.feature.auth.impl.presentation.splash.mvi.SplashNavigation
import kotlinx.coroutines.flow.Flow

interface SplashNavigator {
    val navigation: Flow<SplashNavigation>
    suspend fun navigateToMain()
    suspend fun navigateToAuth(offline: Boolean)
}
