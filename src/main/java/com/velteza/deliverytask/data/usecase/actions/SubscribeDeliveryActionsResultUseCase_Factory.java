/*
 * Builds SubscribeDeliveryActionsResultUseCase for Dagger from four repository providers: notes,
 * cash, customer reference and barcode. create stores them in a factory, and get resolves each one
 * and passes all four through newInstance to the use case constructor. The four parameter lists of
 * create, the private constructor and newInstance keep one order, notes then cash then customer
 * reference then barcode, which must match the use case constructor.
 */
package com.velteza.deliverytask.data.usecase.actions;

import com.velteza.deliverytask.api.repository.BarcodeRepository;
import com.velteza.deliverytask.api.repository.CashRepository;
import com.velteza.deliverytask.api.repository.CustomerRefRepository;
import com.velteza.deliverytask.api.repository.NotesRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SubscribeDeliveryActionsResultUseCase_Factory implements Factory<SubscribeDeliveryActionsResultUseCase> {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private final Provider<CashRepository> cashRepositoryProvider;

  private final Provider<CustomerRefRepository> customerRefRepositoryProvider;

  private final Provider<BarcodeRepository> barcodeRepositoryProvider;

  @Override
  public SubscribeDeliveryActionsResultUseCase get() {
    // Arguments run left to right, so the providers are asked in the order notes, cash, customer
    // reference, barcode. Every call resolves all four again and returns a new use case object.
    return newInstance(notesRepositoryProvider.get(), cashRepositoryProvider.get(), customerRefRepositoryProvider.get(), barcodeRepositoryProvider.get());
  }

  /**
   * Private, so create is the only entry point. Each field is assigned once below and then only
   * read.
   */
  private SubscribeDeliveryActionsResultUseCase_Factory(
      Provider<NotesRepository> notesRepositoryProvider,
      Provider<CashRepository> cashRepositoryProvider,
      Provider<CustomerRefRepository> customerRefRepositoryProvider,
      Provider<BarcodeRepository> barcodeRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
    this.cashRepositoryProvider = cashRepositoryProvider;
    this.customerRefRepositoryProvider = customerRefRepositoryProvider;
    this.barcodeRepositoryProvider = barcodeRepositoryProvider;
  }

  public static SubscribeDeliveryActionsResultUseCase_Factory create(
      Provider<NotesRepository> notesRepositoryProvider,
      Provider<CashRepository> cashRepositoryProvider,
      Provider<CustomerRefRepository> customerRefRepositoryProvider,
      Provider<BarcodeRepository> barcodeRepositoryProvider) {
    return new SubscribeDeliveryActionsResultUseCase_Factory(notesRepositoryProvider, cashRepositoryProvider, customerRefRepositoryProvider, barcodeRepositoryProvider);
  }

  /**
   * Gives code that already holds the four repositories a way to build the use case without
   * providers, with the arguments passed in unchanged order.
   */
  public static SubscribeDeliveryActionsResultUseCase newInstance(
      NotesRepository notesRepository, CashRepository cashRepository,
      CustomerRefRepository customerRefRepository, BarcodeRepository barcodeRepository) {
    return new SubscribeDeliveryActionsResultUseCase(notesRepository, cashRepository, customerRefRepository, barcodeRepository);
  }
}
