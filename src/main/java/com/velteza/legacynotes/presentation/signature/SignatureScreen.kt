/*
 * Builds a full-screen signature capture screen. A caller-supplied header column sits on top, a
 * signature pad fills the space between header and footer, and a footer holds Clear and Done
 * buttons. Header and footer heights are measured after layout into remembered state, which then
 * resizes and shifts the pad, so the pad settles on a later composition. Every user action and
 * every reported canvas size goes to the view model as a SignatureAction, and the Done button's
 * enabled state comes back from its ui state.
 */
package com.velteza.legacynotes.presentation.signature

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.velteza.legacynotes.R
import com.velteza.legacynotes.presentation.signature.vm.SignatureAction
import com.velteza.legacynotes.presentation.signature.vm.SignatureViewModel
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding

@Composable
fun SignatureScreen(
    modifier: Modifier = Modifier,
    viewModel: SignatureViewModel,
    topContent: @Composable () -> Unit,
    bottomContent: (@Composable () -> Unit)? = null,
    onCloseClick: () -> Unit = {},
) {
    // Recomposes the screen whenever uiState emits; only doneDisabled is read from it here.
    val state by viewModel.uiState.collectAsState()

    val density = LocalDensity.current
    // Both heights start at zero, so the first layout sizes the pad as if there were no header or
    // footer.
    var footerHeight by remember { mutableStateOf(0.dp) }
    var headerHeight by remember { mutableStateOf(0.dp) }
    // Converts the window's pixel height to dp with the current density; for example 2400 px at
    // density 3 gives 800 dp.
    val screenHeight = with(density) {
        LocalWindowInfo.current.containerSize.height.toDp()
    }
    val navigationBarHeight =
        WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // remember keeps this first value across recompositions.
    var canvasHeight by remember { mutableStateOf(screenHeight - navigationBarHeight) }

    UpdateDefaultSystemBarsAppearance()
    // Reports BackClicked to the view model before calling onCloseClick.
    BackHandler {
        viewModel.onAction(SignatureAction.BackClicked)
        onCloseClick()
    }

    // The Unit key runs this once when the screen enters composition, not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onAction(SignatureAction.ViewOpened)
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding(),
    ) {
        // Empty layer that makes the box take the whole available area
        Box(Modifier.fillMaxSize())

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(1f)
                .onGloballyPositioned {
                    // Records the header height only while it is still zero, so later header size
                    // changes are ignored. Pixels become dp by dividing by density: 300 px at
                    // density 3 gives 100 dp.
                    if (headerHeight == 0.dp) {
                        headerHeight = it.size.height.toFloat().dp / density.density
                    }
                },
        ) {
            topContent()
            bottomContent?.invoke()
        }

        // The pad fills the space between the header and the footer
        SignaturePad(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .height(canvasHeight - footerHeight - headerHeight)
                .offset(y = -footerHeight)
                .onGloballyPositioned {
                    // The pad's height is canvasHeight minus footer and header, and it is shifted
                    // up by the footer height: with 760, 100 and 80 dp it is 580 dp tall and ends
                    // at the footer's top. Its pixel size is re-sent each time it is positioned,
                    // including after those heights change.
                    viewModel.onAction(
                        SignatureAction.CanvasSizeUpdated(
                            android.util.Size(it.size.width, it.size.height)
                        )
                    )
                },
            viewModel = viewModel,
        )

        ShadowFooter(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .zIndex(1f)
                .onGloballyPositioned {
                    // Unlike the header, the footer height is re-measured on every positioning.
                    footerHeight = it.size.height.toFloat().dp / density.density
                },
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(
                        horizontal = velteZaAppDimens.extraLargeSpacing,
                        vertical = velteZaAppDimens.mediumSpacing,
                    )
                    .gestureNavigationBarsPadding(),
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // Clear only sends its action; the screen stays open.
                VelteZaButton(
                    text = stringResource(R.string.clear),
                    modifier = Modifier,
                    style = VelteZaButtonStyle.NEUTRAL,
                    onClick = { viewModel.onAction(SignatureAction.Clear) }
                )

                Spacer(modifier = Modifier.width(velteZaAppDimens.largeSpacing))

                // weight(1f) gives Done the row width left after Clear and the spacer. A click
                // sends Done before onCloseClick, so the view model handles it before the host
                // closes the screen.
                VelteZaButton(
                    text = stringResource(R.string.done),
                    modifier = Modifier
                        .weight(1f),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = !state.doneDisabled,
                    onClick = {
                        viewModel.onAction(SignatureAction.Done)
                        onCloseClick()
                    }
                )
            }
        }
    }
}
