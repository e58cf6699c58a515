/*
 * Builds MarketplaceFeaturesStorageImpl objects for Dagger on top of UserAccountPreferences.
 * create stores a provider of the preferences, get resolves it on each call, and newInstance
 * passes the result to the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data.storage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MarketplaceFeaturesStorageImpl_Factory implements Factory<MarketplaceFeaturesStorageImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private MarketplaceFeaturesStorageImpl_Factory(
      Provider<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MarketplaceFeaturesStorageImpl get() {
    return newInstance(preferencesProvider.get());
  }

  public static MarketplaceFeaturesStorageImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider) {
    return new MarketplaceFeaturesStorageImpl_Factory(preferencesProvider);
  }

  /**
   * Accepts preferences that are already resolved, so the storage can be built by hand without a
   * provider.
   */
  public static MarketplaceFeaturesStorageImpl newInstance(UserAccountPreferences preferences) {
    return new MarketplaceFeaturesStorageImpl(preferences);
  }
}
