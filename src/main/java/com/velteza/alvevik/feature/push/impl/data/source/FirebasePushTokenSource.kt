/*
 * Reads the device's Firebase Cloud Messaging token and reports Google Play Services availability.
 * It turns the callback-based token task into a suspending call that a timeout bounds.
 */
package com.velteza.alvevik.feature.push.impl.data.source

import com.google.android.gms.common.GoogleApiAvailability
import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.withTimeoutOrNull
import logging.AppLogger
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class FirebasePushTokenSource @Inject constructor(@ApplicationContext private val context: Context) : PushTokenSource {

    // A status of 0 means Google Play Services is available.
    override fun isAvailable(): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0

    /**
     * Returns null if the listener has not resumed within ten seconds, because withTimeoutOrNull
     * cancels the suspended coroutine.
     */
    override suspend fun currentToken(): String? = withTimeoutOrNull(FETCH_TIMEOUT_MS) {
        suspendCancellableCoroutine { continuation ->
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                val token = if (task.isSuccessful) {
                    // A null or blank result counts as no token, so PushTokenRepositoryImpl falls
                    // back to its cache.
                    task.result?.takeIf { it.isNotBlank() }
                } else {
                    AppLogger.e(task.exception, "FCM token fetch failed")
                    null
                }
                // Resumes with null on failure too, so a failed task ends the wait instead of
                // running into the timeout.
                continuation.resume(token)
            }
        }
    }

    private companion object {
        // Upper bound for the FCM token fetch.
        const val FETCH_TIMEOUT_MS = 10_000L
    }
}
