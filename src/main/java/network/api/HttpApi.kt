package network.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.HTTP
import retrofit2.http.Url

/**
 * HTTP API interface for making network requests.
 *
 * This interface provides methods for performing various HTTP operations
 * with support for request bodies, headers, and URL customization.
 *
 * @see ApiClient factory for creating instances
 */
interface HttpApi {

    /**
     * Performs an HTTP GET request.
     *
     * @param requestUrl The complete URL for the request (e.g., "https://api.example.com/users")
     * @param headers Map of HTTP headers to include in the request
     * @return Response containing the raw response or error information
     */
    @HTTP(method = "GET")
    suspend fun get(
        @Url requestUrl: String,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    /**
     * Performs an HTTP POST request.
     *
     * @param requestUrl The complete URL for the request (e.g., "https://api.example.com/users")
     * @param requestBody The request body as a RequestBody
     * @param headers Map of HTTP headers to include in the request
     * @return Response containing the raw response or error information
     */
    @HTTP(method = "POST", hasBody = true)
    suspend fun post(
        @Url requestUrl: String,
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    /**
     * Performs an HTTP PUT request.
     *
     * @param requestUrl The complete URL for the request (e.g., "https://api.example.com/users/123")
     * @param requestBody The request body as a RequestBody
     * @param headers Map of HTTP headers to include in the request
     * @return Response containing the raw response or error information
     */
    @HTTP(method = "PUT", hasBody = true)
    suspend fun put(
        @Url requestUrl: String,
        @Body requestBody: RequestBody,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>

    /**
     * Performs an HTTP DELETE request.
     *
     * @param requestUrl The complete URL for the request (e.g., "https://api.example.com/users/123")
     * @param headers Map of HTTP headers to include in the request
     * @return Response containing the raw response or error information
     */
    @HTTP(method = "DELETE")
    suspend fun delete(
        @Url requestUrl: String,
        @HeaderMap headers: Map<String, String>
    ): Response<Any>
}
