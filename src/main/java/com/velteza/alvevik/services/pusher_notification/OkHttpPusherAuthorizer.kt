/*
 * Answers the Pusher client's channel authorization by posting the socket and channel ids as a
 * form and returning the server's response body unchanged as the auth payload. The constructor
 * lambdas are invoked on each authorize call, so a changed URL, credential or user agent applies
 * to the next request. Any HTTP error status or I/O failure reaches the Pusher client as
 * AuthorizationFailureException.
 */
package com.velteza.alvevik.services.pusher_notification

import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.core.network.utils.TokenRefreshFacade
import com.velteza.alvevik.core.network.utils.UserAgent
import com.velteza.alvevik.utils.ServerUrlUtil
import com.velteza.alvevik.utils.SessionCredential
import com.pusher.client.AuthorizationFailureException
import com.pusher.client.Authorizer
import okhttp3.FormBody
import okhttp3.Request
import java.io.IOException

/**
 * Pusher channel authorizer backed by the app's shared OkHttp client.
 *
 * Posts the socket and channel ids to the auth endpoint and attaches the session
 * credential as a Bearer token when one is present.
 */
class OkHttpPusherAuthorizer(
    private val endpointUrl: () -> String = { ServerUrlUtil.urlWh + AUTH_PATH },
    private val credential: () -> String = { SessionCredential.current() },
    private val userAgent: () -> String = { UserAgent.get() },
) : Authorizer {

    // Resolved on the first authorize() call.
    private val client by lazy { OkHttpClientProvider.get() }

    override fun authorize(channelName: String, socketId: String): String {
        val body = FormBody.Builder()
            .add("socket_id", socketId)
            .add("channel_name", channelName)
            .build()
        val request = Request.Builder()
            .url(endpointUrl())
            .post(body)
            .header("User-Agent", userAgent())
            .header("Accept", "application/json")
            .apply {
                // A blank credential sends the request without an Authorization header, and
                // TokenRefreshFacade is not called.
                credential()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        header("Authorization", "Bearer $it")
                        // Called only when the header was actually added.
                        TokenRefreshFacade.credentialAttached(AuthHttpClient.PUSHER_AUTH)
                    }
            }
            .build()

        return try {
            // execute() blocks the calling thread until the response arrives, and use closes the
            // response on both the success and the error path.
            client.newCall(request).execute().use { response ->
                val responseBody = response.body?.string().orEmpty()
                if (!response.isSuccessful) {
                    throw AuthorizationFailureException(
                        "HTTP ${response.code} from the channel authorizer"
                    )
                }
                responseBody
            }
        } catch (e: AuthorizationFailureException) {
            throw e
        } catch (e: IOException) {
            // Network errors such as timeouts are wrapped, so the caller sees
            // AuthorizationFailureException here too.
            throw AuthorizationFailureException(e)
        }
    }

    private companion object {
        /**
         * The default endpointUrl appends this path to ServerUrlUtil.urlWh.
         */
        const val AUTH_PATH = "/modules/api/broadcasting/auth"
    }
}
