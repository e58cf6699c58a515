/*
 * Supplies CustomerDao to Dagger by passing an injected Context to provideCustomerDao on a
 * MultiPackageDeliveryModule instance. Unlike its dependency, the module is stored as a direct
 * reference rather than a provider, so every get() call uses the same module object.
 */
package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.data.db.CustomerDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideCustomerDaoFactory implements Factory<CustomerDao> {
  private final MultiPackageDeliveryModule module;

  private final Provider<Context> contextProvider;

  @Override
  public CustomerDao get() {
    // The Context is fetched from its provider per call. The module method decides whether the dao
    // is new or shared.
    return provideCustomerDao(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideCustomerDaoFactory(MultiPackageDeliveryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideCustomerDaoFactory create(
      MultiPackageDeliveryModule module, Provider<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideCustomerDaoFactory(module, contextProvider);
  }

  public static CustomerDao provideCustomerDao(MultiPackageDeliveryModule instance, Context context) {
    // checkNotNullFromProvides turns a null dao into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerDao(context));
  }
}
