/*
 * Builds LastSubscriptionCheckDelegateImpl objects from a provider of UserAccountPreferences.
 * create stores that provider once, and each later get call asks it for a preferences object and
 * hands it to newInstance, which runs the constructor.
 */
package com.velteza.alvevik.feature.auth.impl.data;

import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LastSubscriptionCheckDelegateImpl_Factory implements Factory<LastSubscriptionCheckDelegateImpl> {
  private final Provider<UserAccountPreferences> preferencesProvider;

  private LastSubscriptionCheckDelegateImpl_Factory(
      Provider<UserAccountPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LastSubscriptionCheckDelegateImpl get() {
    // Asks the provider again on every call, so whether several built objects share one
    // preferences object depends only on that provider.
    return newInstance(preferencesProvider.get());
  }

  public static LastSubscriptionCheckDelegateImpl_Factory create(
      Provider<UserAccountPreferences> preferencesProvider) {
    return new LastSubscriptionCheckDelegateImpl_Factory(preferencesProvider);
  }

  public static LastSubscriptionCheckDelegateImpl newInstance(
      UserAccountPreferences preferences) {
    return new LastSubscriptionCheckDelegateImpl(preferences);
  }
}
