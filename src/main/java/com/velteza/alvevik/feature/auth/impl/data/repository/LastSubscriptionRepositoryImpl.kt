/*
 * Fetches the user's most recent subscription and turns it into a LastSubscriptionResult. The call
 * is skipped when the session credential is blank. Otherwise the response passes through
 * apiRequest, is mapped to LastSubscription, and is folded into Success or Failure. The expiration
 * date is read by parsing the raw payloadData JSON with Gson, so a bad payload only leaves that
 * field null and the request still succeeds.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.google.gson.Gson
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscription
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionRepository
import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionResult
import com.velteza.alvevik.feature.auth.impl.data.toUserMessage
import com.velteza.alvevik.feature.auth.impl.data.api.LastSubscriptionApi
import com.velteza.alvevik.feature.auth.impl.data.model.LastSubscriptionPayloadData
import com.velteza.alvevik.feature.auth.impl.data.model.LastSubscriptionResponse
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider

class LastSubscriptionRepositoryImpl @Inject constructor(
    private val api: LastSubscriptionApi,
    private val gson: Gson,
    private val credentials: AuthCredentialsProvider,
) : LastSubscriptionRepository {

    override suspend fun getLastSubscription(): LastSubscriptionResult {
        // The credential is only checked for blankness and is not passed to the API, so a missing
        // session fails fast without a network call.
        if (credentials.sessionCredential().isBlank()) {
            return LastSubscriptionResult.Failure("Missing credentials")
        }
        // apiRequest yields a Result, so a thrown call or a failed mapping both arrive in
        // onFailure, carrying the generic fallback text and the original throwable.
        return apiRequest { api.getLastSubscription() }
            .map { it.toLastSubscription() }
            .fold(
                onSuccess = { LastSubscriptionResult.Success(it) },
                onFailure = { throwable ->
                    LastSubscriptionResult.Failure(
                        message = throwable.toUserMessage("Unable to get last subscription") { it },
                        cause = throwable,
                    )
                },
            )
    }

    /**
     * A null logTimeStamp becomes 0L and a null isAutoRenewing becomes false, while the other
     * nullable fields pass through unchanged.
     */
    private fun LastSubscriptionResponse.toLastSubscription(): LastSubscription =
        LastSubscription(
            logTimeStamp = logTimeStamp ?: 0L,
            deviceType = deviceType,
            token = token,
            payloadData = payloadData,
            orderId = orderId,
            isAutoRenewing = isAutoRenewing ?: false,
            expirationDate = parseExpirationDate(payloadData),
        )

    private fun parseExpirationDate(payloadData: String?): String? {
        if (payloadData == null) return null
        // Malformed JSON, or a payload that cannot be read as LastSubscriptionPayloadData, throws
        // inside runCatching and yields a null date.
        return runCatching {
            gson.fromJson(payloadData, LastSubscriptionPayloadData::class.java).expirationDate
        }.getOrNull()
    }
}
