/*
 * Builds PushTokenCacheImpl for Dagger from a SharedPreferences provider; create keeps the
 * provider, and each get resolves it and hands the preferences to newInstance.
 */
package com.velteza.alvevik.feature.push.impl.data.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushTokenCacheImpl_Factory implements Factory<PushTokenCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  @Override
  public PushTokenCacheImpl get() {
    // Resolution happens per call, so whether caches share one preferences object depends on how
    // that provider is bound.
    return newInstance(preferencesProvider.get());
  }

  private PushTokenCacheImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PushTokenCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PushTokenCacheImpl_Factory(preferencesProvider);
  }

  public static PushTokenCacheImpl newInstance(SharedPreferences preferences) {
    return new PushTokenCacheImpl(preferences);
  }
}
