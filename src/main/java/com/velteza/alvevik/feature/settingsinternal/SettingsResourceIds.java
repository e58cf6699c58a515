/*
 * Re-exports two of this module's R.id view ids through ViewIds. Both classes have private
 * constructors and serve only as holders of constants.
 */
package com.velteza.alvevik.feature.settingsinternal;

/**
 * Resource view ids of this module.
 */
public final class SettingsResourceIds {
    private SettingsResourceIds() {
    }

    public static final class ViewIds {
        public static final int view_tree_navigation_event_dispatcher_owner = R.id.view_tree_navigation_event_dispatcher_owner;
        public static final int view_tree_saved_state_registry_owner = R.id.view_tree_saved_state_registry_owner;

        private ViewIds() {
        }
    }
}
