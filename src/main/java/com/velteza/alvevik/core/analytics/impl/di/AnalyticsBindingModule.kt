/*
 * Maps each analytics interface to its concrete implementation for Dagger, so consumers inject the
 * interface and receive the implementation. Every entry is a bodiless @Binds method: Dagger
 * obtains each impl from that type's own binding, and this module only declares the alias.
 * Swapping an implementation means changing the parameter type of one method, and the new type
 * must still implement the return type or compilation fails.
 */
package com.velteza.alvevik.core.analytics.impl.di

import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory
import com.velteza.alvevik.core.analytics.AnalyticsCollectionGate
import com.velteza.alvevik.core.analytics.AnalyticsEventValidator
import com.velteza.alvevik.core.analytics.AnalyticsIdentityValidator
import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler
import com.velteza.alvevik.core.analytics.AnalyticsTracker
import com.velteza.alvevik.core.analytics.CrashReporter
import com.velteza.alvevik.core.analytics.impl.AnalyticsBucketFactoryImpl
import com.velteza.alvevik.core.analytics.impl.AnalyticsCollectionGateImpl
import com.velteza.alvevik.core.analytics.impl.AnalyticsSessionSamplerImpl
import com.velteza.alvevik.core.analytics.impl.dispatch.AnalyticsDispatcher
import com.velteza.alvevik.core.analytics.impl.dispatch.ContractErrorReporter
import com.velteza.alvevik.core.analytics.impl.dispatch.ContractErrorReporterImpl
import com.velteza.alvevik.core.analytics.impl.firebase.FirebaseCrashReporter
import com.velteza.alvevik.core.analytics.impl.validator.AnalyticsEventSanitizer
import com.velteza.alvevik.core.analytics.impl.validator.AnalyticsEventSanitizerImpl
import com.velteza.alvevik.core.analytics.impl.validator.AnalyticsEventValidatorImpl
import com.velteza.alvevik.core.analytics.impl.validator.AnalyticsIdentityValidatorImpl
import dagger.Binds
import dagger.Module

@Module
interface AnalyticsBindingModule {
    /**
     * Requests for AnalyticsTracker resolve to AnalyticsDispatcher, so the dispatcher is what the
     * rest of the app calls.
     */
    @Binds
    fun bindsAnalyticsTracker(impl: AnalyticsDispatcher): AnalyticsTracker

    @Binds
    fun bindsContractErrorReporter(impl: ContractErrorReporterImpl): ContractErrorReporter

    @Binds
    fun bindsAnalyticsEventValidator(impl: AnalyticsEventValidatorImpl): AnalyticsEventValidator

    @Binds
    fun bindsAnalyticsIdentityValidator(impl: AnalyticsIdentityValidatorImpl):
        AnalyticsIdentityValidator

    @Binds
    fun bindsAnalyticsEventSanitizer(impl: AnalyticsEventSanitizerImpl): AnalyticsEventSanitizer

    @Binds
    fun bindsCrashReporter(impl: FirebaseCrashReporter): CrashReporter

    @Binds
    fun bindsAnalyticsSessionSampler(impl: AnalyticsSessionSamplerImpl):
        AnalyticsSessionSampler

    @Binds
    fun bindsAnalyticsBucketFactory(impl: AnalyticsBucketFactoryImpl):
        AnalyticsBucketFactory

    @Binds
    fun bindsAnalyticsCollectionGate(impl: AnalyticsCollectionGateImpl):
        AnalyticsCollectionGate
}
