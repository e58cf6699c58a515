package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.data.db.CustomerDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Holds the module object itself, not a provider for it, so every get() calls the same module
 * instance.
 */
public final class MultiPackageDeliveryModule_ProvideCustomerDaoFactory implements b_2<CustomerDao> {
  private final MultiPackageDeliveryModule module;

  private final f_2<Context> contextProvider;

  @Override
  public CustomerDao get() {
    return provideCustomerDao(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideCustomerDaoFactory(MultiPackageDeliveryModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideCustomerDaoFactory create(
      MultiPackageDeliveryModule module, f_2<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideCustomerDaoFactory(module, contextProvider);
  }

  public static CustomerDao provideCustomerDao(MultiPackageDeliveryModule instance, Context context) {
    return e_2.e(instance.provideCustomerDao(context));
  }
}
