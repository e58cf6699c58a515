package com.velteza.alvevik.feature.changepassword.api;

/**
 * Resource ids used by this module.
 */
public final class AppResources {
    private AppResources() {
    }

    /**
     * View tag ids.
     */
    public static final class ViewIds {
        private ViewIds() {
        }

        /**
         * Compile-time constants: callers inline these values, so changing one here requires
         * rebuilding every caller.
         */
        public static final int view_tree_navigation_event_dispatcher_owner = 2131429988;
        public static final int view_tree_saved_state_registry_owner = 2131429990;
    }
}
