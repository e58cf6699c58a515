/*
 * Registers LegacyNotesSignatureViewModel with Hilt under its class key in two maps: its Factory
 * goes into the assisted map, and a marker goes into the key set.
 */
package com.velteza.legacynotes.presentation.signature.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = LegacyNotesSignatureViewModel.class)
public final class LegacyNotesSignatureViewModel_HiltModules {
  private LegacyNotesSignatureViewModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The Factory is bound instead of the view model because an instance needs orderId and
     * notesGuid at call time; the map value is typed Object.
     */
    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyNotesSignatureViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(LegacyNotesSignatureViewModel.Factory factory);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(LegacyNotesSignatureViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
