package com.velteza.alvevik.feature.auth.impl.data.storage;

import gi.b_2;
import gi.f_2;

/**
 * Depends only on UserAccountPreferences, taken through the same provider type the other storage
 * factories use.
 */
public final class MarketplaceFeaturesStorageImpl_Factory implements b_2<MarketplaceFeaturesStorageImpl> {
  private final f_2<UserAccountPreferences> preferencesProvider;

  private MarketplaceFeaturesStorageImpl_Factory(
      f_2<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MarketplaceFeaturesStorageImpl get() {
    // Builds a new MarketplaceFeaturesStorageImpl on every call, and nothing is cached here.
    return newInstance(preferencesProvider.get());
  }

  public static MarketplaceFeaturesStorageImpl_Factory create(
      f_2<UserAccountPreferences> preferencesProvider) {
    return new MarketplaceFeaturesStorageImpl_Factory(preferencesProvider);
  }

  public static MarketplaceFeaturesStorageImpl newInstance(UserAccountPreferences preferences) {
    return new MarketplaceFeaturesStorageImpl(preferences);
  }
}
