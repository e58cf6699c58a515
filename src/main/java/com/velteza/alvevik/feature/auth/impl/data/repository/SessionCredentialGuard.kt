package com.velteza.alvevik.feature.auth.impl.data.repository

import com.velteza.alvevik.feature.auth.impl.data.model.JwtSessionOutcome
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordAuthenticationResponse
import com.velteza.alvevik.feature.auth.impl.data.model.PasswordSignInResult

import retrofit2.Response

/**
 * The shape of an interop guard that sits between a successful API call and the activation of its
 * resulting session.
 */
interface SessionCredentialGuard {
  /**
   * Inspect the response and, when warranted, take the appropriate credential action.
   *
   * @param response The HTTP response that produced [result].
   * @param result The mapped [PasswordSignInResult.Success] from the mapper.
   * @param failureMessage Module-supplied copy for the failure message when the guard cannot
   *   recover.
   * @param check The caller's structural inspection of the payload — whether it carries a complete
   *   bearer grant.
   * @param establishJwtSession Suspend lambda that establishes a fresh JWT session and returns the
   *   outcome.
   */
  suspend fun confirm(
    response: Response<PasswordAuthenticationResponse>,
    result: PasswordSignInResult.Success,
    failureMessage: String,
    check: SessionCredentialCheck,
    establishJwtSession: suspend () -> JwtSessionOutcome,
  ): PasswordSignInResult
}
