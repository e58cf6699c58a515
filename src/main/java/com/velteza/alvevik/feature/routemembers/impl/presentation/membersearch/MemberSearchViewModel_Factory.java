/*
 * Supplies MemberSearchViewModel instances to the dependency graph. create stores the two
 * providers. Each get pulls one value from each provider and hands them to newInstance, which
 * calls the constructor with the search use case first and the observe use case second.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds MemberSearchViewModel from two use cases. It stores the Provider handles rather than the use
 * cases themselves.
 */
public final class MemberSearchViewModel_Factory implements Factory<MemberSearchViewModel> {
  private final Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider;

  private final Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider;

  @Override
  public MemberSearchViewModel get() {
    // Both providers are queried on every call and no view model is cached here, so each get
    // builds a new one. Whether the use cases are shared between view models depends on how their
    // providers are bound.
    return newInstance(searchTeamMembersUseCaseProvider.get(), observeTeamMembersUseCaseProvider.get());
  }

  private MemberSearchViewModel_Factory(
      Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider) {
    this.searchTeamMembersUseCaseProvider = searchTeamMembersUseCaseProvider;
    this.observeTeamMembersUseCaseProvider = observeTeamMembersUseCaseProvider;
  }

  public static MemberSearchViewModel_Factory create(
      Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider) {
    return new MemberSearchViewModel_Factory(searchTeamMembersUseCaseProvider, observeTeamMembersUseCaseProvider);
  }

  /**
   * Static, so a caller that already holds both use cases can build the view model without
   * providers.
   */
  public static MemberSearchViewModel newInstance(SearchTeamMembersUseCase searchTeamMembersUseCase,
      ObserveTeamMembersUseCase observeTeamMembersUseCase) {
    return new MemberSearchViewModel(searchTeamMembersUseCase, observeTeamMembersUseCase);
  }
}
