/*
 * Supplies the RouteCrewFeatureGate binding by calling RouteModule's single INSTANCE, with no
 * inputs. create() hands out one shared factory, and each get() asks the module again, throwing
 * NullPointerException if the module returns null.
 */
package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteModule_ProvideRouteCrewFeatureGateFactory implements Factory<RouteCrewFeatureGate> {
  @Override
  public RouteCrewFeatureGate get() {
    return provideRouteCrewFeatureGate();
  }

  public static RouteModule_ProvideRouteCrewFeatureGateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteCrewFeatureGate provideRouteCrewFeatureGate() {
    return Preconditions.checkNotNullFromProvides(RouteModule.INSTANCE.provideRouteCrewFeatureGate());
  }

  private static final class InstanceHolder {
    static final RouteModule_ProvideRouteCrewFeatureGateFactory INSTANCE = new RouteModule_ProvideRouteCrewFeatureGateFactory();
  }
}
