/*
 * Dagger Factory for FlowNavigationBinder. It keeps a FlowNavigationModule and a Provider of
 * FlowFragmentExecutor, and each get fetches an executor and passes it to the module's
 * provideFlowNavigationBinder.
 */
package com.velteza.alvevik.core.navigation.di;

import com.velteza.alvevik.core.navigation.FlowFragmentExecutor;
import com.velteza.alvevik.core.navigation.FlowNavigationBinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlowNavigationModule_ProvideFlowNavigationBinderFactory implements Factory<FlowNavigationBinder> {
  private final FlowNavigationModule module;

  /**
   * This provider is only dereferenced inside get, so create can run before any executor is
   * available.
   */
  private final Provider<FlowFragmentExecutor> flowFragmentExecutorProvider;

  private FlowNavigationModule_ProvideFlowNavigationBinderFactory(FlowNavigationModule module,
      Provider<FlowFragmentExecutor> flowFragmentExecutorProvider) {
    this.module = module;
    this.flowFragmentExecutorProvider = flowFragmentExecutorProvider;
  }

  @Override
  public FlowNavigationBinder get() {
    // Exactly one executor request happens per get call, and it happens before the module method
    // runs.
    return provideFlowNavigationBinder(module, flowFragmentExecutorProvider.get());
  }

  public static FlowNavigationModule_ProvideFlowNavigationBinderFactory create(
      FlowNavigationModule module,
      Provider<FlowFragmentExecutor> flowFragmentExecutorProvider) {
    return new FlowNavigationModule_ProvideFlowNavigationBinderFactory(module, flowFragmentExecutorProvider);
  }

  public static FlowNavigationBinder provideFlowNavigationBinder(FlowNavigationModule module,
      FlowFragmentExecutor flowFragmentExecutor) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // callers never receive a null binder.
    return Preconditions.checkNotNullFromProvides(module.provideFlowNavigationBinder(flowFragmentExecutor));
  }
}
