/*
 * Registers VideoScreenViewModel with Hilt's view model support through two Dagger modules that
 * use the same lazy class key. BindsModule is installed in the ViewModelComponent and puts the
 * view model into the Hilt view model map as a ViewModel. KeyModule is installed in the
 * ActivityRetainedComponent and adds the same key to the key set.
 */
package com.velteza.legacynotes.presentation.video;

import androidx.lifecycle.ViewModel;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = VideoScreenViewModel.class)
public final class VideoScreenViewModel_HiltModules {
  private VideoScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(VideoScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(VideoScreenViewModel vm);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(VideoScreenViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no data; what matters is that an entry exists under the class key.
      return true;
    }
  }
}
