/*
 * Routes each AddressAction either to an injected UI action or straight to a navigation effect on
 * the UI effect handler. Call-customer and scan-barcode requests are saved in fields before they
 * run. If a permission is missing, the flow stops after asking for it, and
 * onActivityPermissionResult later replays the saved request. For that replay to work,
 * handleAction must have run first, since the fields stay null until then.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.Manifest
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateWithIntent
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.AddressAction
import com.velteza.alvevik.feature.route.api.address.RouteAddressUiActionHandler
import com.velteza.alvevik.utils.extensions.isValidPhoneNumber
import com.velteza.alvevik.utils.hasPhoneCallPermission
import kotlinx.coroutines.launch

class RouteAddressUiActionHandlerImpl(
    private val applicationContext: Context,
    private val updateAddressStatusUiAction: UpdateAddressStatusUiAction,
    private val updateAddressVisitedStateUiAction: UpdateAddressVisitedStateUiAction,
    private val shareAddressEstimatedArrivalTimeUiAction: ShareAddressEstimatedArrivalTimeUiAction,
    internal val scanAddressBarcodeUiAction: ScanAddressBarcodeUiAction,
    private val skipDestinationsUiAction: SkipDestinationsUiAction,
    private val uiEffectHandler: UiEffectHandler,
) : RouteAddressUiActionHandler {
    /**
     * Holds the latest call request so a later CALL_PHONE grant can redial it. It is null until
     * the first CallCustomer action and is overwritten, not queued, so only the latest request is
     * replayed.
     */
    internal var lastRequestedCallCustomerAction: AddressAction.CallCustomer? = null
    /**
     * Holds the latest scan request for the same kind of replay after a camera permission grant.
     * It is null until the first ScanBarcode action.
     */
    internal var lastRequestedScanAddressAction: AddressAction.ScanBarcode? = null

    override suspend fun handleAction(action: AddressAction) {
        when (action) {
            is AddressAction.UpdateStatus -> {
                updateAddressStatusUiAction(
                    addressId = action.addressId,
                    status = action.status,
                    updateAllBundledAddressesIfNecessary = action.updateAllBundledAddressesIfNecessary,
                )
            }

            is AddressAction.UpdateVisitedState -> {
                updateAddressVisitedStateUiAction(
                    addressId = action.addressId,
                    shouldBeVisited = action.visited,
                    fromNavigation = action.fromNavigation,
                    shouldSetCompletedStatusAfterVisited = action.shouldSetCompletedStatusAfterVisited,
                )
            }

            is AddressAction.ShareEstimatedArrivalTime -> {
                shareAddressEstimatedArrivalTimeUiAction(
                    phoneNumber = action.phoneNumber,
                    trackingNumber = action.trackingNumber,
                )
            }

            is AddressAction.CallCustomer -> {
                // Saved before calling, because callCustomer may stop to ask for permission, and
                // the result handler needs this action afterwards.
                lastRequestedCallCustomerAction = action
                callCustomer(phoneNumber = action.phoneNumber)
            }

            is AddressAction.ScanBarcode -> {
                lastRequestedScanAddressAction = action
                scanAddressBarcodeUiAction(addressId = action.addressId)
            }

            is AddressAction.Navigate -> {
                // skipDestinationsUiAction receives the address id and a callback. The map
                // navigation effect is emitted only from inside that callback.
                skipDestinationsUiAction(
                    action.addressId, {
                        uiEffectHandler.handle(
                            RouteFeatureUiEffect.Navigate.ToMapNavigationDirection(addressId = action.addressId)
                        )
                    }
                )
            }

            is AddressAction.OpenNotes -> {
                uiEffectHandler.handle(RouteFeatureUiEffect.Navigate.ToAddressNotes(addressId = action.addressId))
            }
        }
    }

    /**
     * Does nothing when isValidPhoneNumber rejects the number. Without CALL_PHONE permission, it
     * emits a permission request keyed "callCustomer" and returns without dialing.
     */
    private suspend fun callCustomer(phoneNumber: String?) {
        if (!phoneNumber.isValidPhoneNumber()) return
        if (!applicationContext.hasPhoneCallPermission()) {
            uiEffectHandler.handle(
                RouteFeatureUiEffect.AskPermission(
                    permission = Manifest.permission.CALL_PHONE,
                    permissionKey = "callCustomer",
                )
            )
            return
        }
        // ACTION_CALL places the call directly rather than opening the dialer, which is why the
        // CALL_PHONE check above is needed.
        uiEffectHandler.navigateWithIntent(Intent(Intent.ACTION_CALL).setData("tel:$phoneNumber".toUri()))
    }

    /**
     * This is a non-suspend callback, so it launches in the effect handler's coroutine scope to
     * run the suspend actions. A denied permission or a null saved action does nothing. The fields
     * are not cleared after a replay, so a second grant repeats the same request.
     */
    override fun onActivityPermissionResult(
        result: RouteAddressUiActionHandler.ActivityPermissionResult
    ) {
        uiEffectHandler.coroutineScope.launch {
            when (result) {
                is RouteAddressUiActionHandler.ActivityPermissionResult.CallCustomerResult -> {
                    if (result.isPermissionGranted) {
                        lastRequestedCallCustomerAction?.let {
                            callCustomer(phoneNumber = it.phoneNumber)
                        }
                    }
                }

                is RouteAddressUiActionHandler.ActivityPermissionResult.ScanBarcodeResult -> {
                    if (result.isPermissionGranted) {
                        lastRequestedScanAddressAction?.let {
                            scanAddressBarcodeUiAction(addressId = it.addressId)
                        }
                    }
                }
            }
        }
    }
}
