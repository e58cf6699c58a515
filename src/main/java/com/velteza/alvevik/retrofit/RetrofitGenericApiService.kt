/*
 * Builds one shared Retrofit client for calls to any URL, sending raw bodies and returning the raw
 * ResponseBody without conversion. The companion creates the Retrofit and its OkHttp client on the
 * first read of instance, then reuses them for every call. Each method takes a @Url, so an
 * absolute URL replaces the base URL and a relative one is resolved against it. Headers are passed
 * per call and default to none. Callers get a Call and must execute or enqueue it themselves.
 */
package com.velteza.alvevik.retrofit

import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.utils.ServerUrlUtil
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.net.ProxySelector
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface RetrofitGenericApiService {

    companion object {
        /**
         * Built only once, inside the lazy block, so ServerUrlUtil.getBaseUrl() is read once; a
         * base URL that changes later is not picked up by this client.
         */
        private val retrofit: Retrofit by lazy {
            // sm is the 30 s connect timeout; timeout is the 150 s read and write timeout, and
            // each applies per operation, not to the whole call.
            val sm = 30L
            val timeout = 150L
            val client = OkHttpClientProvider.newBuilder()
                .addInterceptor(createLoggingInterceptor())
                .connectTimeout(sm, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .proxySelector(ProxySelector.getDefault())
                .build()
            Retrofit.Builder()
                .baseUrl(ServerUrlUtil.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        }

        /**
         * The first read also forces the lazy retrofit above, so the client, timeouts and base URL
         * are fixed from then on.
         */
        val instance: RetrofitGenericApiService by lazy {
            retrofit.create(RetrofitGenericApiService::class.java)
        }

        private fun createLoggingInterceptor(): Interceptor {
            return HttpLoggingInterceptorProvider.get()
        }
    }

    @GET
    fun get(
        @Url url: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

    /**
     * The body is sent unchanged with whatever media type the caller gave the RequestBody, so JSON
     * must already be serialized.
     */
    @POST
    fun postJson(
        @Url url: String,
        @Body bodyJson: RequestBody,
        @HeaderMap headers: Map<String, String> = emptyMap(),
    ): Call<ResponseBody>

    /**
     * Because the fields are marked encoded = true, names and values are sent exactly as given;
     * the caller must percent-encode them first.
     */
    @FormUrlEncoded
    @PUT
    fun putForm(
        @Url url: String,
        @FieldMap(encoded = true) fields: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

    @PUT
    fun putJson(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

    @DELETE
    fun delete(
        @Url url: String,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

    @HTTP(method = "DELETE", hasBody = true)
    fun deleteWithBody(
        @Url url: String,
        @Body bodyJson: RequestBody,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

    @POST
    fun postMultipart(
        @Url url: String,
        @Body body: RequestBody,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun postForm(
        @Url url: String,
        @FieldMap(encoded = true) fields: Map<String, String>,
        @HeaderMap headers: Map<String, String> = emptyMap()
    ): Call<ResponseBody>
}
