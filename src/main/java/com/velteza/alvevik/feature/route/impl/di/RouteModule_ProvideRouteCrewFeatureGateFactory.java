package com.velteza.alvevik.feature.route.impl.di;

import com.velteza.alvevik.feature.routemembers.api.RouteCrewFeatureGate;

import gi.b_2;
import gi.e_2;

/**
 * Keeps no state, so one shared instance serves every caller. Each get() still asks RouteModule
 * again.
 */
public final class RouteModule_ProvideRouteCrewFeatureGateFactory implements b_2<RouteCrewFeatureGate> {
  @Override
  public RouteCrewFeatureGate get() {
    return provideRouteCrewFeatureGate();
  }

  public static RouteModule_ProvideRouteCrewFeatureGateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RouteCrewFeatureGate provideRouteCrewFeatureGate() {
    return e_2.e(RouteModule.INSTANCE.provideRouteCrewFeatureGate());
  }

  /**
   * Java initializes this holder once, on the first create() call, and does so thread-safely.
   */
  private static final class InstanceHolder {
    static final RouteModule_ProvideRouteCrewFeatureGateFactory INSTANCE = new RouteModule_ProvideRouteCrewFeatureGateFactory();
  }
}
