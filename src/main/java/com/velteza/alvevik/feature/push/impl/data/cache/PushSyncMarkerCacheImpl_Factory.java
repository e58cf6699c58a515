/*
 * Builds PushSyncMarkerCacheImpl for Dagger from a SharedPreferences provider; create stores the
 * provider, and each get resolves it and passes the result to newInstance.
 */
package com.velteza.alvevik.feature.push.impl.data.cache;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushSyncMarkerCacheImpl_Factory implements Factory<PushSyncMarkerCacheImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  @Override
  public PushSyncMarkerCacheImpl get() {
    return newInstance(preferencesProvider.get());
  }

  private PushSyncMarkerCacheImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PushSyncMarkerCacheImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider) {
    return new PushSyncMarkerCacheImpl_Factory(preferencesProvider);
  }

  public static PushSyncMarkerCacheImpl newInstance(SharedPreferences preferences) {
    return new PushSyncMarkerCacheImpl(preferences);
  }
}
