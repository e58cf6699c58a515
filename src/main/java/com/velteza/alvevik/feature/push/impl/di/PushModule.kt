/*
 * Dagger module that binds each push interface to its implementation, so injecting the interface
 * yields the matching class. The @Binds methods have no body because Dagger builds the wiring from
 * the parameter and return types.
 */
package com.velteza.alvevik.feature.push.impl.di

import com.velteza.alvevik.feature.push.api.PushDeliveryGate
import com.velteza.alvevik.feature.push.api.PushSessionCleaner
import com.velteza.alvevik.feature.push.api.PushTokenSyncer
import com.velteza.alvevik.feature.push.impl.access.PushDeliveryGateImpl
import com.velteza.alvevik.feature.push.impl.access.PushSessionCleanerImpl
import com.velteza.alvevik.feature.push.impl.access.PushTokenSyncerImpl
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCacheImpl
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCacheImpl
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCacheImpl
import com.velteza.alvevik.feature.push.impl.data.delegate.SyncDeviceTokenDelegate
import com.velteza.alvevik.feature.push.impl.data.delegate.SyncDeviceTokenDelegateImpl
import com.velteza.alvevik.feature.push.impl.data.repository.PushTokenRepository
import com.velteza.alvevik.feature.push.impl.data.repository.PushTokenRepositoryImpl
import com.velteza.alvevik.feature.push.impl.data.source.FirebasePushTokenSource
import com.velteza.alvevik.feature.push.impl.data.source.PushTokenSource
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuer
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuerImpl
import dagger.Binds
import dagger.Module

@Module
interface PushModule {

    /**
     * Routes token fetching to Firebase Cloud Messaging; PushTokenRepositoryImpl receives this
     * source.
     */
    @Binds
    fun bindPushTokenSource(impl: FirebasePushTokenSource): PushTokenSource

    /**
     * The repository bound here needs both PushTokenCache and PushTokenSource, so both bindings in
     * this module must stay for it to be built.
     */
    @Binds
    fun bindPushTokenRepository(impl: PushTokenRepositoryImpl): PushTokenRepository

    @Binds
    fun bindSyncDeviceTokenDelegate(impl: SyncDeviceTokenDelegateImpl): SyncDeviceTokenDelegate

    @Binds
    fun bindPushTokenCache(impl: PushTokenCacheImpl): PushTokenCache

    @Binds
    fun bindPushSyncMarkerCache(impl: PushSyncMarkerCacheImpl): PushSyncMarkerCache

    @Binds
    fun bindPushSyncAttemptCache(impl: PushSyncAttemptCacheImpl): PushSyncAttemptCache

    @Binds
    fun bindSyncDeviceTokenEnqueuer(impl: SyncDeviceTokenEnqueuerImpl): SyncDeviceTokenEnqueuer

    /**
     * This binding and the next two map interfaces from the feature's api package to classes in
     * the impl access package.
     */
    @Binds
    fun bindPushTokenSyncer(impl: PushTokenSyncerImpl): PushTokenSyncer

    @Binds
    fun bindPushDeliveryGate(impl: PushDeliveryGateImpl): PushDeliveryGate

    @Binds
    fun bindPushSessionCleaner(impl: PushSessionCleanerImpl): PushSessionCleaner
}
