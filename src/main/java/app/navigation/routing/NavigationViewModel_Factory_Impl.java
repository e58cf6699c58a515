/*
 * Wraps a NavigationViewModel_Factory so it can be handed out as NavigationViewModel.Factory. The
 * instance create passes the six runtime values unchanged to the delegate's get, which adds the
 * provider-supplied ones. The two static methods build the same adapter and wrap it in a provider
 * that returns that one instance on every call.
 */
package app.navigation.routing;

import app.navigation2.InitialConfig;
import app.route.model.Destination;
import app.route.model.RouteInfo;
import app.route.model.Territory2;
import com.google.android.gms.location.FusedLocationProviderClient;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;
import java.util.List;

/**
 * Adapts the delegate to NavigationViewModel.Factory and passes the runtime values through.
 */
public final class NavigationViewModel_Factory_Impl implements NavigationViewModel.Factory {
  private final NavigationViewModel_Factory delegateFactory;

  NavigationViewModel_Factory_Impl(NavigationViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public NavigationViewModel create(FusedLocationProviderClient fusedLocationClient,
      InitialConfig config, RouteInfo routeInfo, List<Destination> destinations,
      List<Territory2> avoidanceZones, List<? extends List<Long>> bundles) {
    return delegateFactory.get(fusedLocationClient, config, routeInfo, destinations, avoidanceZones, bundles);
  }

  public static javax.inject.Provider<NavigationViewModel.Factory> create(
      NavigationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new NavigationViewModel_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as the static create above, typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static Provider<NavigationViewModel.Factory> createFactoryProvider(
      NavigationViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new NavigationViewModel_Factory_Impl(delegateFactory));
  }
}
