/*
 * Supplies a RouteMembersLabelProvider that needs no dependencies, so one shared factory instance
 * serves every caller.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RouteMembersLabelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteActivityRetainedModule_ProvideRouteMembersLabelProviderFactory implements Factory<RouteMembersLabelProvider> {
  @Override
  public RouteMembersLabelProvider get() {
    return provideRouteMembersLabelProvider();
  }

  public static RouteActivityRetainedModule_ProvideRouteMembersLabelProviderFactory create() {
    // Returns the single instance held by InstanceHolder, which the JVM creates once, when the
    // holder class is first initialized by this call.
    return InstanceHolder.INSTANCE;
  }

  /**
   * Still calls the module each time, so sharing the factory does not mean the label provider is
   * shared. A null from the module throws a NullPointerException.
   */
  public static RouteMembersLabelProvider provideRouteMembersLabelProvider() {
    return Preconditions.checkNotNullFromProvides(RouteActivityRetainedModule.INSTANCE.provideRouteMembersLabelProvider());
  }

  /**
   * A lazy holder: the JVM's class-initialization rules build INSTANCE once and thread-safely,
   * without explicit locking.
   */
  private static final class InstanceHolder {
    static final RouteActivityRetainedModule_ProvideRouteMembersLabelProviderFactory INSTANCE = new RouteActivityRetainedModule_ProvideRouteMembersLabelProviderFactory();
  }
}
