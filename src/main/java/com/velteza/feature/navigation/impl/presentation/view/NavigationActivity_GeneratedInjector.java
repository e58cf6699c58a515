/*
 * Implemented by the activity component; Hilt_NavigationActivity casts its component to this type
 * to inject the activity.
 */
package com.velteza.feature.navigation.impl.presentation.view;

public interface NavigationActivity_GeneratedInjector {
  void injectNavigationActivity(NavigationActivity Activity);
}
