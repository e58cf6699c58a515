package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ci.g_2;

/**
 * Base for MainTabActivity that builds its component lazily and injects the activity once, as soon
 * as a context is available.
 */
abstract class Hilt_MainTabActivity extends MainActivity implements fi.b_2 {
  private volatile ci.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ci.a_2 componentManager() {
    // Double-checked locking: the volatile read lets later callers skip the lock, and the second
    // check inside it keeps two racing threads from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_MainTabActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection runs when the context arrives, before subclass
    // onCreate code reads injected fields.
    addOnContextAvailableListener(new g.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private g_2 savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().b();
    if (savedStateHandleHolder.b()) {
      savedStateHandleHolder.c(this.getDefaultViewModelCreationExtras());
    }
  }

  protected ci.a_2 createComponentManager() {
    return new ci.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return bi.a_2.a(
            this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag makes repeated context callbacks inject only once.
    if (!injected) {
      injected = true;
      ((MainTabActivity_GeneratedInjector) generatedComponent()).injectMainTabActivity(
          (MainTabActivity) fi.d_2.a(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
