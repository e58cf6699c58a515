/*
 * Registers AuthViewModel with Hilt's view model lookup in two parts: BindsModule puts the
 * instance, typed as ViewModel, into a class-keyed map in the ViewModelComponent, and KeyModule
 * puts the same class key into a key set in the ActivityRetainedComponent.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthViewModel.class)
public final class AuthViewModel_HiltModules {
  private AuthViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(AuthViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(AuthViewModel vm);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(AuthViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key matters; the value is always true and carries no information.
      return true;
    }
  }
}
