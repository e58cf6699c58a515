/*
 * Opens the barcode scanner activity for one stop of the current route and records a usage event
 * first. When camera permission is missing, it emits a permission request keyed "scanBarcode"
 * instead of navigating.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.Manifest
import android.content.Context
import androidx.core.os.bundleOf
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateToActivity
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.ui.activities.DestinationBarcodeScannerActivity
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.hasCameraPermission

class ScanAddressBarcodeUiAction(
    private val applicationContext: Context,
    private val dataProvider: DataProvider,
    private val uiEffectHandler: UiEffectHandler,
) {
    suspend operator fun invoke(addressId: Long) {
        AppUsageStatisticsUtils.recordEventWithUserDetails("Scan Barcode Menu Clicked on Stop Item")

        if (!applicationContext.hasCameraPermission()) {
            uiEffectHandler.handle(
                RouteFeatureUiEffect.AskPermission(
                    permission = Manifest.permission.CAMERA,
                    permissionKey = "scanBarcode",
                )
            )
            return
        }

        // Finds the address by id in the current route and keeps its zero-based position. If no
        // address matches, it returns without navigating. For example, a match at the third stop
        // gives addressIndex 2.
        val (addressIndex, selectedAddress) = dataProvider.currentRoute.addresses
            .withIndex().firstOrNull { it.value.addressID == addressId } ?: return
        // The scanner receives the address under "INTENT_KEY_ADDRESS" and the zero-based index as
        // "stop_number", so the third stop is passed as 2.
        val intent = bundleOf(
            "INTENT_KEY_ADDRESS" to selectedAddress,
            "stop_number" to addressIndex,
        )

        uiEffectHandler.navigateToActivity(DestinationBarcodeScannerActivity::class, intent)
    }
}
