/*
 * Exposes two integer view ids as constants in ViewIds. Both classes have private constructors and
 * cannot be instantiated.
 */
package com.velteza.alvevik.feature.routemembers.api;

public final class RouteMembersResources {
  private RouteMembersResources() {
  }

  public static final class ViewIds {
    public static final int view_tree_navigation_event_dispatcher_owner = 2131429988;

    public static final int view_tree_saved_state_registry_owner = 2131429990;

    private ViewIds() {
    }
  }
}
