/*
 * Declares the component method that Hilt_MyFirebaseMessagingService casts to and calls to inject
 * the service.
 */
package com.velteza.alvevik.pushnotifications.service;

// Injection point: com.velteza.alvevik.pushnotifications.service.MyFirebaseMessagingService
public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
