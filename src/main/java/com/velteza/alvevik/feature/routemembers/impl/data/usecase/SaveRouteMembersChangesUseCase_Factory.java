/*
 * Assembles SaveRouteMembersChangesUseCase from three other use cases rather than from a
 * repository: an add, a remove and a refresh use case. Each get() resolves all three from their
 * providers and passes them to newInstance in that order, which calls the constructor. create is
 * the only way to build the factory, its constructor being private.
 */
package com.velteza.alvevik.feature.routemembers.impl.data.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveRouteMembersChangesUseCase_Factory implements Factory<SaveRouteMembersChangesUseCase> {
  /**
   * The three providers are independent. Whatever each returns at get() time becomes part of one
   * save use case.
   */
  private final Provider<AddRouteMembersUseCase> addUseCaseProvider;

  private final Provider<RemoveRouteMembersUseCase> removeUseCaseProvider;

  private final Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider;

  private SaveRouteMembersChangesUseCase_Factory(
      Provider<AddRouteMembersUseCase> addUseCaseProvider,
      Provider<RemoveRouteMembersUseCase> removeUseCaseProvider,
      Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider) {
    this.addUseCaseProvider = addUseCaseProvider;
    this.removeUseCaseProvider = removeUseCaseProvider;
    this.refreshRouteMembersUseCaseProvider = refreshRouteMembersUseCaseProvider;
  }

  @Override
  public SaveRouteMembersChangesUseCase get() {
    // Providers are asked in the order add, remove, refresh, matching the constructor parameters.
    // A new save use case is built on every call.
    return newInstance(addUseCaseProvider.get(), removeUseCaseProvider.get(), refreshRouteMembersUseCaseProvider.get());
  }

  public static SaveRouteMembersChangesUseCase_Factory create(
      Provider<AddRouteMembersUseCase> addUseCaseProvider,
      Provider<RemoveRouteMembersUseCase> removeUseCaseProvider,
      Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider) {
    return new SaveRouteMembersChangesUseCase_Factory(addUseCaseProvider, removeUseCaseProvider, refreshRouteMembersUseCaseProvider);
  }

  /**
   * Lets a caller pass in concrete add, remove and refresh use cases directly, for example test
   * doubles, without providers.
   */
  public static SaveRouteMembersChangesUseCase newInstance(AddRouteMembersUseCase addUseCase,
      RemoveRouteMembersUseCase removeUseCase,
      RefreshRouteMembersUseCase refreshRouteMembersUseCase) {
    return new SaveRouteMembersChangesUseCase(addUseCase, removeUseCase, refreshRouteMembersUseCase);
  }
}
