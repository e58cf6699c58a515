/*
 * Registers SplashViewModel with Hilt's view-model lookup through two dagger modules. BindsModule,
 * installed in the ViewModelComponent, binds the view model into a map keyed by its class.
 * KeyModule, installed in the ActivityRetainedComponent, enters the same class key into the key
 * set with the value true, so the key is known there without building the view model.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.splash;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SplashViewModel.class)
public final class SplashViewModel_HiltModules {
  /**
   * The private constructors here and in both nested modules leave the classes holding only
   * bindings, with no instances made.
   */
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(SplashViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(SplashViewModel viewModel);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(SplashViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is a constant marker; only the presence of the SplashViewModel key in the set
      // carries meaning.
      return true;
    }
  }
}
