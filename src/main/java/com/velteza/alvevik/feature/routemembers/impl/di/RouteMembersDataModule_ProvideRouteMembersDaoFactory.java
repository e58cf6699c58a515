/*
 * Supplies a RouteMembersDao to Dagger by pulling a RouteMembersDatabase from its provider and
 * passing it to RouteMembersDataModule.INSTANCE.provideRouteMembersDao. Both get() and the static
 * provideRouteMembersDao go through checkNotNullFromProvides. A null returned by the module
 * therefore fails at provision time instead of surfacing later.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDao;
import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteMembersDataModule_ProvideRouteMembersDaoFactory implements Factory<RouteMembersDao> {
  private final Provider<RouteMembersDatabase> databaseProvider;

  private RouteMembersDataModule_ProvideRouteMembersDaoFactory(
      Provider<RouteMembersDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RouteMembersDao get() {
    // Every call asks the database provider again, so whether callers share one database depends
    // on how that provider is scoped.
    return provideRouteMembersDao(databaseProvider.get());
  }

  public static RouteMembersDataModule_ProvideRouteMembersDaoFactory create(
      Provider<RouteMembersDatabase> databaseProvider) {
    return new RouteMembersDataModule_ProvideRouteMembersDaoFactory(databaseProvider);
  }

  public static RouteMembersDao provideRouteMembersDao(RouteMembersDatabase database) {
    return Preconditions.checkNotNullFromProvides(RouteMembersDataModule.INSTANCE.provideRouteMembersDao(database));
  }
}
