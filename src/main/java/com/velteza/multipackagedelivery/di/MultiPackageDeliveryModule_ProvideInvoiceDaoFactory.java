package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.data.db.InvoiceDao;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * The same module instance is used for every call, and only the Context comes through a provider.
 */
public final class MultiPackageDeliveryModule_ProvideInvoiceDaoFactory implements b_2<InvoiceDao> {
  private final MultiPackageDeliveryModule module;

  private final f_2<Context> contextProvider;

  @Override
  public InvoiceDao get() {
    return provideInvoiceDao(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideInvoiceDaoFactory(MultiPackageDeliveryModule module,
      f_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideInvoiceDaoFactory create(
      MultiPackageDeliveryModule module, f_2<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideInvoiceDaoFactory(module, contextProvider);
  }

  /**
   * The module is an explicit argument; this method reads no static module instance.
   */
  public static InvoiceDao provideInvoiceDao(MultiPackageDeliveryModule instance, Context context) {
    return e_2.e(instance.provideInvoiceDao(context));
  }
}
