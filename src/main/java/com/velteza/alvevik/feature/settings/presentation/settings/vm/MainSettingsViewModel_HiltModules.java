/*
 * Registers MainSettingsViewModel with Hilt's view model lookup through two modules. BindsModule
 * is installed in the ViewModelComponent and puts the instance into a map keyed by the view model
 * class. KeyModule is installed in the ActivityRetainedComponent and adds the same class key, with
 * a true value, to a key set. This lets the retained component record which classes have a view
 * model binding.
 */
package com.velteza.alvevik.feature.settings.presentation.settings.vm;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = MainSettingsViewModel.class)
public final class MainSettingsViewModel_HiltModules {
  private MainSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MainSettingsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(MainSettingsViewModel vm);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MainSettingsViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
