/*
 * Supplies InvoiceDao to Dagger by handing an injected Context to provideInvoiceDao on the stored
 * MultiPackageDeliveryModule. The module reference is fixed at creation, and only the Context is
 * resolved on each get() call.
 */
package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.data.db.InvoiceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideInvoiceDaoFactory implements Factory<InvoiceDao> {
  private final MultiPackageDeliveryModule module;

  private final Provider<Context> contextProvider;

  @Override
  public InvoiceDao get() {
    // Each call resolves the Context again. Sharing of the returned dao depends on the module
    // method, not this factory.
    return provideInvoiceDao(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideInvoiceDaoFactory(MultiPackageDeliveryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideInvoiceDaoFactory create(
      MultiPackageDeliveryModule module, Provider<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideInvoiceDaoFactory(module, contextProvider);
  }

  public static InvoiceDao provideInvoiceDao(MultiPackageDeliveryModule instance, Context context) {
    // A null dao from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInvoiceDao(context));
  }
}
