/*
 * Supplies an AppConfigApi to the dependency graph by pulling a Gson from its provider on each
 * get() call and handing it to the AuthNetworkModule singleton's provideAppConfigApi; nothing is
 * cached here, so every call asks the module again.
 */
package com.velteza.alvevik.feature.auth.impl.di;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.auth.impl.data.api.AppConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthNetworkModule_ProvideAppConfigApiFactory implements Factory<AppConfigApi> {
  private final Provider<Gson> gsonProvider;

  private AuthNetworkModule_ProvideAppConfigApiFactory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppConfigApi get() {
    return provideAppConfigApi(gsonProvider.get());
  }

  public static AuthNetworkModule_ProvideAppConfigApiFactory create(Provider<Gson> gsonProvider) {
    return new AuthNetworkModule_ProvideAppConfigApiFactory(gsonProvider);
  }

  public static AppConfigApi provideAppConfigApi(Gson gson) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null AppConfigApi.
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideAppConfigApi(gson));
  }
}
