package network.api

import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import app.json.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * API client for making HTTP requests using Retrofit.
 *
 * This object provides a singleton instance of the Retrofit API client configured
 * with appropriate converters and HTTP client settings. The actual base URL is
 * determined dynamically from the request URLs.
 *
 * The client should be configured once at application startup before any
 * flows start using credentials. Changing configuration after
 * initialization is not supported.
 *
 * @see HttpApi interface for available HTTP methods
 */
object ApiClient {

  /** Host allowlist for the session-credential Authorization header, populated at startup. */
  private var credentialHosts: Set<String> = emptySet()

  /** Optional custom interceptor for extending HTTP client behavior. */
  private var customInterceptor: Interceptor? = null

  /** Whether HTTP request/response logging is enabled (default: false). */
  private var loggingEnabled: Boolean = false

  /** Network timeout in milliseconds (default: 10 000ms). */
  private var timeoutMillis: Long = 10000L

  /** Supplier for the current session credential; null when no credential provider is configured. */
  private var sessionCredentialProvider: (() -> String)? = null

  /**
   * Lazy-initialized Retrofit instance configured with all necessary components.
   * Uses a dummy base URL since dynamic URLs are provided per request.
   */
  private val retrofit by lazy { createRetrofit() }

  /**
   * Creates and configures the Retrofit instance with:
   * - Moshi converter with the Kotlin adapter factory
   * - Custom OkHttp client with configured timeout and logging
   * - Dummy base URL (actual URLs are provided dynamically)
   *
   * @return Configured Retrofit instance ready for use
   */
  private fun createRetrofit(): Retrofit = Retrofit.Builder()
      .client(createHttpClient())
      .baseUrl("http://localhost/") // Dummy base URL - actual URLs are dynamic
      .addConverterFactory(createRetrofitBuilder())
      .build()

  /**
   * Creates the HTTP client with configured settings.
   * Applies timeouts, the host-allowlisted session-credential interceptor,
   * any custom interceptor, and logging.
   *
   * @return Configured OkHttpClient instance
   */
  private fun createHttpClient(): OkHttpClient = OkHttpClientProvider.newBuilder()
      .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
      .addInterceptor(CredentialInterceptor(credentialHosts, sessionCredential = sessionCredentialProvider))
      .also { builder ->
        customInterceptor?.let { builder.addInterceptor(it) }
        // OkHttp runs application interceptors in the order added. Logging comes last, so it
        // records the request after api_key is stripped and Authorization is set.
        if (loggingEnabled) {
          builder.addInterceptor(HttpLoggingInterceptorProvider.get())
        }
      }
      .build()

  /**
   * Creates the Moshi converter factory
   * with the Kotlin JSON adapter factory.
   */
  private fun createRetrofitBuilder(): Converter.Factory {
    // KotlinJsonAdapterFactory builds reflection-based adapters for Kotlin classes, respecting
    // default values and nullability.
    return MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build())
  }

  /**
   * Builds the HTTP API interface implementation.
   * This creates the concrete implementation of the [HttpApi] interface
   * that can be used to make HTTP requests.
   *
   * @return HttpApi implementation ready for use
   */
  fun createApi(): HttpApi = retrofit.create(HttpApi::class.java)

  /**
   * Configures the host allowlist used to gate the session-credential
   * Authorization header. Must be called at startup before OkHttpClient
   * is lazily constructed.
   */
  fun setCredentialHosts(hosts: Set<String>) {
    // This is read once, when the client is built on first retrofit access, so later calls have no
    // effect. Hosts are compared exactly; subdomains are not included.
    credentialHosts = hosts
  }

  /**
   * Sets a custom interceptor for extending HTTP client behavior.
   * The interceptor will be added to the OkHttp client after credentials.
   *
   * Call once before the retrofit lazy is first accessed. Changing configuration
   * after initialization is not supported.
   *
   * @param interceptor Optional custom interceptor, or null to remove existing interceptor
   */
  fun setInterceptor(interceptor: Interceptor?) {
    // Passing null removes the interceptor only if the client has not been built yet.
    customInterceptor = interceptor
  }

  /**
   * Enables or disables HTTP request/response logging.
   * Must be called before the retrofit lazy is first accessed to take effect.
   *
   * @param enabled Whether to enable logging
   */
  fun setLoggingEnabled(enabled: Boolean) {
    // Logging sees Authorization headers, since it runs after the credential interceptor.
    loggingEnabled = enabled
  }

  /**
   * Sets the network timeout for HTTP requests.
   * Must be called before the retrofit lazy is first accessed to take effect.
   *
   * @param timeoutMillis Timeout duration in milliseconds
   */
  fun setTimeoutMillis(timeoutMillis: Long) {
    // The value applies to both connect and read timeouts, but not to write or whole-call
    // timeouts.
    this.timeoutMillis = timeoutMillis
  }

  /**
   * Configures the supplier for the current session credential.
   * When provided, the [CredentialInterceptor] invokes the closure for each
   * outgoing request to an allowlisted host and attaches
   * `Authorization: Bearer <result>`; a blank result removes the
   * Authorization header. When `null`, no session credential
   * is attached; callers must supply their own Authorization header if required.
   *
   * Must be called before the retrofit lazy is first accessed; ideally at startup
   * so that all requests go through the dedicated HTTP client with the configured
   * provider.
   */
  fun setSessionCredentialProvider(provider: (() -> String)?) {
    // The closure runs once per allowlisted request, so it can be called from several OkHttp
    // threads at once.
    sessionCredentialProvider = provider
  }
}
