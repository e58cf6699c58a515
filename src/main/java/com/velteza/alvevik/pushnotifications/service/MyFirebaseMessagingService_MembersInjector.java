/*
 * Assigns three dependencies into a MyFirebaseMessagingService instance: a deduplicator, a token
 * syncer and a delivery gate. create stores one Provider per dependency. injectMembers then asks
 * each provider for its value and writes it through the static inject helpers, which set the
 * service's fields directly. The helpers can also be called alone to set a single field.
 */
package com.velteza.alvevik.pushnotifications.service;

import dagger.MembersInjector;

import com.velteza.alvevik.feature.push.api.PushDeliveryGate;
import com.velteza.alvevik.feature.push.api.PushTokenSyncer;
import com.velteza.alvevik.pushnotifications.FcmMessageDeduplicator;

import dagger.internal.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<FcmMessageDeduplicator> messageDeduplicatorProvider;

  private final Provider<PushTokenSyncer> pushTokenSyncerProvider;

  private final Provider<PushDeliveryGate> pushDeliveryGateProvider;

  private MyFirebaseMessagingService_MembersInjector(
      Provider<FcmMessageDeduplicator> messageDeduplicatorProvider,
      Provider<PushTokenSyncer> pushTokenSyncerProvider,
      Provider<PushDeliveryGate> pushDeliveryGateProvider) {
    this.messageDeduplicatorProvider = messageDeduplicatorProvider;
    this.pushTokenSyncerProvider = pushTokenSyncerProvider;
    this.pushDeliveryGateProvider = pushDeliveryGateProvider;
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Each get call happens at injection time, so the instance receives whatever the provider
    // yields then. Fields are set in deduplicator, syncer, gate order.
    injectMessageDeduplicator(instance, messageDeduplicatorProvider.get());
    injectPushTokenSyncer(instance, pushTokenSyncerProvider.get());
    injectPushDeliveryGate(instance, pushDeliveryGateProvider.get());
  }

  /**
   * The constructor is private, so this factory is the only way to build the injector from outside
   * the class.
   */
  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<FcmMessageDeduplicator> messageDeduplicatorProvider,
      Provider<PushTokenSyncer> pushTokenSyncerProvider,
      Provider<PushDeliveryGate> pushDeliveryGateProvider) {
    return new MyFirebaseMessagingService_MembersInjector(messageDeduplicatorProvider, pushTokenSyncerProvider, pushDeliveryGateProvider);
  }

  /**
   * Assigns the field directly, so the service's field must be visible from this package.
   */
  public static void injectMessageDeduplicator(MyFirebaseMessagingService instance,
      FcmMessageDeduplicator messageDeduplicator) {
    instance.messageDeduplicator = messageDeduplicator;
  }

  public static void injectPushDeliveryGate(MyFirebaseMessagingService instance,
      PushDeliveryGate pushDeliveryGate) {
    instance.pushDeliveryGate = pushDeliveryGate;
  }

  public static void injectPushTokenSyncer(MyFirebaseMessagingService instance,
      PushTokenSyncer pushTokenSyncer) {
    instance.pushTokenSyncer = pushTokenSyncer;
  }
}
