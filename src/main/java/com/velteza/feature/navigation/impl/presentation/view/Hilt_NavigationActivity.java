/*
 * Provides Hilt dependency injection for NavigationActivity and ties a SavedStateHandleHolder to
 * the activity's lifetime. The constructor registers a context listener that calls inject().
 * inject() asks the lazily built ActivityComponentManager for the component and passes this
 * activity to it. onCreate then takes the holder from the same manager, and onDestroy clears it.
 */
package com.velteza.feature.navigation.impl.presentation.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NavigationActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Set only in onCreate. It stays null if the activity is destroyed before
     * initSavedStateHandleHolder runs, which is why onDestroy checks for null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Volatile so that the double-checked creation in componentManager() hands other threads a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject() so that members are injected at most once per instance, even if inject() is
     * called more than once.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it. The listener is registered
     * here, before any lifecycle callback, so injection runs as soon as a context is first
     * available.
     */
    Hilt_NavigationActivity() {
        super();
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

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initSavedStateHandleHolder() {
        savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
        // Only a holder that reports itself invalid gets the activity's default view-model
        // creation extras; a valid holder keeps its own.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Overridable hook that componentManager() calls at most once, under its lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        // The unlocked null test keeps later calls lock-free. The second test inside the lock
        // stops two threads that both saw null from building two managers.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory in Hilt's activity factory, which receives the superclass
        // factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the component is called, so a reentrant call returns early.
            // The cast of this to NavigationActivity holds only when the concrete activity is that
            // class or a subclass of it.
            injected = true;
            ((NavigationActivity_GeneratedInjector) generatedComponent()).injectNavigationActivity((NavigationActivity) UnsafeCasts.<Object>unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ComponentActivity dispatches context availability inside super.onCreate, so injection is
        // already done when the holder is fetched.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        // The holder is cleared only after the superclass has finished its own teardown.
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
