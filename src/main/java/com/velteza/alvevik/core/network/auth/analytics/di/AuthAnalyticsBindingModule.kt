/*
 * Maps each auth-analytics interface to its implementation class for Hilt in the application-wide
 * singleton component, so consumers depend only on the interfaces. Only the reporter binding
 * carries a scope; the other four rely on whatever scope, if any, their implementation class
 * declares.
 */
package com.velteza.alvevik.core.network.auth.analytics.di

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEventMapper
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsEventMapperImpl
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporterImpl
import com.velteza.alvevik.core.network.auth.analytics.CredentialAnomalyReporter
import com.velteza.alvevik.core.network.auth.analytics.CredentialAnomalyReporterImpl
import com.velteza.alvevik.core.network.auth.analytics.CredentialUseAnalytics
import com.velteza.alvevik.core.network.auth.analytics.CredentialUseAnalyticsImpl
import com.velteza.alvevik.core.network.auth.analytics.SessionEndAnalytics
import com.velteza.alvevik.core.network.auth.analytics.SessionEndAnalyticsImpl

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface AuthAnalyticsBindingModule {

    @Binds
    fun bindsAuthAnalyticsEventMapper(impl: AuthAnalyticsEventMapperImpl): AuthAnalyticsEventMapper

    /**
     * Scoped binding: every injection of AuthAnalyticsReporter receives the same instance for the
     * lifetime of the application component.
     */
    @Binds
    @Singleton
    fun bindsAuthAnalyticsReporter(impl: AuthAnalyticsReporterImpl): AuthAnalyticsReporter

    /**
     * Unscoped binding: Hilt builds a new CredentialAnomalyReporterImpl per injection unless that
     * class itself declares a scope.
     */
    @Binds
    fun bindsCredentialAnomalyReporter(impl: CredentialAnomalyReporterImpl): CredentialAnomalyReporter

    @Binds
    fun bindsCredentialUseAnalytics(impl: CredentialUseAnalyticsImpl): CredentialUseAnalytics

    @Binds
    fun bindsSessionEndAnalytics(impl: SessionEndAnalyticsImpl): SessionEndAnalytics
}
