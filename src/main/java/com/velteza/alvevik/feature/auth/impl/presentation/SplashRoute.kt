/*
 * Obtains the splash view model, starts it with forceAnonymous and maps each navigation event it
 * emits to one of the two caller callbacks, while the splash screen is drawn.
 */
package com.velteza.alvevik.feature.auth.impl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel

import com.velteza.alvevik.feature.auth.impl.presentation.splash.SplashViewModel
import com.velteza.alvevik.feature.auth.impl.presentation.splash.mvi.SplashNavigation
import com.velteza.alvevik.feature.auth.impl.presentation.splash.view.SplashScreen

/** Splash route: starts the splash view model and forwards its navigation events. */
@Composable
fun SplashRoute(
    onNavigateToMain: () -> Unit,
    onNavigateToAuth: (offline: Boolean) -> Unit,
    forceAnonymous: Boolean = false,
) {
    val splashViewModel: SplashViewModel = hiltViewModel()

    // Keyed on the view model, so start runs again only when a different instance is obtained, not
    // on recomposition.
    LaunchedEffect(splashViewModel) {
        splashViewModel.start(forceAnonymous)
        splashViewModel.navigation.collect { navigation ->
            when (navigation) {
                SplashNavigation.ToMain -> onNavigateToMain()
                is SplashNavigation.ToAuth -> onNavigateToAuth(navigation.offline)
            }
        }
    }

    SplashScreen()
}
