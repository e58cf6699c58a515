/*
 * Sets the injected fields of RouteForMeApplication from seventeen Dagger providers. A caller
 * builds it with create(), passing the providers in a fixed order, then calls injectMembers with
 * the application object. That method takes one value from each provider and passes it to a static
 * setter that writes the matching field. The static setters can also set a single field on their
 * own, outside injectMembers.
 */
package com.velteza.alvevik.application;

import com.velteza.legacynotes.api.LegacyNotesApi;
import com.velteza.multipackagedelivery.api.ErpDeliveryApi;
import com.velteza.alvevik.analytics.AnalyticsIdentityPublisher;
import com.velteza.alvevik.billing.client.VeltezaBillingClientWrapper;
import com.velteza.alvevik.billing.flow.BillingFlowLauncher;
import com.velteza.alvevik.core.analytics.AnalyticsCollectionGate;
import com.velteza.alvevik.core.network.auth.refresh.AuthenticatorInstaller;
import com.velteza.alvevik.core.network.auth.revocation.SessionRevoker;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.core.network.di.CredentialAuth;
import com.velteza.alvevik.core.network.di.DeviceHeaders;
import com.velteza.alvevik.feature.navigation.api.NavigationMediator;
import com.velteza.alvevik.feature.push.api.PushTokenSyncer;
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute;
import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import okhttp3.Interceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RouteForMeApplication_MembersInjector implements MembersInjector<RouteForMeApplication> {
  // One Provider per injected field, kept for the injector's life; each injectMembers call asks
  // them again, so an unscoped binding yields new objects on each call.
  private final Provider<NavigationMediator> navigationMediatorProvider;

  private final Provider<ErpDeliveryApi> erpDeliveryApiProvider;

  private final Provider<LegacyNotesApi> legacyNotesApiProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private final Provider<PushTokenSyncer> pushTokenSyncerProvider;

  private final Provider<VeltezaBillingClientWrapper> billingDataSourceProvider;

  private final Provider<BillingFlowLauncher> billingFlowLauncherProvider;

  // Kept as a Provider and wrapped only at injection, so ObserveCurrentRoute is not built during
  // injectMembers.
  private final Provider<ObserveCurrentRoute> observeCurrentRouteProvider;

  private final Provider<SessionExpiryObserver> sessionExpiryObserverProvider;

  private final Provider<SessionEndReaction> sessionEndReactionProvider;

  private final Provider<AuthenticatorInstaller> authenticatorInstallerProvider;

  // This field and the next share the type Provider<Interceptor>; only their position in create()
  // and the constructor tells them apart, so swapping the two arguments still compiles and quietly
  // swaps the interceptors.
  private final Provider<Interceptor> deviceHeadersInterceptorProvider;

  private final Provider<Interceptor> credentialAuthInterceptorProvider;

  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<AnalyticsIdentityPublisher> analyticsIdentityPublisherProvider;

  private final Provider<AnalyticsCollectionGate> analyticsCollectionGateProvider;

  private final Provider<SessionRevoker> sessionRevokerProvider;

  // Private, so create() is the only way in; each provider is stored unchanged, and a null one
  // goes unnoticed until injectMembers calls get() on it.
  private RouteForMeApplication_MembersInjector(
      Provider<NavigationMediator> navigationMediatorProvider,
      Provider<ErpDeliveryApi> erpDeliveryApiProvider,
      Provider<LegacyNotesApi> legacyNotesApiProvider,
      Provider<SettingsApi> settingsApiProvider,
      Provider<PushTokenSyncer> pushTokenSyncerProvider,
      Provider<VeltezaBillingClientWrapper> billingDataSourceProvider,
      Provider<BillingFlowLauncher> billingFlowLauncherProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<SessionExpiryObserver> sessionExpiryObserverProvider,
      Provider<SessionEndReaction> sessionEndReactionProvider,
      Provider<AuthenticatorInstaller> authenticatorInstallerProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider,
      Provider<Interceptor> credentialAuthInterceptorProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<AnalyticsIdentityPublisher> analyticsIdentityPublisherProvider,
      Provider<AnalyticsCollectionGate> analyticsCollectionGateProvider,
      Provider<SessionRevoker> sessionRevokerProvider) {
    this.navigationMediatorProvider = navigationMediatorProvider;
    this.erpDeliveryApiProvider = erpDeliveryApiProvider;
    this.legacyNotesApiProvider = legacyNotesApiProvider;
    this.settingsApiProvider = settingsApiProvider;
    this.pushTokenSyncerProvider = pushTokenSyncerProvider;
    this.billingDataSourceProvider = billingDataSourceProvider;
    this.billingFlowLauncherProvider = billingFlowLauncherProvider;
    this.observeCurrentRouteProvider = observeCurrentRouteProvider;
    this.sessionExpiryObserverProvider = sessionExpiryObserverProvider;
    this.sessionEndReactionProvider = sessionEndReactionProvider;
    this.authenticatorInstallerProvider = authenticatorInstallerProvider;
    this.deviceHeadersInterceptorProvider = deviceHeadersInterceptorProvider;
    this.credentialAuthInterceptorProvider = credentialAuthInterceptorProvider;
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.analyticsIdentityPublisherProvider = analyticsIdentityPublisherProvider;
    this.analyticsCollectionGateProvider = analyticsCollectionGateProvider;
    this.sessionRevokerProvider = sessionRevokerProvider;
  }

  @Override
  public void injectMembers(RouteForMeApplication instance) {
    // Values are fetched in statement order; if a provider throws, the fields set before it keep
    // their values and every field after it stays unset.
    injectNavigationMediator(instance, navigationMediatorProvider.get());
    injectErpDeliveryApi(instance, erpDeliveryApiProvider.get());
    injectLegacyNotesApi(instance, legacyNotesApiProvider.get());
    injectSettingsApi(instance, settingsApiProvider.get());
    injectPushTokenSyncer(instance, pushTokenSyncerProvider.get());
    injectBillingDataSource(instance, billingDataSourceProvider.get());
    injectBillingFlowLauncher(instance, billingFlowLauncherProvider.get());
    // DoubleCheck.lazy calls the provider on the first get() and returns that same object on every
    // later get(), so ObserveCurrentRoute and its dependencies are created only if and when the
    // application reads the field.
    injectObserveCurrentRoute(instance, DoubleCheck.lazy(observeCurrentRouteProvider));
    injectSessionExpiryObserver(instance, sessionExpiryObserverProvider.get());
    injectSessionEndReaction(instance, sessionEndReactionProvider.get());
    injectAuthenticatorInstaller(instance, authenticatorInstallerProvider.get());
    injectDeviceHeadersInterceptor(instance, deviceHeadersInterceptorProvider.get());
    injectCredentialAuthInterceptor(instance, credentialAuthInterceptorProvider.get());
    injectAuthTokenRepository(instance, authTokenRepositoryProvider.get());
    injectAnalyticsIdentityPublisher(instance, analyticsIdentityPublisherProvider.get());
    injectAnalyticsCollectionGate(instance, analyticsCollectionGateProvider.get());
    injectSessionRevoker(instance, sessionRevokerProvider.get());
  }

  // Each call returns a new injector and nothing is cached; the argument order must match the
  // constructor's, and the compiler catches a mix-up only where the types differ.
  public static MembersInjector<RouteForMeApplication> create(
      Provider<NavigationMediator> navigationMediatorProvider,
      Provider<ErpDeliveryApi> erpDeliveryApiProvider,
      Provider<LegacyNotesApi> legacyNotesApiProvider, Provider<SettingsApi> settingsApiProvider,
      Provider<PushTokenSyncer> pushTokenSyncerProvider,
      Provider<VeltezaBillingClientWrapper> billingDataSourceProvider,
      Provider<BillingFlowLauncher> billingFlowLauncherProvider,
      Provider<ObserveCurrentRoute> observeCurrentRouteProvider,
      Provider<SessionExpiryObserver> sessionExpiryObserverProvider,
      Provider<SessionEndReaction> sessionEndReactionProvider,
      Provider<AuthenticatorInstaller> authenticatorInstallerProvider,
      Provider<Interceptor> deviceHeadersInterceptorProvider,
      Provider<Interceptor> credentialAuthInterceptorProvider,
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<AnalyticsIdentityPublisher> analyticsIdentityPublisherProvider,
      Provider<AnalyticsCollectionGate> analyticsCollectionGateProvider,
      Provider<SessionRevoker> sessionRevokerProvider) {
    return new RouteForMeApplication_MembersInjector(navigationMediatorProvider, erpDeliveryApiProvider, legacyNotesApiProvider, settingsApiProvider, pushTokenSyncerProvider, billingDataSourceProvider, billingFlowLauncherProvider, observeCurrentRouteProvider, sessionExpiryObserverProvider, sessionEndReactionProvider, authenticatorInstallerProvider, deviceHeadersInterceptorProvider, credentialAuthInterceptorProvider, authTokenRepositoryProvider, analyticsIdentityPublisherProvider, analyticsCollectionGateProvider, sessionRevokerProvider);
  }

  // Each static setter writes one field directly with no null check; injectMembers delegates to
  // them, and calling one alone sets just that field.
  public static void injectAnalyticsCollectionGate(RouteForMeApplication instance,
      AnalyticsCollectionGate analyticsCollectionGate) {
    instance.analyticsCollectionGate = analyticsCollectionGate;
  }

  public static void injectAnalyticsIdentityPublisher(RouteForMeApplication instance,
      AnalyticsIdentityPublisher analyticsIdentityPublisher) {
    instance.analyticsIdentityPublisher = analyticsIdentityPublisher;
  }

  public static void injectAuthTokenRepository(RouteForMeApplication instance,
      AuthTokenRepository authTokenRepository) {
    instance.authTokenRepository = authTokenRepository;
  }

  public static void injectAuthenticatorInstaller(RouteForMeApplication instance,
      AuthenticatorInstaller authenticatorInstaller) {
    instance.authenticatorInstaller = authenticatorInstaller;
  }

  public static void injectBillingDataSource(RouteForMeApplication instance,
      VeltezaBillingClientWrapper billingDataSource) {
    instance.billingDataSource = billingDataSource;
  }

  public static void injectBillingFlowLauncher(RouteForMeApplication instance,
      BillingFlowLauncher billingFlowLauncher) {
    instance.billingFlowLauncher = billingFlowLauncher;
  }

  // The qualifier marks which Interceptor binding this field takes; the setter itself accepts any
  // Interceptor.
  @CredentialAuth
  public static void injectCredentialAuthInterceptor(RouteForMeApplication instance,
      Interceptor credentialAuthInterceptor) {
    instance.credentialAuthInterceptor = credentialAuthInterceptor;
  }

  // Same as above with the DeviceHeaders qualifier; both setters take a plain Interceptor, so
  // nothing here stops the wrong one being passed.
  @DeviceHeaders
  public static void injectDeviceHeadersInterceptor(RouteForMeApplication instance,
      Interceptor deviceHeadersInterceptor) {
    instance.deviceHeadersInterceptor = deviceHeadersInterceptor;
  }

  public static void injectErpDeliveryApi(RouteForMeApplication instance,
      ErpDeliveryApi erpDeliveryApi) {
    instance.erpDeliveryApi = erpDeliveryApi;
  }

  public static void injectLegacyNotesApi(RouteForMeApplication instance,
      LegacyNotesApi legacyNotesApi) {
    instance.legacyNotesApi = legacyNotesApi;
  }

  public static void injectNavigationMediator(RouteForMeApplication instance,
      NavigationMediator navigationMediator) {
    instance.navigationMediator = navigationMediator;
  }

  // Takes a Lazy rather than the object, so a caller outside injectMembers must wrap it first, for
  // example with DoubleCheck.lazy(provider).
  public static void injectObserveCurrentRoute(RouteForMeApplication instance,
      Lazy<ObserveCurrentRoute> observeCurrentRoute) {
    instance.observeCurrentRoute = observeCurrentRoute;
  }

  public static void injectPushTokenSyncer(RouteForMeApplication instance,
      PushTokenSyncer pushTokenSyncer) {
    instance.pushTokenSyncer = pushTokenSyncer;
  }

  public static void injectSessionEndReaction(RouteForMeApplication instance,
      SessionEndReaction sessionEndReaction) {
    instance.sessionEndReaction = sessionEndReaction;
  }

  public static void injectSessionExpiryObserver(RouteForMeApplication instance,
      SessionExpiryObserver sessionExpiryObserver) {
    instance.sessionExpiryObserver = sessionExpiryObserver;
  }

  public static void injectSessionRevoker(RouteForMeApplication instance,
      SessionRevoker sessionRevoker) {
    instance.sessionRevoker = sessionRevoker;
  }

  public static void injectSettingsApi(RouteForMeApplication instance, SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
