package com.velteza.alvevik.feature.push.impl.access;

import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache;
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuer;

import gi.b_2;
import gi.f_2;

/**
 * Builds a new PushSessionCleanerImpl on each get(). Unlike the syncer factory, it takes no
 * AuthSessionInfo and no Executor.
 */
public final class PushSessionCleanerImpl_Factory implements b_2<PushSessionCleanerImpl> {

    private final f_2<PushTokenCache> tokenCacheProvider;

    private final f_2<PushSyncMarkerCache> markerCacheProvider;

    private final f_2<PushSyncAttemptCache> attemptCacheProvider;

    private final f_2<SyncDeviceTokenEnqueuer> enqueuerProvider;

    private PushSessionCleanerImpl_Factory(f_2<PushTokenCache> tokenCacheProvider,
                                           f_2<PushSyncMarkerCache> markerCacheProvider,
                                           f_2<PushSyncAttemptCache> attemptCacheProvider,
                                           f_2<SyncDeviceTokenEnqueuer> enqueuerProvider) {
        this.tokenCacheProvider = tokenCacheProvider;
        this.markerCacheProvider = markerCacheProvider;
        this.attemptCacheProvider = attemptCacheProvider;
        this.enqueuerProvider = enqueuerProvider;
    }

    public static PushSessionCleanerImpl_Factory create(f_2<PushTokenCache> tokenCacheProvider,
                                                        f_2<PushSyncMarkerCache> markerCacheProvider,
                                                        f_2<PushSyncAttemptCache> attemptCacheProvider,
                                                        f_2<SyncDeviceTokenEnqueuer> enqueuerProvider) {
        return new PushSessionCleanerImpl_Factory(tokenCacheProvider, markerCacheProvider, attemptCacheProvider, enqueuerProvider);
    }

    /**
     * Order is token, marker, attempt, enqueuer, matching the constructor. All four types differ,
     * so a reorder is caught at compile time.
     */
    public static PushSessionCleanerImpl newInstance(PushTokenCache tokenCache, PushSyncMarkerCache markerCache, PushSyncAttemptCache attemptCache, SyncDeviceTokenEnqueuer enqueuer) {
        return new PushSessionCleanerImpl(tokenCache, markerCache, attemptCache, enqueuer);
    }

    @Override
    public PushSessionCleanerImpl get() {
        // All four providers are read on every call, in the same order as the constructor
        // parameters.
        return newInstance(tokenCacheProvider.get(), markerCacheProvider.get(), attemptCacheProvider.get(), enqueuerProvider.get());
    }
}
