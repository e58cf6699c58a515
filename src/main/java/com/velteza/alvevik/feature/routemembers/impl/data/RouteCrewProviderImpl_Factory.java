/*
 * Builds RouteCrewProviderImpl for Dagger from seven providers. They are
 * ObserveRouteMembersUseCase, ObserveTeamMembersUseCase, GetTeamMemberUseCase,
 * RefreshRouteMembersUseCase, SearchTeamMembersUseCase, RouteFacilityIdsProvider, and a
 * CoroutineScope passed as applicationScope. create captures the providers in final fields. Each
 * get resolves all seven and hands them to newInstance in that same order, and newInstance calls
 * the constructor directly.
 */
package com.velteza.alvevik.feature.routemembers.impl.data;

import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.GetTeamMemberUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveRouteMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.RefreshRouteMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class RouteCrewProviderImpl_Factory implements Factory<RouteCrewProviderImpl> {
  private final Provider<ObserveRouteMembersUseCase> observeRouteMembersUseCaseProvider;

  private final Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider;

  private final Provider<GetTeamMemberUseCase> getTeamMemberUseCaseProvider;

  private final Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider;

  private final Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider;

  private final Provider<RouteFacilityIdsProvider> routeFacilityIdsProvider;

  /**
   * This factory launches nothing in the scope; it only forwards it to the constructor.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * The constructor is private, so the factory can only be obtained through create.
   */
  private RouteCrewProviderImpl_Factory(
      Provider<ObserveRouteMembersUseCase> observeRouteMembersUseCaseProvider,
      Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider,
      Provider<GetTeamMemberUseCase> getTeamMemberUseCaseProvider,
      Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider,
      Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      Provider<RouteFacilityIdsProvider> routeFacilityIdsProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.observeRouteMembersUseCaseProvider = observeRouteMembersUseCaseProvider;
    this.observeTeamMembersUseCaseProvider = observeTeamMembersUseCaseProvider;
    this.getTeamMemberUseCaseProvider = getTeamMemberUseCaseProvider;
    this.refreshRouteMembersUseCaseProvider = refreshRouteMembersUseCaseProvider;
    this.searchTeamMembersUseCaseProvider = searchTeamMembersUseCaseProvider;
    this.routeFacilityIdsProvider = routeFacilityIdsProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public RouteCrewProviderImpl get() {
    // Nothing is cached here, so every get constructs a new RouteCrewProviderImpl and calls all
    // seven providers left to right. If one provider throws, for example the fourth, construction
    // stops and providers five to seven are never called.
    return newInstance(observeRouteMembersUseCaseProvider.get(), observeTeamMembersUseCaseProvider.get(), getTeamMemberUseCaseProvider.get(), refreshRouteMembersUseCaseProvider.get(), searchTeamMembersUseCaseProvider.get(), routeFacilityIdsProvider.get(), applicationScopeProvider.get());
  }

  /**
   * The providers are stored as given, without being resolved or checked. A dependency that cannot
   * be built therefore fails on the first get, not here.
   */
  public static RouteCrewProviderImpl_Factory create(
      Provider<ObserveRouteMembersUseCase> observeRouteMembersUseCaseProvider,
      Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider,
      Provider<GetTeamMemberUseCase> getTeamMemberUseCaseProvider,
      Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider,
      Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      Provider<RouteFacilityIdsProvider> routeFacilityIdsProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new RouteCrewProviderImpl_Factory(observeRouteMembersUseCaseProvider, observeTeamMembersUseCaseProvider, getTeamMemberUseCaseProvider, refreshRouteMembersUseCaseProvider, searchTeamMembersUseCaseProvider, routeFacilityIdsProvider, applicationScopeProvider);
  }

  /**
   * This path takes dependencies that are already built and bypasses the providers. get also goes
   * through it, so construction happens in one place.
   */
  public static RouteCrewProviderImpl newInstance(
      ObserveRouteMembersUseCase observeRouteMembersUseCase,
      ObserveTeamMembersUseCase observeTeamMembersUseCase,
      GetTeamMemberUseCase getTeamMemberUseCase,
      RefreshRouteMembersUseCase refreshRouteMembersUseCase,
      SearchTeamMembersUseCase searchTeamMembersUseCase,
      RouteFacilityIdsProvider routeFacilityIdsProvider, CoroutineScope applicationScope) {
    return new RouteCrewProviderImpl(observeRouteMembersUseCase, observeTeamMembersUseCase, getTeamMemberUseCase, refreshRouteMembersUseCase, searchTeamMembersUseCase, routeFacilityIdsProvider, applicationScope);
  }
}
