/*
 * A Dagger MembersInjector that fills five dependency fields of AuthActivity from Providers
 * supplied to the static create method. injectMembers calls get on each provider at injection time
 * and passes the result to a static per-field helper. The helpers assign the fields directly, so
 * those fields must be reachable from this package and not private. Each helper can also be called
 * alone to set one field, and no dependency is checked for null before it is assigned.
 */
package com.velteza.alvevik.ui.activities;

import dagger.MembersInjector;

import com.velteza.alvevik.analytics.AnalyticsIdentityPublisher;
import com.velteza.alvevik.feature.auth.impl.navigation.AuthActivityProvider;
import com.velteza.alvevik.feature.auth.impl.navigation.SsoCallbackGate;
import com.velteza.alvevik.feature.push.api.PushTokenSyncer;
import com.velteza.alvevik.feature.settings.SettingsApi;

import javax.inject.Provider;

public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
  private final Provider<AuthActivityProvider> authActivityProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private final Provider<PushTokenSyncer> pushTokenSyncerProvider;

  private final Provider<AnalyticsIdentityPublisher> analyticsIdentityPublisherProvider;

  private final Provider<SsoCallbackGate> ssoCallbackGateProvider;

  /**
   * The constructor is private, so instances are made only through create.
   */
  private AuthActivity_MembersInjector(Provider<AuthActivityProvider> authActivityProvider,
      Provider<SettingsApi> settingsApiProvider,
      Provider<PushTokenSyncer> pushTokenSyncerProvider,
      Provider<AnalyticsIdentityPublisher> analyticsIdentityPublisherProvider,
      Provider<SsoCallbackGate> ssoCallbackGateProvider) {
    this.authActivityProvider = authActivityProvider;
    this.settingsApiProvider = settingsApiProvider;
    this.pushTokenSyncerProvider = pushTokenSyncerProvider;
    this.analyticsIdentityPublisherProvider = analyticsIdentityPublisherProvider;
    this.ssoCallbackGateProvider = ssoCallbackGateProvider;
  }

  @Override
  public void injectMembers(AuthActivity instance) {
    // Each injection calls get again on every provider, so whether AuthActivity instances share an
    // object depends on how that provider is scoped. Fields are set in this fixed order.
    injectAuthActivityProvider(instance, authActivityProvider.get());
    injectSettingsApi(instance, settingsApiProvider.get());
    injectPushTokenSyncer(instance, pushTokenSyncerProvider.get());
    injectAnalyticsIdentityPublisher(instance, analyticsIdentityPublisherProvider.get());
    injectSsoCallbackGate(instance, ssoCallbackGateProvider.get());
  }

  public static MembersInjector<AuthActivity> create(
      Provider<AuthActivityProvider> authActivityProvider,
      Provider<SettingsApi> settingsApiProvider, Provider<PushTokenSyncer> pushTokenSyncerProvider,
      Provider<AnalyticsIdentityPublisher> analyticsIdentityPublisherProvider,
      Provider<SsoCallbackGate> ssoCallbackGateProvider) {
    // Only stores the providers; nothing is resolved until injectMembers runs.
    return new AuthActivity_MembersInjector(authActivityProvider, settingsApiProvider, pushTokenSyncerProvider, analyticsIdentityPublisherProvider, ssoCallbackGateProvider);
  }

  /**
   * Plain field assignment; a later call overwrites whatever the field held before.
   */
  public static void injectAnalyticsIdentityPublisher(AuthActivity instance,
      AnalyticsIdentityPublisher analyticsIdentityPublisher) {
    instance.analyticsIdentityPublisher = analyticsIdentityPublisher;
  }

  public static void injectAuthActivityProvider(AuthActivity instance,
      AuthActivityProvider authActivityProvider) {
    instance.authActivityProvider = authActivityProvider;
  }

  public static void injectPushTokenSyncer(AuthActivity instance, PushTokenSyncer pushTokenSyncer) {
    instance.pushTokenSyncer = pushTokenSyncer;
  }

  public static void injectSettingsApi(AuthActivity instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }

  public static void injectSsoCallbackGate(AuthActivity instance, SsoCallbackGate ssoCallbackGate) {
    instance.ssoCallbackGate = ssoCallbackGate;
  }
}
