/*
 * Builds BarcodeRepositoryImpl for Dagger from a ScannedBarcodeDao provider. get pulls the DAO at
 * call time and passes it to newInstance, so a new repository object comes back on every call.
 */
package com.velteza.deliverytask.data.repository.barcode;

import com.velteza.deliverytask.data.db.ScannedBarcodeDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BarcodeRepositoryImpl_Factory implements Factory<BarcodeRepositoryImpl> {
  private final Provider<ScannedBarcodeDao> daoProvider;

  @Override
  public BarcodeRepositoryImpl get() {
    return newInstance(daoProvider.get());
  }

  /**
   * Private, so create is the only way to get this factory.
   */
  private BarcodeRepositoryImpl_Factory(Provider<ScannedBarcodeDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  public static BarcodeRepositoryImpl_Factory create(Provider<ScannedBarcodeDao> daoProvider) {
    return new BarcodeRepositoryImpl_Factory(daoProvider);
  }

  public static BarcodeRepositoryImpl newInstance(ScannedBarcodeDao dao) {
    return new BarcodeRepositoryImpl(dao);
  }
}
