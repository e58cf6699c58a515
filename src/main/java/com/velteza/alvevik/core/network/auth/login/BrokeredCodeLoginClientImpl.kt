/*
 * Redeems brokered_code handoff codes at the OAuth token endpoint, but only when JWT sessions are
 * on and the client id is non-blank. Both exchange paths go through one private redeem call. That
 * call hands a successful body to the success handler, maps an error status and parsed body to a
 * result, and returns IOExceptions as a transient failure.
 */
package com.velteza.alvevik.core.network.auth.login

import dagger.Lazy
import javax.inject.Inject

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.model.BrokeredSsoChallenge
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult
import com.velteza.alvevik.core.network.auth.model.SamlPkceChallenge

import java.io.IOException
import java.util.concurrent.CancellationException

class BrokeredCodeLoginClientImpl(
    private val lazyApi: Lazy<OAuthTokenApi>,
    private val successHandler: OAuthTokenSuccessHandler,
    private val pkceGenerator: PkceGenerator,
    private val clientId: OAuthClientId,
    private val jwtSessionsEnabled: Boolean,
) : BrokeredCodeLoginClient {

  private companion object {
    const val GRANT_TYPE_BROKERED_CODE = "brokered_code"
  }

  /**
   * The injected constructor fixes jwtSessionsEnabled to true, so under injection only the client
   * id decides whether brokering is available.
   */
  @Inject constructor(
      lazyApi: Lazy<OAuthTokenApi>,
      successHandler: OAuthTokenSuccessHandler,
      pkceGenerator: PkceGenerator,
      clientId: OAuthClientId,
  ) : this(lazyApi, successHandler, pkceGenerator, clientId, true)

  /**
   * A blank id such as "  " makes isConfigured false, so this returns null and no challenge is
   * minted.
   */
  override fun newChallenge(): BrokeredSsoChallenge? =
      if (jwtSessionsEnabled && clientId.isConfigured) {
        pkceGenerator.newChallenge(clientId.value)
      } else null

  override fun newSamlChallenge(): SamlPkceChallenge? {
    // Same PKCE challenge as newChallenge(), repackaged for the SAML2 SSO launch.
    if (!canBrokerSamlCode()) return null
    val challenge = pkceGenerator.newChallenge(clientId.value)
    return SamlPkceChallenge(
        oauthClientId = challenge.oauthClientId,
        codeChallenge = challenge.codeChallenge,
        codeVerifier = challenge.codeVerifier,
    )
  }

  override fun canBrokerSamlCode(): Boolean = jwtSessionsEnabled && clientId.isConfigured

  /**
   * Uses the client id and verifier carried by the challenge, not the currently configured id, and
   * always sends a null redirect URI.
   */
  override suspend fun exchange(
      challenge: BrokeredSsoChallenge,
      authorizationCode: String,
  ): OAuthLoginResult =
      redeem(
          oauthClientId = challenge.oauthClientId,
          authorizationCode = authorizationCode,
          codeVerifier = challenge.codeVerifier,
          redirectUri = null,
      )

  /**
   * Unlike exchange, this reads the client id from the current configuration at redemption time.
   */
  override suspend fun exchangeSamlCode(
      authorizationCode: String,
      codeVerifier: String,
      redirectUri: String?,
  ): OAuthLoginResult =
      redeem(
          oauthClientId = clientId.value,
          authorizationCode = authorizationCode,
          codeVerifier = codeVerifier,
          redirectUri = redirectUri,
      )

  private suspend fun redeem(
      oauthClientId: String,
      authorizationCode: String,
      codeVerifier: String,
      redirectUri: String?,
  ): OAuthLoginResult =
      try {
        val response =
            lazyApi.get().exchangeBrokeredCode(
                GRANT_TYPE_BROKERED_CODE,
                clientId = oauthClientId,
                code = authorizationCode,
                codeVerifier = codeVerifier,
                redirectUri = redirectUri,
            )
        if (response.isSuccessful) {
          successHandler.handle(response.body())
        } else {
          // Any non-successful status lands here, and a missing or unparsable error body reaches
          // the mapper as null.
          OAuthTokenErrorMapper.mapError(
              code = response.code(),
              body = OAuthErrorBodyParser.parseErrorBody(response),
          )
        }
      } catch (cancellation: CancellationException) {
        // Cancellation is rethrown unchanged so the calling coroutine still sees it; only
        // IOException becomes a result.
        throw cancellation
      } catch (transport: IOException) {
        OAuthLoginResult.TransientFailure(transport)
      }
}
