/*
 * Registers RouteSettingsViewModel for Hilt's assisted view model lookup. KeyModule is installed
 * in the activity-retained component and adds the class to the key set with a constant true.
 * BindsModule is installed in the view model component. It binds RouteSettingsViewModelFactory,
 * not the view model itself, into the assisted map under the same lazy class key, because the view
 * model needs a RouteSettingsNavKey when it is created.
 */
package com.velteza.alvevik.feature.routesettings.presentation.viewmodel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RouteSettingsViewModel.class)
public final class RouteSettingsViewModel_HiltModules {
  private RouteSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteSettingsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(RouteSettingsViewModelFactory keyInputBuilderFactory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(RouteSettingsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
