/*
 * Base for MultiPackageDeliveryHostFragment that connects it to the dependency graph. On attach it
 * wraps the host context in a component-aware ContextWrapper, then injects the fragment's members
 * once through the component that FragmentComponentManager builds. getContext and
 * onGetLayoutInflater hand out wrapped contexts so views and lookups see the fragment's component.
 * generatedComponent and inject both reach the component through getComponentManager.
 */
package com.velteza.multipackagedelivery.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MultiPackageDeliveryHostFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built at most once, on the first attach, and then reused by getContext and by the Activity
   * check in onAttach(Activity).
   */
  private ContextWrapper componentContext;

  /**
   * volatile so that a thread that skips the lock in getComponentManager still sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Read once from the host context at first attach; when true, getContext returns the wrapper
   * even after the host context is gone.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second attach callback or a nested call does not inject
   * twice.
   */
  private boolean injected = false;

  Hilt_MultiPackageDeliveryHostFragment() {
    super();
  }

  Hilt_MultiPackageDeliveryHostFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public final GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // For a detached fragment this returns null, unless the fix was disabled at attach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto the context that FragmentComponentManager.createContextWrapper returns, so the parent's inflater is left
    // untouched.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // If a wrapper already exists it must belong to this same Activity, so a fragment reattached
    // to a different Activity fails this check instead of keeping the old component.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  // Lazily creates the component manager with double-checked locking.
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MultiPackageDeliveryHostFragment_GeneratedInjector) generatedComponent()).injectMultiPackageDeliveryHostFragment(
          (MultiPackageDeliveryHostFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform's default factory is handed to DefaultViewModelFactories.getFragmentFactory rather than returned directly.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
