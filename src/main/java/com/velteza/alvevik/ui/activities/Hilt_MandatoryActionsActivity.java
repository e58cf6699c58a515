/*
 * Gives MandatoryActionsActivity Hilt injection on top of BaseActivity. A lazily created
 * ActivityComponentManager backs generatedComponent(), member injection and the
 * SavedStateHandleHolder. Injection is triggered from a context-available listener added in the
 * constructor and is guarded to happen once. The saved-state holder is obtained in onCreate after
 * the superclass call and cleared in onDestroy.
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

public abstract class Hilt_MandatoryActionsActivity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Null until componentManager() first runs; volatile so the double-checked lock publishes it
   * safely across threads.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Dedicated lock object, separate from the activity's own monitor.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set on the first inject() so repeated calls do nothing.
   */
  private boolean injected = false;

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: fast path without the lock, then a recheck under it so only one
    // manager is ever built.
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
   * The listener is added at construction, ahead of every lifecycle callback.
   */
  Hilt_MandatoryActionsActivity() {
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
    // Extras are set only on a holder still marked invalid; an already valid holder is left alone.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Overridable factory, used once under the lock in componentManager().
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Creates the manager on first call if needed, then returns its component.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is placed in front of the superclass factory for this activity's
    // ViewModels.
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Marked before injection so a nested call cannot inject twice; the component is cast to
      // MandatoryActionsActivity_GeneratedInjector.
      injected = true;
      ((MandatoryActionsActivity_GeneratedInjector) generatedComponent()).injectMandatoryActionsActivity(
          (MandatoryActionsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate; reuses or creates the shared component manager.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when onCreate never reached initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
