/*
 * Holds int view id constants in the nested ViewIds class, and neither class can be instantiated.
 */
package com.velteza.alvevik.feature.routesettings.api;

/**
 * Declared view ids.
 */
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
