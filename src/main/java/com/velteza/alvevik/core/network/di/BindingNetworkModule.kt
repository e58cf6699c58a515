package com.velteza.alvevik.core.network.di

import com.velteza.alvevik.core.network.interceptor.CoreNetworkQueryParamsInterceptor
import com.velteza.alvevik.core.network.interceptor.DefaultHeadersInterceptor
import com.velteza.alvevik.core.network.interceptor.WhApiQueryParamsInterceptor
import com.velteza.alvevik.core.network.utils.ConnectivityCheckerImpl
import com.velteza.alvevik.core.utils.ConnectivityChecker

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds

import javax.inject.Singleton

import okhttp3.Interceptor

@Module
@InstallIn(SingletonComponent::class)
interface BindingNetworkModule {

    @Binds
    @Singleton
    fun bindsConnectivityChecker(impl: ConnectivityCheckerImpl): ConnectivityChecker

    /**
     * Joins the Interceptor set that provideOkHttpClient passes to the client.
     */
    @Binds
    @IntoSet
    fun bindsDefaultHeadersInterceptor(interceptor: DefaultHeadersInterceptor): Interceptor

    /**
     * A single unqualified Interceptor, separate from the set; it resolves to
     * WhApiQueryParamsInterceptor through the binding below.
     */
    @Binds
    @Singleton
    fun bindsQueryParamsInterceptor(interceptor: CoreNetworkQueryParamsInterceptor): Interceptor

    // The WH API interceptor serves as the core query params interceptor.
    @Binds
    @Singleton
    fun bindsWhApiQueryParamsAsCore(interceptor: WhApiQueryParamsInterceptor): CoreNetworkQueryParamsInterceptor

    /**
     * Observer interceptors contributed elsewhere; empty by default. They are handed to the
     * OkHttp client separately from the regular interceptors.
     */
    @Multibinds
    @TrafficObserver
    fun trafficObservers(): Set<Interceptor>
}
