/*
 * Declares the OAuth token and revocation HTTP calls as Retrofit methods. Four of the five post to
 * the same token path and differ only in the form fields they send. The suspend methods return the
 * full Response, so callers inspect the status code and error body instead of catching HTTP
 * exceptions.
 */
package com.velteza.alvevik.core.network.auth.api

import com.velteza.alvevik.core.network.auth.model.OAuthTokenResponse

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit interface for `POST oauth/token` and `POST oauth/revoke` against the
 * secure base URL.
 *
 * Every method is a form-encoded POST; the `grant_type` field selects the
 * token-exchange family on the server side. [refresh] is the only
 * callback-style method, all others are `suspend`.
 */
interface OAuthTokenApi {
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun login(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("device_type") deviceType: String?,
        @Field("app_name") appName: String?,
        @Field("app_version") appVersion: String?,
        @Field("app_build_number") appBuildNumber: String?,
        @Field("device_id") deviceId: String?,
    ): Response<OAuthTokenResponse>

    /**
     * Returns a Call, so the caller decides whether to run it synchronously with execute or
     * asynchronously with enqueue.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    fun refresh(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Field("client_id") clientId: String,
    ): Call<OAuthTokenResponse>

    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun exchangeDeviceCredentials(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("api_key") apiKey: String?,
        @Field("device_id") deviceId: String?,
    ): Response<OAuthTokenResponse>

    /**
     * code_verifier carries the PKCE verifier for the earlier challenge; redirect_uri defaults to
     * null and is then omitted from the body.
     */
    @FormUrlEncoded
    @POST("oauth/token")
    suspend fun exchangeBrokeredCode(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("code_verifier") codeVerifier: String,
        @Field("redirect_uri") redirectUri: String? = null,
    ): Response<OAuthTokenResponse>

    /**
     * The body stays a raw ResponseBody because no typed model is parsed from the revocation
     * reply.
     */
    @FormUrlEncoded
    @POST("oauth/revoke")
    suspend fun revoke(
        @Field("client_id") clientId: String,
        @Field("token") token: String,
        @Field("token_type_hint") tokenTypeHint: String,
    ): Response<ResponseBody>
}
