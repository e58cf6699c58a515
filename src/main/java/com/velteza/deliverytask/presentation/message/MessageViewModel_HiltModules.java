/*
 * Registers MessageViewModel with Hilt's view-model lookup. BindsModule, installed in the
 * ViewModelComponent, maps the view-model class to its assisted MessageViewModel.Factory.
 * KeyModule, installed in the ActivityRetainedComponent, adds the same class key to a key set.
 */
package com.velteza.deliverytask.presentation.message;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = MessageViewModel.class)
public final class MessageViewModel_HiltModules {
  /**
   * Private constructor, because the class only groups the nested modules.
   */
  private MessageViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MessageViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(MessageViewModel.Factory viewModel);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(MessageViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Always true, so the entry carries nothing beyond its class key.
      return true;
    }
  }
}
