package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.isNoConnection
import com.velteza.alvevik.feature.auth.impl.data.api.SamlLoginApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.SamlLoginResponseMapper
import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginRequest
import com.velteza.alvevik.feature.auth.impl.data.model.SamlLoginResult
import com.velteza.alvevik.feature.auth.impl.domain.repository.SamlLoginRepository

import logging.AppLogger

/**
 * Production [SamlLoginRepository] backed by the SAML login endpoint.
 *
 * The credential is never logged — the failure log only carries the exception's class name.
 */
class SamlLoginRepositoryImpl @Inject constructor(private val api: SamlLoginApi) : SamlLoginRepository {

  override suspend fun login(
    email: String,
    oauthClientId: String,
    codeChallenge: String,
    redirectUri: String,
  ): SamlLoginResult {
    val result =
      apiRequest {
        api.login(
          request =
            SamlLoginRequest(
              email = email,
              oauthClientId = oauthClientId,
              codeChallenge = codeChallenge,
              redirectUri = redirectUri,
            )
        )
      }

    // Both branches return a SamlLoginResult, so no exception from the request leaves this method.
    // Success bodies are fully interpreted by SamlLoginResponseMapper.
    return result.fold(
      onSuccess = { dto -> SamlLoginResponseMapper.map(dto) },
      onFailure = { throwable ->
        // Only the exception type is logged; never add credential material to this line.
        AppLogger.d("[1/4 start] <- /saml/login threw ${throwable.javaClass.simpleName}")
        when {
          // Only a lost connection is told apart. Every other throwable becomes Failure with no
          // message, so callers cannot show a reason.
          throwable.isNoConnection() -> SamlLoginResult.NoConnection
          else -> SamlLoginResult.Failure(null)
        }
      },
    )
  }
}
