package com.velteza.feature.navigation.impl.presentation.view;

import Uh.b_2;

import com.velteza.alvevik.core.ui.UiEffectHandler;

public final class NavigationActivity_MembersInjector implements b_2<NavigationActivity> {
  /**
   * Assigns the field directly, so uiEffectHandler cannot be private in NavigationActivity.
   */
  public static void injectUiEffectHandler(NavigationActivity instance,
      UiEffectHandler uiEffectHandler) {
    instance.uiEffectHandler = uiEffectHandler;
  }
}
