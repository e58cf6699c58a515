/*
 * Supplies the RouteSyncTracker binding from RouteModule, with no inputs. create() hands out one
 * shared factory, built on first use through the nested holder class, while get() keeps nothing
 * and calls the module on every request.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.route.api.route.RouteSyncTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteSyncTrackerFactory implements Factory<RouteSyncTracker> {
  @Override
  public RouteSyncTracker get() {
    return provideRouteSyncTracker();
  }

  public static RouteModule_ProvideRouteSyncTrackerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteSyncTracker provideRouteSyncTracker() {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteSyncTracker());
  }

  private static final class InstanceHolder {
    static final RouteModule_ProvideRouteSyncTrackerFactory INSTANCE = new RouteModule_ProvideRouteSyncTrackerFactory();
  }
}
