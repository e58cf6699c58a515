/*
 * Supplies the BarcodeRepository to Dagger. Each get call takes a ScannedBarcodeDao from the
 * stored provider, passes it to provideBarcodeRepository on the held NotesModule instance, and
 * throws if that returns null.
 */
package com.velteza.deliverytask.di;

import com.velteza.deliverytask.api.repository.BarcodeRepository;
import com.velteza.deliverytask.data.db.ScannedBarcodeDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotesModule_ProvideBarcodeRepositoryFactory implements Factory<BarcodeRepository> {
  /**
   * Kept because provideBarcodeRepository is an instance method; create gets the module from its
   * caller.
   */
  private final NotesModule module;

  private final Provider<ScannedBarcodeDao> daoProvider;

  private NotesModule_ProvideBarcodeRepositoryFactory(NotesModule module,
      Provider<ScannedBarcodeDao> daoProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
  }

  @Override
  public BarcodeRepository get() {
    // The DAO provider is read on every call, and nothing is stored here, so how often a
    // repository is built depends on the binding's scope.
    return provideBarcodeRepository(module, daoProvider.get());
  }

  public static NotesModule_ProvideBarcodeRepositoryFactory create(NotesModule module,
      Provider<ScannedBarcodeDao> daoProvider) {
    return new NotesModule_ProvideBarcodeRepositoryFactory(module, daoProvider);
  }

  public static BarcodeRepository provideBarcodeRepository(NotesModule instance,
      ScannedBarcodeDao dao) {
    // checkNotNullFromProvides throws on a null repository instead of handing it on.
    return Preconditions.checkNotNullFromProvides(instance.provideBarcodeRepository(dao));
  }
}
