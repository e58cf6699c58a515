/*
 * Registers ChangePasswordViewModel with Hilt's view model lookup through two modules keyed by the
 * same lazy class key. BindsModule, installed in ViewModelComponent, puts the view model into the
 * map of ViewModel instances. KeyModule, installed in ActivityRetainedComponent, puts an entry
 * under that key into the key set.
 */
package com.velteza.alvevik.feature.changepassword.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Hilt modules for {@link ChangePasswordViewModel}.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ChangePasswordViewModel.class)
public final class ChangePasswordViewModel_HiltModules {
    private ChangePasswordViewModel_HiltModules() {
    }

    @dagger.Module
    @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /** Binds the view model as a {@link ViewModel}. */
        @dagger.Binds
        @dagger.multibindings.IntoMap
        @dagger.multibindings.LazyClassKey(ChangePasswordViewModel.class)
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
        public abstract ViewModel binds(ChangePasswordViewModel vm);
    }

    @dagger.Module
    @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class KeyModule {
        private KeyModule() {
        }

        /** Marks the view model key as present. */
        @dagger.Provides
        @dagger.multibindings.IntoMap
        @dagger.multibindings.LazyClassKey(ChangePasswordViewModel.class)
        @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
        public static boolean provide() {
            // The value is only a presence marker; the key set carries the class key, and the
            // boolean itself holds no information.
            return true;
        }
    }
}
