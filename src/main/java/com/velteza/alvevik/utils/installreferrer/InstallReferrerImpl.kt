/*
 * Delivers install referral data to a callback as a key-value map. If a customer tracking number
 * is stored and tracking mode is on, that pair is returned at once. Otherwise the Play Install
 * Referrer service is connected, and its referrer string is split into pairs by
 * createKeyValuePairFromString. A referrer that carries customer_tracking_mode=true turns the mode
 * on in AccountUtils for later calls.
 */
package com.velteza.alvevik.utils.installreferrer

import android.content.Context
import com.velteza.alvevik.utils.AccountUtils
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.ReferrerDetails
import com.android.installreferrer.api.InstallReferrerStateListener
import logging.AppLogger

object InstallReferrerImpl {

    private fun printToLogFromResponseCode(responseCode: Int) {
        val message = when (responseCode) {
            2 -> "Error: Feature is not supported"
            4 -> "Error: Permission"
            1 -> "Error: Service is unavailable"
            0 -> "OK"
            else -> "Unknown"
        }

        AppLogger.log("InstallReferrer onInstallReferrerSetupFinished, response - $message")
    }

    /**
     * Turns "a=1&b=2&c" into {a=1, b=2}: pieces without exactly one "=" are dropped, a repeated
     * key keeps its last value, and null gives an empty map.
     */
    fun createKeyValuePairFromString(input: String?): HashMap<String, String> {
        val hashMap: HashMap<String, String> = hashMapOf()

        (input?.split("&") ?: emptyList()).forEach { pair ->
            pair.split("=").let {
                if (it.size == 2) {
                    hashMap[it[0]] = it[1]
                }
            }
        }

        return hashMap
    }

    fun getReferralData(context: Context, onResult: (Map<String, String>) -> Unit) {
        AppLogger.log("InstallReferrer getReferrer is called")

        val customerTrackingNumber = AccountUtils.getLastUsedCustomerTrackingNumber()

        if (!customerTrackingNumber.isNullOrEmpty() && AccountUtils.isCustomerTrackingModeEnabled()) {
            mapOf(
                "customer_tracking_mode" to "true",
                "tracking_number" to customerTrackingNumber
            ).let { trackingData ->
                onResult(trackingData)
                // This returns from getReferralData itself, so the referrer service is not
                // contacted.
                return
            }
        }

        InstallReferrerClient.newBuilder(context).build().apply {
            startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    printToLogFromResponseCode(responseCode)

                    // Only response code 0, which is logged as OK, yields data; every other code,
                    // and a disconnect, reports an empty map.
                    when (responseCode) {
                        0 -> {
                            val mInstallReferrerResponse: ReferrerDetails = this@apply.installReferrer
                            // InstallReferrer url is available
                            val url: String? = mInstallReferrerResponse.installReferrer
                            AppLogger.log("InstallReferrerUrl: $url")
                            // The referrer string has already been read, so the connection is
                            // closed before parsing.
                            this@apply.endConnection()
                            val referralData = createKeyValuePairFromString(url)

                            if (referralData["customer_tracking_mode"] == "true") {
                                AccountUtils.setCustomerTrackingMode(true)
                            }

                            onResult(referralData)
                        }
                        else -> {
                            onResult(emptyMap())
                        }
                    }
                }

                override fun onInstallReferrerServiceDisconnected() {
                    AppLogger.log("InstallReferrer service is disconnected")
                    onResult(emptyMap())
                }
            })
        }
    }
}
