/*
 * Lazily builds one Hilt component manager per service instance and uses it to inject the
 * service's dependencies once, from onCreate, before the superclass runs.
 */
package com.velteza.alvevik.pushnotifications.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
public abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public final ServiceComponentManager getComponentManager() {
    // Double-checked locking. The volatile field publishes the built manager to other threads, and
    // the lock keeps createComponentManager from running more than once.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected void inject() {
    // The flag turns later inject calls into no-ops, so members are assigned only on the first
    // call.
    if (!injected) {
      injected = true;
      ((MyFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectMyFirebaseMessagingService(UnsafeCasts.<MyFirebaseMessagingService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate so the fields are already set when the parent's
    // creation logic runs.
    inject();
    super.onCreate();
  }
}
