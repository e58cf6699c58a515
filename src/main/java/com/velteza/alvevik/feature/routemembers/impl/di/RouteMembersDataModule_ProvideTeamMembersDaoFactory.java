/*
 * Supplies a TeamMembersDao by taking a RouteMembersDatabase from its provider and asking
 * RouteMembersDataModule.INSTANCE.provideTeamMembersDao for the DAO. The result passes through
 * checkNotNullFromProvides on both the get() and static paths.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDatabase;
import com.velteza.alvevik.feature.routemembers.impl.data.db.TeamMembersDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteMembersDataModule_ProvideTeamMembersDaoFactory implements Factory<TeamMembersDao> {
  private final Provider<RouteMembersDatabase> databaseProvider;

  private RouteMembersDataModule_ProvideTeamMembersDaoFactory(
      Provider<RouteMembersDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public TeamMembersDao get() {
    // The database comes from the same kind of provider as the route members DAO factory uses, so
    // both DAOs can draw on one database.
    return provideTeamMembersDao(databaseProvider.get());
  }

  public static RouteMembersDataModule_ProvideTeamMembersDaoFactory create(
      Provider<RouteMembersDatabase> databaseProvider) {
    return new RouteMembersDataModule_ProvideTeamMembersDaoFactory(databaseProvider);
  }

  public static TeamMembersDao provideTeamMembersDao(RouteMembersDatabase database) {
    return Preconditions.checkNotNullFromProvides(RouteMembersDataModule.INSTANCE.provideTeamMembersDao(database));
  }
}
