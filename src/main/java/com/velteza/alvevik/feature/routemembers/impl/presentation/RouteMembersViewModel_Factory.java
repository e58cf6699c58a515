/*
 * Builds RouteMembersViewModel instances that mix two caller-supplied values,
 * optimizationProblemId and routeId, with ten dependencies resolved from providers. create()
 * stores the ten providers. get(id, routeId) pulls a fresh value from each provider and forwards
 * everything to newInstance. newInstance calls the constructor directly. The class implements no
 * interface and is reached through RouteMembersViewModel_Factory_Impl. Parameter order must match
 * the RouteMembersViewModel constructor exactly, because several arguments share types that the
 * compiler could not tell apart if swapped.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation;

import android.content.Context;

import com.google.gson.Gson;
import com.velteza.alvevik.feature.routemembers.api.RouteFacilityIdsProvider;
import com.velteza.alvevik.feature.routemembers.api.RouteMembersLabelProvider;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.GetTeamMemberUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveRouteMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.ObserveTeamMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.RefreshRouteMembersUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SaveRouteMembersChangesUseCase;
import com.velteza.alvevik.feature.routemembers.impl.data.usecase.SearchTeamMembersUseCase;

import dagger.internal.Provider;

public final class RouteMembersViewModel_Factory {
  /**
   * Each field is a provider, not a resolved value, so dependencies are only fetched when a view
   * model is actually built.
   */
  private final Provider<ObserveRouteMembersUseCase> observeRouteMembersUseCaseProvider;

  private final Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider;

  private final Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider;

  private final Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider;

  private final Provider<SaveRouteMembersChangesUseCase> saveRouteMembersChangesUseCaseProvider;

  private final Provider<GetTeamMemberUseCase> getTeamMemberUseCaseProvider;

  private final Provider<RouteMembersLabelProvider> labelProvider;

  private final Provider<RouteFacilityIdsProvider> routeFacilityIdsProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<Context> appContextProvider;

  /**
   * The constructor is private, so instances come only through create(), which keeps the
   * ten-provider order in one place.
   */
  private RouteMembersViewModel_Factory(
      Provider<ObserveRouteMembersUseCase> observeRouteMembersUseCaseProvider,
      Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider,
      Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider,
      Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      Provider<SaveRouteMembersChangesUseCase> saveRouteMembersChangesUseCaseProvider,
      Provider<GetTeamMemberUseCase> getTeamMemberUseCaseProvider,
      Provider<RouteMembersLabelProvider> labelProvider,
      Provider<RouteFacilityIdsProvider> routeFacilityIdsProvider, Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider) {
    this.observeRouteMembersUseCaseProvider = observeRouteMembersUseCaseProvider;
    this.refreshRouteMembersUseCaseProvider = refreshRouteMembersUseCaseProvider;
    this.observeTeamMembersUseCaseProvider = observeTeamMembersUseCaseProvider;
    this.searchTeamMembersUseCaseProvider = searchTeamMembersUseCaseProvider;
    this.saveRouteMembersChangesUseCaseProvider = saveRouteMembersChangesUseCaseProvider;
    this.getTeamMemberUseCaseProvider = getTeamMemberUseCaseProvider;
    this.labelProvider = labelProvider;
    this.routeFacilityIdsProvider = routeFacilityIdsProvider;
    this.gsonProvider = gsonProvider;
    this.appContextProvider = appContextProvider;
  }

  public static RouteMembersViewModel_Factory create(
      Provider<ObserveRouteMembersUseCase> observeRouteMembersUseCaseProvider,
      Provider<RefreshRouteMembersUseCase> refreshRouteMembersUseCaseProvider,
      Provider<ObserveTeamMembersUseCase> observeTeamMembersUseCaseProvider,
      Provider<SearchTeamMembersUseCase> searchTeamMembersUseCaseProvider,
      Provider<SaveRouteMembersChangesUseCase> saveRouteMembersChangesUseCaseProvider,
      Provider<GetTeamMemberUseCase> getTeamMemberUseCaseProvider,
      Provider<RouteMembersLabelProvider> labelProvider,
      Provider<RouteFacilityIdsProvider> routeFacilityIdsProvider, Provider<Gson> gsonProvider,
      Provider<Context> appContextProvider) {
    return new RouteMembersViewModel_Factory(observeRouteMembersUseCaseProvider, refreshRouteMembersUseCaseProvider, observeTeamMembersUseCaseProvider, searchTeamMembersUseCaseProvider, saveRouteMembersChangesUseCaseProvider, getTeamMemberUseCaseProvider, labelProvider, routeFacilityIdsProvider, gsonProvider, appContextProvider);
  }

  /**
   * Takes both the two per-instance values and the already resolved dependencies, so callers with
   * their own instances can bypass the providers. The id and routeId come first, matching the
   * constructor's leading arguments.
   */
  public static RouteMembersViewModel newInstance(String optimizationProblemId, long routeId,
      ObserveRouteMembersUseCase observeRouteMembersUseCase,
      RefreshRouteMembersUseCase refreshRouteMembersUseCase,
      ObserveTeamMembersUseCase observeTeamMembersUseCase,
      SearchTeamMembersUseCase searchTeamMembersUseCase,
      SaveRouteMembersChangesUseCase saveRouteMembersChangesUseCase,
      GetTeamMemberUseCase getTeamMemberUseCase, RouteMembersLabelProvider labelProvider,
      RouteFacilityIdsProvider routeFacilityIdsProvider, Gson gson, Context appContext) {
    // No argument is validated here, so a null optimizationProblemId or dependency is passed
    // straight to the view model.
    return new RouteMembersViewModel(optimizationProblemId, routeId, observeRouteMembersUseCase, refreshRouteMembersUseCase, observeTeamMembersUseCase, searchTeamMembersUseCase, saveRouteMembersChangesUseCase, getTeamMemberUseCase, labelProvider, routeFacilityIdsProvider, gson, appContext);
  }

  /**
   * Resolves all ten providers on every call, left to right in field order. For example, get("p1",
   * 42L) yields new RouteMembersViewModel("p1", 42, observeRouteMembers, ..., appContext), with
   * each dependency fetched fresh for that call.
   */
  public RouteMembersViewModel get(String optimizationProblemId, long routeId) {
    return newInstance(optimizationProblemId, routeId, observeRouteMembersUseCaseProvider.get(), refreshRouteMembersUseCaseProvider.get(), observeTeamMembersUseCaseProvider.get(), searchTeamMembersUseCaseProvider.get(), saveRouteMembersChangesUseCaseProvider.get(), getTeamMemberUseCaseProvider.get(), labelProvider.get(), routeFacilityIdsProvider.get(), gsonProvider.get(), appContextProvider.get());
  }
}
