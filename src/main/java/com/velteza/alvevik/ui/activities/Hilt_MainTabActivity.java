/*
 * Adds Hilt injection to MainTabActivity, sitting between it and MainActivity. One
 * ActivityComponentManager is created lazily and shared by generatedComponent(), injection and the
 * saved-state holder. A listener registered in the constructor runs inject() once a context is
 * available. onCreate then fetches the SavedStateHandleHolder from the same manager after
 * super.onCreate, and onDestroy clears it.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainTabActivity extends MainActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock in componentManager() hands other threads a fully built
   * manager; null until first use.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Private lock, so outside code that synchronizes on the activity cannot block creation.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Keeps inject() to a single run even if the context-available callback fires again.
   */
  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // The unlocked check skips synchronization once the manager exists; the second check inside
    // the lock stops two threads that both saw null from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Registering here ensures the injection listener is in place before any lifecycle callback
   * runs.
   */
  Hilt_MainTabActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // Only a holder that is not yet valid gets the default ViewModel creation extras; a valid one
    // keeps what it has.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Protected so a subclass can supply another manager; componentManager() calls it at most once
   * per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so ViewModels for this activity go through Hilt's activity
    // factory.
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a re-entrant call returns at once; the cast assumes the component
      // implements MainTabActivity_GeneratedInjector.
      injected = true;
      ((MainTabActivity_GeneratedInjector) generatedComponent()).injectMainTabActivity(
          (MainTabActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate; componentManager() creates the manager here if nothing has
    // created it yet.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is only assigned in onCreate, so it can still be null here.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
