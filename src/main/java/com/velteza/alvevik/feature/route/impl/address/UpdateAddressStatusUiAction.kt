/*
 * Handles a request to set or clear the status of one address on the current route. invoke starts
 * a planned route first, then checks feature access and location permission and finds the address
 * by id along with its position in the route. A null status clears the status directly. Clearing
 * is refused with a dialog when the destination workflow has a fail action and the address is
 * already COMPLETED. A non-null status is not written here; it is passed in the extras to
 * LoadingScanActivity for bundled addresses or to MandatoryActionsActivity otherwise.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.content.Context
import androidx.core.os.bundleOf
import com.velteza.multipackagedelivery.utils.WorkflowUtils
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateToActivity
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.Address.Status as AddressStatus
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.feature.route.impl.route.RouteMapper
import com.velteza.alvevik.feature.route.impl.route.StartCurrentRouteUiAction
import com.velteza.alvevik.ui.activities.LoadingScanActivity
import com.velteza.alvevik.ui.activities.MandatoryActionsActivity
import com.velteza.alvevik.ui.fragments.BundleUnloadingScannerFragment
import com.velteza.alvevik.ui.fragments.VisitMandatoryCompletionFragment
import com.velteza.alvevik.ui.helpers.BundledNoteHelper
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.PhoneUtils
import com.velteza.alvevik.utils.extensions.visibleCustomDataMap
import com.velteza.alvevik.utils.hasLocationPermission
import com.velteza.alvevik.utils.location.VLLocationManager
import delivery.model.DestinationWorkflow
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The data provider, location manager and IO dispatcher default to shared instances and
 * Dispatchers.IO; passing other instances replaces them.
 */
class UpdateAddressStatusUiAction(
    private val applicationContext: Context,
    private val uiEffectHandler: UiEffectHandler,
    private val startCurrentRouteUiAction: StartCurrentRouteUiAction,
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val locationManager: VLLocationManager = VLLocationManager.getInstance(),
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val updateAddressStatus: UpdateAddressStatus,
) {

    /**
     * A null status means clear. updateMode only affects clearing, and
     * updateAllBundledAddressesIfNecessary only reaches the bundle unloading screen.
     */
    suspend operator fun invoke(
        addressId: Long,
        status: AddressStatus?,
        updateAllBundledAddressesIfNecessary: Boolean = true,
        updateMode: UpdateAddressStatus.UpdateMode = UpdateAddressStatus.UpdateMode.FULL,
    ) {
        // With no current route the call returns without showing any effect.
        val currentRoute = dataProvider.currentRoute ?: return
        // A planned route is started before any of its addresses is updated
        if (currentRoute.isPlanned) {
            uiEffectHandler.showToast(R.string.route_state_is_invalid)
            // Processing continues after the route is started, still using the route object read
            // above.
            startCurrentRouteUiAction()
        }
        // Accounts without access get the plan comparison popup instead, before any permission
        // check.
        if (hasAccessToFeature()) {
            if (!applicationContext.hasLocationPermission()) {
                uiEffectHandler.handle(RouteFeatureUiEffect.AskLocationPermission)
                return
            }
            // withIndex keeps the address's position in the route, which is later used for the
            // workflow mapping and the "position" extra; an unknown id ends the call silently.
            val addressWithIndex = currentRoute.addresses.withIndex().firstOrNull {
                it.value.addressID == addressId
            } ?: return
            if (
                status == null &&
                shouldPreventClearStatusForMultiPackageDelivery(
                    address = addressWithIndex.value,
                    indexInRoute = addressWithIndex.index,
                    routeId = currentRoute.routeId,
                )
            ) {
                uiEffectHandler.showDialog(
                    UiText.of(R.string.label_ok),
                    UiText.of(R.string.departed_cannot_be_undone),
                    UiText.of(R.string.this_action_related_to_previous_selected_event),
                    true,
                )
                return
            }
            // The phone vibrates only after every check has passed, so rejected or blocked
            // requests give no vibration.
            PhoneUtils.vibratePhone(30L)
            if (status == null) {
                clearAddressStatus(addressWithIndex.value, updateMode)
            } else {
                updateAddressStatus(status, addressWithIndex, updateAllBundledAddressesIfNecessary)
            }
        } else {
            uiEffectHandler.handle(RouteFeatureUiEffect.ShowPlanComparisonPopup)
        }
    }

    /**
     * address is the snapshot read before clearing, so isDeparted reflects the state before the
     * update. The missing-location toast appears only for a departed address, while online, for a
     * user who is not a mobile user, and when no current location is known.
     */
    private suspend fun clearAddressStatus(address: Address, updateMode: UpdateAddressStatus.UpdateMode) {
        updateAddressStatus.invoke(address.addressID, null, updateMode)
        if (address.isDeparted && InternetUtils.isOnline() && !AccountUtils.isMobileUser()) {
            if (locationManager.curLocation == null) {
                showNoCurrentLocationWarning()
            }
        }
    }

    private suspend fun updateAddressStatus(
        status: AddressStatus,
        addressWithIndex: IndexedValue<Address>,
        updateAllBundledAddressesIfNecessary: Boolean,
    ) {
        val address = addressWithIndex.value
        val indexInRoute = addressWithIndex.index
        // The bundle lookup runs on the IO dispatcher, and its result selects the target screen.
        val bundleHasId = withContext(ioDispatcher) {
            BundledNoteHelper.bundleHasAddressId(address.addressID)
        }
        // Addresses that belong to a bundle go through the unloading scanner
        val (activityClass, bundle) = if (bundleHasId) {
            LoadingScanActivity::class to bundleOf(
                BundleUnloadingScannerFragment.BUNDLE_UNLOADING_KEY to true,
                "BUNDLE_UPDATE_ALL_ADDRESSES" to updateAllBundledAddressesIfNecessary,
                BundleUnloadingScannerFragment.ADDRESS_KEY to address,
                "KEY_ARGS_ADDRESS_STATUS" to status,
            )
        } else {
            MandatoryActionsActivity::class to bundleOf(
                "position" to indexInRoute,
                "KEY_ARGS_ADDRESS_STATUS" to status,
                "KEY_ADDRESS_ID" to address.addressID,
                VisitMandatoryCompletionFragment.MARK_AS_DEPARTED_TOO to !isMarkVisitedHidden(),
            )
        }
        uiEffectHandler.navigateToActivity(activityClass, bundle)
    }

    private fun shouldPreventClearStatusForMultiPackageDelivery(
        address: Address,
        indexInRoute: Int,
        routeId: String,
    ): Boolean {
        val destinationWorkflow = getDestinationWorkflow(address, indexInRoute, routeId)
        // Both conditions must hold: a COMPLETED address whose workflow has no fail action can
        // still be cleared, and so can an address with a fail action that is not COMPLETED.
        return destinationWorkflow.hasFailAction() && address.additionalStatus == Address.AdditionalStatus.COMPLETED
    }

    private fun getDestinationWorkflow(address: Address, indexInRoute: Int, routeId: String): DestinationWorkflow {
        // A new RouteMapper is used as the receiver so that its asAddressModel extension can be
        // called on the address.
        val addressModel = with(RouteMapper()) {
            address.asAddressModel(
                indexInRoute = indexInRoute,
                currentRouteId = routeId,
                visibleCustomData = address.visibleCustomDataMap(),
            )
        }
        return WorkflowUtils.getAddressWorkflow(
            addressModel = addressModel,
            workflowString = AccountUtils.getMarketPLacePodWorkFlowsJson() ?: "",
        )
    }

    /**
     * The toast is launched in the handler's scope, so clearing does not wait for it, and
     * permission is checked again when the coroutine runs.
     */
    private fun showNoCurrentLocationWarning() = uiEffectHandler.coroutineScope.launch {
        if (applicationContext.hasLocationPermission()) {
            uiEffectHandler.showToast(R.string.gps_error_can_not_find_current_location)
        }
    }

    /**
     * The account lookup runs on the IO dispatcher, and the result is inverted, so true means the
     * feature is available.
     */
    private suspend fun hasAccessToFeature(): Boolean = withContext(ioDispatcher) {
        !AccountUtils.hasNoAccessToEnhancedFeatures()
    }

    private suspend fun isMarkVisitedHidden(): Boolean = withContext(ioDispatcher) {
        // The menu counts as hidden if either the account setting is enabled (it defaults to false
        // when unset) or the marketplace subscription check hides the feature.
        val hiddenByRegularFeatureToggle = AccountUtils.isAccountSettingsEnabled("KEY_HIDE_VISITED_MENU", false)
        hiddenByRegularFeatureToggle ||
            AccountUtils.isFeatureHiddenForMarketPlaceSubscription("b1c1fe98d7c628159d7e36300c38ef14")
    }
}
