/*
 * Builds PushTokenRepositoryImpl for Dagger by pairing a token cache with a token source; create
 * stores both providers, and get resolves them on each call before passing them to newInstance.
 */
package com.velteza.alvevik.feature.push.impl.data.repository;

import com.velteza.alvevik.feature.push.impl.data.cache.PushTokenCache;
import com.velteza.alvevik.feature.push.impl.data.source.PushTokenSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushTokenRepositoryImpl_Factory implements Factory<PushTokenRepositoryImpl> {
  private final Provider<PushTokenCache> cacheProvider;

  private final Provider<PushTokenSource> sourceProvider;

  @Override
  public PushTokenRepositoryImpl get() {
    // The cache is resolved before the source on each call; both are obtained anew, so their
    // lifetime depends on how their providers are bound.
    return newInstance(cacheProvider.get(), sourceProvider.get());
  }

  private PushTokenRepositoryImpl_Factory(Provider<PushTokenCache> cacheProvider,
      Provider<PushTokenSource> sourceProvider) {
    this.cacheProvider = cacheProvider;
    this.sourceProvider = sourceProvider;
  }

  public static PushTokenRepositoryImpl_Factory create(Provider<PushTokenCache> cacheProvider,
      Provider<PushTokenSource> sourceProvider) {
    return new PushTokenRepositoryImpl_Factory(cacheProvider, sourceProvider);
  }

  public static PushTokenRepositoryImpl newInstance(PushTokenCache cache, PushTokenSource source) {
    return new PushTokenRepositoryImpl(cache, source);
  }
}
