/*
 * Retrofit GET to a caller-supplied full URL, returning the raw unparsed response body.
 */
package com.velteza.alvevik.feature.auth.impl.data.api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Generic GET for app configuration.
 */
interface AppConfigApi {

    @GET
    suspend fun getConfig(@Url url: String): Response<ResponseBody>
}
