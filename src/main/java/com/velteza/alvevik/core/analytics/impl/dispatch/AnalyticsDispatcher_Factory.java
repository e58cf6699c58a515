/*
 * Builds AnalyticsDispatcher from six dependencies: the sink list, the event and identity
 * validators, an event sanitizer, a contract error reporter and the config. create() stores one
 * provider for each dependency. get() resolves all six and forwards them to newInstance, which
 * calls the constructor directly. Nothing is cached, so each get() yields a new dispatcher and
 * calls each provider once.
 */
package com.velteza.alvevik.core.analytics.impl.dispatch;

import com.velteza.alvevik.core.analytics.AnalyticsEventValidator;
import com.velteza.alvevik.core.analytics.AnalyticsIdentityValidator;
import com.velteza.alvevik.core.analytics.impl.AnalyticsSink;
import com.velteza.alvevik.core.analytics.impl.validator.AnalyticsEventSanitizer;
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class AnalyticsDispatcher_Factory implements Factory<AnalyticsDispatcher> {
  /**
   * The whole sink list comes from a single List<AnalyticsSink> binding, not from separate
   * providers.
   */
  private final Provider<List<AnalyticsSink>> sinksProvider;

  private final Provider<AnalyticsEventValidator> eventValidatorProvider;

  private final Provider<AnalyticsIdentityValidator> identityValidatorProvider;

  private final Provider<AnalyticsEventSanitizer> sanitizerProvider;

  private final Provider<ContractErrorReporter> contractErrorsProvider;

  private final Provider<AnalyticsConfig> configProvider;

  /**
   * Private, so instances come only through create().
   */
  private AnalyticsDispatcher_Factory(Provider<List<AnalyticsSink>> sinksProvider,
      Provider<AnalyticsEventValidator> eventValidatorProvider,
      Provider<AnalyticsIdentityValidator> identityValidatorProvider,
      Provider<AnalyticsEventSanitizer> sanitizerProvider,
      Provider<ContractErrorReporter> contractErrorsProvider, Provider<AnalyticsConfig> configProvider) {
    this.sinksProvider = sinksProvider;
    this.eventValidatorProvider = eventValidatorProvider;
    this.identityValidatorProvider = identityValidatorProvider;
    this.sanitizerProvider = sanitizerProvider;
    this.contractErrorsProvider = contractErrorsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AnalyticsDispatcher get() {
    // Providers are called left to right in constructor-parameter order, so any side effects of
    // resolving them happen in that sequence. Keep this argument order in step with newInstance
    // and the constructor.
    return newInstance(sinksProvider.get(), eventValidatorProvider.get(), identityValidatorProvider.get(), sanitizerProvider.get(), contractErrorsProvider.get(), configProvider.get());
  }

  public static AnalyticsDispatcher_Factory create(Provider<List<AnalyticsSink>> sinksProvider,
      Provider<AnalyticsEventValidator> eventValidatorProvider,
      Provider<AnalyticsIdentityValidator> identityValidatorProvider,
      Provider<AnalyticsEventSanitizer> sanitizerProvider,
      Provider<ContractErrorReporter> contractErrorsProvider,
      Provider<AnalyticsConfig> configProvider) {
    return new AnalyticsDispatcher_Factory(sinksProvider, eventValidatorProvider, identityValidatorProvider, sanitizerProvider, contractErrorsProvider, configProvider);
  }

  /**
   * Static entry point for callers that already hold built dependencies. It bypasses the providers
   * and does no null checks of its own.
   */
  public static AnalyticsDispatcher newInstance(List<AnalyticsSink> sinks,
      AnalyticsEventValidator eventValidator, AnalyticsIdentityValidator identityValidator,
      AnalyticsEventSanitizer sanitizer, ContractErrorReporter contractErrors,
      AnalyticsConfig config) {
    return new AnalyticsDispatcher(sinks, eventValidator, identityValidator, sanitizer, contractErrors, config);
  }
}
