/*
 * Supplies the VibrateUtils binding by giving an injected Context to provideVibrator on the stored
 * MultiPackageDeliveryModule. The module reference is fixed at creation, and the Context is
 * fetched on each get() call.
 */
package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.utils.VibrateUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideVibratorFactory implements Factory<VibrateUtils> {
  private final MultiPackageDeliveryModule module;

  private final Provider<Context> contextProvider;

  @Override
  public VibrateUtils get() {
    // A new Context is requested per call, and the module method decides whether a fresh
    // VibrateUtils is returned.
    return provideVibrator(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideVibratorFactory(MultiPackageDeliveryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideVibratorFactory create(
      MultiPackageDeliveryModule module, Provider<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideVibratorFactory(module, contextProvider);
  }

  public static VibrateUtils provideVibrator(MultiPackageDeliveryModule instance, Context context) {
    // A null VibrateUtils from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVibrator(context));
  }
}
