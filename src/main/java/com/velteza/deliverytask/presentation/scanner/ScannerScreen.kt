/*
 * Renders the label-scanning screen: a camera preview with a torch toolbar (or a plain header when
 * the camera is unavailable), a manual code field, the list of scanned labels, a hint and a Done
 * button. ScannerScreen reads the view model's state and one-shot events and hands them to the
 * stateless ScannerScreenContent. That function reports every user intent back as a ScannerAction
 * through onAction. Camera scans and manual entries both arrive as ScannerAction.OnScannerResult,
 * so the view model handles them the same way. Only the typed text and the torch flag are kept
 * locally in the composable.
 */
package com.velteza.deliverytask.presentation.scanner

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.BarcodeFormat
import com.velteza.alvevik.core.compose.components.CameraToolbarView
import com.velteza.alvevik.core.compose.components.CodeScannerView
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ScanResult
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.texts.SearchBar
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R as DesignSystemR

/**
 * Connects the view model to the stateless content; the view model is touched only here, so the
 * content can be previewed with a plain state object.
 */
@Composable
fun ScannerScreen(
    viewModel: ScannerScreenViewModel,
    onBackClicked: () -> Unit = {},
) {
    // The delegated state recomposes this screen each time uiState emits a new ScannerState.
    val state by viewModel.uiState.collectAsState()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so the effect starts once when the screen enters composition and is not
    // restarted on recomposition. flowWithLifecycle pauses collection while the lifecycle is below
    // STARTED and resumes it on return, so a CloseScreen event triggers navigation only while the
    // screen is visible.
    LaunchedEffect(Unit) {
        viewModel.events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED).collect { event ->
            when (event) {
                is ScannerEvent.CloseScreen -> onBackClicked()
            }
        }
    }

    // viewModel::onAction is passed as a method reference, so every ScannerAction from the UI goes
    // straight to the view model.
    ScannerScreenContent(
        state = state,
        onAction = viewModel::onAction,
        onBackClicked = onBackClicked,
    )
}

/**
 * Holds no view model reference and builds the whole screen from state, reporting user input only
 * through onAction and onBackClicked.
 */
@Composable
fun ScannerScreenContent(
    state: ScannerState,
    onAction: (ScannerAction) -> Unit,
    onBackClicked: () -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    // Both values live only in this composition through remember; they survive recomposition but
    // are not part of ScannerState. The view model sees the typed code only when the search action
    // fires.
    var manualCode by remember { mutableStateOf("") }
    var torchEnabled by remember { mutableStateOf(false) }

    // Light system-bar appearance is requested only without a camera, because the camera branch
    // draws a black box under the status bar. For example, a white background has luminance 1.0,
    // which gives true; a near-black background gives false.
    val isLightBackground = !state.cameraAvailable && VelteZaTheme.colors.background.luminance() > 0.5f
    UpdateSystemBarsAppearance(isLightBackground)

    // The local copy lets the null check smart-cast message for the dialog arguments below.
    val message = state.message
    if (message != null) {
        // The dialog is shown for as long as state.message is non-null. Confirm and close both
        // send ResetDialog, and descriptionArgs is spread into the vararg format arguments of the
        // description string.
        AppDialog(
            title = stringResource(message.message),
            text = stringResource(message.description, *message.descriptionArgs.toTypedArray()),
            btnConfirmText = stringResource(R.string.btn_ok),
            onClickConfirm = { onAction(ScannerAction.ResetDialog) },
            onClose = { onAction(ScannerAction.ResetDialog) },
        )
    }

    // pointerInput keyed on Unit keeps one tap detector alive across recompositions. Status-bar
    // padding is applied to the whole column only without a camera; with a camera the toolbar pads
    // itself, so the black preview box extends under the status bar. imePadding lifts the content
    // above the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            // Tapping anywhere clears the focus of the manual input
            .pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() })
            }
            .then(if (state.cameraAvailable) Modifier else Modifier.statusBarsPadding())
            .background(VelteZaTheme.colors.background)
            .imePadding()
    ) {
        // Camera preview
        if (state.cameraAvailable) {
            // A fixed 240dp black box; the toolbar's zIndex of 2 draws it above the scanner view
            // that shares the box.
            Box(
                modifier = Modifier
                    .background(Color.Black)
                    .height(240.dp)
            ) {
                // Tapping the light icon flips torchEnabled, which recomposes both the toolbar
                // icon and the scanner's flash from the same value.
                CameraToolbarView(
                    modifier = Modifier
                        .zIndex(2f)
                        .statusBarsPadding()
                        .padding(top = VelteZaTheme.dimens.smallSpacing),
                    isLight = torchEnabled,
                    onLightClick = { torchEnabled = !torchEnabled },
                    onBackClick = onBackClicked,
                )
                // The toolbar owns the torch toggle. The scanner only reads the flash state.
                CodeScannerView(
                    modifier = Modifier.fillMaxWidth(),
                    isFlashOn = torchEnabled,
                    onSuccess = { scanResult : ScanResult ->
                       onAction(ScannerAction.OnScannerResult(scanResult))
                    }
                )
            }
        } else {
            // Shown in place of the camera box: a 76dp bar with a back button and the state's
            // header text.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(start = VelteZaTheme.dimens.smallSpacing)
                    .padding(end = VelteZaTheme.dimens.smallSpacing)
                    .height(76.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconOnlyCircleButton(
                    iconResId = DesignSystemR.drawable.ic_arrow_left,
                    contentDescription = "Back",
                    modifier = Modifier.size(48.dp),
                    onClick = { onBackClicked() },
                )
                // Together with the Spacer below, two weight(1f) children split the width left
                // after the button equally, so the header gets half of it.
                Text(
                    text = state.header,
                    modifier = Modifier
                        .padding(start = VelteZaTheme.dimens.extraSmallSpacing)
                        .weight(1f),
                    style = velteZaAppTypography.text24Regular.copy(letterSpacing = (-1).sp),
                    color = VelteZaTheme.colors.textHard,
                )
                Spacer(Modifier.weight(1f))
            }
        }

        // Input with manual entering
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(VelteZaTheme.colors.background),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onValueChange stores each keystroke in manualCode. onSearch wraps the current text
            // in a ScanResult with BarcodeFormat.UNKNOWN, so a typed code goes through the same
            // action as a camera scan.
            SearchBar(
                value = manualCode,
                onValueChange = { manualCode = it },
                hint = stringResource(R.string.scan_label_code_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp),
                designIconId = R.drawable.ic_label_code,
                designIconTint = VelteZaTheme.colors.accentPrimary,
                strokeColor = VelteZaTheme.colors.strokeNormal,
                cornerRadius = velteZaAppDimens.smallSpacing,
                autoFocus = false,
                onSearch = {
                    onAction(ScannerAction.OnScannerResult(ScanResult(manualCode, BarcodeFormat.UNKNOWN)))
                }
            )
        }

        // Separates the input row from the list area.
        VelteZaHorizontalDivider(
            modifier = Modifier.background(VelteZaTheme.colors.background),
            color = VelteZaTheme.colors.strokeNormal,
        )

        // Scanned labels list and hint
        Column(
            modifier = Modifier
                .background(VelteZaTheme.colors.backgroundUnderlay)
                .weight(1f)
                .fillMaxWidth()
        ) {
            // List
            if (state.scannedLabels.isNotEmpty()) {
                // The list is composed only when there are labels; otherwise the hint box alone
                // fills the area. Items have no key, so rows are matched by position when the list
                // changes.
                LazyColumn(modifier = Modifier.wrapContentHeight()) {
                    // The position from itemsIndexed is ignored; each row shows label.index
                    // instead.
                    itemsIndexed(state.scannedLabels) { _, label ->
                        ScannedLabelRow(
                            label = label,
                            onDelete = { onAction(ScannerAction.DeleteLabel(label)) }
                        )
                        // A divider follows every row, including the last one.
                        VelteZaHorizontalDivider()
                    }
                }
            }
            // Hint
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                // The hint stays visible beneath the list, centred in whatever height the list
                // leaves in the weighted column.
                Text(
                    text = stringResource(R.string.scan_label_codes),
                    modifier = Modifier.fillMaxWidth(),
                    style = velteZaAppTypography.text14Regular,
                    color = VelteZaTheme.colors.textSoft,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // Done button
        ShadowFooter(modifier = Modifier.fillMaxWidth()) {
            // Enabled state comes from state.doneEnabled. Because navigationBarsPadding comes
            // after the fixed padding, the button also clears the navigation bar.
            VelteZaButton(
                text = stringResource(R.string.done),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = velteZaAppDimens.extraLargeSpacing,
                        top = velteZaAppDimens.mediumSpacing,
                        end = velteZaAppDimens.extraLargeSpacing,
                        bottom = velteZaAppDimens.mediumSpacing,
                    )
                    .navigationBarsPadding(),
                startIconResId = R.drawable.ic_done_tick,
                style = VelteZaButtonStyle.ACCENT,
                onClick = { onAction(ScannerAction.Done) },
                isEnabled = state.doneEnabled,
            )
        }
    }
}

/**
 * onDelete is typed (Int) -> Unit and receives label.index. The caller in ScannerScreenContent
 * ignores that argument and sends DeleteLabel with the captured label instead.
 */
@Composable
private fun ScannedLabelRow(
    label: ScannedLabel,
    onDelete: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .background(VelteZaTheme.colors.background)
            .fillMaxWidth()
            .height(54.dp)
            .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 24dp centred index column keeps label texts aligned across rows.
        Text(
            modifier = Modifier
                .width(24.dp),
            text = label.index.toString(),
            style = VelteZaTheme.typography.text16Regular,
            color = VelteZaTheme.colors.textNormal,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.width(16.dp))
        // weight(1f) gives the label text all width between the index column and the delete
        // button.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = VelteZaTheme.dimens.mediumSpacing),
            text = label.text,
            style = VelteZaTheme.typography.text18Regular,
            color = VelteZaTheme.colors.textHard,
        )
        // With a null contentDescription, accessibility services get no spoken label for this
        // button.
        IconOnlyCircleButton(
            modifier = Modifier
                .size(32.dp),
            iconResId = R.drawable.ic_delete_route_v2,
            contentDescription = null,
            onClick = { onDelete(label.index) },
        )
    }
}

/**
 * Renders the camera layout with seven list rows in light and dark themes; onAction does nothing,
 * so the preview cannot change state.
 */
@LightAndDarkThemePreview
@Composable
private fun ScannerScreenPreview() {
    // Fields not set here take ScannerState's defaults.
    val mockState = ScannerState(
        cameraAvailable = true,
        header = "Scan label",
        scannedLabels = listOf(
            ScannedLabel(
                index = 1,
                text = "1",
            ),
            ScannedLabel(
                index = 1,
                text = "1",
            ),
            ScannedLabel(
                index = 1,
                text = "1",
            ),
            ScannedLabel(
                index = 1,
                text = "1",
            ),
            ScannedLabel(
                index = 1,
                text = "1",
            ),
            ScannedLabel(
                index = 1,
                text = "1",
            ),
            ScannedLabel(
                index = 1,
                text = "1",
            ),
        ),
    )
    ScannerScreenContent(
        state = mockState,
        onAction = { _ -> },
    )
}
