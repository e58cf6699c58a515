/*
 * Drives the settings screen: each public on* function wraps its input in a MainSettingsAction and
 * sends it through onAction. Each action either writes a preference through settingsRepository,
 * changes local view state (current screen, open dialog, loading, pane mode) or emits a one-shot
 * effect. Persisted settings, view state and the repository's photo-upload flag are combined into
 * screenUiState, so a saved value appears only once the repository's settings flow changes.
 * Dialogs live in view state: a click opens one, and the confirm and select handlers read the open
 * dialog back to learn which item they act on.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffect
import com.velteza.alvevik.feature.settings.R
import com.velteza.alvevik.feature.settings.RouteEndPolicy
import com.velteza.alvevik.feature.settings.access.mapper.toApiOptimizationType
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingKey
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteEnd
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteOptimizationFor
import com.velteza.alvevik.feature.settings.data.model.ProfileThemeMode
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager
import com.velteza.alvevik.feature.settings.domain.DeviceDarkModeProvider
import com.velteza.alvevik.feature.settings.domain.repository.AccountSettingsRepository
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository
import com.velteza.alvevik.feature.settings.presentation.settings.mapper.toProfileTimeFormat
import com.velteza.alvevik.feature.settings.presentation.settings.mapper.toProfileUnits
import com.velteza.alvevik.feature.settings.presentation.settings.mapper.toScreenUiState
import com.velteza.alvevik.feature.settings.presentation.settings.mapper.toDeleteAccountMessage
import com.velteza.alvevik.feature.settings.presentation.settings.mapper.toProfilePhotoUploadMessage
import com.velteza.alvevik.feature.settings.presentation.settings.model.MainSettingsScreenUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoPickerAction
import com.velteza.alvevik.feature.settings.presentation.settings.model.ProfilePhotoSource
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsDialogUiState
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsEffect
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsScreen
import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode
import com.velteza.alvevik.feature.settings.presentation.settings.support.SettingsDialogStateFactory
import com.velteza.alvevik.feature.settings.presentation.settings.support.SettingsDialogUiStateFactory
import com.velteza.alvevik.feature.settings.presentation.settings.support.destinationScreen
import com.velteza.alvevik.feature.settings.presentation.settings.support.effectFor
import com.velteza.alvevik.feature.settings.presentation.settings.support.toPickerAction
import com.velteza.alvevik.feature.settings.presentation.settings.support.toPositiveIntOrNotSet
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Holds no copy of the settings: persisted values are read from settingsRepository.settings and
 * written through updateSetting, while only navigation, dialog and loading state live in
 * MainSettingsViewState.
 */
class MainSettingsViewModel @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val accountSettingsRepository: AccountSettingsRepository,
    private val defaultNavigationAppManager: DefaultNavigationAppManager,
    private val settingsDialogStateFactory: SettingsDialogStateFactory,
    private val deviceDarkModeProvider: DeviceDarkModeProvider,
) : BaseViewModel<MainSettingsViewState, MainSettingsAction>() {

    /**
     * The single buffer slot lets onSelectorOptionSelectedInternal use tryEmit from non-suspending
     * code; with no replay, an action emitted while nothing collects is lost.
     */
    private val mutablePhotoPickerActions = MutableSharedFlow<ProfilePhotoPickerAction>(extraBufferCapacity = 1)

    /**
     * Written with emit inside coroutines and with tryEmit in confirmSignOut; a tryEmit made while
     * the one buffered slot is still full returns false and that effect is dropped.
     */
    private val mutableEffects = MutableSharedFlow<UiEffect>(extraBufferCapacity = 1)

    /**
     * Read through .value for synchronous decisions such as limits and availability flags, and
     * also combined into screenUiState.
     */
    private val settings = settingsRepository.settings

    /**
     * Runs before screenUiState and the error collector below exist, because init blocks and
     * property initializers run in declaration order; onScreenResumed repeats this refresh.
     */
    init {
        settingsRepository.refreshAvailabilityFlags()
    }

    /**
     * Declared as a getter, so each read builds a new default state rather than sharing one
     * instance.
     */
    override val initialState: MainSettingsViewState get() = MainSettingsViewState()

    /**
     * Several branches save a value and then call clearDialog, so the dialog closes right after
     * the write is requested, without waiting for the repository.
     */
    override fun onAction(action: MainSettingsAction) {
        when (action) {
            MainSettingsAction.BackPressed -> onBackPressedInternal()
            is MainSettingsAction.LayoutModeChanged -> applyLayoutMode(action.isTwoPane)
            is MainSettingsAction.ItemClicked -> onItemClickInternal(action.itemId)
            is MainSettingsAction.ToggleChanged -> applyToggle(action.itemId, action.checked, settings.value)
            is MainSettingsAction.SegmentedOptionSelected -> applySegmentedSelection(action.itemId, action.index)
            is MainSettingsAction.ThemeSelected -> applyThemeSelection(action.themeMode)
            // Closes the dialog without saving anything.
            MainSettingsAction.DialogDismissed -> clearDialog()
            is MainSettingsAction.NumberInputConfirmed -> {
                // clearDialog runs even for item ids that applyNumberInput ignores, so those
                // dialogs simply close.
                applyNumberInput(action.itemId, action.value)
                clearDialog()
            }
            is MainSettingsAction.ProfilePhotoSelected -> onProfilePhotoSelectedInternal(action.photoPath)
            is MainSettingsAction.SelectorOptionSelected -> onSelectorOptionSelectedInternal(action.optionId)
            is MainSettingsAction.DateSelected -> {
                // The millisecond value is stored exactly as the picker reports it.
                updateSetting(SettingsPreferenceKeys.DEFAULT_ROUTE_START_DATE, action.dateMillis)
                clearDialog()
            }
            // Acts only when the open dialog is a Confirmation; with no dialog or another dialog
            // type nothing happens and it stays open, and each confirm handler decides whether to
            // clear it.
            MainSettingsAction.DialogConfirmed -> {
                (uiState.value.dialog as? SettingsDialogUiState.Confirmation)?.itemId
                    ?.let(::handleConfirmation)
            }
            is MainSettingsAction.TimeSelected -> {
                // Stored as minutes since midnight, for example 14:30 becomes 14 * 60 + 30 = 870.
                updateSetting(
                    SettingsPreferenceKeys.DEFAULT_ROUTE_START_TIME_MINUTES,
                    action.hourOfDay * 60 + action.minute,
                )
                clearDialog()
            }
            is MainSettingsAction.DualNumberConfirmed -> {
                // Folded into total minutes, for example 2 and 15 become 2 * 60 + 15 = 135; no
                // range check is made here.
                updateSetting(
                    SettingsPreferenceKeys.MAXIMUM_ROUTE_DURATION_MINUTES,
                    action.firstValue * 60 + action.secondValue,
                )
                clearDialog()
            }
            is MainSettingsAction.FooterActionClicked -> openDialogFor(action.itemId)
        }
    }

    /**
     * Only three numeric items are handled, and any other id leaves the settings unchanged.
     */
    private fun applyLayoutMode(isTwoPane: Boolean) {
        // Returns early so a repeated layout report does not close an open dialog.
        if (uiState.value.isTwoPane == isTwoPane) {
            return
        }

        // Any open dialog closes whenever the pane mode actually changes.
        clearDialog()

        updateViewState {
            copy(
                isTwoPane = isTwoPane,
                currentScreen = when {
                    // Two-pane mode never stays on MAIN and moves to APPEARANCE, leaving two-pane
                    // from APPEARANCE goes back to MAIN, and every other screen is kept in both
                    // directions.
                    isTwoPane && currentScreen == SettingsScreen.MAIN -> SettingsScreen.APPEARANCE
                    !isTwoPane && currentScreen == SettingsScreen.APPEARANCE -> SettingsScreen.MAIN
                    else -> currentScreen
                },
            )
        }
    }

    private fun applyNumberInput(
        itemId: SettingsItemId,
        value: String,
    ) {
        // Parsed once, then capped or replaced per item below.
        val numericValue = value.toPositiveIntOrNotSet()
        when (itemId) {
            SettingsItemId.MAXIMUM_ROUTES -> {
                // Uses the limit from the current settings snapshot, for example input 50 with
                // limit 20 stores 20, while limit 0 stores 50 unchanged.
                updateSetting(
                    SettingsPreferenceKeys.MAXIMUM_ROUTES,
                    numericValue.coerceToLimit(settings.value.maximumRoutesLimit),
                )
            }
            SettingsItemId.MAXIMUM_STOPS -> {
                updateSetting(
                    SettingsPreferenceKeys.MAXIMUM_STOPS_PER_ROUTE,
                    numericValue.coerceToLimit(settings.value.maximumStopsLimit),
                )
            }
            SettingsItemId.MARKER_CLUSTERING_THRESHOLD -> {
                // A non-positive result rewrites the current threshold instead, so this path never
                // stores zero or a negative threshold.
                updateSetting(
                    SettingsPreferenceKeys.MARKER_CLUSTERING_THRESHOLD,
                    numericValue.takeIf { it > 0 } ?: settings.value.markerClusteringThreshold,
                )
            }
            else -> Unit
        }
    }

    // Caps the value only when both the value and the limit are set (positive).
    private fun Int.coerceToLimit(limit: Int): Int = when {
        // For example 50 with limit 20 gives 20 and 10 with limit 20 gives 10, while a zero or
        // negative value or limit returns the value untouched.
        this > 0 && limit > 0 -> minOf(this, limit)
        else -> this
    }

    /**
     * Turning optimization off while the route end is LOCK_LAST_STOP also moves the route end to
     * END_ANYWHERE, so this toggle never leaves LOCK_LAST_STOP with optimization off.
     */
    private fun applyOptimizationToggle(
        enabled: Boolean,
        settings: SettingsState,
    ) {
        updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, enabled)
        // Checks the snapshot passed in from onAction, which was read before the write above.
        if (!enabled && settings.routeEnd == ProfileRouteEnd.LOCK_LAST_STOP) {
            updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.END_ANYWHERE)
        }
    }

    /**
     * Every policy makes two separate writes, route end first and then the optimization flag. The
     * three plain policies turn optimization on and the two DISABLE_ policies turn it off. No
     * policy pairs LOCK_LAST_STOP with optimization off, which matches applyOptimizationToggle.
     */
    private fun applyRouteEndPolicy(policy: RouteEndPolicy) {
        when (policy) {
            RouteEndPolicy.ROUNDTRIP -> {
                updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.ROUNDTRIP)
                updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, true)
            }
            RouteEndPolicy.LOCK_LAST_STOP -> {
                updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.LOCK_LAST_STOP)
                updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, true)
            }
            RouteEndPolicy.END_ANYWHERE -> {
                updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.END_ANYWHERE)
                updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, true)
            }
            RouteEndPolicy.DISABLE_OPTIMIZATION_END_ANYWHERE -> {
                updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.END_ANYWHERE)
                updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, false)
            }
            RouteEndPolicy.DISABLE_OPTIMIZATION_ROUNDTRIP -> {
                updateSetting(SettingsPreferenceKeys.ROUTE_END, ProfileRouteEnd.ROUNDTRIP)
                updateSetting(SettingsPreferenceKeys.OPTIMIZATION_ENABLED, false)
            }
        }
    }

    private fun applySegmentedSelection(
        itemId: SettingsItemId,
        index: Int,
    ) {
        // An index that the mapper turns into null is ignored, so nothing is saved for it.
        when (itemId) {
            SettingsItemId.UNITS -> {
                index.toProfileUnits()?.let { units ->
                    updateSetting(SettingsPreferenceKeys.UNITS, units)
                }
            }
            SettingsItemId.TIME_FORMAT -> {
                index.toProfileTimeFormat()?.let { timeFormat ->
                    updateSetting(SettingsPreferenceKeys.TIME_FORMAT, timeFormat)
                }
            }
            else -> Unit
        }
    }

    /**
     * Only ACCOUNT_PROFILE_PREVIEW returns a picker action, and every other branch persists its value and
     * returns null. Option ids that do not match a constant are ignored, because valueOf throws
     * and runCatching turns that into null.
     */
    private fun applySelectorOption(
        itemId: SettingsItemId,
        optionId: String,
    ): ProfilePhotoPickerAction? {
        when (itemId) {
            SettingsItemId.ACCOUNT_PROFILE_PREVIEW -> return runCatching { ProfilePhotoSource.valueOf(optionId) }
                .getOrNull()
                ?.toPickerAction()
            // The parsed option is converted with toApiOptimizationType before storing, so this
            // key holds the converted value rather than the ProfileRouteOptimizationFor constant.
            SettingsItemId.ROUTE_OPTIMIZATION_FOR -> runCatching { ProfileRouteOptimizationFor.valueOf(optionId) }
                .getOrNull()
                ?.toApiOptimizationType()
                ?.let { optimizationType ->
                    updateSetting(SettingsPreferenceKeys.DEFAULT_ROUTE_OPTIMIZATION_FOR, optimizationType)
                }
            SettingsItemId.ROUTE_TRAVEL_MODE -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.DEFAULT_ROUTE_TRAVEL_MODE,
            )
            // Route end options are RouteEndPolicy names, and one choice fans out into two
            // preference writes.
            SettingsItemId.ROUTE_END -> runCatching { RouteEndPolicy.valueOf(optionId) }
                .getOrNull()
                ?.let(::applyRouteEndPolicy)
            // The raw option id goes straight to the manager with no enum check here.
            SettingsItemId.NAVIGATION_APP -> updateDefaultNavigationApp(optionId)
            SettingsItemId.NAVIGATION_MODE -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.NAVIGATION_MODE,
            )
            SettingsItemId.NAVIGATE_PRECISION -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.NAVIGATE_PRECISION,
            )
            SettingsItemId.ROUTE_PREVIEW_MAP_TYPE -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.ROUTE_PREVIEW_MAP_TYPE,
            )
            SettingsItemId.COLOR_SCHEME -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.COLOR_SCHEME,
            )
            SettingsItemId.SHOW_SPEED_LIMIT -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.SHOW_SPEED_LIMIT,
            )
            SettingsItemId.GUIDANCE_LEVEL -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.GUIDANCE_LEVEL,
            )
            SettingsItemId.VOICE -> updateEnumSetting(
                optionId,
                SettingsPreferenceKeys.VOICE,
            )
            else -> Unit
        }
        // Every branch except the photo source returns null here, including ids that failed to
        // parse.
        return null
    }

    /**
     * Turning the system theme on only sets the flag. Turning it off also records the device's
     * current dark mode as the explicit theme. Both changes go to the repository as one
     * updateSettings batch instead of two calls.
     */
    private fun applySystemThemeToggle(checked: Boolean) {
        if (checked) {
            updateSetting(SettingsPreferenceKeys.SYSTEM_THEME_ENABLED, true)
            return
        }

        settingsRepository.updateSettings(
            listOf(
                SettingChange(SettingsPreferenceKeys.SYSTEM_THEME_ENABLED, false),
                SettingChange(
                    SettingsPreferenceKeys.THEME_MODE,
                    if (deviceDarkModeProvider.isDarkModeEnabled()) {
                        ProfileThemeMode.DARK
                    } else {
                        ProfileThemeMode.LIGHT
                    },
                ),
            ),
        )
    }

    /**
     * The when covers every SettingsThemeMode, so adding a constant there will stop this mapping
     * from compiling until it is handled.
     */
    private fun applyThemeSelection(themeMode: SettingsThemeMode) {
        updateSetting(
            SettingsPreferenceKeys.THEME_MODE,
            when (themeMode) {
                SettingsThemeMode.LIGHT -> ProfileThemeMode.LIGHT
                SettingsThemeMode.DARK -> ProfileThemeMode.DARK
            },
        )
    }

    /**
     * Only ENABLE_OPTIMIZATION reads the settings snapshot, and any id not listed is ignored.
     */
    private fun applyToggle(
        itemId: SettingsItemId,
        checked: Boolean,
        settings: SettingsState,
    ) {
        when (itemId) {
            SettingsItemId.SYSTEM_THEME -> applySystemThemeToggle(checked)
            SettingsItemId.AVOID_HIGHWAYS -> updateSetting(SettingsPreferenceKeys.AVOID_HIGHWAYS, checked)
            SettingsItemId.AVOID_TOLLS -> updateSetting(SettingsPreferenceKeys.AVOID_TOLLS, checked)
            SettingsItemId.ENABLE_OPTIMIZATION -> applyOptimizationToggle(checked, settings)
            SettingsItemId.SPLIT_MULTIPLE_ROUTES -> updateSetting(SettingsPreferenceKeys.SPLIT_INTO_MULTIPLE_ROUTES, checked)
            SettingsItemId.LIVE_TRAFFIC_OVERLAY -> updateSetting(SettingsPreferenceKeys.LIVE_TRAFFIC_OVERLAY_ENABLED, checked)
            SettingsItemId.MARKER_CLUSTERING -> updateSetting(SettingsPreferenceKeys.MARKER_CLUSTERING_ENABLED, checked)
            SettingsItemId.IMMERSIVE_ROUTE_VIEW -> updateSetting(SettingsPreferenceKeys.IMMERSIVE_ROUTE_VIEW_ENABLED, checked)
            SettingsItemId.SIMPLIFIED_DESTINATION_MARKERS -> {
                // The toggle is logged before the value is written.
                AppLogger.log("Simplified destination markers toggled: %b", checked)
                updateSetting(SettingsPreferenceKeys.SIMPLIFIED_DESTINATION_MARKERS, checked)
            }
            SettingsItemId.VOICE_GUIDANCE -> updateSetting(SettingsPreferenceKeys.VOICE_GUIDANCE_ENABLED, checked)
            SettingsItemId.ENFORCE_ROUTE_COMPLIANCE -> updateSetting(SettingsPreferenceKeys.ROUTE_COMPLIANCE_ENABLED, checked)
            SettingsItemId.SCHEDULE_ROUTES -> updateSetting(SettingsPreferenceKeys.SCHEDULE_ROUTES_ENABLED, checked)
            SettingsItemId.LABEL_SCANNER_CLOSE_CAMERA_AFTER_FIRST_SCAN -> {
                updateSetting(SettingsPreferenceKeys.LABEL_SCANNER_CLOSE_CAMERA_AFTER_FIRST_SCAN, checked)
            }
            SettingsItemId.LABEL_SCANNER_SHOW_SCANNED_DATA_AFTER_CLOSING_CAMERA -> {
                updateSetting(SettingsPreferenceKeys.LABEL_SCANNER_SHOW_SCANNED_DATA_AFTER_CLOSING_CAMERA, checked)
            }
            SettingsItemId.LABEL_SCANNER_PLAY_BEEP_SOUND -> {
                updateSetting(SettingsPreferenceKeys.LABEL_SCANNER_PLAY_BEEP_SOUND, checked)
            }
            else -> Unit
        }
    }

    private fun clearDialog() {
        updateViewState { copy(dialog = null) }
    }

    /**
     * Reached only from handleConfirmation. It saves ADDRESS through applySelectorOption, so the
     * name is parsed like any other precision option. It skips requiresAddressPrecisionWarning,
     * which only onSelectorOptionSelectedInternal checks.
     */
    private fun confirmAddressNavigatePrecision() {
        applySelectorOption(SettingsItemId.NAVIGATE_PRECISION, "ADDRESS")
        clearDialog()
    }

    private fun confirmDeleteAccount() {
        // Returns without clearing the dialog, so the confirmation stays open while a deletion is
        // already running or when deletion is unavailable.
        if (uiState.value.isLoading || !settings.value.isDeleteAccountAvailable) {
            return
        }

        // The dialog closes and loading starts inside the coroutine; finally resets loading after
        // success, failure or cancellation.
        viewModelScope.launch {
            clearDialog()
            updateViewState { copy(isLoading = true) }
            try {
                val result = accountSettingsRepository.deleteAccount()
                // Both checks read the same Result, so exactly one of the success effect and the
                // short error toast is emitted.
                if (result.isSuccess) {
                    mutableEffects.emit(SettingsEffect.AccountDeleted)
                }
                result.exceptionOrNull()?.let { error ->
                    mutableEffects.emit(
                        CommonUiEffect.ShowToast(text = error.toDeleteAccountMessage(), isLong = false),
                    )
                }
            } finally {
                updateViewState { copy(isLoading = false) }
            }
        }
    }

    /**
     * Uses tryEmit because this path is not suspending; if the effect buffer is full the sign-out
     * effect is dropped.
     */
    private fun confirmSignOut() {
        clearDialog()
        mutableEffects.tryEmit(SettingsEffect.SignOut)
    }

    /**
     * Only these three items act on confirmation, and a Confirmation dialog for any other item
     * stays open.
     */
    private fun handleConfirmation(itemId: SettingsItemId) {
        when (itemId) {
            SettingsItemId.ACCOUNT_SIGN_OUT -> confirmSignOut()
            SettingsItemId.DELETE_ACCOUNT -> confirmDeleteAccount()
            SettingsItemId.NAVIGATE_PRECISION -> confirmAddressNavigatePrecision()
            else -> Unit
        }
    }

    /**
     * These are the items that the subscription check in onItemClickInternal applies to.
     */
    private fun SettingsItemId.isMultipleRoutesField(): Boolean {
        return this == SettingsItemId.MAXIMUM_ROUTES ||
            this == SettingsItemId.MAXIMUM_STOPS ||
            this == SettingsItemId.SPLIT_MULTIPLE_ROUTES
    }

    /**
     * Any open dialog closes before the screen changes.
     */
    private fun navigateTo(screen: SettingsScreen) {
        clearDialog()
        updateViewState { copy(currentScreen = screen) }
    }

    /**
     * Back does nothing in two-pane mode or on MAIN; in single-pane mode every other screen
     * returns to MAIN.
     */
    private fun onBackPressedInternal() {
        if (uiState.value.isTwoPane) {
            return
        }

        when (uiState.value.currentScreen) {
            SettingsScreen.MAIN -> Unit
            else -> navigateTo(SettingsScreen.MAIN)
        }
    }

    /**
     * Order of checks: subscription gate, then an effect, then a destination screen, then a
     * dialog. An item with both an effect and a screen therefore only emits the effect.
     */
    private fun onItemClickInternal(itemId: SettingsItemId) {
        // Clicking a gated item opens the subscription flow instead and never reaches its dialog
        // or screen.
        if (itemId.isMultipleRoutesField() && settings.value.requiresSubscriptionForMultipleRoutes) {
            viewModelScope.launch {
                mutableEffects.emit(SettingsEffect.OpenSubscription)
            }
            return
        }

        val effect = itemId.effectFor()
        val screen = itemId.destinationScreen()
        when {
            effect != null -> viewModelScope.launch { mutableEffects.emit(effect) }
            screen != null -> navigateTo(screen)
            else -> openDialogFor(itemId)
        }
    }

    private fun onProfilePhotoSelectedInternal(photoPath: String) {
        // Blank paths are ignored, as are selections made while an upload is running; neither case
        // gives any feedback.
        if (photoPath.isNotBlank() && !accountSettingsRepository.profilePhotoUploadInProgress.value) {
            accountSettingsRepository.uploadProfilePhoto(photoPath)
        }
    }

    private fun onSelectorOptionSelectedInternal(optionId: String) {
        // A selection counts only while a SingleChoice dialog is open, whose itemId tells which
        // setting the option belongs to; otherwise it is ignored.
        val dialog = uiState.value.dialog as? SettingsDialogUiState.SingleChoice ?: return
        // ADDRESS precision is not saved here; a warning dialog replaces the chooser instead, and
        // the value is saved only through confirmAddressNavigatePrecision.
        if (requiresAddressPrecisionWarning(dialog.itemId, optionId)) {
            openDialog(SettingsDialogUiStateFactory.buildAddressPrecisionWarning())
            return
        }

        // Only a photo source choice yields a picker action; for other items the result is null
        // and nothing is emitted.
        applySelectorOption(dialog.itemId, optionId)?.let(mutablePhotoPickerActions::tryEmit)
        clearDialog()
    }

    private fun openDialog(dialog: SettingsDialogUiState) {
        updateViewState { copy(dialog = dialog) }
    }

    /**
     * The factory receives the current settings snapshot; a null result opens no dialog and leaves
     * any current one in place.
     */
    private fun openDialogFor(itemId: SettingsItemId) {
        settingsDialogStateFactory.create(
            itemId,
            settings.value,
        )?.let(::openDialog)
    }

    private fun requiresAddressPrecisionWarning(itemId: SettingsItemId, optionId: String): Boolean {
        return itemId == SettingsItemId.NAVIGATE_PRECISION &&
            optionId == "ADDRESS"
    }

    /**
     * Reified T lets enumValueOf parse to the key's own enum type; a name that matches no constant
     * is silently dropped.
     */
    private inline fun <reified T : Enum<T>> updateEnumSetting(
        optionId: String,
        key: SettingKey<T>,
    ) {
        runCatching { enumValueOf<T>(optionId) }.getOrNull()?.let { value -> updateSetting(key, value) }
    }

    private fun updateDefaultNavigationApp(optionId: String) {
        defaultNavigationAppManager.selectNavigationApp(optionId)
    }

    private fun <T> updateSetting(
        key: SettingKey<T>,
        value: T,
    ) {
        settingsRepository.updateSetting(key, value)
    }

    private fun updateViewState(transform: MainSettingsViewState.() -> MainSettingsViewState) {
        updateState(transform)
    }

    val photoPickerActions: SharedFlow<ProfilePhotoPickerAction> =
        mutablePhotoPickerActions.asSharedFlow()

    val effects: SharedFlow<UiEffect> = mutableEffects.asSharedFlow()

    /**
     * Re-maps whenever settings, view state or the upload flag changes, then overrides dialog and
     * loading from view state. Loading shows while a deletion or a photo upload runs.
     * WhileSubscribed(5_000) keeps the combine running for five seconds after the last collector
     * leaves. The initial value is built synchronously from current values, without isTwoPane,
     * dialog or loading, so those appear only from the first combined emission.
     */
    val screenUiState: StateFlow<MainSettingsScreenUiState> = combine(
        settings,
        uiState,
        accountSettingsRepository.profilePhotoUploadInProgress,
    ) { settings, viewState, isUploadingProfilePhoto ->
        settings.toScreenUiState(
            currentScreen = viewState.currentScreen,
            defaultNavigationAppDisplayName = defaultNavigationAppManager.getDefaultNavigationAppDisplayName(settings).orEmpty(),
            isInAppNavigationSelected = defaultNavigationAppManager.isInAppNavigationSelected(settings),
            isTwoPane = viewState.isTwoPane,
        ).copy(
            dialog = viewState.dialog,
            isLoading = viewState.isLoading || isUploadingProfilePhoto,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = settings.value.toScreenUiState(
            currentScreen = uiState.value.currentScreen,
            defaultNavigationAppDisplayName = defaultNavigationAppManager.getDefaultNavigationAppDisplayName(settings.value).orEmpty(),
            isInAppNavigationSelected = defaultNavigationAppManager.isInAppNavigationSelected(settings.value),
        ),
    )

    /**
     * Collects upload errors for the life of viewModelScope and turns each one into an effect; it
     * runs after the properties above are initialized.
     */
    init {
        viewModelScope.launch {
            accountSettingsRepository.profilePhotoUploadErrors.collect { error ->
                mutableEffects.emit(error.toProfilePhotoUploadEffect())
            }
        }
    }

    // UI event handlers (public API)
    fun onBackPressed() = onAction(MainSettingsAction.BackPressed)

    fun onLayoutModeChanged(isTwoPane: Boolean) =
        onAction(MainSettingsAction.LayoutModeChanged(isTwoPane))

    fun onItemClick(itemId: SettingsItemId) = onAction(MainSettingsAction.ItemClicked(itemId))

    fun onToggleChanged(itemId: SettingsItemId, checked: Boolean) =
        onAction(MainSettingsAction.ToggleChanged(itemId, checked))

    fun onSegmentedOptionSelected(itemId: SettingsItemId, index: Int) =
        onAction(MainSettingsAction.SegmentedOptionSelected(itemId, index))

    fun onThemeSelected(themeMode: SettingsThemeMode) =
        onAction(MainSettingsAction.ThemeSelected(themeMode))

    fun onDialogDismiss() = onAction(MainSettingsAction.DialogDismissed)

    fun onNumberInputConfirmed(itemId: SettingsItemId, value: String) =
        onAction(MainSettingsAction.NumberInputConfirmed(itemId, value))

    fun onProfilePhotoSelected(photoPath: String) =
        onAction(MainSettingsAction.ProfilePhotoSelected(photoPath))

    fun onSelectorOptionSelected(optionId: String) =
        onAction(MainSettingsAction.SelectorOptionSelected(optionId))

    fun onDateSelected(dateMillis: Long) =
        onAction(MainSettingsAction.DateSelected(dateMillis))

    fun onTimeSelected(hourOfDay: Int, minute: Int) =
        onAction(MainSettingsAction.TimeSelected(hourOfDay, minute))

    fun onDualNumberConfirmed(firstValue: Int, secondValue: Int) =
        onAction(MainSettingsAction.DualNumberConfirmed(firstValue, secondValue))

    fun onDialogConfirmed() = onAction(MainSettingsAction.DialogConfirmed)

    fun onFooterActionClick(itemId: SettingsItemId) =
        onAction(MainSettingsAction.FooterActionClicked(itemId))

    /**
     * Availability flags refresh synchronously, while the account data refresh runs in a coroutine
     * that nothing here awaits.
     */
    fun onScreenResumed() {
        settingsRepository.refreshAvailabilityFlags()
        viewModelScope.launch {
            accountSettingsRepository.refreshSettingsData()
        }
    }

    private fun Throwable.toProfilePhotoUploadEffect(): CommonUiEffect {
        val message = toProfilePhotoUploadMessage()
        // An HTTP error with a non-empty message becomes a dialog; every other error, including
        // HTTP with an empty message, becomes a long toast with that message.
        return if (this is ApiError.Http && message.isNotEmpty) {
            CommonUiEffect.ShowDialog(
                title = UiText.of(R.string.profile_account_photo_dialog_title),
                message = message,
                positiveButtonText = UiText.of(android.R.string.ok),
            )
        } else {
            CommonUiEffect.ShowToast(text = message, isLong = true)
        }
    }
}
