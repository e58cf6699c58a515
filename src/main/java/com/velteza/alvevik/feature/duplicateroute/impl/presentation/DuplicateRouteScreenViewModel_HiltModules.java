/*
 * Registers DuplicateRouteScreenViewModel with Hilt's view model lookup in two parts. BindsModule,
 * installed in ViewModelComponent, puts the assisted factory into a map keyed lazily by the view
 * model class. KeyModule, installed in ActivityRetainedComponent, adds the same class key to
 * Hilt's key set.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DuplicateRouteScreenViewModel.class)
public final class DuplicateRouteScreenViewModel_HiltModules {
    @dagger.Module
    @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class BindsModule {
        @dagger.Binds
        @dagger.multibindings.IntoMap
        @dagger.multibindings.LazyClassKey(DuplicateRouteScreenViewModel.class)
        @dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap
        public abstract Object bind(DuplicateRouteScreenViewModel.Factory factory);

        private BindsModule() {
        }
    }

    @dagger.Module
    @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class KeyModule {

        private KeyModule() {
        }

        @dagger.Provides
        @dagger.multibindings.IntoMap
        @dagger.multibindings.LazyClassKey(DuplicateRouteScreenViewModel.class)
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value is constant; only the presence of the class key in the set matters.
            return true;
        }
    }

    private DuplicateRouteScreenViewModel_HiltModules() {
    }
}
