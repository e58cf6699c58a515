/*
 * Builds the in-app navigation screen: a full-screen map with overlay, top panel, events loading
 * banner, a tablet or phone navigation panel and bottom-left map controls, with the bottom panel,
 * events panel, navigation-bar strip and notification stacked above them. All data arrives in
 * NavigationScreenState and user input leaves through the callbacks. Remembered floats link the
 * pieces. The bottom panel reports its drag and collapsed offsets, which move the map and buttons
 * on phones. The top panel reports its measured height, which places the banner and phone panel
 * below it. A shared blur flag, set by the panels, blurs the map layer.
 */
package navigation.compose

import android.os.Bundle
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.here.sdk.mapview.MapView
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import navigation.common.NavigationContract
import navigation.common.R
import navigation.events.EventsPanel
import navigation.events.model.EventsState
import navigation.screen.NavigationScreenState
import navigation.toppanel.TopPanel

@Composable
fun NavigationScreen(
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    state: NavigationScreenState,
    savedInstanceState: Bundle?,
    onMapReady: (MapView) -> Unit = {},
    onExpandClick: () -> Unit,
    onCollapseClick: () -> Unit,
    onStopNavigationClick: () -> Unit,
    onRecenterClick: () -> Unit,
    onBottomPanelAction: (BottomPanelAction) -> Unit,
    onSpeedLimitClick: (Int) -> Unit,
    onMuteClick: () -> Unit,
    onNotificationDismiss: (() -> Unit)?,
    onDialogDismiss: () -> Unit,
    onActionEmit: (NavigationContract.Action) -> Unit = {},
) {
    // Passes true only when the screen is in light theme.
    UpdateSystemBarsAppearance(!state.isDarkTheme)
    // Confirm calls onNotificationDismiss, so it does nothing when that callback is null; both the
    // dismiss button and a dismiss request route to onDialogDismiss.
    if (state.isDialogVisible) {
        AppDialog(
            stringResource(R.string.navigation_dialog_title),
            stringResource(R.string.navigation_dialog_message),
            stringResource(R.string.navigation_dialog_confirm),
            stringResource(R.string.navigation_dialog_dismiss),
            onConfirm = { onNotificationDismiss?.invoke() },
            onDismiss = onDialogDismiss,
            onDismissRequest = onDialogDismiss,
        )
    }
    val isTablet = configuration.isTablet
    val context = LocalContext.current
    // Density converts between px and dp here; for example a 126 px inset at density 2.625 gives
    // 48 dp, while 130 px gives 49.52 and toInt truncates it to 49.
    val density = LocalDensity.current
    // Height of the navigation bar inset, in dp.
    val navigationBarHeight = (WindowInsets.navigationBars.getBottom(density) / density.density).toInt()
    // Destructured by position, so the names here depend on the component order of
    // navigationLayoutDimensions' return type.
    val (
        topPanelHorizontalPadding,
        bottomPanelHorizontalPadding,
        buttonsStartPadding,
        panelPadding,
        maxPanelWidth,
    ) = navigationLayoutDimensions(isTablet)
    val panelSpacing = 8.dp
    // The result is in px: inset dp plus 550 dp, e.g. 48 + 550 = 598 dp, about 1569.75 px at
    // density 2.625; it feeds both the phone panel and the bottom panel.
    val bottomPanelMaxHeight = with(density) { (navigationBarHeight + 550).dp.toPx() }
    val backgroundColor = if (state.isDarkTheme) {
        VelteZaLiteralColorValues.SemiBlack
    } else {
        VelteZaLiteralColorValues.PureWhite
    }
    // Children draw in declaration order, so the inner blurred box is the bottom layer; everything
    // declared after it stays sharp when isBlurred is set.
    Box(modifier = Modifier.fillMaxSize().background(backgroundColor)) {
        // Vertical map offset in dp, driven by the bottom panel on phones.
        val mapOffset = remember { mutableFloatStateOf(0f) }
        // Current bottom panel offset in px.
        val bottomPanelOffset = remember { mutableFloatStateOf(0f) }
        // Measured top panel height in dp.
        val topPanelHeight = remember { mutableFloatStateOf(0f) }
        // Bottom panel offset in px up to which the map follows the panel.
        val collapsedOffset = remember { mutableFloatStateOf(0f) }
        // Set by the tablet panel or, on phones only, by the bottom panel; it blurs the inner box
        // by 8 dp and is also handed to the notification.
        val isBlurred = remember { mutableStateOf(false) }
        Box(modifier = Modifier.fillMaxSize().blur(if (isBlurred.value) 8.dp else 0.dp)) {
            // On tablets the map is lifted by the fixed navigation bar height; on phones it uses
            // mapOffset, which the bottom panel offset callback updates.
            NavigationMap(
                Modifier.fillMaxSize().zIndex(-2f),
                onMapReady,
                savedInstanceState,
                if (isTablet) -navigationBarHeight.dp else mapOffset.floatValue.dp,
            )
            if (state.showOverlay) {
                MapOverlay(Modifier.fillMaxSize(), painterResource(R.drawable.navigation_map_overlay))
            }
            // The top panel reports its height in px, stored here in dp, e.g. 210 px at density
            // 2.625 becomes 80 dp.
            TopPanel(
                Modifier
                    .statusBarsPadding()
                    .padding(start = topPanelHorizontalPadding, end = topPanelHorizontalPadding)
                    .widthIn(0.dp, maxPanelWidth),
                state.topPanelState,
                state.showOverlay,
                { height -> topPanelHeight.floatValue = height / density.density },
            )
            // The height is read inside the layout-phase offset lambda, so the banner sits the top
            // panel height plus 8 dp below the status bar padding and follows height changes.
            Box(
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(start = topPanelHorizontalPadding, end = topPanelHorizontalPadding)
                    .widthIn(0.dp, maxPanelWidth)
                    .fillMaxWidth()
                    .offset { IntOffset(0, (topPanelHeight.floatValue.dp + panelSpacing).roundToPx()) },
                contentAlignment = Alignment.TopCenter,
            ) {
                val eventsState = state.eventsState
                // Uses a smart cast on the local copy: the banner shows only while events are
                // Content and not yet loaded, and any other state fades and slides it out.
                AnimatedVisibility(
                    visible = eventsState is EventsState.Content && !eventsState.isLoaded,
                    enter = fadeIn() + slideInVertically(),
                    exit = fadeOut() + slideOutVertically(),
                ) {
                    EventsLoadingBanner()
                }
            }
            if (isTablet) {
                TabletNavigationPanel(
                    panelPadding,
                    panelSpacing,
                    state.infoPanelState,
                    {},
                    { blurred -> isBlurred.value = blurred },
                    onCollapseClick,
                    onExpandClick,
                    onStopNavigationClick,
                    { onActionEmit(NavigationContract.Action.OpenEvents) },
                )
            } else {
                // The phone panel starts below the top panel: 8 dp + top panel height + 16 dp,
                // e.g. 104 dp for an 80 dp top panel; it also gets the current and collapsed
                // bottom panel offsets in px.
                PhoneNavigationPanel(
                    panelPadding,
                    panelSpacing + topPanelHeight.floatValue.dp + 16.dp,
                    bottomPanelOffset.floatValue,
                    collapsedOffset.floatValue,
                    bottomPanelMaxHeight,
                    state.infoPanelState,
                    onCollapseClick,
                    onExpandClick,
                    onStopNavigationClick,
                    { onActionEmit(NavigationContract.Action.OpenEvents) },
                )
            }
            // The indicator and recenter button share alignment and padding and both follow
            // mapOffset, so they shift whenever the bottom panel callback moves it.
            NavigationIndicator(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = buttonsStartPadding, bottom = 16.dp)
                    .offset(y = mapOffset.floatValue.dp),
                state.indicatorState,
            )
            MapActionButton(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = buttonsStartPadding, bottom = 16.dp)
                    .offset(y = mapOffset.floatValue.dp),
                onRecenterClick,
                isVisible = state.infoPanelState.isRecenterVisible,
                analyticsName = "In-App Navigation - Re-Center",
            )
        }
        // On tablets the bottom panel gets no blur callback, and blurring comes only from the
        // tablet panel.
        val onBlurChange: ((Boolean) -> Unit)? = if (!isTablet) {
            { blurred: Boolean -> isBlurred.value = blurred }
        } else {
            null
        }
        // The second callback ignores its first value and stores only the second as the collapsed
        // offset that limits how far the map follows the panel.
        BottomPanel(
            Modifier
                .padding(horizontal = bottomPanelHorizontalPadding)
                .fillMaxHeight()
                .widthIn(0.dp, maxPanelWidth),
            state.bottomPanelState,
            onBottomPanelAction,
            onBlurChange,
            onSpeedLimitClick,
            onMuteClick,
            { offset: Float ->
                bottomPanelOffset.floatValue = offset
                // The map follows the panel only while it is not above the collapsed offset.
                if (offset <= collapsedOffset.floatValue) {
                    // Converts px to dp and negates; e.g. with a collapsed offset of 300 px at
                    // density 2, an offset of 200 px gives a map offset of -100 dp, while 400 px
                    // is stored but leaves the map at its last value.
                    mapOffset.floatValue = -1 * offset / density.density
                }
            },
            { _: Float, offset: Float -> collapsedOffset.floatValue = offset },
            bottomPanelMaxHeight,
        )
        // zIndex 2 draws the events panel above the navigation bar strip at zIndex 1 and the
        // default-zIndex bottom panel.
        EventsPanel(
            Modifier
                .zIndex(2f)
                .align(Alignment.BottomStart)
                .padding(horizontal = bottomPanelHorizontalPadding)
                .widthIn(0.dp, maxPanelWidth),
            state.eventsState,
            onActionEmit,
        )
        // Fills the navigation bar inset at the bottom with the theme background, covering
        // whatever the bottom panel draws there.
        Box(
            modifier = Modifier
                .zIndex(1f)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(navigationBarHeight.dp)
                .background(VelteZaTheme.colors.background),
        )
        // Centered and 250 dp wide, drawn last; it receives the current blur flag and the nullable
        // dismiss callback that the dialog's confirm also uses.
        NavigationNotification(
            Modifier.align(Alignment.Center).width(250.dp),
            isBlurred.value,
            onNotificationDismiss,
        )
    }
}
