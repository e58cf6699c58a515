/*
 * Holds the member's latest subscription record and tells which device family it was bought on by
 * matching deviceType against fixed lowercase names.
 */
package com.velteza.alvevik.feature.auth.api.subscription

/**
 * Details of the member's most recent subscription.
 */
data class LastSubscription(
    val logTimeStamp: Long,
    val deviceType: String?,
    val token: String?,
    val payloadData: String?,
    val orderId: String?,
    val isAutoRenewing: Boolean,
    val expirationDate: String?
) {
    /**
     * True for either Android name, compared ignoring case, so "Android_Phone" matches; a null
     * deviceType gives false.
     */
    fun wasPurchaseMadeOnAndroid(): Boolean =
        DEVICE_TYPE_ANDROID_PHONE.equals(deviceType, ignoreCase = true) ||
            DEVICE_TYPE_ANDROID_TABLET.equals(deviceType, ignoreCase = true)

    /**
     * Same test for the iPhone and iPad names; an unknown or null deviceType makes both checks
     * false.
     */
    fun wasPurchaseMadeOnIphone(): Boolean =
        DEVICE_TYPE_IPHONE.equals(deviceType, ignoreCase = true) ||
            DEVICE_TYPE_IPAD.equals(deviceType, ignoreCase = true)

    private companion object {
        private const val DEVICE_TYPE_ANDROID_PHONE = "android_phone"
        private const val DEVICE_TYPE_ANDROID_TABLET = "android_tablet"
        private const val DEVICE_TYPE_IPAD = "ipad"
        private const val DEVICE_TYPE_IPHONE = "iphone"
    }
}
