/*
 * Builds an SMS intent whose body is the localized sms_body string filled with a tracking link for
 * the tracking number. It then records a share event and hands the intent to the UI effect
 * handler.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.navigateWithIntent
import com.velteza.alvevik.utils.AppUsageStatisticsUtils

class ShareAddressEstimatedArrivalTimeUiAction(
    private val applicationContext: Context,
    private val uiEffectHandler: UiEffectHandler,
) {
    suspend operator fun invoke(phoneNumber: String?, trackingNumber: String?) {
        // A null, empty or literal "null" phone number becomes an empty string, which yields a
        // bare smsto: URI with no recipient.
        val formattedPhoneNumber = phoneNumber.takeUnless {
            it.isNullOrEmpty() || it == "null"
        }.orEmpty()

        // Without a tracking number there is no link, so nothing is sent and no event is recorded.
        if (trackingNumber.isNullOrEmpty()) return
        val smsURI = "https://t.tracking.example/$trackingNumber"
        val sendIntent = Intent(Intent.ACTION_VIEW, "smsto:$formattedPhoneNumber".toUri()).apply {
            val smsBody = applicationContext.getString(R.string.sms_body, smsURI)
            putExtra("sms_body", smsBody)
        }

        AppUsageStatisticsUtils.recordFirebaseEvent("Share_ETA_Clicked")
        uiEffectHandler.navigateWithIntent(sendIntent)
    }
}
