/*
 * Supplies a TeamUsersApi built from the Retrofit instance its provider returns, via
 * RouteMembersNetworkModule.INSTANCE.provideTeamUsersApi. Both the instance and static paths
 * null-check the result.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import com.velteza.alvevik.feature.routemembers.impl.data.network.TeamUsersApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class RouteMembersNetworkModule_ProvideTeamUsersApiFactory implements Factory<TeamUsersApi> {
  private final Provider<Retrofit> retrofitProvider;

  private RouteMembersNetworkModule_ProvideTeamUsersApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TeamUsersApi get() {
    // This uses the same Retrofit binding as the route members API factory, so both APIs share
    // that client configuration.
    return provideTeamUsersApi(retrofitProvider.get());
  }

  public static RouteMembersNetworkModule_ProvideTeamUsersApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new RouteMembersNetworkModule_ProvideTeamUsersApiFactory(retrofitProvider);
  }

  public static TeamUsersApi provideTeamUsersApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(RouteMembersNetworkModule.INSTANCE.provideTeamUsersApi(retrofit));
  }
}
