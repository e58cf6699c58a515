/*
 * Fills the fragment's uiEffectHandler, deliveryTaskApi and settingsApi fields from three
 * providers. injectMembers resolves each provider once per call and writes the result through the
 * static setters, which assign the fields directly. So those fields must be visible in this
 * package, and they are set after construction rather than through a constructor.
 */
package com.velteza.multipackagedelivery.presentation;

import dagger.MembersInjector;

import com.velteza.deliverytask.api.DeliveryTaskApi;
import com.velteza.alvevik.core.ui.UiEffectHandler;
import com.velteza.alvevik.feature.settings.SettingsApi;

import dagger.internal.Provider;

public final class MultiPackageDeliveryHostFragment_MembersInjector implements MembersInjector<MultiPackageDeliveryHostFragment> {
  private final Provider<UiEffectHandler> uiEffectHandlerProvider;

  private final Provider<DeliveryTaskApi> deliveryTaskApiProvider;

  private final Provider<SettingsApi> settingsApiProvider;

  private MultiPackageDeliveryHostFragment_MembersInjector(
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<DeliveryTaskApi> deliveryTaskApiProvider, Provider<SettingsApi> settingsApiProvider) {
    this.uiEffectHandlerProvider = uiEffectHandlerProvider;
    this.deliveryTaskApiProvider = deliveryTaskApiProvider;
    this.settingsApiProvider = settingsApiProvider;
  }

  public static MembersInjector<MultiPackageDeliveryHostFragment> create(
      Provider<UiEffectHandler> uiEffectHandlerProvider,
      Provider<DeliveryTaskApi> deliveryTaskApiProvider, Provider<SettingsApi> settingsApiProvider) {
    return new MultiPackageDeliveryHostFragment_MembersInjector(uiEffectHandlerProvider, deliveryTaskApiProvider, settingsApiProvider);
  }

  @Override
  public void injectMembers(MultiPackageDeliveryHostFragment instance) {
    // Each provider is asked once per injected fragment, in this order; whether two fragments
    // share an instance depends on the provider, not on this class.
    injectUiEffectHandler(instance, uiEffectHandlerProvider.get());
    injectDeliveryTaskApi(instance, deliveryTaskApiProvider.get());
    injectSettingsApi(instance, settingsApiProvider.get());
  }

  /**
   * Static so that a caller already holding an instance can set the field without building this
   * injector.
   */
  public static void injectUiEffectHandler(MultiPackageDeliveryHostFragment instance,
      UiEffectHandler uiEffectHandler) {
    instance.uiEffectHandler = uiEffectHandler;
  }

  public static void injectDeliveryTaskApi(MultiPackageDeliveryHostFragment instance,
      DeliveryTaskApi deliveryTaskApi) {
    instance.deliveryTaskApi = deliveryTaskApi;
  }

  public static void injectSettingsApi(MultiPackageDeliveryHostFragment instance,
      SettingsApi settingsApi) {
    instance.settingsApi = settingsApi;
  }
}
