/*
 * Assembles a SettingsApiImpl from twelve dependencies: an Android Context, the settings
 * repository, the default navigation app manager, seven mapper types, the profile photo cache and
 * an application CoroutineScope. create stores one Provider for each, get resolves all twelve on
 * every call, and newInstance forwards the resolved values unchanged to the SettingsApiImpl
 * constructor. The parameter order is the same in the private constructor, create, get and
 * newInstance, and it follows the order of the SettingsApiImpl constructor.
 */
package com.velteza.alvevik.feature.settings.access;

import android.content.Context;

import com.velteza.alvevik.feature.settings.access.mapper.NavigatePrecisionApiMapper;
import com.velteza.alvevik.feature.settings.access.mapper.NavigationSettingsApiMapper;
import com.velteza.alvevik.feature.settings.access.mapper.ProfileMapTypeApiMapper;
import com.velteza.alvevik.feature.settings.access.mapper.ProfileNavigationModeApiMapper;
import com.velteza.alvevik.feature.settings.access.mapper.ProfileRouteTravelModeApiMapper;
import com.velteza.alvevik.feature.settings.access.mapper.ProfileUnitsApiMapper;
import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager;
import com.velteza.alvevik.feature.settings.domain.ProfilePhotoCache;
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository;
import com.velteza.alvevik.feature.settings.support.RouteEndPolicySupportMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsApiImpl_Factory implements Factory<SettingsApiImpl> {
  /**
   * Like every provider field here, this one is read only inside get, so each new SettingsApiImpl
   * receives whatever the provider returns at that moment rather than a value fixed when the
   * factory was made.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> repositoryProvider;

  /**
   * Resolved anew on every get, so whether SettingsApiImpl instances share one manager depends on
   * how its provider is scoped.
   */
  private final Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider;

  /**
   * The seven mapper providers from here through navigationSettingsApiMapperProvider are treated
   * like the rest: stored once and invoked only in get.
   */
  private final Provider<ProfileUnitsApiMapper> profileUnitsApiMapperProvider;

  private final Provider<ProfileRouteTravelModeApiMapper> profileRouteTravelModeApiMapperProvider;

  private final Provider<ProfileMapTypeApiMapper> profileMapTypeApiMapperProvider;

  private final Provider<ProfileNavigationModeApiMapper> profileNavigationModeApiMapperProvider;

  private final Provider<NavigatePrecisionApiMapper> navigatePrecisionApiMapperProvider;

  private final Provider<RouteEndPolicySupportMapper> routeEndPolicySupportMapperProvider;

  private final Provider<NavigationSettingsApiMapper> navigationSettingsApiMapperProvider;

  private final Provider<ProfilePhotoCache> profilePhotoCacheProvider;

  /**
   * Only forwarded to SettingsApiImpl; this factory launches nothing in the scope it receives.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Private, so instances come only through create; the twelve providers are stored as given, with
   * no checks on them.
   */
  private SettingsApiImpl_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider,
      Provider<ProfileUnitsApiMapper> profileUnitsApiMapperProvider,
      Provider<ProfileRouteTravelModeApiMapper> profileRouteTravelModeApiMapperProvider,
      Provider<ProfileMapTypeApiMapper> profileMapTypeApiMapperProvider,
      Provider<ProfileNavigationModeApiMapper> profileNavigationModeApiMapperProvider,
      Provider<NavigatePrecisionApiMapper> navigatePrecisionApiMapperProvider,
      Provider<RouteEndPolicySupportMapper> routeEndPolicySupportMapperProvider,
      Provider<NavigationSettingsApiMapper> navigationSettingsApiMapperProvider,
      Provider<ProfilePhotoCache> profilePhotoCacheProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.defaultNavigationAppManagerProvider = defaultNavigationAppManagerProvider;
    this.profileUnitsApiMapperProvider = profileUnitsApiMapperProvider;
    this.profileRouteTravelModeApiMapperProvider = profileRouteTravelModeApiMapperProvider;
    this.profileMapTypeApiMapperProvider = profileMapTypeApiMapperProvider;
    this.profileNavigationModeApiMapperProvider = profileNavigationModeApiMapperProvider;
    this.navigatePrecisionApiMapperProvider = navigatePrecisionApiMapperProvider;
    this.routeEndPolicySupportMapperProvider = routeEndPolicySupportMapperProvider;
    this.navigationSettingsApiMapperProvider = navigationSettingsApiMapperProvider;
    this.profilePhotoCacheProvider = profilePhotoCacheProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public SettingsApiImpl get() {
    // Providers are invoked left to right in argument order, as Java evaluates arguments; if one
    // throws, the later ones are not called and no SettingsApiImpl is built, and nothing is
    // cached, so two get calls yield two separate objects.
    return newInstance(contextProvider.get(), repositoryProvider.get(), defaultNavigationAppManagerProvider.get(), profileUnitsApiMapperProvider.get(), profileRouteTravelModeApiMapperProvider.get(), profileMapTypeApiMapperProvider.get(), profileNavigationModeApiMapperProvider.get(), navigatePrecisionApiMapperProvider.get(), routeEndPolicySupportMapperProvider.get(), navigationSettingsApiMapperProvider.get(), profilePhotoCacheProvider.get(), applicationScopeProvider.get());
  }

  /**
   * Each provider has a distinct generic type, so a mismatch between this signature and the
   * constructor order fails to compile instead of mixing up dependencies.
   */
  public static SettingsApiImpl_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> repositoryProvider,
      Provider<DefaultNavigationAppManager> defaultNavigationAppManagerProvider,
      Provider<ProfileUnitsApiMapper> profileUnitsApiMapperProvider,
      Provider<ProfileRouteTravelModeApiMapper> profileRouteTravelModeApiMapperProvider,
      Provider<ProfileMapTypeApiMapper> profileMapTypeApiMapperProvider,
      Provider<ProfileNavigationModeApiMapper> profileNavigationModeApiMapperProvider,
      Provider<NavigatePrecisionApiMapper> navigatePrecisionApiMapperProvider,
      Provider<RouteEndPolicySupportMapper> routeEndPolicySupportMapperProvider,
      Provider<NavigationSettingsApiMapper> navigationSettingsApiMapperProvider,
      Provider<ProfilePhotoCache> profilePhotoCacheProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new SettingsApiImpl_Factory(contextProvider, repositoryProvider, defaultNavigationAppManagerProvider, profileUnitsApiMapperProvider, profileRouteTravelModeApiMapperProvider, profileMapTypeApiMapperProvider, profileNavigationModeApiMapperProvider, navigatePrecisionApiMapperProvider, routeEndPolicySupportMapperProvider, navigationSettingsApiMapperProvider, profilePhotoCacheProvider, applicationScopeProvider);
  }

  /**
   * Builds a SettingsApiImpl from ready values, letting a caller that already holds the objects
   * skip the providers; get delegates here so the constructor call exists in one place.
   */
  public static SettingsApiImpl newInstance(Context context, SettingsRepository repository,
      DefaultNavigationAppManager defaultNavigationAppManager,
      ProfileUnitsApiMapper profileUnitsApiMapper,
      ProfileRouteTravelModeApiMapper profileRouteTravelModeApiMapper,
      ProfileMapTypeApiMapper profileMapTypeApiMapper,
      ProfileNavigationModeApiMapper profileNavigationModeApiMapper,
      NavigatePrecisionApiMapper navigatePrecisionApiMapper,
      RouteEndPolicySupportMapper routeEndPolicySupportMapper,
      NavigationSettingsApiMapper navigationSettingsApiMapper,
      ProfilePhotoCache profilePhotoCache, CoroutineScope applicationScope) {
    return new SettingsApiImpl(context, repository, defaultNavigationAppManager, profileUnitsApiMapper, profileRouteTravelModeApiMapper, profileMapTypeApiMapper, profileNavigationModeApiMapper, navigatePrecisionApiMapper, routeEndPolicySupportMapper, navigationSettingsApiMapper, profilePhotoCache, applicationScope);
  }
}
