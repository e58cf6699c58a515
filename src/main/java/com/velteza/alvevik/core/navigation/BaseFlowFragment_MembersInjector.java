/*
 * Dagger MembersInjector that fills the navigationBinder field of an already constructed
 * BaseFlowFragment. create wraps a Provider of FlowNavigationBinder, and injectMembers fetches a
 * binder and hands it to injectNavigationBinder.
 */
package com.velteza.alvevik.core.navigation;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class BaseFlowFragment_MembersInjector implements MembersInjector<BaseFlowFragment> {
  private final Provider<FlowNavigationBinder> navigationBinderProvider;

  private BaseFlowFragment_MembersInjector(Provider<FlowNavigationBinder> navigationBinderProvider) {
    this.navigationBinderProvider = navigationBinderProvider;
  }

  @Override
  public void injectMembers(BaseFlowFragment instance) {
    // The provider is asked for a binder once per injectMembers call, not once per injector.
    injectNavigationBinder(instance, navigationBinderProvider.get());
  }

  public static MembersInjector<BaseFlowFragment> create(
      Provider<FlowNavigationBinder> navigationBinderProvider) {
    return new BaseFlowFragment_MembersInjector(navigationBinderProvider);
  }

  public static void injectNavigationBinder(BaseFlowFragment instance,
      FlowNavigationBinder navigationBinder) {
    // This is a plain field write from the same package, so navigationBinder has to stay
    // non-private for this line to compile.
    instance.navigationBinder = navigationBinder;
  }
}
