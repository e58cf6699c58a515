/*
 * Builds the networking stack by hand, one factory method per object. The logging interceptor
 * feeds provideOkHttpClient, and that one client is shared by two Retrofit instances whose base
 * URLs come from ConfigHolder.config, one for the main API and one for the WH API. Each Retrofit
 * creates its service interface, and the two services are combined into the DefaultApiRepository
 * returned as RouteApi. The class keeps no state, so the caller owns every result and must call
 * the methods in dependency order.
 */
package app.di2

import android.app.Application
import app.remote.DefaultApiRepository
import app.util.ConfigHolder
import com.google.gson.GsonBuilder
import com.velteza.alvevik.core.network.interceptor.AppInterceptorsOwner
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.provider.HttpLoggingInterceptorProvider
import com.velteza.alvevik.core.network.provider.OkHttpClientProvider
import network.api2.MainApi
import network.api2.RouteApi
import network.api2.WhApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule2 {

    /**
     * Provides an [OkHttpClient] instance.
     */
    fun provideOkHttpClient(
        application: Application,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        headersInterceptor: DefaultHeadersInterceptor
    ): OkHttpClient {
        // Interceptors run in the order they are added, so the default headers go on first and the
        // logging interceptor, added last, sees the request with every header the others put on.
        return with(OkHttpClientProvider.newBuilder()) {
            addInterceptor(headersInterceptor)
            // The credential and device header interceptors are added only when the Application
            // implements AppInterceptorsOwner; otherwise requests carry just the default headers.
            if (application is AppInterceptorsOwner) {
                addInterceptor(application.credentialAuthInterceptor)
                addInterceptor(application.deviceHeadersInterceptor)
            }
            addInterceptor(httpLoggingInterceptor)
            build()
        }
    }

    /**
     * Provides an [HttpLoggingInterceptor] instance.
     */
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptorProvider.getVerbose()
    }

    /**
     * Provides a [Retrofit] instance for the main API.
     */
    fun provideMainRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Retrofit's baseUrl throws IllegalArgumentException when the URL's path does not end in
        // "/", so urlMain must end with one.
        val baseUrl = ConfigHolder.config.urlMain

        // The lenient Gson parser accepts some malformed JSON that strict parsing would reject.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * Provides a [Retrofit] instance for the WH API.
     */
    fun provideWhRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Same setup as the main Retrofit except for the base URL, taken from urlWh, which must
        // also end in "/".
        val baseUrl = ConfigHolder.config.urlWh
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    /**
     * Provides a [RouteApi] instance.
     */
    fun provideRepository(whApi: WhApi, mainApi: MainApi): RouteApi {
        // Pass the WhApi built from the WH Retrofit and the MainApi built from the main one, or
        // calls reach the wrong host.
        return DefaultApiRepository(whApi, mainApi)
    }

    /**
     * Provides an [WhApi] instance.
     */
    fun provideWhApi(
        retrofit: Retrofit
    ): WhApi {
        // The host these calls reach depends only on the Retrofit passed in, which should be the
        // one from provideWhRetrofit.
        return retrofit.create(WhApi::class.java)
    }

    /**
     * Provides an [MainApi] instance.
     */
    fun provideMainApi(
        retrofit: Retrofit
    ): MainApi {
        // Expects the Retrofit from provideMainRetrofit.
        return retrofit.create(MainApi::class.java)
    }

}
