/*
 * Draws a fixed-height banner with a lock icon and the route editing is locked string. It can also
 * overlay a bottom sheet drag handle at its top center, and it has light and dark previews of both
 * variants.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandle
import com.velteza.alvevik.core.compose.components.InlineIconTextBanner
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.R
import com.velteza.alvevik.core.design.system.R as DesignSystemR

/**
 * Height given to the banner's Box; it is public, so the same value can be read outside this file.
 */
val RouteLockedBannerHeight: Dp = 52.dp

@Composable
fun RouteLockedBanner(
    modifier: Modifier = Modifier,
    showDragHandle: Boolean = false,
) {
    // Box stacks its children, so the drag handle, emitted after the banner, is drawn above it
    // within the same 52 dp.
    Box(modifier = modifier.height(RouteLockedBannerHeight)) {
        InlineIconTextBanner(
            text = UiText.of(R.string.route_editing_is_locked),
            icon = DesignSystemR.drawable.ic_lock_v2,
            modifier = Modifier.fillMaxWidth(),
        )

        // The default of false shows only the banner; the second preview passes true to show the
        // handle.
        if (showDragHandle) {
            BottomSheetDragHandle(modifier = Modifier.align(Alignment.TopCenter))
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun RouteLockedBannerPreview() {
    VelteZaTheme {
        RouteLockedBanner()
    }
}

@LightAndDarkThemePreview
@Composable
internal fun RouteLockedBannerWithDragHandlePreview() {
    VelteZaTheme {
        RouteLockedBanner(showDragHandle = true)
    }
}
