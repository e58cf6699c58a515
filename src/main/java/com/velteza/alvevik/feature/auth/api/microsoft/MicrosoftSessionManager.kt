/*
 * Declares one operation, signing out of the Microsoft session, with no result.
 */
package com.velteza.alvevik.feature.auth.api.microsoft

interface MicrosoftSessionManager {
    fun signOut()
}
