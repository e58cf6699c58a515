/*
 * Constructs MemberCapabilitiesRepositoryImpl for Dagger from a capabilities API, an
 * AuthCredentialsProvider and a capabilities storage. create() stores the three providers. get()
 * asks each one for an object and passes the results through newInstance() to the constructor, so
 * each call produces a distinct repository.
 */
package com.velteza.alvevik.feature.auth.impl.data.repository;

import com.velteza.alvevik.feature.auth.impl.data.api.MemberCapabilitiesApi;
import com.velteza.alvevik.feature.auth.impl.data.storage.AuthCredentialsProvider;
import com.velteza.alvevik.feature.auth.impl.data.storage.MemberCapabilitiesStorage;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MemberCapabilitiesRepositoryImpl_Factory implements Factory<MemberCapabilitiesRepositoryImpl> {
  private final Provider<MemberCapabilitiesApi> apiProvider;

  private final Provider<AuthCredentialsProvider> credentialsProvider;

  private final Provider<MemberCapabilitiesStorage> storageProvider;

  private MemberCapabilitiesRepositoryImpl_Factory(Provider<MemberCapabilitiesApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<MemberCapabilitiesStorage> storageProvider) {
    this.apiProvider = apiProvider;
    this.credentialsProvider = credentialsProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public MemberCapabilitiesRepositoryImpl get() {
    // The factory keeps no reference to the repositories it builds, so two get() calls give two
    // objects. Any sharing has to come from whoever wraps this factory.
    return newInstance(apiProvider.get(), credentialsProvider.get(), storageProvider.get());
  }

  public static MemberCapabilitiesRepositoryImpl_Factory create(
      Provider<MemberCapabilitiesApi> apiProvider,
      Provider<AuthCredentialsProvider> credentialsProvider,
      Provider<MemberCapabilitiesStorage> storageProvider) {
    // Takes providers rather than instances, so no dependency is resolved until get() runs.
    return new MemberCapabilitiesRepositoryImpl_Factory(apiProvider, credentialsProvider, storageProvider);
  }

  public static MemberCapabilitiesRepositoryImpl newInstance(MemberCapabilitiesApi api,
      AuthCredentialsProvider credentialsProvider, MemberCapabilitiesStorage storage) {
    return new MemberCapabilitiesRepositoryImpl(api, credentialsProvider, storage);
  }
}
