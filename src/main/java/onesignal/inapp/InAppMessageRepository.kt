/*
 * Declares suspending operations to list in-app messages, save one, and clear the cached ones.
 */
package onesignal.inapp

import com.onesignal.inAppMessages.internal.InAppMessage

interface InAppMessageRepository {
    suspend fun listInAppMessages(): List<InAppMessage>

    suspend fun saveInAppMessage(inAppMessage: InAppMessage)

    suspend fun cleanCachedInAppMessages()
}
