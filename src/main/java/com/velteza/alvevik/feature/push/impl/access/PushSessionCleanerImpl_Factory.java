/*
 * Builds PushSessionCleanerImpl for Dagger from three caches and a SyncDeviceTokenEnqueuer. The
 * factory keeps four providers and reads nothing until get() runs. get() then draws one value from
 * each and hands them to newInstance in constructor order: token cache, marker cache, attempt
 * cache, enqueuer. Each get() therefore yields a new cleaner. Whether the caches it receives are
 * shared with the other push classes depends on how their providers are scoped.
 */
package com.velteza.alvevik.feature.push.impl.access;

import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache;
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushSessionCleanerImpl_Factory implements Factory<PushSessionCleanerImpl> {

    private final Provider<PushTokenCache> tokenCacheProvider;

    /**
     * This marker cache type is also taken by the gate and syncer factories, so the scoping of its
     * provider decides whether all three see one cache.
     */
    private final Provider<PushSyncMarkerCache> markerCacheProvider;

    private final Provider<PushSyncAttemptCache> attemptCacheProvider;

    private final Provider<SyncDeviceTokenEnqueuer> enqueuerProvider;

    private PushSessionCleanerImpl_Factory(Provider<PushTokenCache> tokenCacheProvider,
                                           Provider<PushSyncMarkerCache> markerCacheProvider,
                                           Provider<PushSyncAttemptCache> attemptCacheProvider,
                                           Provider<SyncDeviceTokenEnqueuer> enqueuerProvider) {
        this.tokenCacheProvider = tokenCacheProvider;
        this.markerCacheProvider = markerCacheProvider;
        this.attemptCacheProvider = attemptCacheProvider;
        this.enqueuerProvider = enqueuerProvider;
    }

    public static PushSessionCleanerImpl_Factory create(Provider<PushTokenCache> tokenCacheProvider,
                                                        Provider<PushSyncMarkerCache> markerCacheProvider,
                                                        Provider<PushSyncAttemptCache> attemptCacheProvider,
                                                        Provider<SyncDeviceTokenEnqueuer> enqueuerProvider) {
        return new PushSessionCleanerImpl_Factory(tokenCacheProvider, markerCacheProvider, attemptCacheProvider, enqueuerProvider);
    }

    public static PushSessionCleanerImpl newInstance(PushTokenCache tokenCache, PushSyncMarkerCache markerCache, PushSyncAttemptCache attemptCache, SyncDeviceTokenEnqueuer enqueuer) {
        return new PushSessionCleanerImpl(tokenCache, markerCache, attemptCache, enqueuer);
    }

    @Override
    public PushSessionCleanerImpl get() {
        // Providers are read at call time, not at construction, so a cleaner built later picks up
        // whatever instances the providers return then.
        return newInstance(tokenCacheProvider.get(), markerCacheProvider.get(), attemptCacheProvider.get(), enqueuerProvider.get());
    }
}
