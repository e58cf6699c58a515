/*
 * Dagger Factory for TransitionExecutorContract<BaseFlowFragment>. It holds a FlowNavigationModule
 * and a Provider of FlowFragmentExecutor, and each get pulls an executor and passes it to the
 * module's provideFlowFragmentTransitionExecutor. The static provideFlowFragmentTransitionExecutor
 * method allows the same construction to run with an executor supplied directly, bypassing the
 * provider.
 */
package com.velteza.alvevik.core.navigation.di;

import com.velteza.alvevik.core.navigation.BaseFlowFragment;
import com.velteza.alvevik.core.navigation.FlowFragmentExecutor;
import com.velteza.alvevik.core.navigation.TransitionExecutorContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FlowNavigationModule_ProvideFlowFragmentTransitionExecutorFactory implements Factory<TransitionExecutorContract<BaseFlowFragment>> {
  private final FlowNavigationModule module;

  /**
   * This field is read only inside get, so creating the factory does not require an executor to
   * exist yet.
   */
  private final Provider<FlowFragmentExecutor> flowFragmentExecutorProvider;

  private FlowNavigationModule_ProvideFlowFragmentTransitionExecutorFactory(
      FlowNavigationModule module,
      Provider<FlowFragmentExecutor> flowFragmentExecutorProvider) {
    this.module = module;
    this.flowFragmentExecutorProvider = flowFragmentExecutorProvider;
  }

  @Override
  public TransitionExecutorContract<BaseFlowFragment> get() {
    // The executor is requested once per get, before the module method runs. Whether separate
    // calls share an executor is decided by the binding behind this provider.
    return provideFlowFragmentTransitionExecutor(module, flowFragmentExecutorProvider.get());
  }

  public static FlowNavigationModule_ProvideFlowFragmentTransitionExecutorFactory create(
      FlowNavigationModule module,
      Provider<FlowFragmentExecutor> flowFragmentExecutorProvider) {
    return new FlowNavigationModule_ProvideFlowFragmentTransitionExecutorFactory(module, flowFragmentExecutorProvider);
  }

  public static TransitionExecutorContract<BaseFlowFragment> provideFlowFragmentTransitionExecutor(
      FlowNavigationModule module, FlowFragmentExecutor flowFragmentExecutor) {
    // A null from the module method becomes a NullPointerException here instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(module.provideFlowFragmentTransitionExecutor(flowFragmentExecutor));
  }
}
