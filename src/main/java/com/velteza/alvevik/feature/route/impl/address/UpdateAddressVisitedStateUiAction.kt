/*
 * Marks or unmarks one stop of the current route as visited. invoke checks the route's state, may
 * first start a planned route, and can store a reached-by-navigation flag. It then requires
 * feature access and location permission before handleVisitStateChange picks a branch. Marking
 * passes through a proximity check, an optional too-far dialog and the skip-destinations action.
 * Unmarking waits for a confirmation dialog. Both paths end in markVisitState, which writes the
 * address and any bundled addresses to the database, keeps temporary records while offline,
 * refreshes the route and, after marking, asks for a rating.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.content.Context
import com.velteza.alvevik.R
import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.core.compose.components.ButtonStyles
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.core.ui.utils.formatting.Distance
import com.velteza.alvevik.core.ui.utils.formatting.meters
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.feature.route.impl.route.RefreshRouteUiAction
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.MarkAddressAsVisitedHandler
import com.velteza.alvevik.utils.PhoneUtils
import com.velteza.alvevik.utils.hasLocationPermission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The db default is built from the application singleton, and ioDispatcher can be replaced so the
 * blocking calls can run on another dispatcher.
 */
class UpdateAddressVisitedStateUiAction(
    private val applicationContext: Context,
    private val uiEffectHandler: UiEffectHandler,
    private val dataProvider: DataProvider,
    private val db: DBAdapter = DBAdapter.getInstance(RouteForMeApplication.getInstance()),
    private val verifyArrivalProximity: VerifyArrivalProximity,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider,
    private val updateAddressStatusUiAction: UpdateAddressStatusUiAction,
    private val refreshRouteUiAction: RefreshRouteUiAction,
    private val startCurrentRouteUiAction: StartCurrentRouteUiAction,
    private val skipDestinationsUiAction: SkipDestinationsUiAction,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    /**
     * When fromNavigation is true, the permission request and the plan comparison popup are
     * suppressed, so a navigation-driven call never opens those prompts.
     */
    suspend operator fun invoke(
        addressId: Long,
        shouldBeVisited: Boolean,
        fromNavigation: Boolean = false,
        shouldSetCompletedStatusAfterVisited: Boolean = false
    ) {
        // Without a current route the call ends silently.
        val route = dataProvider.currentRoute ?: return

        if (route.isCompleted) {
            uiEffectHandler.showToast(R.string.route_is_complete)
            return
        }

        // A planned route does not stop the call: a toast is shown, the route is started, and
        // marking goes on.
        if (route.isPlanned) {
            uiEffectHandler.showToast(R.string.optimize_popup_start_route_error)
            startCurrentRouteUiAction()
        }

        // The route is read from dataProvider again after the possible start, so the later steps
        // use the route as it stands after startCurrentRouteUiAction.
        val currentRoute = dataProvider.currentRoute ?: return
        val addresses = currentRoute.addresses ?: return
        // An addressId that is not in the route ends the call with no effect.
        val address = addresses.find { it.addressID == addressId } ?: return

        // The navigation flag is written before the access and permission checks, so it is stored
        // even when those checks end the call early.
        if (fromNavigation) {
            updateReachedByNavigationForAddress(currentRoute.routeId, address, shouldBeVisited)
        }

        if (hasAccessToFeature()) {
            if (!applicationContext.hasLocationPermission()) {
                if (!fromNavigation) {
                    uiEffectHandler.handle(RouteFeatureUiEffect.AskLocationPermission)
                }
                return
            }
            PhoneUtils.vibratePhone(30)
            handleVisitStateChange(address, shouldBeVisited, shouldSetCompletedStatusAfterVisited)
        } else {
            if (!fromNavigation) {
                uiEffectHandler.handle(RouteFeatureUiEffect.ShowPlanComparisonPopup)
            }
        }
    }

    private suspend fun updateReachedByNavigationForAddress(
        routeId: String,
        address: Address,
        shouldBeVisited: Boolean
    ) {
        // The address's custom data map gets two string entries, for example "true" and the route
        // id, before it is passed to markAddressAsReachedByNavigation on the IO dispatcher.
        withContext(ioDispatcher) {
            val customDataMap = address.composeCustomDataMap().apply {
                put("reached_by_navigation", shouldBeVisited.toString())
                put("reached_in_route", routeId)
            }
            address.markAddressAsReachedByNavigation(applicationContext, customDataMap)
        }
    }

    /**
     * Records a usage event and returns the value from increaseCounter, which markVisitState
     * passes on as the rating trigger count.
     */
    private suspend fun updateAndGetNbAddressVisitCounter() = withContext(ioDispatcher) {
        val event = "Mark as Visited Checkbox Tap from Stop List"
        AppUsageStatisticsUtils.recordEvent(event)
        AppGeneralDataUtil.increaseCounter("KEY_MARK_AS_VISITED_COUNTER_FOR_RATING")
    }

    /**
     * The unmark only happens in the positive button callback, so cancelling leaves the address
     * visited.
     */
    private suspend fun showUnmarkAsVisitedConfirmation(address: Address) {
        uiEffectHandler.showDialog(
            positiveButtonText = UiText.of(R.string.confirm),
            title = UiText.of(R.string.unmark_visited),
            message = UiText.of(R.string.unmark_visited_popup_message),
            negativeButtonText = UiText.of(R.string.cancel),
            onClickPositive = { markVisitState(address, false) }
        )
    }

    /**
     * Feature access is the negation of hasNoAccessToEnhancedFeatures, evaluated on the IO
     * dispatcher.
     */
    private suspend fun hasAccessToFeature(): Boolean = withContext(ioDispatcher) {
        !AccountUtils.hasNoAccessToEnhancedFeatures()
    }

    private suspend fun handleVisitStateChange(
        address: Address,
        shouldBeVisited: Boolean,
        shouldSetCompletedStatusAfterVisited: Boolean
    ) {
        // For example, isVisited false with shouldBeVisited true goes to the proximity check,
        // while isVisited true with shouldBeVisited false goes to the confirmation dialog.
        when {
            // Do nothing if the desired state matches the current one
            address.isVisited == shouldBeVisited -> Unit
            // Unmark visit
            address.isVisited -> showUnmarkAsVisitedConfirmation(address)
            // Mark visit
            else -> checkArrivalDistanceAndMarkVisited(address, shouldSetCompletedStatusAfterVisited)
        }
    }

    /**
     * Checks driver distance from address and shows dialog if it's too far from [address] so user can choose
     * to mark as visited or cancel.
     * If it's justified then marks as visited directly.
     */
    private suspend fun checkArrivalDistanceAndMarkVisited(
        address: Address,
        shouldSetCompletedStatusAfterVisited: Boolean
    ) {
        // For TooFar, marking only runs from the dialog's positive button. For Allowed, it runs at
        // once.
        when (val result = verifyArrivalProximity(address.latitude, address.longtitude)) {
            is VerifyArrivalProximity.Result.TooFar -> {
                showArrivalDistanceAlert(result.distanceMeters) {
                    markAsVisited(address, shouldSetCompletedStatusAfterVisited)
                }
            }

            VerifyArrivalProximity.Result.Allowed -> markAsVisited(address, shouldSetCompletedStatusAfterVisited)
        }
    }

    private suspend fun markAsVisited(address: Address, shouldSetCompletedStatusAfterVisited: Boolean) {
        // Marking runs inside the callback that receives the user's selectedAction, so the
        // completed-status decision can use that choice.
        skipDestinationsUiAction(address.addressID) { selectedAction ->
            markVisitState(address, true)

            // For example, a call with shouldSetCompletedStatusAfterVisited false still sets
            // COMPLETED if the user chose MARK_AS_DONE or MARK_AS_FAILED.
            val isToBeCompleted = shouldSetCompletedStatusAfterVisited ||
                selectedAction == SkipDestinationsUserAction.MARK_AS_DONE ||
                selectedAction == SkipDestinationsUserAction.MARK_AS_FAILED
            if (isToBeCompleted) {
                updateAddressStatusUiAction(
                    addressId = address.addressID,
                    status = com.velteza.alvevik.feature.route.api.address.Address.Status.COMPLETED
                )
            }
        }
    }

    private suspend fun markVisitState(address: Address, newVisitedState: Boolean) {
        // Addresses in a bundle group only get their departure state updated, while others get a
        // full update.
        val updateMode = if (address.isInBundleGroup) {
            UpdateAddressStatus.UpdateMode.DEPARTURE_STATE_ONLY
        } else {
            UpdateAddressStatus.UpdateMode.FULL
        }
        // Unmarking an address that has departed first clears its status by passing a null status.
        // Marking never takes this branch.
        if (!newVisitedState && address.isDeparted) {
            updateAddressStatusUiAction(
                addressId = address.addressID,
                status = null,
                updateMode = updateMode
            )
        }

        // Bundle membership is looked up on the IO dispatcher so that the address and its bundle
        // partners change together.
        val bundleHasId = withContext(ioDispatcher) {
            BundledNoteHelper.bundleHasAddressId(address.addressID)
        }
        val bundledAddresses = if (bundleHasId) getBundledAddresses(address) else emptyList()
        // The tapped address is placed first because applyVisitStateWithOfflineSupport derives the
        // target state from the first element.
        applyVisitStateWithOfflineSupport(listOf(address, *bundledAddresses.toTypedArray()))

        // The rating effect is only sent when an address is marked, never when it is unmarked.
        if (newVisitedState) {
            val nbAddressVisitCounter = updateAndGetNbAddressVisitCounter()
            uiEffectHandler.handle(
                RouteFeatureUiEffect.ShowRating.AfterAddressIsVisited(nbAddressVisitCounter.toInt())
            )
        }
    }

    private suspend fun showArrivalDistanceAlert(distanceMeters: Float, onContinue: suspend () -> Unit) {
        // The distance is shown in miles-based units when the provider prefers miles, otherwise in
        // metric.
        val mode = if (routeFeatureModuleProvider.isDistanceUnitMilesPreferred()) {
            Distance.Mode.IMPERIAL
        } else {
            Distance.Mode.METRIC
        }
        // The raw float meters value is wrapped as a Distance and turned into a plain string for
        // the message argument.
        val distanceText = distanceMeters.toDouble().meters.formattedUiText(mode).asString(applicationContext)
        // The positive button continues with marking despite the distance and is styled as DANGER.
        // The negative button or cancelling closes the dialog without marking.
        uiEffectHandler.showDialog(
            positiveButtonText = UiText.of(R.string.ok),
            title = UiText.of(R.string.dialog_title_too_far_away1),
            message = UiText.of(R.string.too_far_from_destination2, distanceText),
            cancelable = true,
            negativeButtonText = UiText.of(R.string.too_far_from_destination),
            onClickPositive = { onContinue() },
            buttonStyles = ButtonStyles(
                positiveStyle = VelteZaButtonStyle.DANGER,
                negativeStyle = VelteZaButtonStyle.NEUTRAL
            )
        )
    }

    private suspend fun applyVisitStateWithOfflineSupport(addressList: List<Address>): Boolean =
        withContext(Dispatchers.IO) {
            val isOnline = InternetUtils.isOnline()
            // The target is computed once from the first address before any toggle. For example,
            // if the first is unvisited the target is true, and a bundled address that is already
            // visited is not toggled.
            val targetVisited = !addressList.first().isVisited
            addressList.forEach { address ->
                if (!isOnline) {
                    saveTemporaryVisitRecord(address)
                }
                if (address.isVisited != targetVisited) {
                    toggleVisitedStateLocally(address)
                }
            }
            // The result of markBundledIds is the method's return value. Its callback refreshes
            // the route in the UI effect handler's coroutine scope.
            MarkAddressAsVisitedHandler().markBundledIds(
                addressList.map { it.addressID },
                addressList,
            ) {
                uiEffectHandler.coroutineScope.launch {
                    refreshRouteUiAction(false, false)
                }
            }
        }

    private suspend fun getBundledAddresses(address: Address): List<Address> = withContext(ioDispatcher) {
        // The last bundle containing the address is used, and the address itself is removed. For
        // example, a bundle [5, 7, 9] for address 7 yields the route's addresses 5 and 9, or an
        // empty list if no bundle matches.
        val allAddresses = dataProvider.currentRoute.addresses
        BundledNoteHelper.getBundledIds()
            .lastOrNull { bundledId -> bundledId.addressIdList.contains(address.addressID) }
            ?.addressIdList
            ?.filter { it != address.addressID }
            ?.let { filteredIds -> allAddresses.filter { filteredIds.contains(it.addressID) } }
            ?: emptyList()
    }

    /**
     * This inverts the stored flag instead of assigning a target value, so callers only pass
     * addresses whose state differs from the target.
     */
    private suspend fun toggleVisitedStateLocally(address: Address) {
        // The in-memory flag is flipped first, and its new value is then written to the database,
        // so the object and the stored row stay in step.
        withContext(ioDispatcher) {
            address.isVisited = !address.isVisited
            db.setAddressVisited(address.id, address.addressID, address.isVisited)
        }
    }

    private suspend fun saveTemporaryVisitRecord(address: Address) {
        withContext(ioDispatcher) {
            // The temporary record is written on the IO dispatcher with the address and the fixed
            // arguments 0 and false.
            db.addAddressToTemp(address, 0, false)
        }
    }
}
