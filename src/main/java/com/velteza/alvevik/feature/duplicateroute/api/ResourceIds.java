/*
 * Holds two int constants in a nested class; both classes have private constructors, so the values
 * are only read statically.
 */
package com.velteza.alvevik.feature.duplicateroute.api;

public final class ResourceIds {

    private ResourceIds() {
    }

    public static final class ViewIds {

        public static final int view_tree_navigation_event_dispatcher_owner = 2131429988;

        public static final int view_tree_saved_state_registry_owner = 2131429990;

        private ViewIds() {
        }
    }
}
