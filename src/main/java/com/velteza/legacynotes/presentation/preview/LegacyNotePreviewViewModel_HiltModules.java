/*
 * Registers LegacyNotePreviewViewModel with Hilt by its class key in two maps: the assisted map
 * receives its Factory, and the key set receives a marker entry.
 */
package com.velteza.legacynotes.presentation.preview;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = LegacyNotePreviewViewModel.class)
public final class LegacyNotePreviewViewModel_HiltModules {
  private LegacyNotePreviewViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The Factory, not a view model, is bound, because creating one needs a note id at call time;
     * the value is typed Object in the assisted map.
     */
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyNotePreviewViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(LegacyNotePreviewViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyNotePreviewViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
