/*
 * Implements splash navigation with a buffered channel exposed as a flow, so each navigate call
 * becomes a single event that one collector consumes.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash.navigation

import com.velteza.alvevik.feature.auth.impl.presentation.splash.mvi.SplashNavigation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import javax.inject.Inject

class SplashNavigatorImpl @Inject constructor() : SplashNavigator {
    /**
     * With BUFFERED capacity, send returns at once until the buffer fills. receiveAsFlow hands
     * each event to just one collector, so a consumed event is never replayed.
     */
    private val _navigation = Channel<SplashNavigation>(Channel.BUFFERED)
    override val navigation: Flow<SplashNavigation> = _navigation.receiveAsFlow()

    override suspend fun navigateToMain() {
        _navigation.send(SplashNavigation.ToMain)
    }

    override suspend fun navigateToAuth(offline: Boolean) {
        _navigation.send(SplashNavigation.ToAuth(offline = offline))
    }
}
