/*
 * Asks the server to send a password reset code to an email address. The request pairs the address
 * with the language reported by LanguageProvider at call time. A returned payload is mapped by
 * SendResetCodeResponseMapper. A thrown failure is logged and then classified as NoConnection when
 * isNoConnection matches, or as the plain Failure otherwise.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.network.utils.apiRequest
import com.velteza.alvevik.feature.auth.impl.data.isNoConnection
import com.velteza.alvevik.feature.auth.impl.data.api.SendPasswordResetCodeApi
import com.velteza.alvevik.feature.auth.impl.data.mapper.SendResetCodeResponseMapper
import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeRequest
import com.velteza.alvevik.feature.auth.impl.data.model.SendResetCodeResult
import com.velteza.alvevik.feature.auth.impl.data.storage.LanguageProvider
import com.velteza.alvevik.feature.auth.impl.domain.repository.SendPasswordResetCodeRepository

import logging.AppLogger

/**
 * Production [SendPasswordResetCodeRepository] backed by the module-local send-reset-code API.
 *
 * Network failures are discriminated by [isNoConnection]. The email address is never logged.
 */
class SendPasswordResetCodeRepositoryImpl @Inject constructor(
  private val api: SendPasswordResetCodeApi,
  private val languageProvider: LanguageProvider,
) : SendPasswordResetCodeRepository {
  override suspend fun sendResetCode(email: String): SendResetCodeResult {
    val result =
      apiRequest {
        // The language is read on every call, so a language change between two requests changes
        // the lang sent.
        api.sendCode(
          request = SendResetCodeRequest(email = email, lang = languageProvider.current())
        )
      }

    // Both branches end in a SendResetCodeResult, so a failed network call reaches the caller as a
    // value and not as an exception. Any exception other than no-connection collapses to Failure,
    // and none of its detail is kept.
    return result.fold(
      onSuccess = { payload -> SendResetCodeResponseMapper.map(payload) },
      onFailure = { throwable: Throwable ->
        AppLogger.e(throwable, "Send reset code network failure")
        if (throwable.isNoConnection()) SendResetCodeResult.NoConnection
        else SendResetCodeResult.Failure
      },
    )
  }
}
