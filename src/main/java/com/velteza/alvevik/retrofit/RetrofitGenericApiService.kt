package com.velteza.alvevik.retrofit

import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import com.velteza.alvevik.utils.ServerUrlUtil
import uk.Call
import uk.Retrofit
import yk.Body
import yk.DELETE
import yk.FieldMap
import yk.FormUrlEncoded
import yk.GET
import yk.HTTP
import yk.HeaderMap
import yk.POST
import yk.PUT
import yk.Url
import com.google.gson.GsonBuilder
import wk.GsonConverterFactory
import vk.h_2
import java.net.ProxySelector
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.ResponseBody

interface RetrofitGenericApiService {

    companion object {
        /**
         * Built once on first use, so the base URL is read only then. Connecting may take up to 30
         * s, and each read or write up to 150 s, for long server operations.
         */
        private val retrofit: Retrofit by lazy {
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
                .addCallAdapterFactory(h_2.d())
                .build()

        }

        /**
         * Every call through this instance shares the single lazily built client and its logging
         * interceptor.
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

    @POST
    fun postJson(
        @Url url: String,
        @Body bodyJson: RequestBody,
        @HeaderMap headers: Map<String, String> = emptyMap(),
    ): Call<ResponseBody>

    /**
     * With encoded = true, field names and values go out exactly as given, so callers must
     * percent-encode them first.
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
