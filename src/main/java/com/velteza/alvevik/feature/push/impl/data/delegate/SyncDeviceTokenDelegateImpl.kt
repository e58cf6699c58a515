package com.velteza.alvevik.feature.push.impl.data.delegate

import com.velteza.alvevik.core.network.utils.ApiError
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache
import com.velteza.alvevik.feature.push.impl.data.remote.AssignDeviceTokenRequest
import com.velteza.alvevik.feature.push.impl.data.remote.AssignDeviceTokenResponse
import com.velteza.alvevik.feature.push.impl.data.remote.DevicesApi
import com.velteza.alvevik.feature.push.impl.data.repository.PushTokenRepository
import retrofit2.Response
import logging.AppLogger
import javax.inject.Inject

/**
 * Assigns the current device token to the member behind the live session. A 401 or a server error
 * is [SyncOutcome.RETRY]; other HTTP errors are [SyncOutcome.FAILURE]. The attempt lock is released
 * for every outcome except [SyncOutcome.RETRY].
 */
class SyncDeviceTokenDelegateImpl @Inject constructor(
    private val api: DevicesApi,
    private val tokenRepository: PushTokenRepository,
    private val markerCache: PushSyncMarkerCache,
    private val attemptCache: PushSyncAttemptCache,
    private val sessionInfo: AuthSessionInfo,
) : SyncDeviceTokenDelegate {

    /**
     * The lock is released here, after sync() returns, so every early return in sync() goes
     * through this one check; RETRY keeps it held.
     */
    override suspend fun invoke(): SyncOutcome {
        val outcome = sync()
        if (outcome != SyncOutcome.RETRY) attemptCache.release()
        return outcome
    }

    private fun onResponse(
        response: Response<AssignDeviceTokenResponse>,
        memberId: Long,
        token: String,
    ): SyncOutcome {
        // code() goes through the same code mapping as ApiError.Http, so 401 gives RETRY and 404
        // gives FAILURE.
        if (!response.isSuccessful) return response.code().fromHttpCode()
        // A missing body or a null status counts as accepted; only an explicit false is a decline.
        if (response.body()?.status == false) {
            AppLogger.w("Device token sync declined by server")
            return SyncOutcome.FAILURE
        }
        // Re-checked on the live session: the member this request was sent for may have been replaced
        // while the call was in flight, and the marker must not guard the account it never reached.
        if (sessionInfo.memberId != memberId) {
            AppLogger.w("Member changed during device token sync; marker not recorded")
            return SyncOutcome.RETRY
        }
        // This runs only after the live-session check, so the marker always pairs a member with
        // the token sent for that member.
        markerCache.markSynced(memberId, token)
        return SyncOutcome.SUCCESS
    }

    private fun onTransportError(error: Throwable): SyncOutcome = when {
        // Network and timeout failures are transient and worth retrying.
        error == ApiError.Network || error == ApiError.Timeout -> SyncOutcome.RETRY
        // HTTP codes that arrive as errors share the response mapping.
        error is ApiError.Http -> error.code.fromHttpCode()
        else -> {
            AppLogger.e(error, "Device token sync failed")
            SyncOutcome.FAILURE
        }
    }

    private suspend fun sync(): SyncOutcome {
        // Read once so the check after the call compares the live session with the member this
        // request was sent for.
        val memberId = sessionInfo.memberId
        // No member signed in; nothing to sync.
        if (memberId == -1L) return SyncOutcome.SUCCESS
        if (!tokenRepository.isSourceAvailable()) {
            AppLogger.w("Play services unavailable; device token cannot be registered")
            return SyncOutcome.FAILURE
        }
        // Having no token yet is transient, so a later attempt may find one.
        val token = tokenRepository.current() ?: return SyncOutcome.RETRY
        // An unchanged member and token pair skips the request entirely.
        if (markerCache.matches(memberId, token)) return SyncOutcome.SUCCESS

        return apiRequest { api.assignDeviceToken(AssignDeviceTokenRequest(deviceToken = token)) }
            .fold(
                onSuccess = { response -> onResponse(response, memberId, token) },
                onFailure = { error -> onTransportError(error) }
            )
    }

    /**
     * Examples: 401 and 503 give RETRY, while 400, 403 and 404 give FAILURE.
     */
    private fun Int.fromHttpCode(): SyncOutcome = when {
        this == HTTP_UNAUTHORIZED -> SyncOutcome.RETRY
        this >= HTTP_SERVER_ERROR -> SyncOutcome.RETRY
        else -> SyncOutcome.FAILURE
    }

    private companion object {
        const val HTTP_UNAUTHORIZED = 401
        const val HTTP_SERVER_ERROR = 500
    }
}
