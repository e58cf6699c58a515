package network.api

import com.velteza.alvevik.core.network.auth.analytics.AuthHttpClient
import com.velteza.alvevik.core.network.utils.TokenRefreshFacade
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * OkHttp interceptor that attaches the session-credential `Authorization`
 * header to requests for allowlisted hosts.
 *
 * For those requests the `api_key` query parameter is removed and
 * the session token is read from [sessionCredential].
 * A blank session token removes the `Authorization` header.
 *
 * When [sessionCredential] is `null`, no session credential is attached
 * but the `api_key` query parameter is still stripped.
 *
 * @property credentialHosts Hosts that receive the session credential.
 * @property sessionCredential Supplier backing the session token, or `null`.
 */
internal class CredentialInterceptor(
  private val credentialHosts: Set<String>,
  private val sessionCredential: (() -> String)?
) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val originalRequest = chain.request()
    val requestUrl = originalRequest.url
    // OkHttp stores hosts in lowercase, so allowlist entries must be lowercase to match.
    val isSecuredHost = credentialHosts.contains(requestUrl.host)

    // Other hosts keep their api_key and any caller Authorization header.
    if (!isSecuredHost) {
      return chain.proceed(originalRequest)
    }

    val rebuilt = attachCredential(originalRequest)
    return chain.proceed(rebuilt)
  }

  private fun attachCredential(request: Request): Request {
    val builder = request.newBuilder()
      .url(stripApiKey(request.url))

    // A null provider leaves any caller-supplied Authorization header unchanged.
    val sessionToken = sessionCredential?.invoke()
    if (sessionToken != null) {
      if (sessionToken.isBlank()) {
        // A blank token removes even a caller-supplied Authorization header.
        builder.removeHeader("Authorization")
      } else {
        builder.header("Authorization", "Bearer $sessionToken")
        // The notice is sent only when a header was actually attached.
        TokenRefreshFacade.credentialAttached(AuthHttpClient.REQUEST_SENDER)
      }
    }

    return builder.build()
  }

  /** Removes any caller-supplied `api_key` query param. */
  private fun stripApiKey(url: HttpUrl): HttpUrl {
    // Returns the same URL when there is nothing to strip, avoiding a rebuild.
    if (url.queryParameter("api_key") == null) return url
    return url.newBuilder().removeAllQueryParameters("api_key").build()
  }

  private companion object
}
