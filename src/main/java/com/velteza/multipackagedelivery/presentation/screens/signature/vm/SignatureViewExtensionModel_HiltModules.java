/*
 * Registers SignatureViewExtensionModel with Hilt's view model lookup. BindsModule adds its
 * assisted factory to a class-keyed map in the view model component. KeyModule adds the same class
 * key to a key set in the activity-retained component, and both modules must use the same class.
 */
package com.velteza.multipackagedelivery.presentation.screens.signature.vm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = SignatureViewExtensionModel.class)
public final class SignatureViewExtensionModel_HiltModules {
  private SignatureViewExtensionModel_HiltModules() {
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @dagger.Binds
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(SignatureViewExtensionModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
    public abstract Object bind(SignatureViewExtensionModel.Factory f);
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the key's presence in the set is used; the constant true value carries no information.
     */
    @dagger.Provides
    @dagger.multibindings.IntoMap
    @dagger.multibindings.LazyClassKey(SignatureViewExtensionModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
