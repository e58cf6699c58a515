/*
 * Keeps three composable lambdas as fields of one object, so each is created once, when the object
 * is first used, and the same instance is reused everywhere. The loading lambda needs an
 * AnimatedVisibilityScope receiver, so it can only be called where such a scope is supplied. The
 * other two take no parameters.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.route

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.route.impl.presentation.components.RouteLockedBanner

// Shared composable lambdas used by the route screen.
object ComposableSingletonsRouteScreenKt {

    // Full-width loading indicator centered on the theme background.
    internal val loadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().background(VelteZaTheme.colors.background),
            contentAlignment = Alignment.Center,
        ) {
            // The spinner uses the accentPositive theme color over the background-colored box.
            CircularProgressIndicator(color = VelteZaTheme.colors.accentPositive)
        }
    }

    /**
     * Wraps RouteLockedBanner with no arguments, so it shows the banner's default content.
     */
    internal val lockedBanner: @Composable () -> Unit = {
        RouteLockedBanner()
    }

    /**
     * Calls RouteScreen from this package with a full-width modifier and nothing else.
     */
    internal val fullWidthRouteScreen: @Composable () -> Unit = {
        RouteScreen(Modifier.fillMaxWidth())
    }
}
