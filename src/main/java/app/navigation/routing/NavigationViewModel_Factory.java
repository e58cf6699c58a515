/*
 * Builds NavigationViewModel instances from six values the caller passes at runtime plus a
 * context, an effect handler and settings taken from providers. create only stores the three
 * providers. get then calls each provider once per build and hands all nine values to newInstance,
 * which calls the constructor directly. Nothing besides the providers is kept, so get can be
 * called any number of times and every call returns a new view model.
 */
package app.navigation.routing;

import android.content.Context;
import app.navigation2.InitialConfig;
import app.route.model.Destination;
import app.route.model.RouteInfo;
import app.route.model.Territory2;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.settings.SettingsApi;
import dagger.internal.Provider;
import java.util.List;

/**
 * Assisted factory for NavigationViewModel: the caller supplies the six runtime values, the
 * application context, effect handler and settings come from injected providers.
 */
public final class NavigationViewModel_Factory {
  private final Provider<Context> appContextProvider;

  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private NavigationViewModel_Factory(Provider<Context> appContextProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<SettingsApi> settingsApiProvider) {
    this.appContextProvider = appContextProvider;
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  public static NavigationViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<UiEffectHandler> uiEffectHandlerProvider, Provider<SettingsApi> settingsApiProvider) {
    return new NavigationViewModel_Factory(appContextProvider, uiEffectHandlerProvider, settingsApiProvider);
  }

  public static NavigationViewModel newInstance(FusedLocationProviderClient fusedLocationClient,
      InitialConfig config, RouteInfo routeInfo, List<Destination> destinations,
      List<Territory2> avoidanceZones, List<? extends List<Long>> bundles, Context appContext,
      UiEffectHandler uiEffectHandler, SettingsApi settingsApi) {
    // The argument order must match the NavigationViewModel constructor: the six runtime values
    // first, then the three injected ones.
    return new NavigationViewModel(fusedLocationClient, config, routeInfo, destinations, avoidanceZones, bundles, appContext, uiEffectHandler, settingsApi);
  }

  /**
   * Providers are resolved when get runs, not when the factory is built, so whether two view
   * models share a context, handler or settings object depends on what each provider returns.
   */
  public NavigationViewModel get(FusedLocationProviderClient fusedLocationClient,
      InitialConfig config, RouteInfo routeInfo, List<Destination> destinations,
      List<Territory2> avoidanceZones, List<? extends List<Long>> bundles) {
    return newInstance(fusedLocationClient, config, routeInfo, destinations, avoidanceZones, bundles, appContextProvider.get(), uiEffectHandlerProvider.get(), settingsApiProvider.get());
  }
}
