/*
 * Abstract base activity that sets up Hilt injection for AuthActivity. Its constructors register a
 * context-available listener that calls inject() once, casting the component held by a lazily
 * created ActivityComponentManager to AuthActivity_GeneratedInjector. onCreate then fetches the
 * SavedStateHandleHolder from that manager, giving it the default view-model creation extras when
 * it is invalid, and onDestroy clears it. View models get Hilt's activity factory wrapped around
 * the default factory.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AuthActivity extends FragmentActivity
    implements GeneratedComponentManagerHolder {

  /**
   * Volatile so the lock-free null check in componentManagerImpl sees a fully set manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so the component injects the activity only once.
   */
  private boolean injected = false;

  Hilt_AuthActivity() {
    // The listener fires when the context becomes available during super.onCreate, so fields are
    // injected before the code that follows it in subclasses.
    _initHiltInternal();
  }

  public ActivityComponentManager componentManager() {
    return componentManagerImpl();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public final ActivityComponentManager componentManagerImpl() {
    // Double-checked locking: the lock is taken only while the manager is unset, and the second
    // check stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  Hilt_AuthActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AuthActivity.this.inject();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManagerImpl().getSavedStateHandleHolder();
    // An invalid holder gets the default creation extras so saved-state handles can be built for
    // view models.
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Flag is set before injecting, so a second context-available call does nothing.
    if (!injected) {
      injected = true;
      ((AuthActivity_GeneratedInjector) generatedComponent()).injectAuthActivity(
        (AuthActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point injection has happened.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder is null if onCreate never reached initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
