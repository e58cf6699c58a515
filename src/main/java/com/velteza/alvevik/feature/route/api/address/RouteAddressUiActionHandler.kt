/*
 * Declares a handler that suspends to process address actions and receives permission outcomes,
 * each tagged with the string key of the launcher that requested it.
 */
package com.velteza.alvevik.feature.route.api.address

interface RouteAddressUiActionHandler {

    suspend fun handleAction(action: AddressAction)

    fun onActivityPermissionResult(result: ActivityPermissionResult)

    /**
     * Each subclass fixes its key to one LauncherKeys constant.
     */
    sealed class ActivityPermissionResult(val key: String) {
        data class ScanBarcodeResult(val isPermissionGranted: Boolean) :
            ActivityPermissionResult(LauncherKeys.SCAN_BARCODE)

        data class CallCustomerResult(val isPermissionGranted: Boolean) :
            ActivityPermissionResult(LauncherKeys.CALL_CUSTOMER)

        companion object LauncherKeys {
            const val SCAN_BARCODE = "scanBarcode"
            const val CALL_CUSTOMER = "callCustomer"
        }
    }
}
