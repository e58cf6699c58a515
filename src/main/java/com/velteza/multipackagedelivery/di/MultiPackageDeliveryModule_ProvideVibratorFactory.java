package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.utils.VibrateUtils;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Despite the method name, this yields VibrateUtils, which the module builds from a Context.
 */
public final class MultiPackageDeliveryModule_ProvideVibratorFactory implements b_2<VibrateUtils> {
  private final MultiPackageDeliveryModule module;

  private final f_2<Context> contextProvider;

  @Override
  public VibrateUtils get() {
    return provideVibrator(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideVibratorFactory(MultiPackageDeliveryModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideVibratorFactory create(
      MultiPackageDeliveryModule module, f_2<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideVibratorFactory(module, contextProvider);
  }

  public static VibrateUtils provideVibrator(MultiPackageDeliveryModule instance, Context context) {
    return e_2.e(instance.provideVibrator(context));
  }
}
