/*
 * Builds PushTokenSyncerImpl for Dagger from six dependencies: session info, the three push
 * caches, the sync enqueuer and an Executor. Its inputs are those of the other two push factories
 * combined, AuthSessionInfo as for the delivery gate and the token, marker and attempt caches plus
 * the enqueuer as for the session cleaner, with the executor added. get() draws one value from
 * each provider and passes them to newInstance in constructor order, producing a new syncer per
 * call.
 */
package com.velteza.alvevik.feature.push.impl.access;

import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache;
import com.velteza.alvevik.feature.push.impl.worker.SyncDeviceTokenEnqueuer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.concurrent.Executor;

public final class PushTokenSyncerImpl_Factory implements Factory<PushTokenSyncerImpl> {

    /**
     * Session info is the only input shared with the delivery gate factory but not with the
     * session cleaner factory.
     */
    private final Provider<AuthSessionInfo> sessionInfoProvider;

    private final Provider<PushTokenCache> tokenCacheProvider;

    private final Provider<PushSyncMarkerCache> markerCacheProvider;

    private final Provider<PushSyncAttemptCache> attemptCacheProvider;

    private final Provider<SyncDeviceTokenEnqueuer> enqueuerProvider;

    private final Provider<Executor> executorProvider;

    private PushTokenSyncerImpl_Factory(Provider<AuthSessionInfo> sessionInfoProvider,
                                        Provider<PushTokenCache> tokenCacheProvider,
                                        Provider<PushSyncMarkerCache> markerCacheProvider,
                                        Provider<PushSyncAttemptCache> attemptCacheProvider,
                                        Provider<SyncDeviceTokenEnqueuer> enqueuerProvider,
                                        Provider<Executor> executorProvider) {
        this.sessionInfoProvider = sessionInfoProvider;
        this.tokenCacheProvider = tokenCacheProvider;
        this.markerCacheProvider = markerCacheProvider;
        this.attemptCacheProvider = attemptCacheProvider;
        this.enqueuerProvider = enqueuerProvider;
        this.executorProvider = executorProvider;
    }

    public static PushTokenSyncerImpl_Factory create(Provider<AuthSessionInfo> sessionInfoProvider,
                                                     Provider<PushTokenCache> tokenCacheProvider,
                                                     Provider<PushSyncMarkerCache> markerCacheProvider,
                                                     Provider<PushSyncAttemptCache> attemptCacheProvider,
                                                     Provider<SyncDeviceTokenEnqueuer> enqueuerProvider,
                                                     Provider<Executor> executorProvider) {
        return new PushTokenSyncerImpl_Factory(sessionInfoProvider, tokenCacheProvider, markerCacheProvider, attemptCacheProvider, enqueuerProvider, executorProvider);
    }

    /**
     * newInstance lets code that holds all six dependencies build a syncer without providers; the
     * arguments go straight to the constructor in the same order.
     */
    public static PushTokenSyncerImpl newInstance(AuthSessionInfo sessionInfo, PushTokenCache tokenCache, PushSyncMarkerCache markerCache, PushSyncAttemptCache attemptCache, SyncDeviceTokenEnqueuer enqueuer, Executor executor) {
        return new PushTokenSyncerImpl(sessionInfo, tokenCache, markerCache, attemptCache, enqueuer, executor);
    }

    @Override
    public PushTokenSyncerImpl get() {
        // get() makes six provider calls in field order, and any provider that throws stops
        // construction before the syncer exists.
        return newInstance(sessionInfoProvider.get(), tokenCacheProvider.get(), markerCacheProvider.get(), attemptCacheProvider.get(), enqueuerProvider.get(), executorProvider.get());
    }
}
