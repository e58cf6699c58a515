package com.velteza.multipackagedelivery.presentation;

import Yh.a_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ci.f_2;

import fi.b_2;
import fi.c_2;
import fi.d_2;

public abstract class Hilt_MultiPackageDeliveryHostFragment extends Fragment implements b_2 {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  /**
   * Set once, on the first context setup. When true, getContext() returns the stored wrapper even
   * after the fragment has detached.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_MultiPackageDeliveryHostFragment() {
    super();
  }

  Hilt_MultiPackageDeliveryHostFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public b_2 componentManager() {
    return getComponentManager();
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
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
    // Only the first attach builds the wrapper. Later attaches reuse it, which is why
    // onAttach(Activity) can compare against it.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned onto the context that f_2.c returns, so the parent's inflater is left
    // untouched.
    return inflater.cloneInContext(f_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A fragment reattached to a different activity would keep a component built for the old one,
    // so that case fails here.
    c_2.c(wrappedContext == null || f_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  // Lazily creates the component manager with double-checked locking.
  public final f_2 getComponentManager() {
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
    // Both onAttach overloads call inject(). This flag makes injection run only once per instance.
    if (!injected) {
      injected = true;
      ((MultiPackageDeliveryHostFragment_GeneratedInjector) generatedComponent()).injectMultiPackageDeliveryHostFragment(
          (MultiPackageDeliveryHostFragment) d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform's default factory is handed to bi.a_2.b rather than returned directly.
    return bi.a_2.b(this,super.getDefaultViewModelProviderFactory());
  }
}
