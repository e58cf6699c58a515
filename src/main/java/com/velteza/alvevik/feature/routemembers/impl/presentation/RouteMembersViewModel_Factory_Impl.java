/*
 * Implements RouteMembersViewModel.Factory by forwarding each create(optimizationProblemId,
 * routeId) to a RouteMembersViewModel_Factory. It also offers two static helpers that wrap a new
 * implementation in an InstanceFactory, typed as a javax.inject.Provider and as a
 * dagger.internal.Provider.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RouteMembersViewModel_Factory_Impl implements RouteMembersViewModel.Factory {
  private final RouteMembersViewModel_Factory delegateFactory;

  RouteMembersViewModel_Factory_Impl(RouteMembersViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RouteMembersViewModel create(String optimizationProblemId, long routeId) {
    return delegateFactory.get(optimizationProblemId, routeId);
  }

  public static javax.inject.Provider<RouteMembersViewModel.Factory> create(
      RouteMembersViewModel_Factory delegateFactory) {
    // Each call wraps a new implementation object, so two calls give providers over distinct
    // factories that share one delegate.
    return InstanceFactory.create(new RouteMembersViewModel_Factory_Impl(delegateFactory));
  }

  public static Provider<RouteMembersViewModel.Factory> createFactoryProvider(
      RouteMembersViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new RouteMembersViewModel_Factory_Impl(delegateFactory));
  }
}
