package com.velteza.alvevik.billing.purchase.network

import yk.c_2
import yk.e_2
import yk.o_2

interface PurchaseNotificationApi {
    @e_2
    @o_2("/modules/api/v5.0/mobile-billing-api/license")
    suspend fun reportSuccessfulSubscription(
        @c_2("subscription_name") subscriptionName: String,
        @c_2("device_email") deviceEmail: String,
        @c_2("device_id") deviceId: String,
        @c_2("device_type") deviceType: String,
        @c_2("token") token: String,
        @c_2("payload") payload: String,
        @c_2("order_id") orderId: String,
        @c_2("is_auto_renewing") isAutoRenewing: String,
        @c_2("format") format: String
    ): PurchaseNotificationResponse?
}
