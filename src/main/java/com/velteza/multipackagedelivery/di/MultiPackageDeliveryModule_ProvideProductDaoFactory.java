package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.data.db.ProductDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * The module is held directly, so every get() calls the module method on the instance given to
 * create().
 */
public final class MultiPackageDeliveryModule_ProvideProductDaoFactory implements b_2<ProductDao> {
  private final MultiPackageDeliveryModule module;

  private final f_2<Context> contextProvider;

  @Override
  public ProductDao get() {
    return provideProductDao(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideProductDaoFactory(MultiPackageDeliveryModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideProductDaoFactory create(
      MultiPackageDeliveryModule module, f_2<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideProductDaoFactory(module, contextProvider);
  }

  public static ProductDao provideProductDao(MultiPackageDeliveryModule instance, Context context) {
    return e_2.e(instance.provideProductDao(context));
  }
}
