/*
 * Builds RouteMembersRepositoryImpl for Dagger from five providers: RouteMembersDao,
 * TeamMembersDao, RouteMembersApi, TeamUsersApi, and a CoroutineDispatcher passed as ioDispatcher.
 * create stores the providers in final fields. get resolves them in that order and passes them to
 * newInstance, which calls the constructor.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.repository;

import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDao;
import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMembersDao;
import com.velteza.alvevik.feature.routemembers.impl.data.network.RouteMembersApi;
import com.velteza.alvevik.feature.routemembers.impl.data.network.TeamUsersApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RouteMembersRepositoryImpl_Factory implements Factory<RouteMembersRepositoryImpl> {
  private final Provider<RouteMembersDao> routeMembersDaoProvider;

  private final Provider<TeamMembersDao> teamMembersDaoProvider;

  private final Provider<RouteMembersApi> routeMembersApiProvider;

  private final Provider<TeamUsersApi> teamUsersApiProvider;

  /**
   * The dispatcher is forwarded unchanged. The threads it runs on are decided by whatever binds
   * CoroutineDispatcher, not by this factory.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private RouteMembersRepositoryImpl_Factory(Provider<RouteMembersDao> routeMembersDaoProvider,
      Provider<TeamMembersDao> teamMembersDaoProvider,
      Provider<RouteMembersApi> routeMembersApiProvider,
      Provider<TeamUsersApi> teamUsersApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.routeMembersDaoProvider = routeMembersDaoProvider;
    this.teamMembersDaoProvider = teamMembersDaoProvider;
    this.routeMembersApiProvider = routeMembersApiProvider;
    this.teamUsersApiProvider = teamUsersApiProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public RouteMembersRepositoryImpl get() {
    // Nothing is cached, so each get makes a new repository and evaluates all five providers left
    // to right. An exception from one provider stops construction before the later providers run.
    return newInstance(routeMembersDaoProvider.get(), teamMembersDaoProvider.get(), routeMembersApiProvider.get(), teamUsersApiProvider.get(), ioDispatcherProvider.get());
  }

  public static RouteMembersRepositoryImpl_Factory create(
      Provider<RouteMembersDao> routeMembersDaoProvider,
      Provider<TeamMembersDao> teamMembersDaoProvider,
      Provider<RouteMembersApi> routeMembersApiProvider,
      Provider<TeamUsersApi> teamUsersApiProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // The providers are stored without being resolved, so errors in building a dependency appear
    // on the first get, not at creation.
    return new RouteMembersRepositoryImpl_Factory(routeMembersDaoProvider, teamMembersDaoProvider, routeMembersApiProvider, teamUsersApiProvider, ioDispatcherProvider);
  }

  public static RouteMembersRepositoryImpl newInstance(RouteMembersDao routeMembersDao,
      TeamMembersDao teamMembersDao, RouteMembersApi routeMembersApi, TeamUsersApi teamUsersApi,
      CoroutineDispatcher ioDispatcher) {
    return new RouteMembersRepositoryImpl(routeMembersDao, teamMembersDao, routeMembersApi, teamUsersApi, ioDispatcher);
  }
}
