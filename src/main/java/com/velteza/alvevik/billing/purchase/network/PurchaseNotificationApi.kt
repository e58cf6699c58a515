/*
 * Declares a Retrofit suspend call that reports a subscription to the license endpoint as a
 * URL-encoded form POST and returns the parsed PurchaseNotificationResponse.
 */
package com.velteza.alvevik.billing.purchase.network

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
interface PurchaseNotificationApi {
    /**
     * Token, order_id and is_auto_renewing accept null, and Retrofit leaves a null field out of
     * the form body; auto-renew goes as a string, not a Boolean.
     */
    @FormUrlEncoded
    @POST("/modules/api/v5.0/mobile-billing-api/license")
    suspend fun reportSuccessfulSubscription(
        @Field("subscription_name") subscriptionName: String,
        @Field("device_email") deviceEmail: String,
        @Field("device_id") deviceId: String,
        @Field("device_type") deviceType: String,
        @Field("token") token: String?,
        @Field("payload") payload: String,
        @Field("order_id") orderId: String?,
        @Field("is_auto_renewing") isAutoRenewing: String?,
        @Field("format") format: String
    ): PurchaseNotificationResponse
}
