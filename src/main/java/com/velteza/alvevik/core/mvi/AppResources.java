/*
 * Holds one id constant whose name and value match the same constant in the network package's
 * AppResources.
 */
package com.velteza.alvevik.core.mvi;

public final class AppResources {
  private AppResources() {
  }

  public static final class id {
    public static final int view_tree_view_model_store_owner = 2131429991;

    private id() {
    }
  }
}
