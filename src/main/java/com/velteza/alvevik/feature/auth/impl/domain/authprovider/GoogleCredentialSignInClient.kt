/*
 * Two suspending sign-in entry points, both returning the same sealed result type.
 */
package com.velteza.alvevik.feature.auth.impl.domain.authprovider

interface GoogleCredentialSignInClient {

    suspend fun signIn(): GoogleCredentialSignInResult

    suspend fun silentSignIn(): GoogleCredentialSignInResult
}
