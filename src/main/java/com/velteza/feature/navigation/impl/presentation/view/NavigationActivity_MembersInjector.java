package com.velteza.feature.navigation.impl.presentation.view;

import dagger.MembersInjector;

import com.velteza.alvevik.core.ui.UiEffectHandler;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  /**
   * Assigns the field directly, so uiEffectHandler cannot be private in NavigationActivity.
   */
  public static void injectUiEffectHandler(NavigationActivity instance,
      UiEffectHandler uiEffectHandler) {
    instance.uiEffectHandler = uiEffectHandler;
  }
}
