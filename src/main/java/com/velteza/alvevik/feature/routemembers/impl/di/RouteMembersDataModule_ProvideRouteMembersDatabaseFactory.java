/*
 * Builds a RouteMembersDatabase for Dagger from a Context taken from its provider. It hands the
 * Context to RouteMembersDataModule.INSTANCE.provideRouteMembersDatabase. The static method is the
 * single path that both get() and direct callers use, so the null check applies either way.
 */
package com.velteza.alvevik.feature.routemembers.impl.di;

import android.content.Context;

import com.velteza.alvevik.feature.routemembers.impl.data.db.RouteMembersDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RouteMembersDataModule_ProvideRouteMembersDatabaseFactory implements Factory<RouteMembersDatabase> {
  private final Provider<Context> contextProvider;

  private RouteMembersDataModule_ProvideRouteMembersDatabaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RouteMembersDatabase get() {
    // No caching here: each get() calls the module again, so any single-instance guarantee must
    // come from the component's scoping.
    return provideRouteMembersDatabase(contextProvider.get());
  }

  public static RouteMembersDataModule_ProvideRouteMembersDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new RouteMembersDataModule_ProvideRouteMembersDatabaseFactory(contextProvider);
  }

  public static RouteMembersDatabase provideRouteMembersDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(RouteMembersDataModule.INSTANCE.provideRouteMembersDatabase(context));
  }
}
