/*
 * Supplies ProductDao to Dagger by giving an injected Context to provideProductDao on the stored
 * MultiPackageDeliveryModule. Only the Context is resolved lazily, and the module object is the
 * same for every call.
 */
package com.velteza.multipackagedelivery.di;

import android.content.Context;

import com.velteza.multipackagedelivery.data.db.ProductDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MultiPackageDeliveryModule_ProvideProductDaoFactory implements Factory<ProductDao> {
  private final MultiPackageDeliveryModule module;

  private final Provider<Context> contextProvider;

  @Override
  public ProductDao get() {
    // A Context is fetched per call, and the module decides whether the same dao comes back.
    return provideProductDao(module, contextProvider.get());
  }

  private MultiPackageDeliveryModule_ProvideProductDaoFactory(MultiPackageDeliveryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static MultiPackageDeliveryModule_ProvideProductDaoFactory create(
      MultiPackageDeliveryModule module, Provider<Context> contextProvider) {
    return new MultiPackageDeliveryModule_ProvideProductDaoFactory(module, contextProvider);
  }

  public static ProductDao provideProductDao(MultiPackageDeliveryModule instance, Context context) {
    // Rejects a null dao from the module by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProductDao(context));
  }
}
