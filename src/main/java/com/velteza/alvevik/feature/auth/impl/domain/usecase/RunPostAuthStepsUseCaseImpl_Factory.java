/*
 * Builds RunPostAuthStepsUseCaseImpl from six dependencies covering subscriptions, member
 * capabilities, geocoding, marketplace features and workflows. create stores one provider per
 * dependency. Each get asks every provider for a value and passes the results, by position,
 * through newInstance to the constructor. The factory keeps no built object, so whether a
 * dependency is shared or fresh depends only on the provider passed in.
 */
package com.velteza.alvevik.feature.auth.impl.domain.usecase;

import com.velteza.alvevik.feature.auth.api.subscription.LastSubscriptionRepository;
import com.velteza.alvevik.feature.auth.impl.domain.LastSubscriptionCheckDelegate;
import com.velteza.alvevik.feature.auth.impl.domain.repository.GeocodingServiceRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MarketplaceFeaturesRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.MemberCapabilitiesRepository;
import com.velteza.alvevik.feature.auth.impl.domain.repository.WorkflowsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each field holds the provider for one constructor argument, declared in the same order as the
 * constructor's parameters, which get relies on when it passes values by position.
 */
public final class RunPostAuthStepsUseCaseImpl_Factory implements Factory<RunPostAuthStepsUseCaseImpl> {
  private final Provider<LastSubscriptionRepository> lastSubscriptionRepositoryProvider;

  private final Provider<LastSubscriptionCheckDelegate> lastSubscriptionCheckDelegateProvider;

  private final Provider<MemberCapabilitiesRepository> memberCapabilitiesRepositoryProvider;

  private final Provider<GeocodingServiceRepository> geocodingServiceRepositoryProvider;

  private final Provider<MarketplaceFeaturesRepository> marketplaceFeaturesRepositoryProvider;

  private final Provider<WorkflowsRepository> workflowsRepositoryProvider;

  /**
   * Private, so factories come only from create; it only keeps the providers and calls none of
   * them, so no dependency is built until get runs.
   */
  private RunPostAuthStepsUseCaseImpl_Factory(
      Provider<LastSubscriptionRepository> lastSubscriptionRepositoryProvider,
      Provider<LastSubscriptionCheckDelegate> lastSubscriptionCheckDelegateProvider,
      Provider<MemberCapabilitiesRepository> memberCapabilitiesRepositoryProvider,
      Provider<GeocodingServiceRepository> geocodingServiceRepositoryProvider,
      Provider<MarketplaceFeaturesRepository> marketplaceFeaturesRepositoryProvider,
      Provider<WorkflowsRepository> workflowsRepositoryProvider) {
    this.lastSubscriptionRepositoryProvider = lastSubscriptionRepositoryProvider;
    this.lastSubscriptionCheckDelegateProvider = lastSubscriptionCheckDelegateProvider;
    this.memberCapabilitiesRepositoryProvider = memberCapabilitiesRepositoryProvider;
    this.geocodingServiceRepositoryProvider = geocodingServiceRepositoryProvider;
    this.marketplaceFeaturesRepositoryProvider = marketplaceFeaturesRepositoryProvider;
    this.workflowsRepositoryProvider = workflowsRepositoryProvider;
  }

  @Override
  public RunPostAuthStepsUseCaseImpl get() {
    // Resolves the providers in field order on every call, so each get builds a new use case. If
    // one provider throws, the providers after it are never asked and no object is built.
    return newInstance(lastSubscriptionRepositoryProvider.get(), lastSubscriptionCheckDelegateProvider.get(), memberCapabilitiesRepositoryProvider.get(), geocodingServiceRepositoryProvider.get(), marketplaceFeaturesRepositoryProvider.get(), workflowsRepositoryProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the parameterless factories in this package that
   * share one instance; a null provider is not rejected here and would only fail when get calls
   * it.
   */
  public static RunPostAuthStepsUseCaseImpl_Factory create(
      Provider<LastSubscriptionRepository> lastSubscriptionRepositoryProvider,
      Provider<LastSubscriptionCheckDelegate> lastSubscriptionCheckDelegateProvider,
      Provider<MemberCapabilitiesRepository> memberCapabilitiesRepositoryProvider,
      Provider<GeocodingServiceRepository> geocodingServiceRepositoryProvider,
      Provider<MarketplaceFeaturesRepository> marketplaceFeaturesRepositoryProvider,
      Provider<WorkflowsRepository> workflowsRepositoryProvider) {
    return new RunPostAuthStepsUseCaseImpl_Factory(lastSubscriptionRepositoryProvider, lastSubscriptionCheckDelegateProvider, memberCapabilitiesRepositoryProvider, geocodingServiceRepositoryProvider, marketplaceFeaturesRepositoryProvider, workflowsRepositoryProvider);
  }

  /**
   * Skips the providers and builds the use case straight from ready dependencies; the argument
   * order matches the constructor, lastSubscriptionRepository first and workflowsRepository last.
   */
  public static RunPostAuthStepsUseCaseImpl newInstance(
      LastSubscriptionRepository lastSubscriptionRepository,
      LastSubscriptionCheckDelegate lastSubscriptionCheckDelegate,
      MemberCapabilitiesRepository memberCapabilitiesRepository,
      GeocodingServiceRepository geocodingServiceRepository,
      MarketplaceFeaturesRepository marketplaceFeaturesRepository,
      WorkflowsRepository workflowsRepository) {
    return new RunPostAuthStepsUseCaseImpl(lastSubscriptionRepository, lastSubscriptionCheckDelegate, memberCapabilitiesRepository, geocodingServiceRepository, marketplaceFeaturesRepository, workflowsRepository);
  }
}
