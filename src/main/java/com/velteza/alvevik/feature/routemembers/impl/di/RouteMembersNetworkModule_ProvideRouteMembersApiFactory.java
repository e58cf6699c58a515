/*
 * Supplies a RouteMembersApi by taking a Retrofit instance from its provider and passing it to
 * RouteMembersNetworkModule.INSTANCE.provideRouteMembersApi. The returned API is null-checked on
 * both get() and the static provide path.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import com.velteza.alvevik.feature.routemembers.impl.data.network.RouteMembersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class RouteMembersNetworkModule_ProvideRouteMembersApiFactory implements Factory<RouteMembersApi> {
  private final Provider<Retrofit> retrofitProvider;

  private RouteMembersNetworkModule_ProvideRouteMembersApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RouteMembersApi get() {
    // A new module call happens per get(), so reuse of one API object relies on the binding's
    // scope.
    return provideRouteMembersApi(retrofitProvider.get());
  }

  public static RouteMembersNetworkModule_ProvideRouteMembersApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RouteMembersNetworkModule_ProvideRouteMembersApiFactory(retrofitProvider);
  }

  public static RouteMembersApi provideRouteMembersApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RouteMembersNetworkModule.INSTANCE.provideRouteMembersApi(retrofit));
  }
}
