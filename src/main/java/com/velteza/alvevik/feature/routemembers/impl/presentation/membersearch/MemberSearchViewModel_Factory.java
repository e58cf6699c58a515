package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase;

import gi.b_2;
import gi.f_2;

/**
 * Builds MemberSearchViewModel from two use cases. It stores the f_2 handles rather than the use
 * cases themselves.
 */
public final class MemberSearchViewModel_Factory implements b_2<MemberSearchViewModel> {
  private final f_2<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider;

  private final f_2<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider;

  @Override
  public MemberSearchViewModel get() {
    // Both handles are read again on every call, so whether use case instances are shared depends
    // on the handles, not on this factory.
    return newInstance(searchTeamMembersUseCaseProvider.get(), observeTeamMembersUseCaseProvider.get());
  }

  private MemberSearchViewModel_Factory(
      f_2<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      f_2<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider) {
    this.searchTeamMembersUseCaseProvider = searchTeamMembersUseCaseProvider;
    this.observeTeamMembersUseCaseProvider = observeTeamMembersUseCaseProvider;
  }

  public static MemberSearchViewModel_Factory create(
      f_2<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      f_2<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider) {
    return new MemberSearchViewModel_Factory(searchTeamMembersUseCaseProvider, observeTeamMembersUseCaseProvider);
  }

  /**
   * Builds directly from ready instances and bypasses the handles. The argument order follows the
   * view model constructor.
   */
  public static MemberSearchViewModel newInstance(SearchTeamMembersUseCase searchTeamMembersUseCase,
      ObserveTeamMembersUseCase observeTeamMembersUseCase) {
    return new MemberSearchViewModel(searchTeamMembersUseCase, observeTeamMembersUseCase);
  }
}
