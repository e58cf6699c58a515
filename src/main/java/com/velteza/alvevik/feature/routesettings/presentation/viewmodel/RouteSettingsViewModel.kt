/*
 * Drives the route settings screen, picking create or edit mode from the navigation key and
 * loading capabilities and the form through the gateway when constructed. User actions become
 * state changes, dialogs or navigator calls. Every form edit passes through updateFormState, which
 * flags unsaved changes against the first loaded form and then runs the reducer. Saving sends the
 * current form to the gateway and maps each result to navigation or an error message. A
 * departure-address result opens the picker, and a picked address feeds back into a save that
 * skips that check.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.lifecycle.viewModelScope

import com.velteza.alvevik.core.mvi.BaseViewModel
import com.velteza.alvevik.feature.routesettings.R
import com.velteza.alvevik.feature.routesettings.api.gateway.RouteSettingsGateway
import com.velteza.alvevik.feature.routesettings.api.model.NoRouteCreatedTracking
import com.velteza.alvevik.feature.routesettings.api.model.RouteEndOption
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsForm
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsMode
import com.velteza.alvevik.feature.routesettings.api.model.RouteSettingsSaveResult
import com.velteza.alvevik.feature.routesettings.api.model.SaveFailure
import com.velteza.alvevik.feature.routesettings.api.navigation.RouteSettingsNavKey
import com.velteza.alvevik.feature.routesettings.presentation.mapper.toMessageRes
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsAction
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsDialog
import com.velteza.alvevik.feature.routesettings.presentation.model.mvi.RouteSettingsUiState
import com.velteza.alvevik.feature.routesettings.presentation.navigation.RouteSettingsNavigator
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.DepartureAddressResolverDelegate
import com.velteza.alvevik.feature.routesettings.presentation.viewmodel.delegate.RouteSettingsStateReducer

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

/**
 * Created with the navigation key as an assisted argument; the other dependencies are injected.
 */
class RouteSettingsViewModel @AssistedInject constructor(
    @Assisted private val navKey: RouteSettingsNavKey,
    private val gateway: RouteSettingsGateway,
    private val navigator: RouteSettingsNavigator,
    private val stateReducer: RouteSettingsStateReducer,
    private val departureAddressResolver: DepartureAddressResolverDelegate,
) : BaseViewModel<RouteSettingsUiState, RouteSettingsAction>() {

    /**
     * Computed once from the key. Create mode attaches tracking only when either id is positive:
     * notificationId 0 and alternateId 5 gives tracking (0, 5), while both at 0 or below gives
     * null.
     */
    private val mode: RouteSettingsMode =
        if (navKey.isEdit) {
            RouteSettingsMode.Edit
        } else {
            RouteSettingsMode.Create(
                hasPredefinedAddresses = navKey.hasPredefinedAddresses,
                noRouteCreatedTracking = if (navKey.notificationId > 0L || navKey.alternateId > 0L) {
                    NoRouteCreatedTracking(navKey.notificationId, navKey.alternateId)
                } else {
                    null
                },
            )
        }

    /**
     * Each read builds a fresh state. It starts in loading so the screen waits until load replaces
     * the form and clears the flag.
     */
    override val initialState: RouteSettingsUiState
        get() = RouteSettingsUiState(
            isLoading = true,
            isEdit = navKey.isEdit,
            isReadOnly = navKey.isReadOnly,
        )

    /**
     * The same event stream the navigator emits, exposed for the UI to collect and perform.
     */
    val navigationEvents = navigator.events

    /** The form as first loaded; null until loaded. */
    private var initialForm: RouteSettingsForm? = null

    /**
     * Runs after the property initializers above, so mode is already set when load passes it to
     * the gateway.
     */
    init {
        load()
    }

    /**
     * Used as an expression, so every branch must evaluate to Unit; the DepartureAddressPicked
     * branch ends in Unit for that reason.
     */
    override fun onAction(action: RouteSettingsAction) = when (action) {
        is RouteSettingsAction.RouteNameChanged -> updateForm { it.copy(routeName = action.value) }

        RouteSettingsAction.StartDateClicked ->
            updateState { copy(activeDialog = RouteSettingsDialog.StartDate) }

        RouteSettingsAction.StartTimeClicked ->
            updateState { copy(activeDialog = RouteSettingsDialog.StartTime) }

        is RouteSettingsAction.StartDateTimeChanged ->
            updateFormState {
                // Applying the picked value and closing the dialog happen in one update, so the UI
                // never sees the new value with the picker still open.
                it.copy(
                    form = it.form.copy(startDateTimeMillis = action.millis),
                    activeDialog = RouteSettingsDialog.None,
                )
            }

        RouteSettingsAction.TravelModeClicked ->
            updateState { copy(activeDialog = RouteSettingsDialog.TravelMode) }

        is RouteSettingsAction.TravelModeChanged ->
            updateFormState {
                it.copy(
                    form = it.form.copy(travelMode = action.value),
                    activeDialog = RouteSettingsDialog.None,
                )
            }

        is RouteSettingsAction.AvoidHighwaysChanged ->
            updateForm { it.copy(avoidHighways = action.checked) }

        is RouteSettingsAction.AvoidTollsChanged ->
            updateForm { it.copy(avoidTolls = action.checked) }

        is RouteSettingsAction.EnableOptimizationChanged ->
            updateForm {
                it.copy(
                    enableOptimization = action.checked,
                    // Turning optimization off also drops LOCK_LAST_STOP in favour of END_ANYWHERE.
                    routeEnd = if (!action.checked && it.routeEnd == RouteEndOption.LOCK_LAST_STOP) {
                        RouteEndOption.END_ANYWHERE
                    } else {
                        it.routeEnd
                    },
                )
            }

        RouteSettingsAction.RouteEndClicked ->
            updateState { copy(activeDialog = RouteSettingsDialog.RouteEnd) }

        is RouteSettingsAction.RouteEndChanged ->
            updateFormState {
                it.copy(
                    form = it.form.copy(routeEnd = action.value),
                    activeDialog = RouteSettingsDialog.None,
                )
            }

        is RouteSettingsAction.SplitIntoMultipleRoutesChanged ->
            changeSplitIntoMultipleRoutesOrSubscribe(action.checked)

        RouteSettingsAction.MaxRoutesClicked ->
            openMultiRouteFieldOrSubscribe(RouteSettingsDialog.MaxRoutes)

        is RouteSettingsAction.MaxRoutesChanged ->
            updateFormState {
                // The value is capped by the limit from the loaded capabilities, e.g. limit 5
                // turns 8 into 5, and the dialog closes in the same update.
                it.copy(
                    form = it.form.copy(
                        maxRoutes = clampMultiRouteValue(
                            value = action.value,
                            limit = it.capabilities.maxRoutesLimit,
                        ),
                    ),
                    activeDialog = RouteSettingsDialog.None,
                )
            }

        RouteSettingsAction.MaxStopsClicked ->
            openMultiRouteFieldOrSubscribe(RouteSettingsDialog.MaxStops)

        is RouteSettingsAction.MaxStopsChanged ->
            updateFormState {
                // Same clamping as max routes but against the stop limit, so 0 or a negative entry
                // clears the field to null.
                it.copy(
                    form = it.form.copy(
                        maxStopsPerRoute = clampMultiRouteValue(
                            value = action.value,
                            limit = it.capabilities.maxStopsLimit,
                        ),
                    ),
                    activeDialog = RouteSettingsDialog.None,
                )
            }

        RouteSettingsAction.DialogDismissed ->
            updateState { copy(activeDialog = RouteSettingsDialog.None) }

        RouteSettingsAction.ConfirmClicked -> save(skipDepartureCheck = false)

        is RouteSettingsAction.DepartureAddressPicked -> {
            // Saves again only when the delegate reports it applied the address. Skipping the
            // departure check keeps the gateway from asking for the address a second time.
            if (departureAddressResolver.applyPickedAddress(action.resultData)) {
                save(skipDepartureCheck = true)
            }
            Unit
        }

        RouteSettingsAction.BackClicked -> closeOrConfirmDiscard()

        RouteSettingsAction.DiscardChangesConfirmed -> {
            // The dialog is cleared before closing so the state doesn't still show it if the
            // screen lingers.
            updateState { copy(activeDialog = RouteSettingsDialog.None) }
            navigator.close()
        }

        RouteSettingsAction.ErrorShown ->
            updateState { copy(errorMessageRes = null) }
    }

    /**
     * Ignored while a save is running. Only an editable edit screen with unsaved changes asks for
     * confirmation; create mode and read-only screens close at once.
     */
    private fun closeOrConfirmDiscard() {
        val state = uiState.value
        if (state.isSaving) return
        if (state.isEdit && !state.isReadOnly && state.hasUnsavedChanges) {
            updateState { copy(activeDialog = RouteSettingsDialog.DiscardChanges) }
        } else {
            navigator.close()
        }
    }

    /**
     * Opens [dialog] when the multi-route fields are editable, otherwise shows the subscription screen.
     */
    private fun openMultiRouteFieldOrSubscribe(dialog: RouteSettingsDialog) {
        // Reads the capabilities from the current state, so before load finishes they are whatever
        // the initial state holds.
        if (uiState.value.capabilities.multiRouteFieldsEditable) {
            updateState { copy(activeDialog = dialog) }
        } else {
            navigator.showSubscription()
        }
    }

    /**
     * Toggles splitting when the multi-route fields are editable, otherwise shows the subscription screen.
     */
    private fun changeSplitIntoMultipleRoutesOrSubscribe(checked: Boolean) {
        if (uiState.value.capabilities.multiRouteFieldsEditable) {
            updateForm { it.copy(splitIntoMultipleRoutes = checked) }
        } else {
            navigator.showSubscription()
        }
    }

    private fun load() {
        viewModelScope.launch {
            // Capabilities are fetched before the form, one after the other, and a failure in
            // either reaches onFailure. Because runCatching also catches cancellation, onFailure
            // rethrows it rather than treating a cancelled scope as a load error.
            runCatching {
                val capabilities = gateway.getCapabilities(mode)
                val form = gateway.load(mode)
                capabilities to form
            }.onSuccess { (capabilities, form) ->
                initialForm = form
                updateFormState {
                    it.copy(
                        isLoading = false,
                        form = form,
                        capabilities = capabilities,
                    )
                }
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                // Can't edit an unloaded form: report failure and leave immediately.
                updateState {
                    copy(errorMessageRes = R.string.route_settings_load_failed)
                }
                navigator.close()
            }
        }
    }

    private fun save(skipDepartureCheck: Boolean) {
        // Returns early while a save is already in progress, so repeated confirm taps don't start
        // another gateway call once the flag is set.
        if (uiState.value.isSaving) return
        viewModelScope.launch {
            // Clears any earlier error so a message from a previous failed save doesn't stay up
            // during the retry.
            updateState { copy(isSaving = true, errorMessageRes = null) }
            val result = runCatching {
                // Sends the form as it is when the coroutine runs, so edits made during the save
                // are not included.
                gateway.save(uiState.value.form, mode, skipDepartureCheck)
            }
                .getOrElse { throwable ->
                    if (throwable is CancellationException) throw throwable
                    // Any other exception becomes an UNKNOWN failure, so the when below handles
                    // every outcome through one path.
                    RouteSettingsSaveResult.Failure(SaveFailure.UNKNOWN)
                }
            // The flag is cleared before navigating or showing an error, so back and confirm work
            // again after a failure.
            updateState { copy(isSaving = false) }
            when (result) {
                is RouteSettingsSaveResult.Created -> navigator.routeCreated(result.createdWithPredefinedAddresses)
                RouteSettingsSaveResult.Edited -> navigator.routeEdited()
                RouteSettingsSaveResult.NoChange -> navigator.close()
                // The picker's result comes back as a DepartureAddressPicked action, which may
                // trigger the follow-up save.
                RouteSettingsSaveResult.DepartureAddressRequired -> navigator.openDepartureAddressPicker()
                is RouteSettingsSaveResult.Failure ->
                    updateState { copy(errorMessageRes = result.reason.toMessageRes()) }
            }
        }
    }

    /** Edits the form, then recomputes the derived state from it. */
    private inline fun updateForm(crossinline transform: (RouteSettingsForm) -> RouteSettingsForm) =
        updateFormState { it.copy(form = transform(it.form)) }

    /**
     * The flag stays false until a form has loaded. After that it compares the whole form by
     * equality, so toggling avoidTolls on and then off again reports no changes. The reducer runs
     * last and sees the updated flag.
     */
    private inline fun updateFormState(crossinline transform: (RouteSettingsUiState) -> RouteSettingsUiState) =
        updateState {
            val transformed = transform(this)
            stateReducer.reduce(
                transformed.copy(hasUnsavedChanges = initialForm != null && transformed.form != initialForm)
            )
        }

    /** Values below 1 clear the field; values above [limit] are capped to it. */
    private fun clampMultiRouteValue(value: Int?, limit: Int): Int? = when {
        // With limit 10: -3 and 0 give null, 12 gives 10 and 7 stays 7. A null value stays null.
        value == null || value <= 0 -> null
        value > limit -> limit
        else -> value
    }
}
