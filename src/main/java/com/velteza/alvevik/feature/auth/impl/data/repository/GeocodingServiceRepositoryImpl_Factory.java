/*
 * Builds GeocodingServiceRepositoryImpl from three providers saved by create: ProfileApi,
 * AuthCredentialsProvider and UserAccountPreferences. Each get resolves them in that order and
 * passes them through newInstance to the constructor with the same argument order.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.ProfileApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.UserAccountPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeocodingServiceRepositoryImpl_Factory implements Factory<GeocodingServiceRepositoryImpl> {
  private final Provider<ProfileApi> apiProvider;

  /**
   * A Provider of AuthCredentialsProvider: calling get on it yields the AuthCredentialsProvider
   * object, not credentials themselves.
   */
  private final Provider<AuthCredentialsProvider> credentialsProvider;

  private final Provider<UserAccountPreferences> preferencesProvider;

  private GeocodingServiceRepositoryImpl_Factory(Provider<ProfileApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<UserAccountPreferences> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.credentialsProvider = credentialsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GeocodingServiceRepositoryImpl get() {
    // No dependency is deferred: all three are fetched on every call, and each call returns a new
    // repository.
    return newInstance(apiProvider.get(), credentialsProvider.get(), preferencesProvider.get());
  }

  public static GeocodingServiceRepositoryImpl_Factory create(Provider<ProfileApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<UserAccountPreferences> preferencesProvider) {
    return new GeocodingServiceRepositoryImpl_Factory(apiProvider, credentialsProvider, preferencesProvider);
  }

  public static GeocodingServiceRepositoryImpl newInstance(ProfileApi api,
      AuthCredentialsProvider credentialsProvider, UserAccountPreferences preferences) {
    return new GeocodingServiceRepositoryImpl(api, credentialsProvider, preferences);
  }
}
