/*
 * Fills NavigationActivity's uiEffectHandler field from a provider. create wraps the provider, and
 * each injectMembers call takes a new get() result and writes it through the static setter.
 */
package com.velteza.feature.navigation.impl.presentation.view;

import dagger.MembersInjector;

import com.velteza.alvevik.core.ui.UiEffectHandler;

import dagger.internal.Provider;

public final class NavigationActivity_MembersInjector implements MembersInjector<NavigationActivity> {
  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private NavigationActivity_MembersInjector(Provider<UiEffectHandler> uiEffectHandlerProvider) {
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
  }

  public static MembersInjector<NavigationActivity> create(Provider<UiEffectHandler> uiEffectHandlerProvider) {
    return new NavigationActivity_MembersInjector(uiEffectHandlerProvider);
  }

  @Override
  public void injectMembers(NavigationActivity instance) {
    injectUiEffectHandler(instance, uiEffectHandlerProvider.get());
  }

  /**
   * Static and a direct field write, so it works without an injector instance, but the field must
   * stay visible to this package.
   */
  public static void injectUiEffectHandler(NavigationActivity instance,
      UiEffectHandler uiEffectHandler) {
    instance.uiEffectHandler = uiEffectHandler;
  }
}
