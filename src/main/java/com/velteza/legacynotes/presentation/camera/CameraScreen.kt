/*
 * Shows either the photo or the video camera screen, chosen by a saved tab index, with a bottom
 * bar laid over them. The bar holds a two-tab mode switcher whose callbacks write into that index,
 * which swaps the screen shown. Both view models' uiState flows are collected here: their approval
 * flags hide the bar, and the recording flag swaps the switcher for an empty row of the same
 * height. The bar's 116dp height plus the navigation bar inset is passed down as bottom padding,
 * so the child screens keep their content above the bar.
 */
package com.velteza.legacynotes.presentation.camera

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.velteza.legacynotes.R
import com.velteza.legacynotes.presentation.photo.PhotoScreen
import com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel
import com.velteza.legacynotes.presentation.video.VideoAction
import com.velteza.legacynotes.presentation.video.VideoScreen
import com.velteza.legacynotes.presentation.video.VideoScreenViewModel
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawingPadding

/**
 * CameraScreen's when matches only these two values, so any other index would render no camera
 * screen at all.
 */
private const val TAB_PHOTO = 0
private const val TAB_VIDEO = 1

@Composable
private fun CameraBottomBar(
    tab: Int,
    onTabSelected: (Int) -> Unit,
) {
    // The 116dp height must match the recording placeholder row and the 116dp added to the child
    // screens' padding in CameraScreen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(116.dp)
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CameraModeSwitcher(tab, onTabSelected)
    }
}

@Composable
private fun CameraModeSwitcher(tab: Int, onTabSelected: (Int) -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .background(VelteZaLiteralColorValues.semiTransparentBlack24)
            .padding(horizontal = 4.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each tab is selected only when the current index equals its constant, so exactly one of
        // the two is highlighted for a valid index.
        SwitcherTab(
            labelRes = R.string.photo,
            selected = tab == TAB_PHOTO,
            onClick = { onTabSelected(TAB_PHOTO) },
        )
        SwitcherTab(
            labelRes = R.string.video,
            selected = tab == TAB_VIDEO,
            onClick = { onTabSelected(TAB_VIDEO) },
        )
    }
}

@Composable
fun CameraScreen(
    photoViewModel: PhotoScreenViewModel,
    videoViewModel: VideoScreenViewModel,
    onBack: () -> Unit,
) {
    // Keyed on Unit, this runs once when CameraScreen enters composition, not on recomposition or
    // tab change. It sends ScreenEntered to the video view model even while the photo tab is
    // showing.
    LaunchedEffect(Unit) {
        videoViewModel.onAction(VideoAction.ScreenEntered)
    }

    // rememberSaveable keeps the chosen tab across configuration changes and state restoration; it
    // starts on the photo tab.
    val tabState = rememberSaveable { mutableIntStateOf(TAB_PHOTO) }
    val photoState by photoViewModel.uiState.collectAsState()
    val videoState by videoViewModel.uiState.collectAsState()
    // Window inset size added to the screens' bar padding
    val toolbarContentHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Read from the collected state, so the bar switches between switcher and placeholder as soon
    // as recording starts or stops.
    val isRecording = videoState.isRecording

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        when (tabState.intValue) {
            // Padding is bar height plus inset plus a tab-specific margin. For example, a 24dp
            // navigation bar gives 116 + 24 + 40 = 180dp for photo and 116 + 24 + 30 = 170dp for
            // video.
            TAB_PHOTO -> PhotoScreen(photoViewModel, bottomPadding = 116.dp + toolbarContentHeight + 40.dp, onBack = onBack)

            TAB_VIDEO -> VideoScreen(videoViewModel, recordHintBottomPadding = 116.dp + toolbarContentHeight + 30.dp, onBack = onBack)
        }

        // The bar is drawn only while neither view model reports an approval step; while either
        // flag is set, the selected screen gets the full area.
        if (!photoState.approvePhoto && !videoState.approveVideo) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(VelteZaLiteralColorValues.semiTransparentBlack87)
                    .safeDrawingPadding(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                when {
                    // While recording, an empty 116dp row keeps the dark strip at the same height,
                    // and without the switcher the tab cannot change mid-recording.
                    !isRecording ->
                        CameraBottomBar(
                            tab = tabState.intValue,
                            onTabSelected = { tabState.intValue = it },
                        )

                    else -> Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(116.dp),
                    ) {}
                }
            }
        }
    }
}

@Composable
private fun SwitcherTab(
    labelRes: Int,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Both colours animate over 150ms whenever selected flips, so the highlight fades between tabs
    // rather than jumping.
    val background by animateColorAsState(
        targetValue = if (selected) VelteZaLiteralColorValues.semiTransparentWhite87 else Color.Transparent,
        animationSpec = tween(durationMillis = 150),
        label = "switcherTabBg",
    )
    val textColor by animateColorAsState(
        targetValue = if (selected) VelteZaLiteralColorValues.pureBlack else VelteZaLiteralColorValues.semiTransparentWhite87,
        animationSpec = tween(durationMillis = 150),
        label = "switcherTabText",
    )
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(background)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(labelRes),
            color = textColor,
            style = VelteZaTheme.typography.text14SemiBold,
        )
    }
}

@LightAndDarkThemePreview
@Composable
private fun Preview() {
    // The preview builds both view models directly with empty SavedStateHandles and renders them
    // in their initial state.
    val photoViewModel = PhotoScreenViewModel(SavedStateHandle())
    val videoViewModel = VideoScreenViewModel(SavedStateHandle())
    // remember keeps one no-op lambda instance, so recompositions of the preview pass CameraScreen
    // an unchanged onBack.
    val onBack: () -> Unit = remember { {} }

    CameraScreen(
        photoViewModel = photoViewModel,
        videoViewModel = videoViewModel,
        onBack = onBack,
    )
}
