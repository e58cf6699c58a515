package com.velteza.alvevik.feature.duplicateroute.impl.presentation;

public final class DuplicateRouteScreenViewModel_HiltModules {
    public abstract static class BindsModule {
        public abstract Object bind(DuplicateRouteScreenViewModel.Factory factory);

        private BindsModule() {
        }
    }

    public static final class KeyModule {

        private KeyModule() {
        }

        /**
         * Always returns true. The entry exists to register the view model's key, not to carry
         * data.
         */
        public static boolean provide() {
            return true;
        }
    }

    private DuplicateRouteScreenViewModel_HiltModules() {
    }
}
