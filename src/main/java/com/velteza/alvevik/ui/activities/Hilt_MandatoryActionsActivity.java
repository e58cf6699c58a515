package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ci.g_2;

/**
 * Same lazy component and one-time injection as the other generated base, here on top of
 * BaseActivity for MandatoryActionsActivity.
 */
public abstract class Hilt_MandatoryActionsActivity extends BaseActivity implements fi.b_2 {
  private volatile ci.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ci.a_2 componentManager() {
    // The volatile field plus the recheck under the lock guarantee a single manager even when
    // several threads call this first.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  Hilt_MandatoryActionsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the context callback because the component cannot be reached during
    // construction.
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
    // Guards against a second injection if the callback fires again.
    if (!injected) {
      injected = true;
      ((MandatoryActionsActivity_GeneratedInjector) generatedComponent()).injectMandatoryActionsActivity(
          (MandatoryActionsActivity) fi.d_2.a(this));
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
    // Skipped when onCreate did not get as far as creating the holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
