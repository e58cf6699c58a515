/*
 * Tries the device_credentials grant once per call and turns the response into a login result in
 * the same way as the brokered client. It returns null when the grant is not attempted, and
 * returns IOExceptions as transient failures.
 */
package com.velteza.alvevik.core.network.auth.login

import dagger.Lazy
import javax.inject.Inject

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi
import com.velteza.alvevik.core.network.auth.model.OAuthLoginResult

import java.io.IOException
import java.util.concurrent.CancellationException

class DeviceCredentialsLoginClientImpl(
    private val lazyApi: Lazy<OAuthTokenApi>,
    private val successHandler: OAuthTokenSuccessHandler,
    private val clientId: String,
    private val jwtSessionsEnabled: Boolean,
) : DeviceCredentialsLoginClient {

  private companion object {
    const val GRANT_TYPE_DEVICE_CREDENTIALS = "device_credentials"
  }

  /**
   * Under injection, JWT sessions are always treated as enabled and the OAuthClientId is unwrapped
   * to its raw string.
   */
  @Inject constructor(
      lazyApi: Lazy<OAuthTokenApi>,
      successHandler: OAuthTokenSuccessHandler,
      clientId: OAuthClientId,
  ) : this(lazyApi, successHandler, clientId.value, true)

  /**
   * One non-blank credential is enough: apiKey=null with deviceId="d1" is attempted, while
   * apiKey="" with deviceId=null is not.
   */
  private fun notAttemptable(apiKey: String?, deviceId: String?): Boolean =
      !jwtSessionsEnabled ||
          clientId.isBlank() ||
          (apiKey.isNullOrBlank() && deviceId.isNullOrBlank())

  override suspend fun exchange(apiKey: String?, deviceId: String?): OAuthLoginResult? {
    // Returns before the lazy API is resolved, so skipped attempts make no network call.
    if (notAttemptable(apiKey, deviceId)) return null
    return try {
      val response =
          lazyApi.get().exchangeDeviceCredentials(
              GRANT_TYPE_DEVICE_CREDENTIALS,
              clientId = clientId,
              apiKey = apiKey,
              deviceId = deviceId,
          )
      if (response.isSuccessful) {
        successHandler.handle(response.body())
      } else {
        OAuthTokenErrorMapper.mapError(
            code = response.code(),
            body = OAuthErrorBodyParser.parseErrorBody(response),
        )
      }
    } catch (cancellation: CancellationException) {
      throw cancellation
    } catch (transport: IOException) {
      // A network failure comes back as a result carrying the exception, not as a thrown error.
      OAuthLoginResult.TransientFailure(transport)
    }
  }
}
