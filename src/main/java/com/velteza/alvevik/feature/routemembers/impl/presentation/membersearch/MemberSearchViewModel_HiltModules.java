/*
 * Registers MemberSearchViewModel with Hilt's view model lookup in two parts. KeyModule is
 * installed in the activity-retained component and adds the class to the key set with a constant
 * true. BindsModule is installed in the view model component and binds the concrete view model
 * into the ViewModel map under the same lazy class key.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.membersearch;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = MemberSearchViewModel.class)
public final class MemberSearchViewModel_HiltModules {
  /**
   * Not instantiable; only the nested modules are used.
   */
  private MemberSearchViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MemberSearchViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MemberSearchViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(MemberSearchViewModel vm);
  }
}
