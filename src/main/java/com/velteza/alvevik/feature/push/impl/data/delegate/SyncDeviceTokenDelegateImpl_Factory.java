/*
 * Wires SyncDeviceTokenDelegateImpl for Dagger from five providers: the devices API, token
 * repository, sync marker cache, sync attempt cache and auth session info. create captures the
 * providers without resolving anything, and get resolves each one and hands the values to
 * newInstance, which calls the constructor directly. Whether the resolved objects are shared or
 * fresh is decided by the providers, not here.
 */
package com.velteza.alvevik.feature.push.impl.data.delegate;

import com.velteza.alvevik.feature.auth.api.session.AuthSessionInfo;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncAttemptCache;
import com.velteza.alvevik.feature.push.impl.data.cache.PushSyncMarkerCache;
import com.velteza.alvevik.feature.push.impl.data.remote.DevicesApi;
import com.velteza.alvevik.feature.push.impl.data.repository.PushTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncDeviceTokenDelegateImpl_Factory implements Factory<SyncDeviceTokenDelegateImpl> {
  private final Provider<DevicesApi> apiProvider;

  private final Provider<PushTokenRepository> tokenRepositoryProvider;

  private final Provider<PushSyncMarkerCache> markerCacheProvider;

  private final Provider<PushSyncAttemptCache> attemptCacheProvider;

  private final Provider<AuthSessionInfo> sessionInfoProvider;

  @Override
  public SyncDeviceTokenDelegateImpl get() {
    return newInstance(apiProvider.get(), tokenRepositoryProvider.get(), markerCacheProvider.get(), attemptCacheProvider.get(), sessionInfoProvider.get());
  }

  private SyncDeviceTokenDelegateImpl_Factory(Provider<DevicesApi> apiProvider,
      Provider<PushTokenRepository> tokenRepositoryProvider,
      Provider<PushSyncMarkerCache> markerCacheProvider,
      Provider<PushSyncAttemptCache> attemptCacheProvider,
      Provider<AuthSessionInfo> sessionInfoProvider) {
    this.apiProvider = apiProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    this.markerCacheProvider = markerCacheProvider;
    this.attemptCacheProvider = attemptCacheProvider;
    this.sessionInfoProvider = sessionInfoProvider;
  }

  /**
   * Only stores the providers; the API, caches and session info are first obtained when get is
   * called.
   */
  public static SyncDeviceTokenDelegateImpl_Factory create(Provider<DevicesApi> apiProvider,
      Provider<PushTokenRepository> tokenRepositoryProvider,
      Provider<PushSyncMarkerCache> markerCacheProvider,
      Provider<PushSyncAttemptCache> attemptCacheProvider,
      Provider<AuthSessionInfo> sessionInfoProvider) {
    return new SyncDeviceTokenDelegateImpl_Factory(apiProvider, tokenRepositoryProvider, markerCacheProvider, attemptCacheProvider, sessionInfoProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build the delegate without going
   * through providers.
   */
  public static SyncDeviceTokenDelegateImpl newInstance(DevicesApi api,
      PushTokenRepository tokenRepository, PushSyncMarkerCache markerCache,
      PushSyncAttemptCache attemptCache, AuthSessionInfo sessionInfo) {
    return new SyncDeviceTokenDelegateImpl(api, tokenRepository, markerCache, attemptCache, sessionInfo);
  }
}
