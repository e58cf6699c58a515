/*
 * Lays out a camera scanner screen: a black Box holds a toolbar and a code-scanner preview, and
 * zIndex lifts the toolbar above the preview. The view keeps no state. Flash state arrives as
 * isFlashOn, and each toolbar click, scan result and camera error goes straight up through a
 * callback. The caller must flip isFlashOn itself after onFlashClick for the toggle to show.
 */
package com.velteza.multipackagedelivery.presentation.screens.products.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.components.CameraToolbarView
import com.velteza.alvevik.core.compose.components.CodeScannerView
import com.velteza.alvevik.core.compose.components.ScanResult
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
internal fun BarcodeView(
    modifier: Modifier,
    isFlashOn: Boolean,
    onScanResult: (ScanResult) -> Unit,
    onCloseClick: () -> Unit,
    onFlashClick: () -> Unit,
    onCameraError: () -> Unit
) {
    // System bar appearance is set from the theme on every composition. The second argument is the
    // inverse of dark mode, and the navigation bar takes the theme's navigation bar color.
    UpdateSystemBarsAppearance(
        false,
        !VelteZaTheme.isDarkMode,
        navigationBarColor = VelteZaTheme.colors.navigationBarBackground
    )

    // The black background fills any area the preview does not cover. Center alignment places both
    // children in the middle unless their own modifiers say otherwise.
    Box(
        modifier = modifier.background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        // Toolbar is drawn above the camera preview
        CameraToolbarView(
            modifier = Modifier
                .zIndex(2f)
                .statusBarsPadding()
                .padding(top = VelteZaTheme.dimens.smallSpacing),
            isLight = isFlashOn,
            onLightClick = { onFlashClick() },
            onBackClick = { onCloseClick() }
        )

        // The scanner takes the caller's modifier, not a fresh one, so a setting such as the
        // preview's 200 dp height applies to the Box and again to the scanner, which then also
        // fills the width.
        CodeScannerView(
            modifier = modifier.fillMaxWidth(),
            isFlashOn = isFlashOn,
            onError = onCameraError,
            onSuccess = onScanResult
        )
    }
}

@LightAndDarkThemePreview
@Composable
private fun BarcodeViewPreview() {
    // The preview passes empty callbacks, so taps do nothing. isFlashOn true is forwarded to both
    // the toolbar and the scanner.
    BarcodeView(
        modifier = Modifier.height(200.dp),
        isFlashOn = true,
        onScanResult = {},
        onCloseClick = {},
        onFlashClick = {},
        onCameraError = {}
    )
}
