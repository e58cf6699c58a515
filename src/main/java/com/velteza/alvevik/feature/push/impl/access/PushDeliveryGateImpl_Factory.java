/*
 * Builds PushDeliveryGateImpl for Dagger from an AuthSessionInfo and a PushSyncMarkerCache. get()
 * pulls one instance from each provider and passes both to newInstance, which calls the
 * constructor. The static newInstance also lets code that already holds both dependencies build
 * the gate directly. No gate is cached, so every get() returns a new one.
 */
package com.velteza.alvevik.feature.push.impl.access;

import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushDeliveryGateImpl_Factory implements Factory<PushDeliveryGateImpl> {

    private final Provider<AuthSessionInfo> sessionInfoProvider;

    private final Provider<PushSyncMarkerCache> markerCacheProvider;

    private PushDeliveryGateImpl_Factory(Provider<AuthSessionInfo> sessionInfoProvider,
                                         Provider<PushSyncMarkerCache> markerCacheProvider) {
        this.sessionInfoProvider = sessionInfoProvider;
        this.markerCacheProvider = markerCacheProvider;
    }

    public static PushDeliveryGateImpl_Factory create(Provider<AuthSessionInfo> sessionInfoProvider,
                                                      Provider<PushSyncMarkerCache> markerCacheProvider) {
        return new PushDeliveryGateImpl_Factory(sessionInfoProvider, markerCacheProvider);
    }

    public static PushDeliveryGateImpl newInstance(AuthSessionInfo sessionInfo, PushSyncMarkerCache markerCache) {
        return new PushDeliveryGateImpl(sessionInfo, markerCache);
    }

    @Override
    public PushDeliveryGateImpl get() {
        // Providers are read in constructor argument order, session info first and then the marker
        // cache, each time get() runs.
        return newInstance(sessionInfoProvider.get(), markerCacheProvider.get());
    }
}
