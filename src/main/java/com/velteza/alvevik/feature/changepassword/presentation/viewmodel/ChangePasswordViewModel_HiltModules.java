package com.velteza.alvevik.feature.changepassword.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Hilt modules for {@link ChangePasswordViewModel}.
 */
public final class ChangePasswordViewModel_HiltModules {
    private ChangePasswordViewModel_HiltModules() {
    }

    /**
     * Abstract with a private constructor, so it is never instantiated and only carries its
     * binding declaration.
     */
    public abstract static class BindsModule {
        private BindsModule() {
        }

        /** Binds the view model as a {@link ViewModel}. */
        public abstract ViewModel binds(ChangePasswordViewModel vm);
    }

    /**
     * Static members only; the private constructor blocks instances.
     */
    public static final class KeyModule {
        private KeyModule() {
        }

        /** Marks the view model key as present. */
        public static boolean provide() {
            return true;
        }
    }
}
