/*
 * Keeps two composable lambdas as properties of one object: a scrollbar thumb that is always
 * visible, padded by 2 dp and 6 dp high, and a preview that renders RouteDestinationDetailsScreen.
 */
package com.velteza.alvevik.feature.route.impl.presentation.screens.destinationdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.ScrollbarScope
import com.velteza.alvevik.core.compose.components.Thumb
import com.velteza.alvevik.core.compose.components.ThumbVisibility
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * Each property is initialized once, on first access to the object, so every caller shares the
 * same lambda instance.
 */
object ComposableSingletonsRouteDestinationDetailsScreenKt {
    // Always visible, fully rounded scrollbar thumb.
    internal val scrollbarThumb: @Composable ScrollbarScope.() -> Unit = {
        Thumb(
            Modifier
                .padding(2.dp)
                .height(6.dp)
                .background(VelteZaTheme.colors.strokeHard, RoundedCornerShape(100)),
            ThumbVisibility.AlwaysVisible,
        )
    }

    /**
     * Preview content that calls RouteDestinationDetailsScreen with only a full-width modifier and
     * no other arguments.
     */
    internal val screenPreview: @Composable () -> Unit = {
        RouteDestinationDetailsScreen(Modifier.fillMaxWidth())
    }
}
