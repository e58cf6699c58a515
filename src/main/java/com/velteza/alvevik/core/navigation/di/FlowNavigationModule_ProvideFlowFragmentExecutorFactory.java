/*
 * Dagger Factory that yields a FlowFragmentExecutor by calling provideFlowFragmentExecutor on the
 * FlowNavigationModule it was created with. It takes no other inputs.
 */
package com.velteza.alvevik.core.navigation.di;

import com.velteza.alvevik.core.navigation.FlowFragmentExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FlowNavigationModule_ProvideFlowFragmentExecutorFactory implements Factory<FlowFragmentExecutor> {
  private final FlowNavigationModule module;

  private FlowNavigationModule_ProvideFlowFragmentExecutorFactory(FlowNavigationModule module) {
    this.module = module;
  }

  @Override
  public FlowFragmentExecutor get() {
    return provideFlowFragmentExecutor(module);
  }

  public static FlowNavigationModule_ProvideFlowFragmentExecutorFactory create(
      FlowNavigationModule module) {
    return new FlowNavigationModule_ProvideFlowFragmentExecutorFactory(module);
  }

  public static FlowFragmentExecutor provideFlowFragmentExecutor(FlowNavigationModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out null.
    return Preconditions.checkNotNullFromProvides(module.provideFlowFragmentExecutor());
  }
}
