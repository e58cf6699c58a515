/*
 * Assembles GoogleCredentialSignInClientImpl from four dependencies: a Context, an
 * AuthActivityProvider, an AuthConfigProvider and a GoogleSignInResultMapper. create keeps the
 * four providers, get resolves them in that order on every call, and newInstance hands them to the
 * constructor in the same order. The factory caches nothing, so each get yields a new client.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.authprovider;

import android.content.Context;

import com.velteza.alvevik.feature.auth.impl.data.storage.AuthConfigProvider;
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoogleCredentialSignInClientImpl_Factory implements Factory<GoogleCredentialSignInClientImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AuthActivityProvider> activityProvider;

  private final Provider<AuthConfigProvider> configProvider;

  private final Provider<GoogleSignInResultMapper> resultMapperProvider;

  private GoogleCredentialSignInClientImpl_Factory(Provider<Context> contextProvider,
      Provider<AuthActivityProvider> activityProvider,
      Provider<AuthConfigProvider> configProvider,
      Provider<GoogleSignInResultMapper> resultMapperProvider) {
    this.contextProvider = contextProvider;
    this.activityProvider = activityProvider;
    this.configProvider = configProvider;
    this.resultMapperProvider = resultMapperProvider;
  }

  @Override
  public GoogleCredentialSignInClientImpl get() {
    // Values are passed by position, so reordering the client's constructor parameters needs the
    // same change here and in newInstance; a provider that throws stops creation before the
    // constructor runs.
    return newInstance(contextProvider.get(), activityProvider.get(), configProvider.get(), resultMapperProvider.get());
  }

  public static GoogleCredentialSignInClientImpl_Factory create(Provider<Context> contextProvider,
      Provider<AuthActivityProvider> activityProvider, Provider<AuthConfigProvider> configProvider,
      Provider<GoogleSignInResultMapper> resultMapperProvider) {
    return new GoogleCredentialSignInClientImpl_Factory(contextProvider, activityProvider, configProvider, resultMapperProvider);
  }

  public static GoogleCredentialSignInClientImpl newInstance(Context context,
      AuthActivityProvider activityProvider, AuthConfigProvider configProvider,
      GoogleSignInResultMapper resultMapper) {
    return new GoogleCredentialSignInClientImpl(context, activityProvider, configProvider, resultMapper);
  }
}
