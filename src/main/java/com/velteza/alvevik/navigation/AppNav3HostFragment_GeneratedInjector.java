/*
 * Hilt entry point through which the fragment's component fills an AppNav3HostFragment's fields.
 */
package com.velteza.alvevik.navigation;

public interface AppNav3HostFragment_GeneratedInjector {
  void injectAppNav3HostFragment(AppNav3HostFragment appNav3HostFragment);
}
