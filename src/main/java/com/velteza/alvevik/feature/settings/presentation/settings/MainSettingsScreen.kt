/*
 * Renders the settings screen from a view model's state flow and routes user interactions back to
 * view-model methods. It also handles the platform side inside the composable: gallery and camera
 * launchers, the camera permission request, native date and time pickers, and a shared dialog
 * driven by effects. MainSettingsScreen collects the state and two one-shot streams, reports the
 * pane mode, and hands everything to SettingsContent. SettingsContent picks a single-pane or
 * two-pane body and overlays the current bottom sheet and a progress overlay. Both bodies draw
 * blocks through SettingsBlocksList, which sends each item to RenderSettingsItem by its type. Back
 * presses go through one priority chain, which is installed as a BackHandler and also offered to a
 * host through onRegisterBackHandler.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import android.Manifest
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.components.ImageComponent
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.components.CenteredLoadingOverlay
import com.velteza.alvevik.core.ui.components.ConfirmationBottomSheet
import com.velteza.alvevik.core.ui.components.DualNumberPickerBottomSheet
import com.velteza.alvevik.core.ui.components.NumberEntryScreen
import com.velteza.alvevik.core.ui.components.PreferenceActionRow
import com.velteza.alvevik.core.ui.components.PreferenceToggleRow
import com.velteza.alvevik.core.ui.components.SingleChoiceSelectorBottomSheet
import com.velteza.alvevik.core.ui.components.SingleChoiceSelectorItemUiState
import com.velteza.alvevik.core.ui.extensions.isGestureNavigationEnabled
import com.velteza.alvevik.feature.settings.R
import com.velteza.alvevik.feature.settings.presentation.settings.components.SettingsAccountSummaryRow
import com.velteza.alvevik.feature.settings.presentation.settings.components.SettingsCardGroup
import com.velteza.alvevik.feature.settings.presentation.settings.components.SettingsSectionTitle
import com.velteza.alvevik.feature.settings.presentation.settings.components.SettingsSegmentedRow
import com.velteza.alvevik.feature.settings.presentation.settings.components.SettingsThemeModeSelector
import com.velteza.alvevik.feature.settings.presentation.settings.components.SettingsToolbar
import com.velteza.alvevik.feature.settings.presentation.settings.model.MainSettingsScreenUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SelectorOptionIconUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsBlockUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsDialogUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsFooterActionUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreen
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreenContentUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode
import com.velteza.alvevik.feature.settings.presentation.settings.support.PendingProfilePhotoCapture
import com.velteza.alvevik.feature.settings.presentation.settings.support.createPendingProfilePhotoCapture
import com.velteza.alvevik.feature.settings.presentation.settings.support.launchProfilePhotoCapture
import com.velteza.alvevik.feature.settings.presentation.settings.support.launchProfilePhotoCopy
import com.velteza.alvevik.feature.settings.presentation.settings.support.ProfilePhotoCaptureSaver
import com.velteza.alvevik.feature.settings.presentation.settings.support.rememberDeviceDarkMode
import com.velteza.alvevik.feature.settings.presentation.settings.support.toProfilePhotoModel
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsEffect
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel
import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoPickerAction

import java.util.Calendar

import kotlinx.coroutines.launch

/**
 * Used as the maximum line count for toggle-row subtitles in RenderSettingsItem.
 */
internal const val SUBTITLE_MAX_LINES = 4
/**
 * Minimum height of a labeled-value row that shows both label and value. A row with a blank value
 * uses fixed padding instead.
 */
internal val LabeledValueRowMinHeight = 56.dp
internal val LabeledValueRowTitleSpacing = 6.dp
/**
 * Fixed width of the index pane on a tablet in landscape. Every other two-pane case splits the
 * width by weight.
 */
internal val TwoPaneLandscapeIndexWidth = 450.dp
/**
 * Lower bound for the width of the right-aligned footer button in the two-pane detail pane, so
 * short labels still give a reasonably wide target.
 */
internal val DetailFooterButtonMinWidth = 96.dp
/**
 * Window-width threshold used by shouldUseTwoPane together with isTablet. A tablet window 699dp
 * wide stays single-pane, and one 700dp wide gets two panes.
 */
internal val TwoPaneMinWidth = 700.dp

/**
 * Gets its view model from Hilt, not from parameters. The state argument only supplies layout
 * dimensions. A null navigation callback turns the matching effect or click into a no-op. The
 * exception is onBackClick: without it, a back press on the root screen is not consumed and falls
 * through to the activity's dispatcher.
 */
@Composable
fun MainSettingsScreen(
    state: MainSettingsScreenState = MainSettingsScreenState(),
    onBackClick: (() -> Unit)? = null,
    onMenuClick: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null,
    onAccountDeleted: (() -> Unit)? = null,
    onSignOut: (() -> Unit)? = null,
    onOpenChangePasswordFlow: (() -> Unit)? = null,
    onOpenSubscription: (() -> Unit)? = null,
    onRegisterBackHandler: ((() -> Boolean) -> Unit)? = null,
) {
    // hiltViewModel scopes the instance to the nearest ViewModelStoreOwner, so the same view model
    // survives recomposition and configuration changes.
    val viewModel: MainSettingsViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, and the latest value is picked up
    // again when the screen returns to the foreground.
    val uiState: MainSettingsScreenUiState by viewModel.screenUiState.collectAsStateWithLifecycle()
    // Runs on every ON_RESUME, including when the screen comes back after the gallery, camera or
    // permission activity covered it.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onScreenResumed()
    }
    // Used as the theme's dark-mode flag only when the state carries no forced value.
    val isSystemInDarkTheme = rememberDeviceDarkMode()
    // Computed from composition locals, so it is evaluated again after rotation or a window
    // resize. A tablet 800dp wide gives true, while a phone 800dp wide in landscape gives false.
    val isTwoPane = shouldUseTwoPane(
        currentDeviceSizeConfiguration(),
        LocalConfiguration.current.screenWidthDp.dp,
    )
    // Keyed on the boolean, so the view model is told once at first composition and again only
    // when the mode flips. SettingsContent reads state.isTwoPane, not this local value, so the
    // visible layout changes only after the view model reflects the new mode.
    LaunchedEffect(isTwoPane) {
        viewModel.onLayoutModeChanged(isTwoPane)
    }
    val context = LocalContext.current
    // Can be null when no dispatcher owner is provided. In that case a back press that the chain
    // declines simply does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val scope = rememberCoroutineScope()
    // Saveable with a custom saver, so the pending capture survives activity recreation while the
    // camera or permission activity is in front. Without it, the result callbacks would find null
    // and the photo would be dropped.
    val pendingCameraCapture = rememberSaveable(stateSaver = ProfilePhotoCaptureSaver) {
        mutableStateOf<PendingProfilePhotoCapture?>(null)
    }
    // Plain remember, so a dialog shown from an effect is not restored after the activity is
    // recreated.
    var commonDialogEffect by remember { mutableStateOf<CommonUiEffect.ShowDialog?>(null) }

    // Returns true when the back press was consumed by this screen.
    val handleSystemBack: () -> Boolean = remember(uiState, onBackClick, viewModel) {
        {
            // Priority order: progress first, then the effect dialog, then the view-model dialog,
            // then leaving from the root, then navigating inside settings. For example, with a
            // bottom sheet open on a sub-screen, the first back press closes the sheet and the
            // second returns to the parent screen.
            when {
                // Consumed without any action, so back cannot interrupt or leave during an
                // operation that shows progress.
                uiState.isProgressVisible -> true
                commonDialogEffect != null -> {
                    // Clearing the state removes CommonEffectDialog from composition on the next
                    // frame.
                    commonDialogEffect = null
                    true
                }

                uiState.dialog != null -> {
                    // Covers bottom sheets and native pickers alike. For a picker, the changed
                    // dialog state disposes the effect in HandlePlatformDialogs, which closes the
                    // native window.
                    viewModel.onDialogDismiss()
                    true
                }

                // On the root screen, only a host callback can consume the press. Returning false
                // tells handleBackClick, or the host that registered this chain, that nothing was
                // handled.
                uiState.isRootScreen -> {
                    onBackClick?.let {
                        it.invoke()
                        true
                    } ?: false
                }

                else -> {
                    // On a sub-screen, the view model moves back within the settings hierarchy, so
                    // the press is always consumed.
                    viewModel.onBackPressed()
                    true
                }
            }
        }
    }
    // Shared by the toolbar and the BackHandler. The chain returns false only on the root screen
    // with no onBackClick and nothing open. The BackHandler is disabled in exactly that state, so
    // forwarding a toolbar tap to the dispatcher cannot loop back into this handler.
    val handleBackClick: () -> Unit = remember(handleSystemBack, onBackPressedDispatcher) {
        {
            val handled = handleSystemBack()
            if (!handled) {
                onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
    // GetContent delivers null when the user backs out of the picker, and then nothing happens.
    // Otherwise the uri goes to launchProfilePhotoCopy on the composition scope, with
    // onProfilePhotoSelected as its completion callback.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri ?: return@rememberLauncherForActivityResult
        scope.launchProfilePhotoCopy(
            context = context,
            sourceUri = uri,
            onPhotoSaved = viewModel::onProfilePhotoSelected,
        )
    }
    // The pending capture is read and cleared before anything else, so a later launch never sees a
    // stale session. On a cancelled or failed shot, the file prepared for the camera is deleted so
    // no empty file is left behind.
    val cameraLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { isSaved: Boolean ->
            val captureSession = pendingCameraCapture.value
            pendingCameraCapture.value = null
            if (!isSaved || captureSession == null) {
                captureSession?.file?.delete()
                return@rememberLauncherForActivityResult
            }
            scope.launchProfilePhotoCapture(
                context = context,
                capture = captureSession,
                onPhotoSaved = viewModel::onProfilePhotoSelected,
            )
        }
    // On grant, the same pending session continues straight into the camera. On denial, the
    // prepared file is deleted and the pending slot is cleared, which matches the cleanup in the
    // camera callback.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            val captureSession = pendingCameraCapture.value
            if (isGranted && captureSession != null) {
                cameraLauncher.launch(captureSession.uri)
            } else {
                captureSession?.file?.delete()
                pendingCameraCapture.value = null
            }
        },
    )
    // Keyed on the view model and context, so collection restarts with the current context if that
    // changes. Gallery requests accept any image mime type.
    LaunchedEffect(viewModel, context) {
        viewModel.photoPickerActions.collect { action ->
            when (action) {
                ProfilePhotoPickerAction.OpenGallery -> galleryLauncher.launch("image/*")
                ProfilePhotoPickerAction.OpenCamera -> {
                    // If no capture target can be created, the request is dropped silently. The
                    // session is stored before either launch because both result callbacks read it
                    // from the saveable state.
                    val captureSession = createPendingProfilePhotoCapture(context) ?: return@collect
                    pendingCameraCapture.value = captureSession
                    // When the permission is already granted, the system prompt is skipped and the
                    // camera opens directly with the prepared uri.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        cameraLauncher.launch(captureSession.uri)
                    } else {
                        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                    }
                }
            }
        }
    }
    // ShowDialog effects are stored locally and drawn by CommonEffectDialog inside the theme. The
    // other effects are passed to host callbacks, and each one is ignored when its callback is
    // null.
    LaunchedEffect(viewModel, context) {
        viewModel.effects.collect { effect ->
            when (effect) {
                is CommonUiEffect.ShowDialog -> commonDialogEffect = effect
                SettingsEffect.AccountDeleted -> onAccountDeleted?.invoke()
                SettingsEffect.SignOut -> onSignOut?.invoke()
                SettingsEffect.OpenChangePasswordFlow -> onOpenChangePasswordFlow?.invoke()
                SettingsEffect.OpenSubscription -> onOpenSubscription?.invoke()
            }
        }
    }

    // Registers the chain again whenever its lambda changes, which happens on every uiState or
    // onBackClick change, so the host always calls the current chain. On disposal it installs a
    // handler that returns false, so the host stops routing presses into a screen that has left
    // composition.
    DisposableEffect(onRegisterBackHandler, handleSystemBack) {
        onRegisterBackHandler?.invoke(handleSystemBack)
        onDispose {
            onRegisterBackHandler?.invoke { false }
        }
    }

    // A non-null forcedDarkMode from the state overrides the device setting, and null follows the
    // device.
    VelteZaTheme(uiState.forcedDarkMode ?: isSystemInDarkTheme) {
        // Light or dark is read from the actual background color, not from a flag. White has a
        // luminance of 1.0 and counts as light, so the system bars get dark icons.
        val isLightTheme = VelteZaTheme.colors.background.luminance() > 0.5f
        // In a dark theme with gesture navigation, the bar blends into the screen background. A
        // light theme, or button navigation, uses the dedicated navigation bar color.
        val navigationBarColor = if (!isLightTheme && context.isGestureNavigationEnabled()) {
            VelteZaTheme.colors.background
        } else {
            VelteZaTheme.colors.navigationBarBackground
        }
        UpdateSystemBarsAppearance(
            isLightTheme,
            isLightTheme,
            VelteZaTheme.colors.background,
            navigationBarColor,
        )
        // Drawn inside VelteZaTheme so the dialog uses the screen's resolved colors.
        commonDialogEffect?.let { dialog ->
            CommonEffectDialog(
                dialog = dialog,
                onDismiss = {
                    commonDialogEffect = null
                },
            )
        }
        // Enabled exactly when handleSystemBack would return true. When it is disabled, system
        // back passes to the next callbacks on the dispatcher.
        BackHandler(
            enabled = commonDialogEffect != null ||
                uiState.isProgressVisible ||
                uiState.dialog != null ||
                !uiState.isRootScreen ||
                onBackClick != null,
        ) {
            handleBackClick()
        }
        // Native pickers are not composables, so they are shown and closed as side effects tied to
        // the dialog state and not drawn in SettingsContent.
        HandlePlatformDialogs(
            context = context,
            dialogState = uiState.dialog,
            onDateSelected = viewModel::onDateSelected,
            onTimeSelected = viewModel::onTimeSelected,
            onDismiss = viewModel::onDialogDismiss,
        )

        // Parameter names do not follow their targets: onSearch delivers a selector choice,
        // onDateOrTime the dual-number confirmation, and onFieldChanged the number input. Check
        // the view-model method, not the parameter name, when changing behaviour.
        SettingsContent(
            state = uiState,
            layout = state.layout,
            onBackClick = handleBackClick,
            onMenuClick = onMenuClick,
            onHelpClick = onHelpClick,
            onItemClick = viewModel::onItemClick,
            onToggleChanged = viewModel::onToggleChanged,
            onSegmentSelected = viewModel::onSegmentedOptionSelected,
            onThemeModeSelected = viewModel::onThemeSelected,
            onSearch = viewModel::onSelectorOptionSelected,
            onDateOrTime = viewModel::onDualNumberConfirmed,
            onConfirm = viewModel::onDialogConfirmed,
            onDismiss = viewModel::onDialogDismiss,
            onFieldChanged = viewModel::onNumberInputConfirmed,
            onFooterAction = viewModel::onFooterActionClick,
        )
    }
}

/**
 * Builds AppDialog from a ShowDialog effect. Both buttons close the dialog before their suspend
 * action starts, and a plain close runs neither action.
 */
@Composable
internal fun CommonEffectDialog(
    dialog: CommonUiEffect.ShowDialog,
    onDismiss: () -> Unit,
) {
    // Scope used by handleAction to run the suspend button actions.
    val scope = rememberCoroutineScope()

    // Closes the dialog first, then runs the dialog action.
    fun handleAction(action: suspend () -> Unit) {
        onDismiss()
        scope.launch { action() }
    }

    // The dialog callbacks take the view that showed the dialog.
    val view = LocalView.current
    // Nullable title, message and negative text are passed through as null. onClose only dismisses
    // the dialog and runs neither button action.
    AppDialog(
        title = dialog.title?.value,
        text = dialog.message?.value,
        btnConfirmText = dialog.positiveButtonText.value,
        btnNegativeText = dialog.negativeButtonText?.value,
        isCancelable = dialog.cancelable,
        weights = dialog.buttonWeights,
        buttonStyles = dialog.buttonStyles,
        onClickConfirm = { handleAction { dialog.onClickPositive(view) } },
        onClickNegative = { handleAction { dialog.onClickNegative(view) } },
        onClose = onDismiss,
    )
}

/**
 * Stateless: everything comes from state and the callbacks. Children of the Box are drawn in
 * order, so the body sits at the bottom, the current sheet above it and the progress overlay on
 * top.
 */
@Composable
fun SettingsContent(
    state: MainSettingsScreenUiState,
    modifier: Modifier = Modifier,
    layout: MainSettingsLayout,
    onBackClick: () -> Unit,
    onMenuClick: (() -> Unit)?,
    onHelpClick: (() -> Unit)?,
    onItemClick: (SettingsItemId) -> Unit,
    onToggleChanged: (SettingsItemId, Boolean) -> Unit,
    onSegmentSelected: (SettingsItemId, Int) -> Unit,
    onThemeModeSelected: (SettingsThemeMode) -> Unit,
    onSearch: (String) -> Unit,
    onDateOrTime: (Int, Int) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onFieldChanged: (SettingsItemId, String) -> Unit,
    onFooterAction: (SettingsItemId) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.backgroundUnderlay2),
    ) {
        // Two panes need both the flag and index content. If the view model reports two-pane but
        // has no index yet, the single-pane body is shown.
        if (state.isTwoPane && state.indexContent != null) {
            TwoPaneSettingsBody(
                state = state,
                indexContent = state.indexContent,
                layout = layout,
                onBackClick = onBackClick,
                onMenuClick = onMenuClick,
                onHelpClick = onHelpClick,
                onItemClick = onItemClick,
                onToggleChanged = onToggleChanged,
                onSegmentSelected = onSegmentSelected,
                onThemeModeSelected = onThemeModeSelected,
                onFooterAction = onFooterAction,
            )
        } else {
            SinglePaneSettingsBody(
                state = state,
                layout = layout,
                onBackClick = onBackClick,
                onMenuClick = onMenuClick,
                onHelpClick = onHelpClick,
                onItemClick = onItemClick,
                onToggleChanged = onToggleChanged,
                onSegmentSelected = onSegmentSelected,
                onThemeModeSelected = onThemeModeSelected,
                onFooterAction = onFooterAction,
            )
        }

        // Only bottom-sheet kinds are drawn here. Date and time pickers are shown by
        // HandlePlatformDialogs, so they and any other kind fall into the empty branch.
        when (val dialog = state.dialog) {
            is SettingsDialogUiState.Confirmation -> {
                ConfirmationBottomSheet(
                    dialog.title.value,
                    dialog.message.value,
                    dialog.confirmButtonText.value,
                    dialog.dismissButtonText.value,
                    confirmButtonStyle = dialog.confirmButtonStyle,
                    onDismissRequest = onDismiss,
                    onConfirmClick = onConfirm,
                )
            }

            is SettingsDialogUiState.SingleChoice -> {
                // A blank subtitle becomes null so the sheet leaves out its subtitle line rather
                // than showing empty text.
                val subtitle = dialog.subtitle.value
                // Each option's icon goes through rememberSelectorOptionPainter, so installed-app
                // icons are loaded once per option instead of on every recomposition.
                SingleChoiceSelectorBottomSheet(
                    dialog.title.value,
                    dialog.options.map { option ->
                        SingleChoiceSelectorItemUiState(
                            option.id,
                            option.title.value,
                            rememberSelectorOptionPainter(option.leadingIcon),
                        )
                    },
                    dialog.selectedOptionId,
                    subtitle = if (!subtitle.isBlank()) subtitle else null,
                    onDismissRequest = onDismiss,
                    onItemSelected = onSearch,
                )
            }

            is SettingsDialogUiState.DualNumberPicker -> {
                val subtitle = dialog.subtitle.value
                // Ranges and starting values come from the dialog state. The two confirmed numbers
                // are forwarded unchanged to onDualNumberConfirmed.
                DualNumberPickerBottomSheet(
                    dialog.title.value,
                    dialog.firstValueRange,
                    dialog.secondValueRange,
                    dialog.selectedFirstValue,
                    dialog.selectedSecondValue,
                    dialog.firstValueSuffix.value,
                    dialog.secondValueSuffix.value,
                    dialog.confirmButtonText.value,
                    subtitle = if (!subtitle.isBlank()) subtitle else null,
                    onDismissRequest = onDismiss,
                    onConfirm = onDateOrTime,
                )
            }

            is SettingsDialogUiState.NumberInput -> {
                // Every value change is forwarded together with the dialog's item id, so the view
                // model knows which setting the number belongs to. onBack dismisses the dialog
                // like the other sheets.
                NumberEntryScreen(
                    dialog.title.value,
                    dialog.subtitle.value,
                    dialog.value,
                    dialog.confirmButtonText.value,
                    maxValue = dialog.maxValue,
                    onValueChange = { value -> onFieldChanged(dialog.itemId, value) },
                    onBack = onDismiss,
                )
            }

            else -> Unit
        }

        // Drawn last so it covers the body and any open sheet. The back chain also consumes
        // presses while it is visible.
        if (state.isProgressVisible) {
            CenteredLoadingOverlay()
        }
    }
}

/**
 * Single-column body: toolbar, a weighted scrolling list, and an optional footer pinned below the
 * list.
 */
@Composable
internal fun SinglePaneSettingsBody(
    state: MainSettingsScreenUiState,
    layout: MainSettingsLayout,
    onBackClick: () -> Unit,
    onMenuClick: (() -> Unit)?,
    onHelpClick: (() -> Unit)?,
    onItemClick: (SettingsItemId) -> Unit,
    onToggleChanged: (SettingsItemId, Boolean) -> Unit,
    onSegmentSelected: (SettingsItemId, Int) -> Unit,
    onThemeModeSelected: (SettingsThemeMode) -> Unit,
    onFooterAction: (SettingsItemId) -> Unit,
) {
    // A new ScrollState for each screen, so every navigation starts at the top. Plain remember
    // means the scroll position is not restored after recreation.
    val scrollState = remember(state.currentScreen) { ScrollState(0) }
    // The account screen's footer gets a special full-width strip. For that case the list's last
    // block gets no bottom padding because the button sits right below it.
    val isAccountFooter = state.currentScreen == SettingsScreen.ACCOUNT && state.screen.footerAction != null
    val screenHorizontalPadding = layout.screenHorizontalPadding
    val footerAction = state.screen.footerAction
    Column(modifier = Modifier.fillMaxSize()) {
        // The root screen shows the menu and help icons, and a sub-screen shows a back arrow with
        // no end icon. The start icon uses onMenuClick on the root when it is given, and otherwise
        // handleBackClick.
        SettingsToolbar(
            state.screen.title.value,
            if (state.isRootScreen) R.drawable.ic_menu_v2 else R.drawable.ic_profile_settings_back,
            endIconResId = if (state.isRootScreen) R.drawable.ic_profile_settings_help else null,
            endIconContentDescription = if (state.isRootScreen) {
                stringResource(R.string.profile_settings_help_action)
            } else {
                null
            },
            windowInsets = WindowInsets.statusBars,
            onStartClick = if (state.isRootScreen && onMenuClick != null) onMenuClick else onBackClick,
            onEndClick = if (state.isRootScreen) onHelpClick else null,
        )
        // The weight makes the list take all remaining height, which keeps any footer at the
        // bottom edge.
        Column(
            modifier = Modifier
                .padding(
                    start = screenHorizontalPadding,
                    top = layout.contentTopPadding,
                    end = screenHorizontalPadding,
                )
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(layout.sectionSpacing),
        ) {
            SettingsBlocksList(
                blocks = state.screen.blocks,
                layout = layout,
                scrollState = scrollState,
                bottomPadding = if (isAccountFooter) 0.dp else layout.contentBottomPadding,
                onItemClick = onItemClick,
                onToggleChanged = onToggleChanged,
                onSegmentSelected = onSegmentSelected,
                onThemeModeSelected = onThemeModeSelected,
            )
        }
        if (footerAction != null) {
            if (isAccountFooter) {
                // Unlike SettingsFooterButton, this strip adds no divider and no navigation-bar
                // inset, and it uses 12dp padding on both sides and vertically.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, end = 12.dp)
                        .background(VelteZaTheme.colors.backgroundUnderlay),
                ) {
                    VelteZaButton(
                        footerAction.text.value,
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp, bottom = 12.dp),
                        style = footerAction.style,
                        backgroundColor = VelteZaTheme.colors.buttonNeutralBackground,
                        onClick = { onFooterAction(footerAction.id) },
                    )
                }
            } else {
                SettingsFooterButton(
                    state = footerAction,
                    layout = layout,
                    onClick = { onFooterAction(footerAction.id) },
                )
            }
        }
    }
}

/**
 * Toolbar across the top, then an index list and a detail pane separated by a divider. Selecting a
 * category in the index changes state.screen, which fills the detail pane.
 */
@Composable
internal fun TwoPaneSettingsBody(
    state: MainSettingsScreenUiState,
    indexContent: SettingsScreenContentUiState,
    layout: MainSettingsLayout,
    onBackClick: () -> Unit,
    onMenuClick: (() -> Unit)?,
    onHelpClick: (() -> Unit)?,
    onItemClick: (SettingsItemId) -> Unit,
    onToggleChanged: (SettingsItemId, Boolean) -> Unit,
    onSegmentSelected: (SettingsItemId, Int) -> Unit,
    onThemeModeSelected: (SettingsThemeMode) -> Unit,
    onFooterAction: (SettingsItemId) -> Unit,
) {
    // Not keyed, so the index keeps its scroll position while the detail changes. The detail state
    // is keyed on the screen and resets to the top.
    val indexScrollState = remember { ScrollState(0) }
    val detailScrollState = remember(state.currentScreen) { ScrollState(0) }
    val footerAction = state.screen.footerAction
    val isTabletLandscape = currentDeviceSizeConfiguration() == DeviceSizeConfiguration.TABLET_LANDSCAPE
    Column(modifier = Modifier.fillMaxSize()) {
        // Always uses root-style icons and the index title. The detail screen's own title is shown
        // by SettingsDetailHeader.
        SettingsToolbar(
            indexContent.title.value,
            R.drawable.ic_menu_v2,
            endIconResId = R.drawable.ic_profile_settings_help,
            endIconContentDescription = stringResource(R.string.profile_settings_help_action),
            windowInsets = WindowInsets.statusBars,
            onStartClick = onMenuClick ?: onBackClick,
            onEndClick = onHelpClick,
        )
        Row(modifier = Modifier.fillMaxSize()) {
            // On a landscape tablet, the index is fixed at 450dp and the detail pane takes the
            // rest. For example, a 1280dp window leaves the detail about 830dp minus the divider.
            // Otherwise both panes weigh 1 and split the width equally.
            Column(
                modifier = Modifier
                    .then(
                        if (isTabletLandscape) {
                            Modifier.width(TwoPaneLandscapeIndexWidth)
                        } else {
                            Modifier.weight(1f)
                        },
                    )
                    .fillMaxHeight()
                    .padding(horizontal = layout.screenHorizontalPadding),
                verticalArrangement = Arrangement.spacedBy(layout.sectionSpacing),
            ) {
                SettingsBlocksList(
                    blocks = indexContent.blocks,
                    layout = layout,
                    scrollState = indexScrollState,
                    bottomPadding = layout.contentBottomPadding,
                    selectedItemId = state.selectedCategoryItemId,
                    onItemClick = onItemClick,
                    onToggleChanged = onToggleChanged,
                    onSegmentSelected = onSegmentSelected,
                    onThemeModeSelected = onThemeModeSelected,
                )
            }
            VerticalDivider(color = VelteZaTheme.colors.strokeNormal)
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(horizontal = layout.screenHorizontalPadding),
            ) {
                SettingsDetailHeader(state.screen.title.value)
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(layout.sectionSpacing),
                ) {
                    SettingsBlocksList(
                        blocks = state.screen.blocks,
                        layout = layout,
                        scrollState = detailScrollState,
                        bottomPadding = layout.contentBottomPadding,
                        onItemClick = onItemClick,
                        onToggleChanged = onToggleChanged,
                        onSegmentSelected = onSegmentSelected,
                        onThemeModeSelected = onThemeModeSelected,
                    )
                }
                // Appears only in the detail pane and is aligned to its right edge.
                if (footerAction != null) {
                    SettingsDetailFooterButton(
                        state = footerAction,
                        layout = layout,
                        onClick = { onFooterAction(footerAction.id) },
                    )
                }
            }
        }
    }
}

/**
 * Title above the detail pane. The -0.48sp letter spacing equals 2% of 24sp text.
 */
@Composable
internal fun SettingsDetailHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp),
        color = VelteZaTheme.colors.textHard,
        textAlign = TextAlign.Start,
        style = VelteZaTheme.typography.text24Regular.copy(letterSpacing = (-0.48).sp),
    )
}

/**
 * The navigation-bar inset is added on top of the footer paddings, so the button clears the bar.
 */
@Composable
internal fun SettingsDetailFooterButton(
    state: SettingsFooterActionUiState,
    layout: MainSettingsLayout,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(top = layout.footerTopPadding, bottom = layout.footerBottomPadding),
        horizontalArrangement = Arrangement.End,
    ) {
        VelteZaButton(
            state.text.value,
            Modifier.widthIn(min = DetailFooterButtonMinWidth),
            style = state.style,
            onClick = onClick,
        )
    }
}

/**
 * Divider and full-width button are placed directly in the caller's Column, which puts them under
 * the weighted list.
 */
@Composable
internal fun SettingsFooterButton(
    state: SettingsFooterActionUiState,
    layout: MainSettingsLayout,
    onClick: () -> Unit,
) {
    HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
    VelteZaButton(
        state.text.value,
        Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(
                start = layout.footerHorizontalPadding,
                top = layout.footerTopPadding,
                end = layout.footerHorizontalPadding,
                bottom = layout.footerBottomPadding,
            ),
        style = state.style,
        backgroundColor = VelteZaTheme.colors.buttonNeutralBackground,
        onClick = onClick,
    )
}

/**
 * Owns the scrolling, but the caller owns the ScrollState and decides when it resets. imePadding
 * keeps the last items reachable above the on-screen keyboard.
 */
@Composable
internal fun SettingsBlocksList(
    blocks: List<SettingsBlockUiState>,
    layout: MainSettingsLayout,
    scrollState: ScrollState,
    bottomPadding: Dp,
    modifier: Modifier = Modifier,
    selectedItemId: SettingsItemId? = null,
    onItemClick: (SettingsItemId) -> Unit,
    onToggleChanged: (SettingsItemId, Boolean) -> Unit,
    onSegmentSelected: (SettingsItemId, Int) -> Unit,
    onThemeModeSelected: (SettingsThemeMode) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .imePadding(),
        verticalArrangement = Arrangement.spacedBy(layout.sectionSpacing),
    ) {
        // A titled block gets its top gap from the title's padding, and an untitled block gets the
        // same gap on its wrapper, so both start at equal spacing. Only the last block adds
        // bottomPadding; with three blocks, index 2 gets it.
        blocks.forEachIndexed { index, block ->
            val title = block.title?.value
            Column(
                modifier = Modifier.padding(
                    top = if (title == null) layout.sectionTitleTopPadding else 0.dp,
                    bottom = if (index == blocks.lastIndex) bottomPadding else 0.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(layout.sectionSpacing),
            ) {
                if (title != null) {
                    SettingsSectionTitle(
                        title,
                        Modifier.padding(
                            start = layout.sectionTitleHorizontalPadding,
                            top = layout.sectionTitleTopPadding,
                            end = layout.sectionTitleHorizontalPadding,
                            bottom = layout.sectionTitleBottomPadding,
                        ),
                    )
                }
                SettingsCardGroup {
                    // Every item except the last in a group draws a divider. With no
                    // selectedItemId, no row is highlighted.
                    block.items.forEachIndexed { itemIndex, item ->
                        RenderSettingsItem(
                            state = item,
                            showDivider = itemIndex != block.items.lastIndex,
                            onItemClick = onItemClick,
                            onToggleChanged = onToggleChanged,
                            onSegmentSelected = onSegmentSelected,
                            onThemeModeSelected = onThemeModeSelected,
                            isSelected = item.id == selectedItemId,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Picks the composable for each item subtype. Only Action and AccountSummary use the selected
 * background; the other kinds ignore isSelected.
 */
@Composable
internal fun RenderSettingsItem(
    state: SettingsItemUiState,
    showDivider: Boolean,
    onItemClick: (SettingsItemId) -> Unit,
    onToggleChanged: (SettingsItemId, Boolean) -> Unit,
    onSegmentSelected: (SettingsItemId, Int) -> Unit,
    onThemeModeSelected: (SettingsThemeMode) -> Unit,
    isSelected: Boolean = false,
) {
    // Transparent keeps the card group's own background on rows that are not selected.
    val backgroundColor = if (isSelected) {
        VelteZaTheme.colors.backgroundSelected
    } else {
        Color.Transparent
    }
    when (state) {
        is SettingsItemUiState.Action -> {
            // Blank subtitle and value become null so the row hides them. A disabled row gets a
            // null onClick and is not clickable.
            val subtitle = state.subtitle.value
            val value = state.value.value
            PreferenceActionRow(
                state.title.value,
                subtitle = if (subtitle.isBlank()) null else subtitle,
                value = if (value.isBlank()) null else value,
                iconRes = R.drawable.ic_profile_settings_chevron_right,
                enabled = state.isEnabled,
                minHeight = state.minHeight,
                showDivider = showDivider,
                showIcon = state.showChevron,
                backgroundColor = backgroundColor,
                testTag = "settings_action_" + state.id.name,
                onClick = if (state.isEnabled) {
                    { onItemClick(state.id) }
                } else {
                    null
                },
            )
        }

        is SettingsItemUiState.Toggle -> {
            // A toggle flagged to open the subscription flow reports a row click through
            // onItemClick and gets a null onCheckedChange, so the switch cannot be flipped
            // directly. Otherwise the switch reports through onToggleChanged.
            val rowModifier = if (state.opensSubscriptionOnClick) {
                Modifier.clickable { onItemClick(state.id) }
            } else {
                Modifier
            }
            val subtitle = state.subtitle.value
            PreferenceToggleRow(
                state.title.value,
                state.checked,
                rowModifier,
                if (!subtitle.isBlank()) subtitle else null,
                SUBTITLE_MAX_LINES,
                state.isEnabled,
                state.minHeight,
                showDivider = showDivider,
                testTag = "settings_toggle_" + state.id.name,
                onCheckedChange = if (!state.opensSubscriptionOnClick) {
                    { checked -> onToggleChanged(state.id, checked) }
                } else {
                    null
                },
            )
        }

        is SettingsItemUiState.Segmented -> {
            // Reports the chosen option's index together with the item id.
            SettingsSegmentedRow(
                state.title.value,
                state.options.map { it.value },
                state.selectedIndex,
                enabled = state.isEnabled,
                showDivider = showDivider,
                onSelectedChange = { index -> onSegmentSelected(state.id, index) },
            )
        }

        is SettingsItemUiState.ThemeMode -> {
            // The selector reports the chosen mode without an item id. Its divider is drawn here
            // because the selector takes no showDivider flag.
            SettingsThemeModeSelector(
                state.lightTitle.value,
                state.darkTitle.value,
                state.selectedTheme,
                onModeSelected = onThemeModeSelected,
            )
            if (showDivider) {
                HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
            }
        }

        is SettingsItemUiState.AccountSummary -> {
            // Clicks go to onItemClick. The highlight color computed above is passed as
            // selectedColor.
            SettingsAccountSummaryRow(
                state.title.value,
                state.subtitle.value,
                R.drawable.ic_profile_settings_chevron_right,
                avatar = state.photoPath.toProfilePhotoModel(),
                isSelected = isSelected,
                selectedColor = backgroundColor,
                onClick = { onItemClick(state.id) },
            )
            if (showDivider) {
                HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
            }
        }

        is SettingsItemUiState.ProfilePreview -> {
            // A tap anywhere on the card reports the item id, which the view model can turn into a
            // photo picker action.
            SettingsProfilePreviewCard(
                photoPath = state.photoPath,
                onClick = { onItemClick(state.id) },
            )
            if (showDivider) {
                HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
            }
        }

        is SettingsItemUiState.LabeledValue -> {
            // Display only: no click callback is passed.
            SettingsLabeledValueRow(
                label = state.label.value,
                value = state.value.value,
                showDivider = showDivider,
            )
        }
    }
}

/**
 * Centered avatar with a camera badge. Shows the placeholder when there is no path or the path
 * maps to no model.
 */
@Composable
internal fun SettingsProfilePreviewCard(
    photoPath: String?,
    onClick: () -> Unit,
) {
    val photoModel = photoPath?.toProfilePhotoModel()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(163.dp)
            .clickable(onClick = onClick)
            .padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Box of 88 by 83dp. The 80dp photo sits 4dp from the start, and the 40dp badge is offset
        // 48dp right and 43dp down, so it spans 48..88 by 43..83. That fills the box's
        // bottom-right corner and overlaps the photo's edge.
        Box(modifier = Modifier.size(88.dp, 83.dp)) {
            if (photoModel == null) {
                ProfilePhotoPlaceholder(
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 4.dp),
                )
            } else {
                ImageComponent(
                    photoModel,
                    null,
                    Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 4.dp)
                        .size(80.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }
            Box(
                modifier = Modifier
                    .padding(start = 48.dp, top = 43.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = CircleShape,
                        clip = false,
                        ambientColor = colorResource(R.color.profile_shadow_subtle),
                        spotColor = colorResource(R.color.profile_shadow_subtle),
                    )
                    .shadow(
                        elevation = 1.dp,
                        shape = CircleShape,
                        clip = false,
                        ambientColor = colorResource(R.color.profile_shadow_background),
                        spotColor = colorResource(R.color.profile_shadow_background),
                    )
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(VelteZaTheme.colors.backgroundUnderlay2)
                    .border(1.dp, VelteZaTheme.colors.strokeNormal, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                // Picks the camera icon drawn for the current dark or light mode.
                Image(
                    painter = painterResource(
                        id = if (VelteZaTheme.isDarkMode) {
                            R.drawable.ic_profile_photo_camera_dark
                        } else {
                            R.drawable.ic_profile_photo_camera
                        },
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}

/**
 * Same 80dp size as the real photo, so the badge position in the preview card does not change when
 * no photo exists.
 */
@Composable
internal fun ProfilePhotoPlaceholder(modifier: Modifier = Modifier) {
    val profilePlaceholderIcon = if (VelteZaTheme.isDarkMode) {
        R.drawable.ic_profile_dark
    } else {
        R.drawable.ic_profile
    }
    Image(
        painter = painterResource(id = profilePlaceholderIcon),
        contentDescription = null,
        modifier = modifier.size(80.dp),
    )
}

/**
 * Label-and-value row for read-only information.
 */
@Composable
internal fun SettingsLabeledValueRow(
    label: String,
    value: String,
    showDivider: Boolean,
) {
    // A blank value shows only the label, in the softer color, with fixed 17dp vertical padding.
    // Otherwise a small label sits above the value, with a minimum height of 56dp and the pair
    // centered vertically.
    if (value.isBlank()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 17.dp),
        ) {
            Text(
                text = label,
                color = VelteZaTheme.colors.textSofter,
                textAlign = TextAlign.Start,
                style = VelteZaTheme.typography.text16Regular,
            )
        }
    } else {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = LabeledValueRowMinHeight)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(LabeledValueRowTitleSpacing, Alignment.CenterVertically),
        ) {
            Text(
                text = label,
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text12Regular,
            )
            Text(
                text = value,
                color = VelteZaTheme.colors.textHard,
                style = VelteZaTheme.typography.text16Regular,
            )
        }
    }
    // Drawn for both layouts, under the row.
    if (showDivider) {
        HorizontalDivider(color = VelteZaTheme.colors.strokeNormal)
    }
}

@Composable
internal fun HandlePlatformDialogs(
    context: Context,
    dialogState: SettingsDialogUiState?,
    onDateSelected: (Long) -> Unit,
    onTimeSelected: (Int, Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Keyed on the dialog state: each new state closes the previous native dialog and opens a
    // picker if the new state asks for one. Any other kind, or null, shows nothing here.
    DisposableEffect(dialogState) {
        var shownDialog: Dialog? = null
        if (dialogState is SettingsDialogUiState.DatePicker) {
            val calendar = Calendar.getInstance()
            // The initial millis go through a default-zone Calendar to get year, month and day for
            // the picker.
            calendar.timeInMillis = dialogState.initialDateMillis
            val dialog = DatePickerDialog(
                context,
                { _, year, month, dayOfMonth ->
                    val selected = Calendar.getInstance()
                    selected.set(Calendar.YEAR, year)
                    selected.set(Calendar.MONTH, month)
                    selected.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    selected.set(Calendar.HOUR_OF_DAY, 0)
                    selected.set(Calendar.MINUTE, 0)
                    selected.set(Calendar.SECOND, 0)
                    selected.set(Calendar.MILLISECOND, 0)
                    onDateSelected(selected.timeInMillis)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            )
            // Cancel and dismiss both report onDismiss. The platform dialog also dismisses itself
            // after its confirm button, so onDismiss follows onDateSelected too.
            dialog.setOnCancelListener { onDismiss() }
            dialog.setOnDismissListener { onDismiss() }
            dialog.show()
            shownDialog = dialog
        } else if (dialogState is SettingsDialogUiState.TimePicker) {
            // The hour format comes from the state rather than from the device setting.
            val dialog = TimePickerDialog(
                context,
                { _, hourOfDay, minute -> onTimeSelected(hourOfDay, minute) },
                dialogState.initialHour,
                dialogState.initialMinute,
                dialogState.is24HourFormat,
            )
            dialog.setOnCancelListener { onDismiss() }
            dialog.setOnDismissListener { onDismiss() }
            dialog.show()
            shownDialog = dialog
        }
        // The dismiss listener is removed before closing, so a close caused by a state change or
        // by leaving composition is not reported back to the view model as a dismissal.
        onDispose {
            shownDialog?.setOnDismissListener(null)
            shownDialog?.dismiss()
        }
    }
}

/**
 * Remembered per context and state. getApplicationIcon throws for a package that is not installed;
 * runCatching turns that into null, and the option is shown without an icon.
 */
@Composable
internal fun rememberSelectorOptionPainter(state: SelectorOptionIconUiState?): Painter? {
    val context = LocalContext.current
    return remember(context, state) {
        when (state) {
            is SelectorOptionIconUiState.ApplicationIcon ->
                runCatching {
                    BitmapPainter(
                        context.packageManager.getApplicationIcon(state.packageName).toBitmap().asImageBitmap(),
                    )
                }.getOrNull()

            null -> null
        }
    }
}

/**
 * Two panes need both a tablet configuration and a window at least 700dp wide. A tablet in
 * portrait at 600dp stays single-pane.
 */
fun shouldUseTwoPane(
    sizeConfiguration: DeviceSizeConfiguration,
    windowWidth: Dp,
): Boolean = sizeConfiguration.isTablet && windowWidth >= TwoPaneMinWidth
